// Small stand-in for the PinnedSectionListView library, written for this app: only the members the app calls.
package com.hb.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for adapters that mark some item view types as section headers. This stand-in lists
 * the items like a plain ListView; it does not pin the current header at the top.
 */
public class PinnedSectionListView extends ListView {

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface PinnedSectionListAdapter extends ListAdapter {
        /** Whether items of this view type are section headers. */
        boolean isItemViewTypePinned(int viewType);
    }
}
