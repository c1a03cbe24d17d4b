/*
 * Reuses ListArticlesActivity unchanged under its own activity class.
 */
package com.tcc.android.common.articles;

public class SearchArticleActivity extends ListArticlesActivity {

}
