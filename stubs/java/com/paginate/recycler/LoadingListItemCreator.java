// Small stand-in for the Paginate library's LoadingListItemCreator, written for this app: only the members the app calls.
package com.paginate.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** Makes the row shown below the items while more are to come. */
public interface LoadingListItemCreator {

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
