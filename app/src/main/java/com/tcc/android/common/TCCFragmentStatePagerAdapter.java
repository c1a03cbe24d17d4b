/*
 * Records each fragment the state pager instantiates under its position and drops it when the
 * pager destroys it. The map therefore holds only the live pages.
 */
package com.tcc.android.common;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * FragmentStatePagerAdapter that keeps track of the fragments currently instantiated, by position.
 */
public abstract class TCCFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public TCCFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The fragment comes back from super, which may restore it from saved state instead of
        // creating it, and is recorded either way.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed before super destroys it, so the map never hands out a fragment being torn down.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The live fragments keyed by position.
     */
    public SparseArray<Fragment> getAllRegisteredFragment() {
        // Returns the adapter's own SparseArray, not a copy, so it changes as pages are created
        // and destroyed.
        return registeredFragments;
    }
}
