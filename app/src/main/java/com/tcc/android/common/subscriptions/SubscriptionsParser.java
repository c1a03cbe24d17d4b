/*
 * Downloads the XML list of available notifications for one subscription category and turns it
 * into rows for the subscriptions list. The category picks a Subscription subclass, and a single
 * instance is filled by SAX listeners as each notification's child elements end. At the end of
 * each notification it is copied into the result if accepted, then cleared for the next one. Each
 * group's name becomes a separator heading when that element ends. The types already subscribed
 * are intersected with each notification's available types to set its selection.
 */
package com.tcc.android.common.subscriptions;

import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import com.tcc.android.common.BaseParser;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.articles.ArticleSubscription;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.LiveSubscription;
import com.tcc.android.common.radio.RadioSubscription;

import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.SAXException;

public class SubscriptionsParser extends BaseParser
{
	public final TCCFragmentAsyncTask<ArrayList<TCCData>> task;

	/**
	 * Types this device is currently subscribed to, matched exactly against each notification's
	 * available types.
	 */
	public final ArrayList<String> selectedTypes;
	public final String type;

	public SubscriptionsParser (TCCFragmentAsyncTask<ArrayList<TCCData>> task, String urlCode, ArrayList<String> types, String type)
	{
		// The category is sent to the backend, and the XML response is read through BaseParser's
		// input stream.
		super(String.format("https://%s.push.v1.api.example/?action=availables&thumbsize=100&output=xml&type=%s", urlCode, type));
		this.task = task;
		this.selectedTypes = types;
		this.type = type;
	}

	/* available subscriptions xml parser */
	public ArrayList<TCCData> parse () throws RuntimeException
	{
		final ArrayList<TCCData> result = new ArrayList<TCCData>();

		final Subscription subscription;
		{

			// An unknown category yields no Subscription, and parse then returns an empty list
			// without making any request.
			if ( type.equals("radio") || type.equals("rbn") || type.equals("rfv") )
				subscription = new RadioSubscription();
			else if ( type.equals("live") )
				subscription = new LiveSubscription();
			else if ( type.equals("article") )
				subscription = new ArticleSubscription();
			else
				subscription = null;
		}

		if ( subscription != null ) {
			RootElement root = new RootElement("tcc");
			Element items = root.getChild("gruppi");
			Element item = items.getChild("gruppo");
			Element notifiche = item.getChild("notifiche");
			Element notifica = notifiche.getChild("notifica");

			// This is the group's name; the notification's own nome is a different element,
			// because SAX Element matching follows the full path.
			Element column = item.getChild("nome");

			column.setEndTextElementListener(new EndTextElementListener() {

				@Override
				public void end (String body)
				{
					result.add(new SeparatorSubhead(body));
				}
			});

			// At the end of each notification, keep a copy with its selected types if accepted, then reset.
			final Subscription current = subscription;
			notifica.setEndElementListener(new EndElementListener() {

				@Override
				public void end ()
				{
					// Checked once per notification so a cancelled refresh stops parsing; the
					// exception leaves Xml.parse and reaches the task's catch block.
					if (task != null && task.isCancelled())
					{
						throw new RuntimeException("Task Canceled");
					}

					if (current.countAccepted() > 0)
					{
						// Keeps the available types, in their listed order, that the device
						// already has; e.g. available "a,b,c" with subscribed [c, a] gives "a,c".
						String[] allTypes = current.getTypesAvailable().split(",");
						ArrayList<String> selectedTypes = new ArrayList<String>();
						for (String typeAvailable : allTypes)
						{
							if (SubscriptionsParser.this.selectedTypes.contains(typeAvailable))
							{
								selectedTypes.add(typeAvailable);
							}
						}

						current.setTypesSelected(TextUtils.join(",", selectedTypes));


						// A copy is stored because current is reused and cleared for the next
						// notification.
						result.add(current.copy());
					}

					current.clear();
				}
			});

			Element col = notifica.getChild("nome");
			col.setEndTextElementListener(new EndTextElementListener() {

				@Override
				public void end (String body)
				{
					current.setName(body);
				}
			});

			col = notifica.getChild("tipi");
			col.setEndTextElementListener(new EndTextElementListener() {

				@Override
				public void end (String body)
				{
					current.setTypesAvailable(body);
				}
			});

			col = notifica.getChild("thumb");
			col.setEndTextElementListener(new EndTextElementListener() {

				@Override
				public void end (String body)
				{
					current.setThumb(body);
				}
			});

			col = notifica.getChild("desc");
			col.setEndTextElementListener(new EndTextElementListener() {

				@Override
				public void end (String body)
				{
					current.setDesc(body);
				}
			});

			// Start parsing.
			try
			{
				// The listeners run synchronously during this call, so result is complete when it
				// returns.
				Xml.parse(this.getInputStream(), Xml.Encoding.UTF_8, root.getContentHandler());
			}
			catch ( IOException e ) {
				// I/O and SAX failures are rethrown unchecked with a prefixed message, which the
				// calling task reports.
				throw new RuntimeException("Network error (" + e.getMessage() + ")");
			}
			catch ( SAXException e ) {
				throw new RuntimeException("Parse error (" + e.getMessage() + ")");
			}
		}

		return result;
	}
}
