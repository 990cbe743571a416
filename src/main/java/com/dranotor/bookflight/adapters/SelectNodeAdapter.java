/*
 * Defines a RecyclerView adapter that keeps a Context and an integer node type from its
 * constructor. It reports zero items, so RecyclerView asks it for no holders and shows an empty
 * list.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SelectNodeAdapter extends RecyclerView.Adapter<SelectNodeAdapter.NodeHolder> {

    private Context context;
    private int nodeType;

    public SelectNodeAdapter(Context context, int nodeType) {
        this.context = context;
        this.nodeType = nodeType;
    }

    @NonNull
    @Override
    public NodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull NodeHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // With a count of zero, onCreateViewHolder and onBindViewHolder are not invoked.
        return 0;
    }

    public class NodeHolder extends RecyclerView.ViewHolder {
        public NodeHolder(View itemView) {
            super(itemView);
        }
    }
}
