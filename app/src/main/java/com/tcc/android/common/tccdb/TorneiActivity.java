/*
 * Shows a three-tab pager for a tournament. The outer tabs use PartiteFragment with "p" set to "2"
 * or "1", and the middle tab uses TorneiFragment. Each tab gets the tournament id read from the
 * launching intent's "idt" extra. Selecting a page sends a screen name through
 * Util.sendFBScreenName, and onResume repeats that for the current page. Calendar permission
 * results are passed to whichever listener was last registered.
 */
package com.tcc.android.common.tccdb;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCFragmentPagerAdapter;
import com.tcc.android.common.Util;
import com.tcc.android.common.calendar.CalendarSyncAdapter;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.tmw.R;

public class TorneiActivity extends TCCActionBarActivity implements ViewPager.OnPageChangeListener {

    /**
     * Set through setPermissionListner; while it is null, calendar permission results are dropped.
     */
    public TCCPermissisonListener permissionListener;
    /**
     * Defaults to empty so the trim below does not fail when no extras are passed; an extras
     * bundle without "idt" leaves it empty too.
     */
    public String tournamentId ="";

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//View
		setContentView(R.layout.home_conteiner);
		
		// Initialize Toolbar
		initToolbar(savedInstanceState);

		// ViewPager
		initPager(new TorneiPagerAdapter(getSupportFragmentManager()), 1);
		if (mViewPager != null) {
			mViewPager.addOnPageChangeListener(this);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(getResources().getString(R.string.i18n_fixtures_live));
		}
		
		loadBanner320x50("fixture", null);
		
		// Title and subtitle from the extras replace the default title set just above.
		if (getIntent().getExtras() != null) {
            tournamentId = getIntent().getExtras().getString("idt", "");
			getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
			getSupportActionBar().setSubtitle(getIntent().getExtras().getString("subtitle"));
		}

		// Tracking
        String strParams = "";
        // Trimming keeps a blank id from adding a suffix, so "42" sends "/championship-list/ (42)"
        // while "" sends "/championship-list/".
        if (tournamentId.trim().length() > 0){
            strParams = " (" + tournamentId.trim() + ")";
        }

        Util.sendGAScreenName(getApplication(), "/championship-list/" + strParams);
	}

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    public void setPermissionListner(TCCPermissisonListener listner){
        this.permissionListener = listner;
    }

	@Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        // The calendar request is handled here; an empty grantResults, which happens when the
        // request is cancelled, is reported as denied.
        if(requestCode == CalendarSyncAdapter.REQUEST_CODE_ASK_PERMISSIONS){
            // Only the first result is checked, so the calendar request is treated as a
            // single-permission request.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                if(permissionListener != null) permissionListener.onChangePermission(true);
            }
            else{
                if(permissionListener != null) permissionListener.onChangePermission(false);
            }
        }else{
            // Other request codes go to the superclass so its own handling still runs.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    // Adapter

	public class TorneiPagerAdapter extends TCCFragmentPagerAdapter {

		public TorneiPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside 0 to 2 return null; getCount keeps the pager within that range.
			Fragment fragment = null;
			if (position == 0) {
				fragment = new PartiteFragment();
				Bundle args = new Bundle();
				// Page 0 passes "2" and page 2 passes "1" as "p", matching the previous and next
				// titles given in getPageTitle.
				args.putString("p", "2");
				args.putString("idt", tournamentId);
				fragment.setArguments(args);
			}
			if (position == 1) {
				fragment = new TorneiFragment();
				Bundle args = new Bundle();
				args.putString("idt", tournamentId);
				fragment.setArguments(args);
			}
			if (position == 2) {
				fragment = new PartiteFragment();
				Bundle args = new Bundle();
				args.putString("p", "1");
				args.putString("idt", tournamentId);
				fragment.setArguments(args);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			if(position == 0){
				title = getResources().getString(R.string.i18n_previous);
			}
			if(position == 1){
				title = getResources().getString(R.string.i18n_fixture);
			}
			if(position == 2){
				title = getResources().getString(R.string.i18n_next);
			}
			// The no-argument toUpperCase uses the device's default locale.
			title = title.toUpperCase();
			return title;

		}

		@Override
		public int getCount() {
			// Show 3 total pages.
			return 3;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_notif:
			// Abilita l'activity per l'aplicazione delle notifiche.
			Intent intent = new Intent(this, SubscriptionsActivity.class);
			intent.putExtra("attuale", 2);
			startActivity(intent);
			break;

		default:
			break;
		}
		// Every item, menu_notif included, also reaches the superclass, and its return value is
		// passed back.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		if (position == 0) {
			Util.sendFBScreenName(this, "ListMatch", getResources().getString(R.string.i18n_fb_it_listmatch_0));
		}
		if (position == 1) {
			// With extras, the title and subtitle are restored and built into the screen name. For
			// example, title "Serie A" and subtitle "Girone B" give the tournament text, then "
			// Serie A Girone B (", then the groups text and ")".
			if (getIntent().getExtras() != null) {
				getSupportActionBar().setTitle(getIntent().getExtras().getString("title"));
				getSupportActionBar().setSubtitle(getIntent().getExtras().getString("subtitle"));
				Util.sendFBScreenName(
                        this,
                        "ListMatch",
						getResources().getString(R.string.i18n_fb_it_tournament) + " "
								+ getIntent().getExtras().getString("title") + " "
								+ getIntent().getExtras().getString("subtitle") + " ("
								+ getResources().getString(R.string.i18n_fb_it_listtournamentgroups) + ")");
			} else {
				Util.sendFBScreenName(this, "ListMatch", getResources().getString(R.string.i18n_fb_it_tournaments));
			}
		}
		if (position == 2) {
			Util.sendFBScreenName(this, "ListMatch", getResources().getString(R.string.i18n_fb_it_listmatch_1));

		}

	}

	@Override
	public void onResume() {
		super.onResume();

		if (mViewPager != null) {
			// The page-change listener fires only when the page changes, so this call repeats the
			// page-selection work on return and sets the screen name, plus the title for page 1,
			// for whatever page is shown.
			onPageSelected(mViewPager.getCurrentItem());
		}

	}

    /**
     * Receives the calendar permission outcome; isGiven is true only when grantResults is
     * non-empty and its first entry is granted.
     */
    public interface TCCPermissisonListener{
        public void onChangePermission(boolean isGiven);
    }
}
