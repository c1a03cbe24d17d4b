/*
 * Plain value object for an embedded social post: a type, for which the constants give Instagram
 * and Twitter photo and video values, plus an id, a url and a thumbnail. copy gives a fully
 * independent object, since every field is a string.
 */
package com.tcc.android.common.articles.data;

import com.tcc.android.common.data.TCCData;

public class ArticleSource extends TCCData {

	public static final String TYPE_INSTAGRAM = "instagram";
	public static final String TYPE_INSTAGRAM_VIDEO = "instagram-video";
	public static final String TYPE_TWITTER = "twitter";
	public static final String TYPE_TWITTER_VIDEO = "twitter-video";
	
	public String id;
	public String type;
	public String url;
	public String thumb;

	public ArticleSource() {
	}

	/**
	 * Stores the values as given; unlike setId, setThumb and setUrl, the constructor does not trim
	 * them.
	 */
	public ArticleSource(String type, String id, String url, String thumb) {
		this.id = id;
		this.type = type;
		this.url = url;
		this.thumb = thumb;
	}

	public void clear(){
		id = null;
		url = null;
		thumb = null;
		type = null;
	}

	public ArticleSource copy(){
		ArticleSource that = new ArticleSource();

		that.id = this.id;
		that.url = this.url;
		that.thumb = this.thumb;
		that.type = this.type;

		return that;


	}

	public String getId() {
		return id;
	}
	
	public String getThumb() {
		return thumb;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setId(String id) {
		this.id = id.trim();
		
	}

	public void setThumb(String thumb) {
		this.thumb = thumb.trim();
	}

	/**
	 * The only setter that stores its value untrimmed, so it also accepts null.
	 */
	public void setType(String type) {
		this.type = type;
		
	}

	public void setUrl(String url) {
		this.url = url.trim();
		
	}

}
