/*
 * Reads a sections feed from an already opened stream and builds a list of section groups, each
 * holding its sections, with Android's SAX element listeners. Two shared scratch objects, group
 * and section, are filled by text listeners. Each section end appends a copy to the current group,
 * and each group end appends a copy of the group to the result and clears it. The optional async
 * task is checked at every group end, so a cancellation stops parsing between groups.
 */
package com.tcc.android.common.articles;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.tcc.android.common.articles.data.Sezione;
import com.tcc.android.common.articles.data.SezioneGruppo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class SectionParser {

	public final InputStream input;
	/**
	 * May be null, in which case parsing cannot be cancelled.
	 */
	public final ListSectionsFragment.SezioniAsyncTask task;

	public SectionParser(ListSectionsFragment.SezioniAsyncTask task,InputStream input) {
		this.task = task;
		this.input = input;
	}

	/**
	 * Consumes the stream passed to the constructor in a single parse, returning the groups in
	 * document order, or an empty list if none are found.
	 */
	public List<SezioneGruppo> parse() throws RuntimeException {
		final List<SezioneGruppo> groups = new ArrayList<SezioneGruppo>();
		final Sezione section = new Sezione();
		final SezioneGruppo group = new SezioneGruppo();
		final RootElement root = new RootElement("tcc");
		final Element group_element = root.getChild("groups").getChild("group");
		final Element section_element = group_element.getChild("sections").getChild("section");
		
		// GROUP
		group_element.setEndElementListener(new EndElementListener() {
			@Override
			public void end() {
				// - controllo task asincrono
				if(task!=null  && task.isCancelled()) {
					// Throwing from the listener is what stops Xml.parse early, and the
					// cancellation is checked once per group, not per section.
					throw new RuntimeException("Task Canceled");
				}
				// Sections end before their enclosing group, so by this point every section of the
				// group has been added to it; clear() then resets the group for the next one.
				groups.add(group.copy());
				group.clear();
			}
		});
		group_element.getChild("name").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				group.setNome(body);
			}
		});
		group_element.getChild("description").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				group.setDescrizione(body);
			}
		});
		// SECTION
		section_element.setEndElementListener(new EndElementListener() {
			@Override
			public void end() {
				// The section is copied before clear(), since the same instance is refilled for
				// the next section.
				group.addSezione(section.copy());
				section.clear();
			}
		});
		section_element.getChild("name").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				section.setNome(body);
			}
		});
		section_element.getChild("idsection").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				section.setIdSezione(body);
			}
		});
		section_element.getChild("idteam").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				section.setIdTeam(body);
			}
		});
		section_element.getChild("tornei").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				section.setTornei(body);
			}
		});
		section_element.getChild("channel").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				section.setCanale(body);
			}
		});
		section_element.getChild("url").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				section.setUrl(body);
			}
		});
		section_element.getChild("thumb").setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				section.setThumb(body);
			}
		});
		// Unlike ArticleParser, the error messages carry no URL, because this parser only receives
		// a stream.
		try {
			Xml.parse(input, Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (IOException e) {
			throw new RuntimeException(
					"Network error ("	+ e.getMessage() + ")");
		} catch (SAXException e) {
			throw new RuntimeException(
					"Parse error ("	+ e.getMessage() + ")");
		}
		return groups;
	}
}
