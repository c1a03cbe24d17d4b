package com.tcc.android.tmw;

import com.tcc.android.common.articles.ListArticlesActivity;

/**
 * The launcher: the home screen with the sections and the latest news.
 */
public class TMWAndroid extends ListArticlesActivity {
}
