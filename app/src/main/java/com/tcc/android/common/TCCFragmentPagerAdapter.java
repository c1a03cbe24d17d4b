package com.tcc.android.common;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * FragmentPagerAdapter that keeps track of the fragments it has instantiated, by position.
 */
public abstract class TCCFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds a fragment only between instantiateItem and destroyItem for its position.
     */
    public final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public TCCFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super may hand back a fragment the FragmentManager restored. Recording it here keeps the
        // map right after recreation.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed before super runs, so getRegisteredFragment never returns a destroyed page.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment at position, or null if the pager has not instantiated it.
     */
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
