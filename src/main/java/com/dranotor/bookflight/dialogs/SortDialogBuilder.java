/*
 * Loads the sort option labels from the availableForeignFlightsDialogItems string array into
 * dialogItems when constructed; the OnSortItemsClicked callback takes a position.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

import com.dranotor.bookflight.R;

public class SortDialogBuilder extends AppCompatDialog {
    String[] dialogItems;

    public interface OnSortItemsClicked{
        void onSortItemClicked(int position);
    }

    public SortDialogBuilder(Context context, int dialogueType) {
        super(context);
        init(context, dialogueType);
    }

    private void init(Context context, int dialogueType) {
        dialogItems = context.getResources().getStringArray(R.array.availableForeignFlightsDialogItems);
    }
}
