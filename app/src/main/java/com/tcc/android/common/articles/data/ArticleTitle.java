/*
 * Holds a single title string; the constructor stores it as given, while setTitle trims it and
 * throws on null.
 */
package com.tcc.android.common.articles.data;

import com.tcc.android.common.data.TCCData;

public class ArticleTitle extends TCCData {

	public String title;

	public ArticleTitle() {
	}

	public ArticleTitle(String title) {
		this.title = title;
	}

	public void clear() {
		title = null;
	}

	public ArticleTitle copy() {
		ArticleTitle that = new ArticleTitle();

		that.title = this.title;
		return that;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title.trim();
	}
}
