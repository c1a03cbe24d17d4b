/*
 * Shows a single live match: a one-page pager hosts a LiveFragment whose arguments carry the match
 * id. onCreate reads idlive and title from the launching intent, and onNewIntent switches the
 * existing fragment to a new match instead of building a new screen.
 */
package com.tcc.android.common.live;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.tcc.android.common.TCCActionBarActivity;
import com.tcc.android.common.TCCFragmentPagerAdapter;
import com.tcc.android.tmw.R;

public class LiveActivity extends TCCActionBarActivity
{
    /**
     * Match id read from the intent extras; the pager adapter copies it into the arguments of each
     * fragment it creates.
     */
    public String liveId;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.home_conteiner );

        initToolbar( savedInstanceState );
        initPager( new LivePagerAdapter( getSupportFragmentManager() ) );

        // Stays empty when there are no extras, which leaves the toolbar title blank.
        String title = "";
        if( liveId == null )
        {
            Bundle bundle = getIntent().getExtras();
            if( bundle != null )
            {
                liveId = bundle.getString( "idlive" );
                title = bundle.getString( "title" );
            }
        }
        // Aggiorno il titolo toolbar
        if( getSupportActionBar() != null ) getSupportActionBar().setTitle( title );
    }

    @Override
    public void onNewIntent( Intent intent )
    {
        super.onNewIntent( intent );
        // Kept for a recreation, which reads the match and title from the intent again
        setIntent( intent );

        Bundle bundle = intent.getExtras();
        if( bundle != null )
        {
            liveId = bundle.getString( "idlive" );
            // The page shown loads the new match from scratch
            LiveFragment f = (LiveFragment) ((TCCFragmentPagerAdapter) mViewPager.getAdapter()).getRegisteredFragment( 0 );
            if( f != null )
            {
                // The arguments are changed in place, so the fragment and any later recreation of
                // it see the new id.
                f.getArguments().putString( "idlive", liveId );
                f.liveData = null;
                f.forceRefresh();
            }
        }
    }

    public class LivePagerAdapter extends TCCFragmentPagerAdapter
    {
        public LivePagerAdapter( FragmentManager fm )
        {
            super( fm );
        }

        @Override
        public Fragment getItem( int i )
        {
            Bundle b = new Bundle();
            // The id is captured when the fragment is created; later changes to liveId reach an
            // existing fragment only through onNewIntent.
            b.putSerializable( "idlive", liveId );
            Fragment fragment = new LiveFragment();
            fragment.setArguments( b );
            return fragment;
        }

        @Override
        public int getCount()
        {
            return 1;
        }

        @Override
        public int getItemPosition( @NonNull Object object )
        {
            // POSITION_NONE makes the pager treat the page as removed on notifyDataSetChanged, so
            // it builds a fresh fragment.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
