/*
 * Creates and binds the rows of an article reading screen: a title row, the article body with its
 * info line, an inline image, a link and a media tile. Each getViewHolder method inflates its
 * layout into the matching holder, and each onBind method takes that holder together with its data
 * object. Media and image rows share the article_read_image layout, so that layout must carry the
 * logo and caption views used only by the media holder. The image and media binds set the
 * visibility of their views on every path, so reused holders don't carry state over from a
 * previous item.
 */
package com.tcc.android.common.articles.items;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.articles.data.Article;
import com.tcc.android.common.articles.data.ArticleImage;
import com.tcc.android.common.articles.data.ArticleLink;
import com.tcc.android.common.articles.data.ArticleMedia;
import com.tcc.android.common.articles.data.ArticleTitle;
import com.tcc.android.tmw.R;

public class ReadItem {

	public static TCCViewHolder getViewHolderArticle(LayoutInflater layoutInflater, ViewGroup parent){
		return new ReadArticleItemViewHolder(layoutInflater.inflate(R.layout.article_read, parent, false));
	}

	public static TCCViewHolder getViewHolderImage(LayoutInflater layoutInflater, ViewGroup parent){
		return new ReadImageItemViewHolder(layoutInflater.inflate(R.layout.article_read_image, parent, false));
	}


	public static TCCViewHolder getViewHolderLink(LayoutInflater layoutInflater, ViewGroup parent) {

		return new ReadLinkItemViewHolder(layoutInflater.inflate(R.layout.article_read_link, parent, false));
	}


	/**
	 * Uses the image layout rather than one of its own; ReadMediaItemViewHolder looks up four
	 * views in it.
	 */
	public static TCCViewHolder getViewHolderMedia(LayoutInflater layoutInflater, ViewGroup parent){

		return new ReadMediaItemViewHolder(layoutInflater.inflate(R.layout.article_read_image, parent, false));
	}

	public static TCCViewHolder getViewHolderTitle(LayoutInflater layoutInflater, ViewGroup parent){
		return new ReadTitleItemViewHolder(layoutInflater.inflate(R.layout.article_read_title, parent, false));
	}


	public static void onBindViewHolder(ReadTitleItemViewHolder readTitleItemViewHolder, ArticleTitle articleTitle) {
		readTitleItemViewHolder.title.setText(articleTitle.getTitle());

	}

	/**
	 * Builds the info line from the date, the read_by string and the author, followed, when the
	 * source is non-empty, by the read_source label and the source on a second line. maxTextSize
	 * picks the body style: 1 gives big, 2 very big, and any other value normal; a null value
	 * throws.
	 */
	public static void onBindViewHolderArticle(ReadArticleItemViewHolder articleItemViewHolder, Article article, String maxTextSize) {
		Context context = articleItemViewHolder.itemView.getContext();

		String by = context.getString(R.string.read_by);
		String source = context.getString(R.string.read_source);

		String strSource = article.getSource() != null && article.getSource().length() > 0 ? "\n"+source+": "+article.getSource() : "";


		String infoString = article.getTMWDate("dd MMMM yyyy HH:mm")+" "+by+" "+article.getAuthor()+strSource;
		articleItemViewHolder.info.setText(infoString);

		articleItemViewHolder.text.setTextAppearance(context, maxTextSize.equals("1") ? R.style.TCCTextViewArticleTextBig : maxTextSize.equals("2") ? R.style.TCCTextViewArticleTextVeryBig : R.style.TCCTextViewArticleText);

		articleItemViewHolder.text.setText(article.getArticleCR());
		articleItemViewHolder.text.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the bitmap the ArticleImage already holds, with no network load. When there is none,
	 * both photo and container are hidden so the row collapses.
	 */
	public static void onBindViewHolderImage(ReadImageItemViewHolder articleMediaItemViewHolder, ArticleImage articleImage) {
		Context context = articleMediaItemViewHolder.itemView.getContext();

		if(articleImage.getThumb1Bitmap() != null){
			BitmapDrawable d = new BitmapDrawable(context.getResources(), articleImage.getThumb1Bitmap());
			articleMediaItemViewHolder.photo.setImageDrawable(d);
			articleMediaItemViewHolder.photo.setVisibility(View.VISIBLE);
			articleMediaItemViewHolder.container.setVisibility(View.VISIBLE);
		}
		else{
			articleMediaItemViewHolder.photo.setVisibility(View.GONE);
			articleMediaItemViewHolder.container.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds only the link's title text.
	 */
	public static void onBindViewHolderLink(ReadLinkItemViewHolder readLinkItemViewHolder, ArticleLink articleLink) {

		readLinkItemViewHolder.link.setText(articleLink.getTitle());

	}

	/**
	 * Makes photo and container visible first, since a reused holder may have hidden them, then
	 * fills the caption, the image and the type decoration in that order.
	 */
	public static void onBindViewHolderMedia(ReadMediaItemViewHolder articleMediaItemViewHolder, ArticleMedia articleMedia) {
		Context context = articleMediaItemViewHolder.itemView.getContext();

		articleMediaItemViewHolder.photo.setVisibility(View.VISIBLE);
		articleMediaItemViewHolder.container.setVisibility(View.VISIBLE);

		// A null description hides the caption; an empty one still shows an empty caption view.
		if(articleMedia.getDescription() != null){
			articleMediaItemViewHolder.text.setText(articleMedia.getDescription());
			articleMediaItemViewHolder.text.setVisibility(View.VISIBLE);
		}
		else
			articleMediaItemViewHolder.text.setVisibility(View.GONE);





		// A thumbnail that is blank after trimming counts as missing. Without one, MP3 and video
		// types show default artwork, and every other type hides the photo and container.
		if(articleMedia.getThumb1() != null && articleMedia.getThumb1().trim().length() > 0){
			Picasso.with(context).load(articleMedia.getThumb1()).into(articleMediaItemViewHolder.photo);
		}
		else{
			if(articleMedia.getType() == ArticleMedia.TYPE_MP3)
				articleMediaItemViewHolder.photo.setImageResource(R.drawable.audio_default);
			else if(articleMedia.getType() == ArticleMedia.TYPE_VIDEO)
				articleMediaItemViewHolder.photo.setImageResource(R.drawable.video_default);
			else{
				articleMediaItemViewHolder.photo.setVisibility(View.GONE);
				articleMediaItemViewHolder.container.setVisibility(View.GONE);
			}
		}

		// Each type sets the container background and a logo overlay. The social and radio logos
		// use 0.75 alpha while the play and audio logos are opaque; unmatched types hide the logo
		// and fall back to the plain photo background.
		if(articleMedia.getType() == ArticleMedia.TYPE_TWITTER){
			articleMediaItemViewHolder.container.setBackgroundResource(R.drawable.photo_bg_twitter);
			articleMediaItemViewHolder.logo.setImageResource(R.drawable.tweet_36);
			articleMediaItemViewHolder.logo.setVisibility(View.VISIBLE);
			articleMediaItemViewHolder.logo.setAlpha(0.75f);
		}

		else if(articleMedia.getType() == ArticleMedia.TYPE_TWITTER_VIDEO){
			articleMediaItemViewHolder.container.setBackgroundResource(R.drawable.photo_bg_twitter);
			articleMediaItemViewHolder.logo.setImageResource(R.drawable.tweet_video_36);
			articleMediaItemViewHolder.logo.setVisibility(View.VISIBLE);
			articleMediaItemViewHolder.logo.setAlpha(0.75f);
		}

		else if(articleMedia.getType() == ArticleMedia.TYPE_INSTAGRAM){
			articleMediaItemViewHolder.container.setBackgroundResource(R.drawable.photo_bg_instagram);
			articleMediaItemViewHolder.logo.setImageResource(R.drawable.instagram_36);
			articleMediaItemViewHolder.logo.setVisibility(View.VISIBLE);
			articleMediaItemViewHolder.logo.setAlpha(0.75f);
		}
		else if(articleMedia.getType() == ArticleMedia.TYPE_INSTAGRAM_VIDEO){
			articleMediaItemViewHolder.container.setBackgroundResource(R.drawable.photo_bg_instagram);
			articleMediaItemViewHolder.logo.setImageResource(R.drawable.instagram_video_36);
			articleMediaItemViewHolder.logo.setVisibility(View.VISIBLE);
			articleMediaItemViewHolder.logo.setAlpha(0.75f);
		}
		else if(articleMedia.getType() == ArticleMedia.TYPE_YOUTUBE){
			articleMediaItemViewHolder.container.setBackgroundResource(R.drawable.photo_bg_youtube);
			articleMediaItemViewHolder.logo.setImageResource(R.drawable.youtube_36);
			articleMediaItemViewHolder.logo.setVisibility(View.VISIBLE);
			articleMediaItemViewHolder.logo.setAlpha(0.75f);
		}
		// playable video types
		else if(articleMedia.getType() == ArticleMedia.TYPE_VIDEO || articleMedia.getType() == ArticleMedia.TYPE_PERFORM || articleMedia.getType() == ArticleMedia.TYPE_DAILY){
			articleMediaItemViewHolder.container.setBackgroundResource(R.drawable.photo_bg);
			articleMediaItemViewHolder.logo.setImageResource(R.drawable.play_36);
			articleMediaItemViewHolder.logo.setVisibility(View.VISIBLE);
			articleMediaItemViewHolder.logo.setAlpha(1f);
		}
		else if(articleMedia.getType() == ArticleMedia.TYPE_MP3){
			articleMediaItemViewHolder.container.setBackgroundResource(R.drawable.mp3_bg);
			articleMediaItemViewHolder.logo.setImageResource(R.drawable.audio_36);
			articleMediaItemViewHolder.logo.setVisibility(View.VISIBLE);
			articleMediaItemViewHolder.logo.setAlpha(1f);
		}
		else if(articleMedia.getType() == ArticleMedia.TYPE_TMWRADIO){
			articleMediaItemViewHolder.container.setBackgroundResource(R.drawable.mp3_tmwradio_bg);
			articleMediaItemViewHolder.logo.setImageResource(R.drawable.audio_radio_36);
			articleMediaItemViewHolder.logo.setVisibility(View.VISIBLE);
			articleMediaItemViewHolder.logo.setAlpha(0.75f);
		}
		else{
			articleMediaItemViewHolder.logo.setVisibility(View.GONE);
			articleMediaItemViewHolder.container.setBackgroundResource(R.drawable.photo_bg);
		}
	}
	public final static class ReadArticleItemViewHolder extends TCCViewHolder {

		public final TextView text;
		public final TextView info;

		public ReadArticleItemViewHolder(View view) {
			super(view);

			this.info = (TextView) view.findViewById(R.id.a_article_info);
			this.text = (TextView) view.findViewById(R.id.a_text1);
			// LinkMovementMethod makes the link spans in the body text respond to taps.
			this.text.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	public final static class ReadImageItemViewHolder extends TCCViewHolder {

		public final RelativeLayout container;
		public final ImageView photo;


		public ReadImageItemViewHolder(View view) {
			super(view);
			this.container = (RelativeLayout) view.findViewById(R.id.a_photo_container);
			this.photo = (ImageView) view.findViewById(R.id.a_photo);


		}
	}

	public final static class ReadLinkItemViewHolder extends TCCViewHolder {

		public final TextView link;

		public ReadLinkItemViewHolder(View view) {
			super(view);

			this.link = (TextView) view.findViewById(R.id.link);
		}
	}

	public final static class ReadMediaItemViewHolder extends TCCViewHolder {

		public final RelativeLayout container;
		public final ImageView photo;
		public final ImageView logo;
		public final TextView text;

		/**
		 * Relies on the image layout holding a_photo_logo and a_photo_text as well as the photo
		 * views.
		 */
		public ReadMediaItemViewHolder(View view) {
			super(view);
			this.container = (RelativeLayout) view.findViewById(R.id.a_photo_container);
			this.photo = (ImageView) view.findViewById(R.id.a_photo);
			this.logo = (ImageView) view.findViewById(R.id.a_photo_logo);
			this.text = (TextView) view.findViewById(R.id.a_photo_text);
		}
	}

	public final static class ReadTitleItemViewHolder extends TCCViewHolder {

		public final TextView title;

		public ReadTitleItemViewHolder(View view) {
			super(view);

			this.title = (TextView) view.findViewById(R.id.a_title);
		}
	}
}
