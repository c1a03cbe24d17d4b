/*
 * Holds one article's listing data and fills its derived display fields as data arrives. setDate
 * parses the timestamp and stores the date along with preformatted hour and day strings, which
 * list rows read back through getHour and getDay. When the object is passed to Html.fromHtml as an
 * ImageGetter, getDrawable records each inline image source into photos. copy is shallow, so a
 * copy shares the media and related lists with its source until clear gives one of them fresh
 * lists. Setters that trim their argument throw NullPointerException on null input.
 */
package com.tcc.android.common.articles.data;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.media.data.Audio;
import com.tcc.android.common.media.data.Photo;
import com.tcc.android.common.media.data.Video;
import com.tcc.android.tmw.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class ArticleRelated extends TCCData implements Html.ImageGetter{
	/**
	 * Stays -1 until setPosition assigns a place; clear restores -1.
	 */
	public int position = -1;
	public String id;
	public String title;
	public String summary;
	public String author;
	public String section;
	public String extra;
	public String flagMedia;
	public String flagTipo;
	public String flagNotifiche;
	public String url;
	public String link;
	public String thumb1;
	public String thumb2;
	public Date date;
	public Bitmap thumbBitmap;
	/**
	 * Placeholders shown until setDate fills them; clear restores these same values.
	 */
	public String hour = "--:--";
	public String day = "";

	public String article;
	/**
	 * Kept apart from article; setArticle sets it to null whenever the raw text changes.
	 */
	public CharSequence articleText;
	
	public List<ArticleLink> links = new Vector<>();
	public List<Video> videos = new Vector<>();
	public List<Photo> photos = new Vector<>();
	public List<Audio> audios = new Vector<>();

	public List<ArticleRelated> relatedArticles = new Vector<>();

	/**
	 * Per-instance formatters used by setDate: isoDateFormat parses the input, hourFormat gives
	 * the hour string, and dayFormat or dayYearFormat gives the day string depending on whether
	 * the year matches the current one.
	 */
	public SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
	public SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	public SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
	public SimpleDateFormat dayYearFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());


	/**
	 * Resets every field to its starting value. The lists are replaced with new empty ones rather
	 * than emptied, so a copy made earlier keeps the old lists intact.
	 */
	public void clear(){
		position = -1;
		id = null;
		date = null;
		hour = "--:--";
		day = "";
		title = null;
		article = null;
		articleText = null;
		summary = null;
		author = null;
		section = null;
		flagMedia = null;
		flagTipo = null;
		extra = null;
		flagNotifiche = null;
		url = null;
		link = null;
		thumb1 = null;
		thumb2 = null;
		thumbBitmap = null;
		links = new Vector<>();
		videos = new Vector<>();
		audios = new Vector<>();
		photos = new Vector<>();

		relatedArticles = new Vector<>();
	}

	/**
	 * Shallow copy: the strings, date and bitmap references are shared, and so are the five lists,
	 * so adding a photo through the copy also adds it here. The formatters are not copied; the new
	 * object builds its own.
	 */
	public ArticleRelated copy(){
		ArticleRelated that = new ArticleRelated();

		that.position = this.position;
		that.id = this.id;
		that.date = this.date;

		that.hour = this.hour;
		that.day = this.day;

		that.title = this.title;

		that.article = this.article;
		that.articleText = this.articleText;

		that.summary = this.summary;
		that.author = this.author;
		that.section = this.section;
		that.flagMedia = this.flagMedia;
		that.flagTipo = this.flagTipo;
		that.flagNotifiche = this.flagNotifiche;
		that.url = this.url;
		that.link = this.link;
		that.thumb1 = this.thumb1;
		that.thumb2 = this.thumb2;
		that.thumbBitmap = this.thumbBitmap;

		that.links = this.links;
		that.videos = this.videos;
		that.audios = this.audios;
		that.photos = this.photos;

		that.relatedArticles = this.relatedArticles;

		return that;
	}

	/**
	 * Returns the raw article string, not the formatted articleText.
	 */
	public CharSequence getArticle() {
		return article;
	}

	public List<Audio> getAudio() {
		return audios;
	}

	public Date getDate() {
		return date;
	}
	public String getDay() {
		return day;
	}

	// Collects inline image sources as photos and returns an empty placeholder drawable
	@Override
	public Drawable getDrawable(String source) {

		// Each img source becomes a Photo with both thumbnails set to that source, appended in the
		// order the images are met; nothing is recorded if photos has been set to null.
		if(photos != null){
			Photo p = new Photo();
			p.setThumb1(source);
			p.setThumb2(source);
			photos.add(p);
		}

		// Zero bounds make the image take no space in the rendered text.
		Drawable drawable = new BitmapDrawable();
		drawable.setBounds(0, 0, 0, 0);
		return drawable;
	}


	/**
	 * Maps the codes 1 to 7 to their flag drawables. Code 0, which getFlagMedia returns for a
	 * missing flag, and any other value leave 0, which the callers pass to
	 * setCompoundDrawablesWithIntrinsicBounds to show no icon.
	 */
	public int getFlagDrawableResource(){
		int drawable = 0;
		if(!getFlagMedia().isEmpty()){
			if(getFlagMedia().equals("1")){
				drawable = R.drawable.flag_foto;
			}
			if(getFlagMedia().equals("2")){
				drawable = R.drawable.flag_audio;
			}
			if(getFlagMedia().equals("3")){
				drawable = R.drawable.flag_foto_audio;
			}
			if(getFlagMedia().equals("4")){
				drawable = R.drawable.flag_video;
			}
			if(getFlagMedia().equals("5")){
				drawable = R.drawable.flag_foto_video;
			}
			if(getFlagMedia().equals("6")){
				drawable = R.drawable.flag_audio_video;
			}
			if(getFlagMedia().equals("7")){
				drawable = R.drawable.flag_foto_audio_video;
			}
		}
		return drawable;
	}

	/**
	 * Null or empty flags read as 0, so callers can compare the result without a null check.
	 */
	public final String getFlagMedia() {
		if(flagMedia == null || flagMedia.equals("")){
			return "0";
		}
		return flagMedia;
	}

	public String getHour() {
		return hour;
	}

	public String getId() {
		return id;
	}

	public List<Photo> getPhoto() {
		return photos;
	}

	public int getPosition(){
		return position;
	}

	public String getSection() {
		return section;
	}

	/**
	 * Formats the date with the given pattern in the default locale, using a new formatter on each
	 * call; returns an empty string when no date has been set.
	 */
	public String getTMWDate(String format) {
		if(date == null){
			return "";
		}
		else{
			SimpleDateFormat day = new SimpleDateFormat(format, Locale.getDefault());
			return day.format(date);
		}
	}

	public String getThumb1() {
		return thumb1;
	}

	public String getThumb2() {
		return thumb2;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public List<Video> getVideo() {
		return videos;
	}

	/**
	 * Clearing articleText keeps it from describing an earlier article.
	 */
	public void setArticle(String article) {
		this.article = article;
		this.articleText = null;
	}


	/**
	 * Parses the timestamp, then derives hour and day from it. Null input throws
	 * NullPointerException, and text that does not match isoDateFormat throws a RuntimeException
	 * wrapping the ParseException; in that case date, hour and day keep their previous values.
	 */
	public void setDate(String thisDate) {
		thisDate = thisDate.trim();
		// Appends zeros until the text ends in 00, so a short offset such as +01 becomes +0100, a
		// form the z pattern accepts. Text already ending in 00 is left as it is, and an empty
		// string becomes 00.
		while (!thisDate.endsWith("00")){
			thisDate = thisDate+"0";
		}
		try {
			date = isoDateFormat.parse(thisDate);
			hour = hourFormat.format(date);

			Calendar nowCalendar = Calendar.getInstance();
			Calendar dateCalendar = Calendar.getInstance();
			dateCalendar.setTime(date);

			// Adds the year only when it differs from the current one; dates in the current year
			// show just day and month.
			SimpleDateFormat dayFormat2 = nowCalendar.get(Calendar.YEAR) != dateCalendar.get(Calendar.YEAR) ? this.dayYearFormat : this.dayFormat;

			day = dayFormat2.format(date);


		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}



	public void setFlagMedia(String flagMedia) {
		this.flagMedia = flagMedia.trim();
	}

	public void setFlagNotifiche(String flagNotifiche) {
		this.flagNotifiche = flagNotifiche.trim();
	}

	public void setFlagTipo(String flagTipo) {
		this.flagTipo = flagTipo.trim();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	public void setSection(String section) {
		this.section = section.trim();
	}

	public void setThumb1(String thumb1) {
		this.thumb1 = thumb1;
		
	}

	public void setThumb2(String thumb2) {
		this.thumb2 = thumb2;
		
	}


	public void setTitle(String title) {
		this.title = title.trim();
	}

	public void setUrl(String url) {
		this.url = url.trim();
	}
}
