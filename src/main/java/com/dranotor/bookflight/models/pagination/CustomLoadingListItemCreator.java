package com.dranotor.bookflight.models.pagination;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.paginate.recycler.LoadingListItemCreator;

/**
 * Loading row for paginated lists: a spinner shown at the end of the list while the next page is
 * being fetched. It has nothing to bind.
 */
public class CustomLoadingListItemCreator implements LoadingListItemCreator {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomLoadingVH(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.paginate_loading_row,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    static class CustomLoadingVH extends RecyclerView.ViewHolder {

        CustomLoadingVH(View itemView) {
            super(itemView);
        }
    }
}
