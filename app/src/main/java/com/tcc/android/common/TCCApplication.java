package com.tcc.android.common;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tcc.android.common.banner.TCCBanner;
import com.tcc.android.common.banner.TCCBannerConfiguration;
import com.tcc.android.tmw.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The Class TCCApplication. 
 * This represents the entry point of the Android application.
 *
 */
public class TCCApplication extends Application {

	/** The Constant INITIAL_VALUE. */
	public final static int INITIAL_VALUE = 0;
	
	/** GA tracker. */
    public Tracker tracker;

	/** The banner. */
	public TCCBanner banner;
	
	/** The billing client. */
	public BillingClient billingClient;

	/** The skuDetails. */
	public SkuDetails skuDetails;

	/** The user Purchase. */
	public Purchase purchase;

	/** The premium state. */
	public boolean premium = false;

	/** The Constant handler. */
	public final Handler handler = new Handler();

	/** reconnectTask on Failure billing connection. */
	public final Runnable reconnectTask = () -> connectBilling(TCCApplication.this);

	/**
	 * Retrieve the google analytics tracker.
	 * @return Tracker
	 */
	synchronized public Tracker getTracker() {
		
		// The tracker is created lazily and only once. It stays null while Play Services is
		// unavailable, so callers must handle a null return.
		if (tracker == null && Util.isGooglePlayServicesAvailable(this)) {
			GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
			
			tracker = ga.newTracker(R.xml.ga_tracker);
		}
	    return tracker;
	}
	
	/**
     * Acknowledges a purchase.
     */
    public void acknowledgePurchase(final Purchase purchaseAck) {
        // Pending or already acknowledged purchases are skipped, so calling this twice for the
        // same purchase sends only one acknowledge request.
        if (purchaseAck.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchaseAck.isAcknowledged()) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseAck.getPurchaseToken())
                            .build();
            // The callback arrives asynchronously. Premium is granted only after the acknowledge
            // succeeds; on any other response code the state is left unchanged.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Purchase acknowledged
					for (String sku : purchaseAck.getSkus()) {
						// Only the "premium_1" product unlocks premium. The loop stops at the
						// first match.
						if (sku.equals("premium_1")) {
							this.purchase = purchaseAck;
							setPremium(true);
							break;
						}
					}
                }
            });
        }

    }
	
	/**
	 * Change state.
	 *
	 * @param premium the premium
	 */
	public void setPremium(boolean premium) {
		// The preference is written only when the value actually changes, so repeated calls with
		// the same value do no storage work.
		if (this.premium != premium) {
			this.premium = premium;
			
			Util.isPremium(getApplicationContext(), this.premium);
		}
	}
	
	/**
	 * Gets the banner.
	 *
	 * @param activity the activity
	 * @return the banner
	 */
	public TCCBanner getBanner(Activity activity) {
		TCCBannerConfiguration tccBannerConfiguration;

		// Premium users never get a banner, and a banner built earlier is dropped. Otherwise the
		// banner is created once and reused on later calls.
		if (premium) {
			banner = null;
		} else if (banner == null) {
			tccBannerConfiguration = new TCCBannerConfiguration(activity);
			banner = tccBannerConfiguration.getTCCBanner();
			String bannerData = banner.getData();
			
			// The banner is returned at once with its current data, while the configuration
			// request runs asynchronously.
			tccBannerConfiguration.requestAsyncConfiguration(bannerData);
		}
		
		return banner;
	}

	/**
	 * @return the billing client
	 */
	public BillingClient getBillingClient() {
		return billingClient;
	}

	/**
	 * @return the purchase
	 */
	public Purchase getPurchase() {
		return purchase;
	}

	/**
	 * @return the product
	 */
	public SkuDetails getSkuDetails() {
		return skuDetails;
	}
	
	/**
	 * Initialize in app billing.
	 */
	public void initBilling() {
		
		// Enable in-app billing
		premium = Util.isPremium(getApplicationContext());

		// This listener receives purchase updates from the Play Store. Unacknowledged premium
		// purchases are routed through acknowledgePurchase, which sets premium only on success.
		// Acknowledged ones grant premium immediately.
		PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
			int responseCode = billingResult.getResponseCode();
			if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
				for (Purchase tmpPurchase : purchases) {
					for (String sku : tmpPurchase.getSkus()) {
						if (sku.equals("premium_1")) {
							if (!tmpPurchase.isAcknowledged()) {
								acknowledgePurchase(tmpPurchase);
							} else {
								purchase = tmpPurchase;
								if (!premium) {
									setPremium(true);
								}
							}
						}
					}
				}
			}

		};

		// initialize the billingClient
		billingClient = BillingClient.newBuilder(getApplicationContext())
				.setListener(purchasesUpdatedListener)
				.enablePendingPurchases()
				.build();
		// connect to Play Store
		
		if (billingClient != null) {
			// Connection setup is asynchronous. skuDetails stays null until the product query
			// returns.
			connectBilling(this);
		}
		
		// Enable in-app billing - end

	}
    /**
     * Bill client connection change.
     */

	public static void connectBilling(TCCApplication context) {
		// Each disconnect posts reconnectTask after TCCCalendarListener.DELAY, and that task calls
		// this method again, so reconnecting keeps retrying with no limit.
		if (context.billingClient != null) {
			context.billingClient.startConnection(new BillingClientStateListener() {
				@Override
				public void onBillingServiceDisconnected() {
					// retry for failed connections
					context.handler.postDelayed(context.reconnectTask, TCCCalendarListener.DELAY);
				}

				@Override
				public void onBillingSetupFinished(final BillingResult billingResult) {
					// Whenever the connection response code is BillingResponse.OK (0)
					// you can perform Query and other actions
					if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
						// query sku details for in-app products
						final List<String> skuList = new ArrayList<>();
						skuList.add("premium_1");
						SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
								.setSkusList(skuList)
								.setType(BillingClient.SkuType.INAPP)
								.build();
						// skuDetails is replaced only by a matching "premium_1" entry, and a view
						// event is sent for each one found.
						context.billingClient.querySkuDetailsAsync(skuDetailsParams, (billingResult1, list) -> {
							if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
								for (SkuDetails details: list) {
									if ("premium_1".equals(details.getSku())) {
										context.skuDetails = details;

										// Send a view event.
										context.sendGAEvent("InAppPurchase", "View Details", context.getResources().getString(R.string.app_name));
									}
								}
							}
						});
					}
				}
			});
		}


	}

	/**
	 * Initialize the application.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Preload the AsyncTask class
		try {
			// AsyncTask is loaded here on the main thread during startup. Any failure is ignored
			// on purpose.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
			// ignored
		}
		
		// Initialize in app billing
		initBilling();
		
		// Check the tournaments again
		Util.checkTournaments(this);
	}

	/**
	 * Google analytics report exception.
	 * @param description the exception description
	 * @param fatal true for fatal exception, otherwise false
	 */
	public void sendGAError(String description, boolean fatal) {
		// sendGA* calls are silently dropped when no tracker can be created.
		Tracker tracker = getTracker();
		
		if (tracker != null) {
			tracker.send(new HitBuilders.ExceptionBuilder()
		    	.setDescription(description)
		    	.setFatal(fatal)
		    	.build());
		}
	}
	
	/**
	 * Google analytics report event.
	 * @param category the event category
	 * @param action the event action
	 * @param label the event label
	 */
	public void sendGAEvent(String category, String action, String label) {
		Tracker tracker = getTracker();
		
		if (tracker != null) {
			tracker.send(new HitBuilders.EventBuilder()
					.setCategory(category)
					.setAction(action)
					.setLabel(label)
				.build());
		}
	}
	
	/**
	 * Google analytics report screen name.
	 * @param screenName the name of the screen
	 */
	public void sendGAScreenName(String screenName) {
		Tracker tracker = getTracker();
		
		if (tracker != null) {
			// set screen name
			tracker.setScreenName(screenName);
			// send a screen view
			tracker.send(new HitBuilders.AppViewBuilder().build());
		}
	}
	
	/**
	 * Update banner.
	 *
	 * @param activity the activity
	 * @param jsonObject the json object
	 */
	public void updateBanner(Activity activity, JSONObject jsonObject) {
		TCCBannerConfiguration tccBannerConfiguration;
		
		tccBannerConfiguration = new TCCBannerConfiguration(activity);
		// This replaces any cached banner without checking premium, unlike getBanner.
		banner = tccBannerConfiguration.getTCCBanner(jsonObject);
	}
}
