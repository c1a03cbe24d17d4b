/*
 * Builds and binds article list rows. The two getViewHolder methods inflate the plain or card
 * layout into the same holder type, and the two bind methods fill it from an Article or an
 * ArticleRelated. Each bind sets the thumbnail, a line with the time or day, the upper-cased
 * section and the media flag icon, and the title. Only the Article path styles the title by color.
 */
package com.tcc.android.common.articles.items;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.articles.data.Article;
import com.tcc.android.common.articles.data.ArticleRelated;
import com.tcc.android.tmw.R;

import java.util.Locale;

public class ArticleItem {

	public static TCCViewHolder getViewHolder(LayoutInflater layoutInflater, ViewGroup parent){
		return new ArticleItemViewHolder(layoutInflater.inflate(R.layout.articles_row, parent, false));
	}

	/**
	 * Both layouts must contain section, title and thumb views, since they share
	 * ArticleItemViewHolder.
	 */
	public static TCCViewHolder getViewHolderRelated(LayoutInflater layoutInflater, ViewGroup parent){
		return new ArticleItemViewHolder(layoutInflater.inflate(R.layout.articles_row_card, parent, false));
	}

	public static void onBindViewHolder(ArticleItemViewHolder viewHolder, Article article, boolean coloredTitles){
		Context context = viewHolder.itemView.getContext();

		// Sets the placeholder whenever there is no thumbnail, so a reused row does not keep the
		// previous article's image.
		if(article.getThumb2() != null){
			Picasso.with(context).load(article.getThumb2()).into(viewHolder.thumb);
		}
		else{
			viewHolder.thumb.setImageResource(R.drawable.photo_empty_logo);
		}

		String day = "";
		// The date must be set before binding, since getTime is called on it. Today's articles
		// show the hour and older ones the day string, and the section follows: for example 10:15
		// then a space and the upper-cased section name.
		boolean today = DateUtils.isToday(article.getDate().getTime());
		if(today){
			day = article.getHour();
		}
		else{
			day = article.getDay();
		}

		day +=" "+article.getSection().toUpperCase(Locale.getDefault());
		viewHolder.section.setText(day);


		// A resource of 0 removes the right-hand icon, so rows without a media flag show none.
		final int flagsRes =  article.getFlagDrawableResource();
		viewHolder.section.setCompoundDrawablesWithIntrinsicBounds(0, 0, flagsRes, 0);

		viewHolder.title.setText(article.getTitle());

		// Every path sets a title style, so a reused row never keeps a color from an earlier
		// article; with coloredTitles off, or with an unmatched color, the plain list style
		// applies.
		if(coloredTitles)
		switch (article.getColor()) {
		case Article.COLOR_RED:
			viewHolder.title.setTextAppearance(context, R.style.TCCTextViewArticleTitleListRed);
			break;
		case Article.COLOR_GREEN:
			viewHolder.title.setTextAppearance(context, R.style.TCCTextViewArticleTitleListGreen);
			break;
		case Article.COLOR_BLUE:
			viewHolder.title.setTextAppearance(context, R.style.TCCTextViewArticleTitleListBlue);
			break;
		case Article.COLOR_FUCHSIA:
			viewHolder.title.setTextAppearance(context, R.style.TCCTextViewArticleTitleListFuchsia);
			break;
		case Article.COLOR_ORANGE:
			viewHolder.title.setTextAppearance(context, R.style.TCCTextViewArticleTitleListOrange);
			break;
		default:
			viewHolder.title.setTextAppearance(context, R.style.TCCTextViewArticleTitleList);
			break;
		}
		else
		{
			viewHolder.title.setTextAppearance(context, R.style.TCCTextViewArticleTitleList);
		}
	}

	/**
	 * Uses the same thumbnail, time and flag logic as onBindViewHolder, but leaves the title in
	 * whatever style the card layout gives it.
	 */
	public static void onBindViewHolderRelated(ArticleItemViewHolder viewHolder, ArticleRelated article){
		Context context = viewHolder.itemView.getContext();

		if(article.getThumb2() != null){
			Picasso.with(context).load(article.getThumb2()).into(viewHolder.thumb);
		}
		else{
			viewHolder.thumb.setImageResource(R.drawable.photo_empty_logo);
		}

		String day = "";
		boolean today = DateUtils.isToday(article.getDate().getTime());


		if(today){
			day = article.getHour();
		}
		else{
			day = article.getDay();
		}

		day +=" "+article.getSection().toUpperCase(Locale.getDefault());
		viewHolder.section.setText(day);

		final int flagsRes =  article.getFlagDrawableResource();
		viewHolder.section.setCompoundDrawablesWithIntrinsicBounds(0, 0, flagsRes, 0);

		viewHolder.title.setText(article.getTitle());

	}

	public static final class ArticleItemViewHolder extends TCCViewHolder {

		public final TextView section;
		public final TextView title;
		public final ImageView thumb;

		/**
		 * Looks the views up once, so binding does not search the view tree each time.
		 */
		public ArticleItemViewHolder(View view) {
			super(view);

			this.section = (TextView) view.findViewById(R.id.section);
			this.title = (TextView) view.findViewById(R.id.title);
			this.thumb = (ImageView) view.findViewById(R.id.thumb);
		}
	}
}
