// Small stand-in for the Paginate library's RecyclerPaginate (the variant with error rows this app uses), written for this app: only the members the app calls.
package com.paginate.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.paginate.Paginate;

/**
 * Paginate for a RecyclerView. Wraps the RecyclerView's adapter so the loading or error row can
 * follow the items, watches scrolling and the adapter's data, and calls Callbacks.onLoadMore when
 * the last visible item is within loadingTriggerThreshold items of the end of the list.
 */
public final class RecyclerPaginate extends Paginate {

    private final RecyclerView recyclerView;
    private final Callbacks callbacks;
    private final int loadingTriggerThreshold;
    private final boolean addLoadingListItem;
    private final boolean addErrorListItem;
    private final RecyclerView.Adapter userAdapter;
    private final WrapperAdapter wrapperAdapter;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkEndOffset();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onUserAdapterChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onUserAdapterChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onUserAdapterChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onUserAdapterChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onUserAdapterChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onUserAdapterChanged();
        }
    };

    RecyclerPaginate(RecyclerView recyclerView, Callbacks callbacks, int loadingTriggerThreshold,
                     boolean addLoadingListItem, LoadingListItemCreator loadingListItemCreator,
                     boolean addErrorListItem, ErrorListItemCreator errorListItemCreator) {
        this.recyclerView = recyclerView;
        this.callbacks = callbacks;
        this.loadingTriggerThreshold = loadingTriggerThreshold;
        this.addLoadingListItem = addLoadingListItem;
        this.addErrorListItem = addErrorListItem;
        this.userAdapter = recyclerView.getAdapter();
        this.wrapperAdapter = new WrapperAdapter(userAdapter, loadingListItemCreator, errorListItemCreator);

        wrapperAdapter.setFooter(currentFooter());
        userAdapter.registerAdapterDataObserver(dataObserver);
        // With a GridLayoutManager, the loading or error row fills just one cell here, because no
        // span size lookup is set. The library sets one so that this row spans the full width of
        // the grid.
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addOnScrollListener(onScrollListener);
        checkEndOffset();
    }

    @Override
    public void adapterChanged() {
        wrapperAdapter.setFooter(currentFooter());
        wrapperAdapter.notifyDataSetChanged();
        checkEndOffset();
    }

    @Override
    public void unbind() {
        recyclerView.removeOnScrollListener(onScrollListener);
        userAdapter.unregisterAdapterDataObserver(dataObserver);
        if (recyclerView.getAdapter() == wrapperAdapter) {
            recyclerView.setAdapter(userAdapter);
        }
    }

    // The host's items changed: pass that on through the wrapper, with the last row brought up to date.
    private void onUserAdapterChanged() {
        wrapperAdapter.setFooter(currentFooter());
        wrapperAdapter.notifyDataSetChanged();
        checkEndOffset();
    }

    private int currentFooter() {
        if (addErrorListItem && callbacks.hasLoadingErrorOccurred()) {
            return WrapperAdapter.FOOTER_ERROR;
        }
        if (addLoadingListItem && !callbacks.hasLoadedAllItems()) {
            return WrapperAdapter.FOOTER_LOADING;
        }
        return WrapperAdapter.FOOTER_NONE;
    }

    private void checkEndOffset() {
        int itemCount = userAdapter.getItemCount();
        if (itemCount > 0) {
            int lastVisible = lastVisiblePosition();
            // Nothing laid out yet: the first layout reports a scroll and the check runs then.
            if (lastVisible == RecyclerView.NO_POSITION
                    || lastVisible < itemCount - 1 - loadingTriggerThreshold) {
                return;
            }
        }
        if (!callbacks.isLoading() && !callbacks.hasLoadedAllItems() && !callbacks.hasLoadingErrorOccurred()) {
            callbacks.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Any layout manager other than LinearLayoutManager (a staggered grid, for example) is
        // judged here only by its last attached child. The library instead asks a staggered grid
        // for the last visible position in each span.
        int childCount = recyclerView.getChildCount();
        if (childCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        return recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childCount - 1));
    }

    public static class Builder {

        private final RecyclerView recyclerView;
        private final Callbacks callbacks;
        private int loadingTriggerThreshold = 5;
        private boolean addLoadingListItem = true;
        private boolean addErrorListItem = false;
        private LoadingListItemCreator loadingListItemCreator;
        private ErrorListItemCreator errorListItemCreator;

        public Builder(RecyclerView recyclerView, Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        /** How many items before the end of the list the next page is asked for. */
        public Builder setLoadingTriggerThreshold(int threshold) {
            this.loadingTriggerThreshold = threshold;
            return this;
        }

        public Builder addLoadingListItem(boolean addLoadingListItem) {
            this.addLoadingListItem = addLoadingListItem;
            return this;
        }

        public Builder setLoadingListItemCreator(LoadingListItemCreator creator) {
            this.loadingListItemCreator = creator;
            return this;
        }

        public Builder addErrorListItem(boolean addErrorListItem) {
            this.addErrorListItem = addErrorListItem;
            return this;
        }

        public Builder setCustomErrorItemCreator(ErrorListItemCreator creator) {
            this.errorListItemCreator = creator;
            return this;
        }

        /** Starts paging. The RecyclerView must already have its adapter. */
        public Paginate build() {
            return new RecyclerPaginate(recyclerView, callbacks, loadingTriggerThreshold,
                    addLoadingListItem, loadingListItemCreator, addErrorListItem, errorListItemCreator);
        }
    }
}
