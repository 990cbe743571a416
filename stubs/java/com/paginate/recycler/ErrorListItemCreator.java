// Small stand-in for the ErrorListItemCreator of the Paginate variant this app uses, written for this app: only the members the app calls.
package com.paginate.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** Makes the row shown below the items after loading the next page failed. */
public interface ErrorListItemCreator {

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
