// Small stand-in for the Paginate library's adapter wrapper, written for this app: only what RecyclerPaginate needs.
package com.paginate.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the wrapped adapter's items, then at most one extra row: the loading row or the error
 * row, made by their creators.
 */
class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int FOOTER_NONE = 0;
    static final int FOOTER_LOADING = 1;
    static final int FOOTER_ERROR = 2;

    private static final int ITEM_VIEW_TYPE_LOADING = Integer.MAX_VALUE - 50;
    private static final int ITEM_VIEW_TYPE_ERROR = Integer.MAX_VALUE - 51;

    private final RecyclerView.Adapter wrappedAdapter;
    private final LoadingListItemCreator loadingListItemCreator;
    private final ErrorListItemCreator errorListItemCreator;
    private int footer = FOOTER_NONE;

    WrapperAdapter(RecyclerView.Adapter adapter, LoadingListItemCreator loadingListItemCreator,
                   ErrorListItemCreator errorListItemCreator) {
        this.wrappedAdapter = adapter;
        this.loadingListItemCreator = loadingListItemCreator;
        this.errorListItemCreator = errorListItemCreator;
    }

    /** Which extra row to show; the caller notifies the change. */
    void setFooter(int footer) {
        this.footer = footer;
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + (footer == FOOTER_NONE ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return footer == FOOTER_ERROR ? ITEM_VIEW_TYPE_ERROR : ITEM_VIEW_TYPE_LOADING;
        }
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_LOADING) {
            return loadingListItemCreator.onCreateViewHolder(parent, viewType);
        }
        if (viewType == ITEM_VIEW_TYPE_ERROR) {
            return errorListItemCreator.onCreateViewHolder(parent, viewType);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isFooterPosition(position)) {
            if (footer == FOOTER_ERROR) {
                errorListItemCreator.onBindViewHolder(holder, position);
            } else {
                loadingListItemCreator.onBindViewHolder(holder, position);
            }
        } else {
            wrappedAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    private boolean isFooterPosition(int position) {
        return footer != FOOTER_NONE && position == wrappedAdapter.getItemCount();
    }
}
