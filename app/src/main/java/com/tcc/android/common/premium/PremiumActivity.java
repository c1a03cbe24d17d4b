/*
 * Shows the subscription screen and starts or manages the purchase. The product details, current
 * purchase and billing client are read from the TCCApplication instance. onStopPremiumChecking
 * renders them into the views; it runs in onCreate and again whenever the "tccPreferenceIsPremium"
 * preference changes, because the activity listens on the default shared preferences until
 * onDestroy. getPremiunPurchase handles the button: it opens the store's subscription page when a
 * purchase exists and starts the billing flow otherwise.
 */
package com.tcc.android.common.premium;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCApplication;
import com.tcc.android.tmw.R;

@SuppressWarnings("ALL")
public class PremiumActivity extends TCCActionBarActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Views looked up in onCreate; onStopPremiumChecking checks most of them for null before
     * writing to them.
     */
    public TextView errorView;
    public TextView descriptionView;
    public TextView priceView;
    public TextView statusView;
    public TextView orderView;
    public TextView noteView;
    public Button premiumButton;
    public ProgressBar progressBar;
    public LinearLayout productContainer;

    public SharedPreferences preferences;

    /**
     * Takes a View, the signature used by click handlers. It does nothing if the application is
     * not a TCCApplication or has no product details or billing client yet.
     */
    public void getPremiunPurchase(View view){
        SkuDetails skuDetails = null;
        Purchase purchase = null;
        BillingClient billingClient = null;
        Application application = getApplication();
        if(application instanceof TCCApplication){
            TCCApplication app = (TCCApplication)application;
            skuDetails = app.getSkuDetails();
            purchase = app.getPurchase();
            billingClient = app.getBillingClient();
        }

        if (skuDetails != null && billingClient != null) {
            // A purchase in any state other than UNSPECIFIED_STATE counts as existing, so the user
            // is sent to manage it instead of buying again.
            if (purchase != null && purchase.getPurchaseState() != Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // The page address carries the product's sku and the package name taken from
                // resources.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions" + "?sku=" + skuDetails.getSku() + "&package=" + getResources().getString(R.string.package_name)));
                startActivity(intent);
            } else {
                //launch the billing flow
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                // The returned code only tells whether the flow could start. The purchase outcome
                // arrives later through the billing client's purchase listener, and a non-OK code
                // here shows an error toast.
                BillingResult responseCode = billingClient.launchBillingFlow(this, billingFlowParams);

                Log.d("BILLING", "launchBillingFlow() " + responseCode.getResponseCode());

                if(responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK){
                    Toast.makeText(this, getResources().getString(R.string.i18n_premium_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium);

        initToolbar(savedInstanceState);

        setTitle(getResources().getString(R.string.i18n_premium_version_pay));

        progressBar = findViewById(R.id.loading);

        productContainer = findViewById(R.id.protuctCotainer);
        errorView = findViewById(R.id.error_premiun);
        priceView = findViewById(R.id.price_premium);
        descriptionView = findViewById(R.id.desc_premium);
        statusView = findViewById(R.id.status_premium);
        orderView = findViewById(R.id.order_premium);
        noteView = findViewById(R.id.note);
        premiumButton = findViewById(R.id.button_premium);

        // Renders whatever billing state the application already holds, which also hides the
        // progress bar straight away.
        onStopPremiumChecking();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered so that a later write of the premium flag re-renders the screen; it is
        // unregistered in onDestroy.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.settings, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
        if(menuItem.getItemId() == R.id.menu_help){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_help) + "#subscription"));
            startActivity(intent);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the premium flag triggers a re-render.
        if(key.equals("tccPreferenceIsPremium")){
            onStopPremiumChecking();
        }
    }

    /**
     * Works out a status and an order id from the purchase and applies them to the views. Without
     * product details it shows the error text instead.
     */
    public void onStopPremiumChecking(){
        Purchase purchase = null;
        SkuDetails skuDetails = null;
        Application application = getApplication();
        if(application instanceof TCCApplication){
            TCCApplication app = (TCCApplication)application;
            skuDetails = app.getSkuDetails();
            purchase = app.getPurchase();
        }

        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }

        if(skuDetails != null){
            if(productContainer != null){
                productContainer.setVisibility(View.VISIBLE);
            }
            if(descriptionView != null){
                // The regex removes each parenthesised group and one space after it, and trim
                // removes what remains at the ends. Example: "Premium (X) plan" becomes "Premium
                // plan".
                descriptionView.setText(skuDetails.getTitle().replaceAll("\\(.*?\\) ?", "").trim());
            }
            if(priceView != null){
                priceView.setText(skuDetails.getPrice() + " / mese");
            }

            // Defaults used when there is no purchase, or when the purchase has an empty order id
            // or is not PURCHASED.
            String status = "NON ATTIVO";
            String orderId = "NON DISPONIBILE";

            // The order of the checks matters: PURCHASED sets the active status, but a purchase
            // that is not auto-renewing then overrides it. Example: a PURCHASED purchase with
            // isAutoRenewing false ends as "ANNULLATO".
            if(purchase != null){
                if(!purchase.getOrderId().isEmpty()){
                    orderId = purchase.getOrderId();
                }
                if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
                    status = "ATTIVO";
                }
                if(!purchase.isAutoRenewing()){
                    status = "ANNULLATO";
                }
            }

            if(orderView != null){
                orderView.setText(orderId);
            }

            if(statusView != null){
                statusView.setText(status);
            }

            // The button label and the note follow the status: "ATTIVO" and "ANNULLATO" each get
            // their own label and show the note; any other status gets the buy label and hides the
            // note.
            if(premiumButton != null){
                if(status.equals("ATTIVO")){
                    premiumButton.setText(getResources().getString(R.string.i18n_premium_button_ko));
                    noteView.setVisibility(View.VISIBLE);
                }else if(status.equals("ANNULLATO")){
                    premiumButton.setText(getResources().getString(R.string.i18n_premium_button_kk));
                    noteView.setVisibility(View.VISIBLE);
                }else {
                    premiumButton.setText(getResources().getString(R.string.i18n_premium_button_ok));
                    noteView.setVisibility(View.GONE);
                }
            }

        }else{
            // The product container is hidden only when errorView exists.
            if(errorView != null){
                errorView.setText(R.string.i18n_premium_error);
                errorView.setVisibility(View.VISIBLE);
                if(productContainer != null){
                    productContainer.setVisibility(View.GONE);
                }
            }
        }
    }
}
