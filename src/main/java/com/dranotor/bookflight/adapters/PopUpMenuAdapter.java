/*
 * Each ListView row is filled from the item at its position. Rows are inflated only when no
 * recycled row is offered, and every field is rebound on each call.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.PopupMenuItem;

import java.util.List;

/**
 * Rows of a popup menu shown in a ListView: each item's icon and title, in the list's order, so a
 * row's position is its item's index.
 */
public class PopUpMenuAdapter extends ArrayAdapter<PopupMenuItem> {

    public PopUpMenuAdapter(Context context, List<PopupMenuItem> items) {
        // Resource 0 is passed because getView inflates its own row layout; ArrayAdapter's default
        // text row is never used.
        super(context, 0, items);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        // A recycled row keeps its old title and icon, which is why both are set again below on
        // every call.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.popup_menu_item_row, parent, false);
        }
        PopupMenuItem item = getItem(position);
        TextView title = row.findViewById(R.id.txtPopupMenuItemTitle);
        // The app font is applied on each bind, because a newly inflated row comes with the
        // layout's default typeface.
        title.setTypeface(Utils.getFont(getContext()));
        title.setText(item.getTitle());
        ((ImageView) row.findViewById(R.id.imgPopupMenuItemIcon)).setImageResource(item.getIcon());
        return row;
    }
}
