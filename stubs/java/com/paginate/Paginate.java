// Small stand-in for the Paginate library (the variant with error rows this app was written against), written for this app: only the members the app calls.
package com.paginate;

import android.support.v7.widget.RecyclerView;

import com.paginate.recycler.RecyclerPaginate;

/**
 * Endless paging for a RecyclerView: asks the host for the next page when the list is scrolled
 * near its end, and shows a loading row (or, after a failed load, an error row) below the items.
 */
public abstract class Paginate {

    /**
     * The host's paging state. onLoadMore is called only while isLoading, hasLoadedAllItems and
     * hasLoadingErrorOccurred are all false.
     */
    public interface Callbacks {
        /** Start loading the next page. */
        void onLoadMore();

        /** A page is being loaded now. */
        boolean isLoading();

        /** Every page is loaded: no more onLoadMore and no loading row. */
        boolean hasLoadedAllItems();

        /** The last page load failed: the error row is shown instead of the loading row. */
        boolean hasLoadingErrorOccurred();

        /** Tells the host that loading the next page failed. */
        void onLoadMoreFailed();
    }

    /**
     * Re-reads the host's state (error, loading, all loaded), redraws the last row to match, and
     * checks again whether the next page is due.
     */
    public abstract void adapterChanged();

    /** Stops paging: removes the listeners and gives the RecyclerView its own adapter back. */
    public abstract void unbind();

    public static RecyclerPaginate.Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new RecyclerPaginate.Builder(recyclerView, callbacks);
    }
}
