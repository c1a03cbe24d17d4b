/*
 * Shows a tournament group's tables as swipeable tabs. The group id, tournament id, title,
 * subtitle and a tab bitmask come from the launching intent's extras. onCreate turns the bitmask
 * into entries in tabs, and only then builds the pager, whose count, fragments and titles are all
 * read from tabs. Each tab fragment receives the same "idg"/"idt" arguments. onResume reports a
 * screen name built from the same extras.
 */
package com.tcc.android.common.tccdb;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.Util;
import com.tcc.android.tmw.R;

import java.util.TreeMap;

public class ClassificaActivity extends TCCActionBarActivity {

	/**
	 * Both ids are filled from the "idg" and "idt" extras and stay null when the intent has no
	 * extras. They are copied into every tab fragment's arguments.
	 */
	public String gironeId;
	public String tournamentId;
    /**
     * Maps tab key to tab title: 1 is standings and 2 is top scorers. Because a TreeMap iterates
     * keys in ascending order, pager position 0 is standings whenever it is present. With mask 2
     * alone, top scorers sits at position 0.
     */
    public TreeMap<Integer, String> tabs = new TreeMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_conteiner);

		initToolbar(savedInstanceState);
		


		Bundle bundle = null;
		if(getIntent().getExtras() != null)
			bundle = getIntent().getExtras();
		
		if(bundle != null){
			gironeId = bundle.getString("idg");
			tournamentId = bundle.getString("idt");
			String title = bundle.getString("title");
			String subtitle = bundle.getString("subtitle");
			// A missing "classifica" extra reads as 0, so neither bit is set, tabs stays empty and
			// the pager shows no pages. Mask 3 gives both tabs.
			int classifica = bundle.getInt("classifica", 0);

			// bit 1: standings tab
			if((classifica & 1) == 1) {
				tabs.put(1, getResources().getString(R.string.i18n_standings));
			}

			// bit 2: top scorers tab
			if((classifica & 2) == 2) {
				tabs.put(2, getResources().getString(R.string.i18n_topscorers));
			}
			
			setTitle(title);
			if(subtitle != null && ! subtitle.equals(""))
				setSubTitle(subtitle);
		}

        // The adapter must be built after tabs is filled, since getCount, getItem and getPageTitle
        // all read tabs. Without extras, tabs is empty here.
        initPager(new ClassificaPagerAdapter(getSupportFragmentManager()), 0);
	       loadBanner320x50("fixture", null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(getIntent().getExtras() != null){
		        String localizedEventName = getResources().getString(R.string.i18n_fb_it_tournament);
			String localizedEventType = getResources().getString(R.string.i18n_fb_it_rank);
		        String title = getIntent().getExtras().getString("title");
			// The subtitle defaults to "", so without one the name still has a space on each side
			// of the empty subtitle.
			String subtitle = getIntent().getExtras().getString("subtitle", "");
			// The name is assembled as "<event> <title> <subtitle> (<type>)", with the event and
			// type words taken from localized string resources.
			String fbPageName = new StringBuilder()
                                .append(localizedEventName)
                                .append(" ")
                                .append(title)
                                .append(" ")
                                .append(subtitle)
                                .append(" ")
                                .append("(")
                                .append(localizedEventType)
                                .append(")")
                                .toString();
		        // The report is filed under the screen class "ListMatch".
		        Util.sendFBScreenName(this, "ListMatch", fbPageName);
		}
	}
	
	/*===============================================================
	 * PAGERADAPTER
	 ================================================================*/
	public class ClassificaPagerAdapter extends FragmentStatePagerAdapter {
		public ClassificaPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The sorted keys are copied out on every call, so a position indexes them in tab
			// order. For example, if tabs holds only {2}, position 0 gives key 2 and a
			// MarcatoriFragment.
			Integer[] keys = tabs.keySet().toArray(new Integer[tabs.size()]);
			int key = keys[position];
			Fragment classificaFragment = null;

			if (key == 1)
				classificaFragment = new ClassificaFragment();
			if (key == 2)
				classificaFragment = new MarcatoriFragment();

			// Both fragment kinds receive the same group and tournament ids under "idg" and "idt".
			Bundle bundle = new Bundle();
			bundle.putString("idg", gironeId);
			bundle.putString("idt", tournamentId);
			if (classificaFragment != null)
				classificaFragment.setArguments(bundle);

			return classificaFragment;
		}

		@Override
		public int getCount() {
			return tabs.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are taken from values() in the same key order that getItem uses, so each
			// title lines up with its fragment. They are shown upper-cased.
			String title = tabs.values().toArray(new String[tabs.size()])[position];
			return title.toUpperCase();
		}
	}
	
}
