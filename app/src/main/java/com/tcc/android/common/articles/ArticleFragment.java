/*
 * Shows one news article as a scrolling list of rows and handles taps and menu actions on it. A
 * background task fetches the article by the id in the fragment arguments and downloads its
 * thumbnail. It also gathers media rows and a photo list, and turns match-page links into line-up
 * data. onPostExecute then builds the rows (title, image, body, media, links, line-ups, related)
 * and inserts up to two banners at positions shifted past the inserted rows. The fields are state
 * shared between that task and the UI callbacks: contentItems is filled in the background and read
 * by onClick, while article stays null until a load succeeds. refresh cancels any running task
 * before starting a new one.
 */
package com.tcc.android.common.articles;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.common.TCCDividerItemDecoration;
import com.tcc.android.common.TCCFragment;
import com.tcc.android.common.TCCFragmentAsyncTask;
import com.tcc.android.common.TCCViewHolder;
import com.tcc.android.common.Util;
import com.tcc.android.common.articles.data.Article;
import com.tcc.android.common.articles.data.ArticleAdPlay;
import com.tcc.android.common.articles.data.ArticleImage;
import com.tcc.android.common.articles.data.ArticleLink;
import com.tcc.android.common.articles.data.ArticleMedia;
import com.tcc.android.common.articles.data.ArticleRelated;
import com.tcc.android.common.articles.data.ArticleSource;
import com.tcc.android.common.articles.data.ArticleTitle;
import com.tcc.android.common.banner.TCCBanner;
import com.tcc.android.common.banner.data.BannerDefault;
import com.tcc.android.common.data.SeparatorSubhead;
import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.data.LiveModuloCoppia;
import com.tcc.android.common.media.PhotoGalleryActivity;
import com.tcc.android.common.media.data.Audio;
import com.tcc.android.common.media.data.Photo;
import com.tcc.android.common.media.data.Video;
import com.tcc.android.common.radio.RadioActivity;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.common.tccdb.TCCDBHelper;
import com.tcc.android.common.tccdb.data.Giocatore;
import com.tcc.android.common.tccdb.data.GiocatoreCoppia;
import com.tcc.android.common.tccdb.data.Partita;
import com.tcc.android.common.tccdb.parser.PartiteParser;
import com.tcc.android.common.video.VideoActivity;
import com.tcc.android.tmw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class ArticleFragment extends TCCFragment<Article> implements TCCViewHolder.TCCViewHolderOnItemClick
{
	/**
	 * Passed as the offset argument to ArticleParser on every load.
	 */
	public static final int defaultOffset = 0;
	
	/**
	 * Created in onCreateView, so it is replaced whenever the view is recreated.
	 */
	public RecyclerView recyclerView;
	/**
	 * Created once in onActivityCreated and reattached on later view recreations, which keeps its
	 * rows instead of reloading.
	 */
	public ArticleAdapter adapter;
	/**
	 * Null until a load succeeds; onClick and the menu handlers do nothing article-specific while
	 * it is null.
	 */
	public Article article;
	/**
	 * Built on the first load only if preloaded, then reused and reinserted on later loads.
	 */
	public BannerDefault topBanner;
	public BannerDefault bottomBanner;
	/**
	 * Set by showBanner; when false, banners are made ready only if the fragment is focused.
	 */
	public boolean bannerVisible = true;
	/**
	 * Index in the row list, or -1 when no top banner was inserted.
	 */
	public int topBannerPosition = -1;
	public int bottomBannerPosition = -1;
	/**
	 * Photos for the gallery, in order; each ArticleMedia that opens the gallery stores its index
	 * here as its position.
	 */
	public List<TCCData> contentItems = new ArrayList<>();
	/**
	 * Set when showBanner runs before the article has loaded, so onPostExecute sends the analytics
	 * instead.
	 */
	public boolean sendScreenOnLoad = false;
	/**
	 * Becomes "read-other" once an article with related items loads and is never reset; it is
	 * passed to the banners and the video player.
	 */
	public String pageType = "read";
	
	public class ArticleAsyncTask extends TCCFragmentAsyncTask<Article>
	{
		public boolean refreshing;
		/**
		 * Media rows built in doInBackground and appended after the body in onPostExecute; each
		 * task has its own list.
		 */
		public List<TCCData> mediaItems = new Vector<>();
		
		public ArticleAsyncTask(Fragment fragment, boolean refreshing)
		{
			super(fragment);
			
			this.refreshing = refreshing;
		}
		
		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			
			// On a user refresh, the old rows are cleared and replaced by a single loading row,
			// and the fragment's refreshing state is turned off.
			if(refreshing)
			{
				adapter.removeAllItem();
				TCCFragment<Article> articleFragment = (TCCFragment<Article>) getFragment();
				
				if(articleFragment != null)
				{
					articleFragment.setRefreshing(false);
				}
				adapter.addLoading(getResources().getString(R.string.i18n_loading));
			}
		}
		
		@Override
		public Article doInBackground(String... params)
		{
			try
			{
				// The channel argument wins if non-blank, otherwise the resource channel is used;
				// it is lowercased and sent as &c=, or left out if blank. With an empty argument
				// and resource channel "X", the query gets "&c=x". A null channel argument throws
				// here, and the outer catch makes the load fail.
				String urlCode = getResources().getString(R.string.url_code);
				String channel = getResources().getString(R.string.channel);
				String canale = (getChannel().trim().length() > 0) ? getChannel() : (channel);
				String idcount = getIdCount(ArticleFragment.this);
				
				canale = canale.toLowerCase(Locale.getDefault());
				if(canale.trim().length() > 0)
				{
					canale = "&c=" + canale;
				}
				else
				{
					canale = "";
				}
				// A missing idcount still sends the parameter, with an empty value.
				if(idcount != null)
				{
					idcount = "&idcount=" + idcount;
				}
				else
				{
					idcount = "&idcount=";
				}
				
				ArticleParser articleParser = new ArticleParser("https" + "://" + urlCode + ".articles.v1.tccapis.com/?charset=utf-8" + canale + "&id=" + getArticleId(ArticleFragment.this) + idcount, defaultOffset);
				List<Article> articles = articleParser.parse();
				// Only the first parsed article is used; an empty result throws and the load
				// fails.
				Article article = articles.get(0);
				
				article.getArticleCR();
				
				try
				{
					// Picasso's get() blocks, which is acceptable on this background thread.
					// thumb3 is preferred over thumb1, and any download error is swallowed, so the
					// article still shows without a bitmap.
					if(checkActivity())
					{
						if(article.getThumb3() != null)
						{
							article.setThumb1Bitmap(Picasso.with(getActivity()).load(article.getThumb3()).get());
						}
						else if(article.getThumb1() != null)
						{
							article.setThumb1Bitmap(Picasso.with(getActivity()).load(article.getThumb1()).get());
						}
					}
				}
				catch(Exception e)
				{
				}
				// The related list is kept unless the "related" argument is explicitly false.
				if(!getArguments().getBoolean("related",true))
				{
					article.clearRelated();
				}

				// flagTipo is read as bit flags: bit 1 or bit 2 set (for example "1", "2" or "3")
				// triggers quote-span replacement. A non-numeric value throws and fails the whole
				// load.
				int tipo = Integer.parseInt(article.getFlagTipo());

				if(((tipo & 1) == 1) || ((tipo & 2) == 2))
				{
					article.replaceQuoteSpans(getActivity());
				}
				// Cleared first so repeated loads do not pile up gallery photos.
				contentItems.clear();
				// Only sources with a non-blank thumbnail count. Twitter and Instagram images
				// become both a gallery Photo and a media row pointing at that photo's index.
				// Their videos become media rows only when the URL contains ".mp4", and they add
				// no photo. Example: a Twitter image first gets index 0, and the first article
				// photo then gets index 1.
				for(ArticleSource articleSource : article.getSources())
				{
					if((articleSource.getThumb() != null) && (articleSource.getThumb().trim().length() > 0))
					{
						int type = 0;

						if(articleSource.getType().equals(ArticleSource.TYPE_TWITTER))
						{
							type = ArticleMedia.TYPE_TWITTER;
						}
						if(articleSource.getType().equals(ArticleSource.TYPE_INSTAGRAM))
						{
							type = ArticleMedia.TYPE_INSTAGRAM;
						}
						if((type == ArticleMedia.TYPE_TWITTER) || (type == ArticleMedia.TYPE_INSTAGRAM))
						{
							Photo photo = new Photo();

							photo.setThumb1(articleSource.getThumb());
							// Read before the add, so the stored position equals the photo's index
							// in contentItems.
							photo.setPosition(contentItems.size());

							mediaItems.add(new ArticleMedia(articleSource.getThumb(), type, contentItems.size()));
							contentItems.add(photo);
						}
						if(articleSource.getType().equals(ArticleSource.TYPE_TWITTER_VIDEO))
						{
							type = ArticleMedia.TYPE_TWITTER_VIDEO;
						}
						if(articleSource.getType().equals(ArticleSource.TYPE_INSTAGRAM_VIDEO))
						{
							type = ArticleMedia.TYPE_INSTAGRAM_VIDEO;
						}
						if(((type == ArticleMedia.TYPE_TWITTER_VIDEO) || (type == ArticleMedia.TYPE_INSTAGRAM_VIDEO)) && articleSource.getUrl().contains(".mp4"))
						{
							mediaItems.add(new ArticleMedia(articleSource.getThumb(), articleSource.getUrl(), type, null, contentItems.size()));
						}
					}
				}
				// Article photos follow the social images, so the gallery shows source images
				// first.
				for(Photo photo : article.getPhoto())
				{
					mediaItems.add(new ArticleMedia(photo.getThumb1(), ArticleMedia.TYPE_PHOTO, contentItems.size()));
					contentItems.add(photo);
				}
				for(Video video : article.getVideo())
				{
					// Ad-play videos use media type code 6 directly. Other videos default to
					// TYPE_VIDEO unless YouTube, and Perform and Daily override that default.
					if(video.getType()==Video.TYPE_ADPLAY)
					{
						mediaItems.add(new ArticleMedia(video.getThumb(), video.getUrl(), 6, video.getDescription(), contentItems.size()));
					}
					else
					{
						int type = ((video.getType() == Video.TYPE_YOUTUBE) ? (ArticleMedia.TYPE_YOUTUBE) : (ArticleMedia.TYPE_VIDEO));
						if(video.getType() == Video.TYPE_PERFORM)
						{
							type = ArticleMedia.TYPE_PERFORM;
						}
						if(video.getType() == Video.TYPE_DAILY)
						{
							type = ArticleMedia.TYPE_DAILY;
						}
						mediaItems.add(new ArticleMedia(video.getThumb(), video.getUrl(), type, video.getDescription(), contentItems.size()));
					}
				}
				for(Audio audio : article.getAudio())
				{
					int type = ((audio.getType() == Audio.TYPE_TMWRADIO) ? (ArticleMedia.TYPE_TMWRADIO) : (ArticleMedia.TYPE_MP3));
					mediaItems.add(new ArticleMedia(audio.getThumb(), audio.getUrl(), type, audio.getDescription(), contentItems.size()));
				}
				
				// Match-page links are resolved into Partita objects. A link is replaced only when
				// parsing yields exactly one Partita; parse errors keep the link. Removal is
				// deferred to deleteVector because removing while iterating getLinks() would throw
				// ConcurrentModificationException.
				if(article.getLinks().size()>0)
				{
					boolean multilive = getResources().getBoolean(R.bool.multilive);
					Vector<ArticleLink> deleteVector = new Vector<>();
					for(ArticleLink articleLink : article.getLinks())
					{
						if(articleLink.getUrl().contains("/partite/"))
						{
							String partiteUrl = article.checkLinkPartite(articleLink.getUrl());
							if (partiteUrl != null)
							{
								try {
									PartiteParser partiteParser = new PartiteParser(this, getUrlCode(), partiteUrl, multilive);
									List<TCCData> partiteData = partiteParser.parse();
									if (partiteData.size() == 1)
									{
										TCCData tccData = partiteData.get(0);
										if (tccData instanceof Partita) {
											Partita partita = (Partita) tccData;
											article.addPartita(partita);
											deleteVector.add(articleLink);
										}
									}
								}
								catch (Exception e)
								{

								}
							}
						}
					}
					for(ArticleLink articleLink : deleteVector)
					{
						article.getLinks().remove(articleLink);
					}
				}
				
				return(article);
			}
			catch(Exception e)
			{
				if(getActivity()!=null)
				{
					TCCApplication app = (TCCApplication) getActivity().getApplication();
					app.sendGAError(e.getMessage(), false);
				}
			}
			
			return(null);
		}
		
		@Override
		public void onPostExecute(Article article)
		{
			super.onPostExecute(article);
			
			final ArticleFragment fragment = ArticleFragment.this;
			
			// Rows are only built while checkActivity passes and the load succeeded.
			if((checkActivity()) && (article != null))
			{
				ArticleFragment.this.article = article;
				adapter.removeLoading();
				// Rebuilds the menu so the radio and notification items see the newly loaded
				// article.
				getActivity().invalidateOptionsMenu();

				// Analytics fire when this is the counted article (idcount equals id) or when
				// showBanner asked for it before the load finished.
				if(((getIdCount(fragment) != null) && (getIdCount(fragment).equals(getArticleId(fragment))))||(fragment.sendScreenOnLoad))
				{
					sendArticleAnalytics(article.getId(), article.getTitle());
				}
				
				// Rows 0, 1 and 2 are always title, image and body; banner positions below 3 land
				// among these rows and are not shifted.
				final List<TCCData> items = new ArrayList<>();
				items.add(new ArticleTitle(article.getTitle()));
				items.add(new ArticleImage(article.getThumb1Bitmap()));
				items.add(article);

				// Rows added after the article body, used to shift the banner positions
				int offset = 0;
				
				for(TCCData tccData : mediaItems)
				{
					// ArticleAdPlay items need their content view built against the hosting
					// activity before they can be shown.
					if((tccData instanceof ArticleAdPlay) && (getActivity() instanceof TCCActionBarActivity))
					{
						ArticleAdPlay articleAdPlay = (ArticleAdPlay) tccData;
						TCCActionBarActivity tccActionBarActivity = (TCCActionBarActivity) getActivity();
						articleAdPlay.generateContentView(tccActionBarActivity);
					}
					items.add(tccData);
				}
				// offset counts every row inserted between the body and the related section.
				// Example: 2 media, 1 link and one match with 22 line-up rows give 2 + 1 + 3 + 22
				// = 28.
				offset = offset + mediaItems.size();
				items.addAll(article.getLinks());
				offset = offset + article.getLinks().size();
				
				if(article.getPartite().size()>0)
				{
					for(Partita partita:article.getPartite())
					{
						Giocatore giocatore1 = new Giocatore();
						giocatore1.setFoto(partita.getSquadra1().getUrlMaglia());
						Giocatore giocatore2 = new Giocatore();
						giocatore2.setFoto(partita.getSquadra2().getUrlMaglia());
						GiocatoreCoppia giocatoreCoppia = new GiocatoreCoppia();
						giocatoreCoppia.setGiocatore1(giocatore1);
						giocatoreCoppia.setGiocatore2(giocatore2);
						items.add(giocatoreCoppia);
						offset = offset + 1;

						// The second line-up label is used only when both teams' line-ups are
						// marked definitive.
						if(partita.getDefinitivo1() && partita.getDefinitivo2())
						{
							items.add(new SeparatorSubhead(getResources().getString(R.string.i18n_line_ups_2).toUpperCase(Locale.getDefault())));
						}
						else
						{
							items.add(new SeparatorSubhead(getResources().getString(R.string.i18n_line_ups_1).toUpperCase(Locale.getDefault())));
						}
						offset = offset + 1;
						LiveModuloCoppia liveModuloCoppia = new LiveModuloCoppia(partita.getModulo1(), partita.getModulo2());
						items.add(liveModuloCoppia);
						offset = offset + 1;
						List<TCCData> tccDatas = TCCDBHelper.getFormazioneItems(partita.getFormazione1(), partita.getFormazione2());
						items.addAll(tccDatas);
						offset = offset + tccDatas.size();
					}
				}
				
				if(article.getRelated().size() > 0)
				{
					// Set before the banners are built, so their page type reflects the related
					// section.
					pageType = "read-other";

					items.add(new SeparatorSubhead(getResources().getString(R.string.i18n_related)));
					items.addAll(article.getRelated());
				}

				Activity activity = getActivity();
				if(activity != null)
				{
					Application application = activity.getApplication();
					
					if(application instanceof TCCApplication)
					{
						TCCBanner banner = ((TCCApplication) application).getBanner(activity);
						// Banner positions are computed against the row count before any banner is
						// inserted.
						int count = items.size();

						// On the first load, a banner is kept only if it preloaded. A position of
						// 3 or more is pushed past the media, link and line-up rows: getPosition 4
						// with offset 28 inserts at 32.
						if(topBanner == null)
						{
							String url = (article.getUrl() == null)?(""):(article.getUrl());
							// Banners get the mobile host form of the article URL.
							url = url.replace("www.", "m.");
							topBanner = new BannerDefault(banner, "320x50_inline", pageType, url, true);

							if(ArticleFragment.this.topBanner.isBannerPreloaded())
							{
								topBannerPosition = topBanner.getPosition(count);
								if(topBannerPosition >= 3)
								{
									topBannerPosition = topBannerPosition + offset;
								}

								items.add(topBannerPosition, topBanner);
								// Because && binds before ||, the banner becomes ready either when
								// banners are visible and this is the counted article, or whenever
								// the fragment is focused.
								if((bannerVisible) && (getArguments().getString("id").equals(getIdCount(ArticleFragment.this)) || ArticleFragment.this.isFocused()))
								{
									ArticleFragment.this.topBanner.setIsReady(true);
								}
							}
							else
							{
								// Dropping a banner that did not preload lets the next load try to
								// create it again.
								ArticleFragment.this.topBanner = null;
							}
						}
						else
						{
							// Later loads reuse the saved position instead of recomputing it.
							if(topBannerPosition > -1)
							{
								items.add(topBannerPosition, topBanner);
							}
						}

						// The bottom banner is only placed when there is a related section.
						if(article.getRelated().size()>0)
						{
							if(bottomBanner == null)
							{
								String url = (article.getUrl() == null)?(""):(article.getUrl());
								url = url.replace("www.", "m.");
								bottomBanner = new BannerDefault(banner, "300x250_inline", pageType, url, true);

								if(ArticleFragment.this.bottomBanner.isBannerPreloaded())
								{
									bottomBannerPosition = bottomBanner.getPosition(count);
									if(bottomBannerPosition >= 3)
									{
										bottomBannerPosition = bottomBannerPosition + offset;
									}
									// The top banner is already in the list, so a bottom position
									// at or after it moves down one. Example: top at 32, bottom 40
									// + 28 = 68, inserted at 69.
									if(topBannerPosition > -1)
									{
										if(bottomBannerPosition >= topBannerPosition)
										{
											bottomBannerPosition = bottomBannerPosition + 1;
										}
									}

									items.add(bottomBannerPosition, bottomBanner);
									if((bannerVisible) && (getArguments().getString("id").equals(getIdCount(ArticleFragment.this)) || ArticleFragment.this.isFocused()))
									{
										ArticleFragment.this.bottomBanner.setIsReady(true);
									}
								}
								else
								{
									ArticleFragment.this.bottomBanner = null;
								}
							}
							else
							{
								// A reused bottom banner recomputes its position each load,
								// because the row counts may have changed.
								bottomBannerPosition = bottomBanner.getPosition(count);
								if(bottomBannerPosition >= 3)
								{
									bottomBannerPosition = bottomBannerPosition + offset;
								}

								if(topBannerPosition > -1)
								{
									if(bottomBannerPosition >= topBannerPosition)
									{
										bottomBannerPosition = bottomBannerPosition + 1;
									}
								}

								items.add(bottomBannerPosition, bottomBanner);
							}
						}
					}
				}
				
				// Replaces all rows at once, which also drops the loading row of a refresh.
				adapter.removeAllItem();
				adapter.addItems(items);
			}
			else
			{
				// With no article, the loading row text becomes the connection error.
				adapter.setLoadingText(getResources().getString(R.string.error_connection));
			}
		}
	}

	/**
	 * Null when the argument is absent; it is compared against the id to decide analytics and
	 * banner readiness.
	 */
	public static String getIdCount(ArticleFragment articleFragment)
	{
		return(articleFragment.getArguments().getString("idcount"));
	}

	public static String getArticleId(ArticleFragment articleFragment)
	{
		return(articleFragment.getArguments().getString("id"));
	}

	/**
	 * Returns null if "canale" was not supplied, and several callers call methods on the result.
	 */
	public final String getChannel()
	{
		return(getArguments().getString("canale"));
	}

	/**
	 * Both events are skipped when the fragment has no context.
	 */
	public final void sendArticleAnalytics(String id, String title)
	{
		if(getContext()!=null) {
			Util.sendFBScreenName(getContext(), "ReadArticle", title);
			Util.sendFBContentEvent(getContext(), "article", id, title);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		enableRefresh(true);
		 
		// The first creation builds the adapter with the text size argument and starts the initial
		// load; afterwards the existing adapter and its rows are reattached.
		if(adapter == null)
		{
			String textSize = getArguments().getString("textsize");
			adapter = new ArticleAdapter(textSize);
			adapter.setOnClickListner(this);
			recyclerView.setAdapter(adapter);

			forceRefresh();
		}
		else
		{
			recyclerView.setAdapter(adapter);
		}
	}
	
	@Override
	public void onClick(View view, int position)
	{
		// Taps are ignored until an article has loaded. Each row type check below is independent.
		if(article != null)
		{
			TCCData tccData = adapter.getItem(position);

			if(tccData instanceof ArticleMedia)
			{
				ArticleMedia articleMedia = (ArticleMedia) tccData;

				if((articleMedia.getType() == ArticleMedia.TYPE_PHOTO) || (articleMedia.getType() == ArticleMedia.TYPE_TWITTER) || (articleMedia.getType() == ArticleMedia.TYPE_INSTAGRAM))
				{
					// The gallery gets a copy of all collected photos and the tapped photo's
					// index.
					Intent intent = new Intent(getContext(), PhotoGalleryActivity.class);
					intent.putExtra("position", articleMedia.getPosition());
					intent.putExtra("photos", new ArrayList<>(contentItems));
					startActivity(intent);
				}

				// Only videos with a URL open the in-app player; plain videos get adv true, while
				// Twitter and Instagram videos get adv false.
				if(((articleMedia.getType() == ArticleMedia.TYPE_VIDEO) || (articleMedia.getType() == ArticleMedia.TYPE_TWITTER_VIDEO) || (articleMedia.getType() == ArticleMedia.TYPE_INSTAGRAM_VIDEO)) && (articleMedia.getUrl() != null))
				{
					Intent intent = new Intent(getContext(), VideoActivity.class);
					String url = (article.getUrl()==null)?(""):(article.getUrl());
					url = url.replace("www.", "m.");

					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("url_video", articleMedia.getUrl());
					intent.putExtra("url_desc", url);
					intent.putExtra("pagina", pageType);					

					if(articleMedia.getType() == ArticleMedia.TYPE_VIDEO)
					{
						intent.putExtra("adv", true);
					}
					if(articleMedia.getType() == ArticleMedia.TYPE_TWITTER_VIDEO)
					{
						intent.putExtra("adv", false);
					}
					if(articleMedia.getType() == ArticleMedia.TYPE_INSTAGRAM_VIDEO)
					{
						intent.putExtra("adv", false);
					}
					
					startActivity(intent);
				}
				// Opens external viewers; a missing handler app throws ActivityNotFoundException,
				// which is swallowed.
				if(((articleMedia.getType() == ArticleMedia.TYPE_YOUTUBE)||(articleMedia.getType() == ArticleMedia.TYPE_DAILY) || (articleMedia.getType() == ArticleMedia.TYPE_PERFORM)) && (articleMedia.getUrl() != null))
				{
					try
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(articleMedia.getUrl()));
						startActivity(intent);
					}
					catch(Exception e)
					{
					}
				}
				if(((articleMedia.getType() == ArticleMedia.TYPE_MP3) || (articleMedia.getType() == ArticleMedia.TYPE_TMWRADIO)) && (articleMedia.getUrl() != null))
				{
					try
					{
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.parse(articleMedia.getUrl()), "audio/*");
						startActivity(intent);
					}
					catch(Exception e)
					{
					}
				}
			}
			
			if(tccData instanceof ArticleLink)
			{
				ArticleLink articleLink = (ArticleLink) tccData;

				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(articleLink.getUrl()));
					startActivity(intent);
				}
				catch(Exception e)
				{
				}
			}

			if(tccData instanceof ArticleRelated)
			{
				ArticleRelated articleRelated = (ArticleRelated) tccData;
				ArrayList<String> ids = new ArrayList<>();
				ArrayList<String> secs = new ArrayList<>();
				ArrayList<String> urls = new ArrayList<>();

				for(ArticleRelated related : article.getRelated())
				{
					String url = related.getUrl().split("/",4)[3];

					ids.add(related.getId());
					secs.add(related.getSection());
					urls.add("/"+url);
				}

				Intent intent = new Intent(getActivity(), ReadArticleActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("position", articleRelated.getPosition());
				intent.putExtra("related", false);
				intent.putExtra("canale", getChannel());
				intent.putExtra("adv", articleRelated.getUrl());
				intent.putStringArrayListExtra("ids", ids);
				intent.putStringArrayListExtra("sec", secs);
				intent.putStringArrayListExtra("url", urls);
				getActivity().startActivity(intent);
			}
		}
	}
	
	/**
	 * The radio item shows only for radio articles. The notification item needs the flag "1", Play
	 * Services, and a positive notif resource.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
	{
		super.onCreateOptionsMenu(menu, menuInflater);
		
		menuInflater.inflate(R.menu.read, menu);
		
		MenuItem radio = menu.findItem(R.id.menu_radio);
		MenuItem notif = menu.findItem(R.id.menu_notif);
		boolean googlePlayServiceAvailable = (Util.isGooglePlayServicesAvailable(getContext())&&(getResources().getInteger(R.integer.notif)>0));

		if((article != null) && (article.isTMWRadio()))
		{
			radio.setVisible(true);
		}
		else
		{
			radio.setVisible(false);
		}
		
		if((article != null) && (article.getFlagNotifiche().equals("1")) && (googlePlayServiceAvailable))
		{
			notif.setVisible(true);
		}
		else
		{
			notif.setVisible(false);
		}
	}

    /**
     * Builds the list view only; the adapter is attached later in onActivityCreated.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	View view = inflater.inflate(R.layout.article, container, false);

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(layoutManager);
		if(getActivity() != null)
			recyclerView.addItemDecoration(new TCCDividerItemDecoration(getActivity()));
		recyclerView.setVerticalScrollBarEnabled(false);
		
		return(view);
	}
	
	/**
	 * Releases both banners if they were created.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if(topBanner != null)
		{
			topBanner.destroy();
		}
		if(bottomBanner != null)
		{
			bottomBanner.destroy();
		}
	}
	
	/**
	 * Share and browser use the channel-specific URL only when a channel is set and the article
	 * has a URL; otherwise they use the plain article URL.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		String canale = getChannel();
		
		if(item.getItemId() == R.id.menu_notif)
		{
			Intent intent = new Intent(getActivity(), SubscriptionsActivity.class);
			intent.putExtra("attuale",1);
			startActivity(intent);
		}
		
		if(item.getItemId() == R.id.menu_radio)
		{
			if((isAdded()) && (article!=null))
			{
				Intent intent = new Intent	(getActivity(), RadioActivity.class);
				startActivity(intent);
			}
		}
		
		if(item.getItemId() == R.id.menu_share)
		{
			if((isAdded()) && (article!=null))
			{
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setType("text/plain");
				
				if((canale.length() > 0)&&(article.getUrl() != null))
				{
					intent.putExtra(Intent.EXTRA_TEXT, article.getUrlCanale(canale));
				}
				else
				{
					intent.putExtra(Intent.EXTRA_TEXT, article.getUrl());
				}
				
				startActivity(Intent.createChooser(intent, getResources().getString(R.string.i18n_share)));
			}
		}
		
		if(item.getItemId() == R.id.menu_browser)
		{
			if((isAdded()) && (article!=null))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				
				if((canale.length() > 0)&&(article.getUrl() != null))
				{
					intent.setData(Uri.parse(article.getUrlCanale(canale)));
				}
				else
				{
					intent.setData(Uri.parse(article.getUrl()));
				}
				
				startActivity(intent);
			}
		}
		
		// Cycles the stored text size small, medium, large, small; any unknown value resets to
		// small. Only the preference is written here, and the adapter is left untouched.
		if(item.getItemId() == R.id.menu_settings)
		{
			if(isAdded())
			{
				final String textSizeSmall = "0";
				final String textSizeMedium = "1";
				final String textSizeLarge = "2";
				
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
				String textSize = prefs.getString("tccPreferenceGeneralTextSize", "0");
				
				// Cycle small -> medium -> large -> small
				if(textSize.equals(textSizeSmall))
				{
					textSize = textSizeMedium;
				}
				else if(textSize.equals(textSizeMedium))
				{
					textSize = textSizeLarge;
				}
				else
				{
					textSize = textSizeSmall;
				}
				
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("tccPreferenceGeneralTextSize", textSize);
				editor.apply();
			}
		}
		
		return(super.onOptionsItemSelected(item));
	}

	/**
	 * Cancels the task held by the weak reference so a stale result cannot overwrite a newer load,
	 * then tracks and starts the new task.
	 */
	@Override
	public void refresh(boolean refreshing)
	{
		if(getAsyncTaskWeakRef() != null)
		{
			getAsyncTaskWeakRef().cancel(true);
		}
		
		ArticleAsyncTask articleAsyncTask = new ArticleAsyncTask(this, refreshing);
		setAsyncTaskWeakRef(articleAsyncTask);
		articleAsyncTask.execute();
	}
	
	/**
	 * Turning banners on marks them ready and requests ads; showBanner(false) only clears the
	 * flag. Analytics are sent now if the article exists, otherwise deferred to onPostExecute.
	 */
	public void showBanner(boolean show)
	{
		bannerVisible = show;

		if((topBanner != null) && (bannerVisible))
		{
			topBanner.setIsReady(true);
			topBanner.makeRequest();
		}
		if((bottomBanner != null) && (bannerVisible))
		{
			bottomBanner.setIsReady(true);
			if(bannerVisible)
			{
				bottomBanner.makeRequest();
			}	
		}

		if(article != null)
		{
			sendArticleAnalytics(article.getId(), article.getTitle());
		}
		else
		{
			sendScreenOnLoad = true;
		}
	}
	
	public void textSizeChanged(String textSize)
	{
		// Each pass snapshots the current rows, applies the new size, and re-adds the same rows so
		// every row binds again; the pass is repeated once per row present at the start.
		int count = adapter.getItemCount();
		
		for(int i = 0; i < count; i++)
		{
			ArrayList<TCCData> items = new ArrayList<>(adapter.getAllItem());
			adapter.setTextSize(textSize);
			adapter.removeAllItem();
			adapter.addItems(items);
		}
	}
}
