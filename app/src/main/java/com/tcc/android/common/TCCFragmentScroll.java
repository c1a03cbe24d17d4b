package com.tcc.android.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * TCCFragment with a paged list: the first page loads at offset 0, and onNext asks for the next
 * page when the list is scrolled near its end.
 *
 * @param <T> The class of the loaded content.
 */
public abstract class TCCFragmentScroll<T> extends TCCFragment<T> {

    /**
     * Loads the page starting at offset; forced empties the list first.
     */
    public abstract void refresh(int offset, boolean forced);

    /**
     * Called by TCCRecyclerOnScrollListener when the end of the list is near.
     */
    public abstract void onNext();

    @Override
    public void refresh(boolean forced) {
        // Every refresh without an offset, pull-to-refresh included, reloads from offset 0.
        refresh(0, forced);
    }

    /**
     * Calls onNext of the fragment holding the RecyclerView when a downward scroll shows one of
     * the last VISIBLE_THRESHOLD rows. Works with GridLayoutManager too.
     */
    public static class TCCRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Example: with 40 items and the last visible position at 35, 35 + 5 >= 40, so onNext is
         * called.
         */
        public static final int VISIBLE_THRESHOLD = 5;

        public final LinearLayoutManager layoutManager;

        public TCCRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls count. Every scroll event inside the threshold calls onNext
            // again, so onNext must ignore calls while a page is loading.
            if (dy > 0 && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= layoutManager.getItemCount()) {
                // Looks up the fragment holding the RecyclerView, which need not be the one that
                // added the listener. It throws IllegalStateException when the view is not inside
                // a fragment.
                Fragment fragment = FragmentManager.findFragment(recyclerView);
                if (fragment instanceof TCCFragmentScroll) {
                    ((TCCFragmentScroll<?>) fragment).onNext();
                }
            }
        }
    }
}
