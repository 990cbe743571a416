/*
 * Drives a one-item RecyclerView that draws a toolbar in one of three layouts, chosen by
 * customToolbarMode: a title with a back button, a title with a search icon, or an editable search
 * field. A mode change, made through setCustomToolbarMode or a click listener, is followed by
 * notifyDataSetChanged, so onCreateViewHolder, the holder constructor and onBindViewHolder must
 * all read the same mode value. Typed search text goes to the DelayHandler, which reports back
 * through onDelayCompleted, and that forwards the query to the registered callback. setData must
 * come before any bind, because the bind methods read the model and the search click listeners use
 * the stored recycler view.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.DelayHandler;
import com.dranotor.bookflight.essetials.Utils;

public class CustomToolbarAdapter extends RecyclerView.Adapter<CustomToolbarAdapter.CustomToolbar_VH> implements DelayHandler.OnDelayCompletedListener {

    private static final String TAG = "CustomToolbarAdapter";
    private final int NORMAL_TOOLBAR_MODE = 1;
    private final int SEARCH_TOOLBAR_MODE = 2;
    private final int FULL_SEARCH_TOOLBAR_MODE = 3;
    /**
     * Holds one of the three mode constants above and decides which layout is inflated and bound.
     */
    private int customToolbarMode = NORMAL_TOOLBAR_MODE;
    private Context context;
    /**
     * Zero means no mode has been set yet; otherwise it keeps the first mode given to
     * setCustomToolbarMode, which decides where the full-search back button goes.
     */
    private int mainToolbarMode = 0;
    private CustomToolbarModel customToolbarModel;
    private CustomToolbarAdapterCallBack customToolbarAdapterCallBack;
    private DelayHandler delayHandler;
    private CustomRecyclerView customRecyclerView;

    public CustomToolbarAdapter(Context context) {
        this.context = context;
        delayHandler = new DelayHandler();
        delayHandler.setOnDelayCompletedListener(this);
    }

    public void setCustomToolbarMode(int customToolbarMode) {
        this.customToolbarMode = customToolbarMode;
        // Only the first call fixes mainToolbarMode; for example, setting 2 and then 3 leaves it
        // at 2 while the current mode becomes 3.
        if (mainToolbarMode == 0) {
            mainToolbarMode = customToolbarMode;
        }
    }

    public void setData(CustomToolbarModel customToolbarModel, CustomRecyclerView recyclerView) {
        this.customToolbarModel = customToolbarModel;
        this.customRecyclerView = recyclerView;
        notifyDataSetChanged();
    }

    public void setCustomToolbarAdapterCallBack(CustomToolbarAdapterCallBack customToolbarAdapterCallBack) {
        this.customToolbarAdapterCallBack = customToolbarAdapterCallBack;
    }

    @NonNull
    @Override
    public CustomToolbar_VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // The layout follows the adapter's current mode rather than the viewType argument, though
        // both carry the same value.
        switch (customToolbarMode) {
            case NORMAL_TOOLBAR_MODE:
                view = LayoutInflater.from(context).inflate(R.layout.normal_toolbar, parent, false);
                break;
            case SEARCH_TOOLBAR_MODE:
                view = LayoutInflater.from(context).inflate(R.layout.search_toolbar_layout, parent, false);
                break;
            case FULL_SEARCH_TOOLBAR_MODE:
                view = LayoutInflater.from(context).inflate(R.layout.full_searchmode_toolbar, parent, false);
                break;
        }

        // The holder constructor reads customToolbarMode too, so its view lookups match the layout
        // inflated here.
        return new CustomToolbar_VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomToolbar_VH holder, int position) {
        switch (customToolbarMode) {
            case NORMAL_TOOLBAR_MODE:
                bindNormalToolbarMode(holder);
                break;
            case SEARCH_TOOLBAR_MODE:
                bindNormalSearchToolbarMode(holder);
                break;
            case FULL_SEARCH_TOOLBAR_MODE:
                bindFullSearchToolbarMode(holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the mode as the view type means that after a mode change RecyclerView builds a
        // new holder rather than reusing one whose fields were looked up in another layout.
        return customToolbarMode;
    }

    /**
     * The search layout reuses the normal title lookups, so both modes set the title the same way.
     */
    private void bindNormalSearchToolbarMode(CustomToolbar_VH holder) {
        holder.toolbarTitle.setText(customToolbarModel.title);
        holder.toolbarTitle.setTextColor(customToolbarModel.titleColor);
    }

    /**
     * Only the hint and colours are applied; a freshly inflated search field starts with whatever
     * text the layout gives it.
     */
    private void bindFullSearchToolbarMode(CustomToolbar_VH holder) {
        holder.searchQuery.setHint(customToolbarModel.hint);
        holder.searchQuery.setHintTextColor(customToolbarModel.hintColor);
        holder.searchQuery.setTextColor(customToolbarModel.searchQueryColor);

    }

    private void bindNormalToolbarMode(CustomToolbar_VH holder) {
        holder.toolbarTitle.setText(customToolbarModel.title);
        holder.toolbarTitle.setTextColor(customToolbarModel.titleColor);
    }

    @Override
    public int getItemCount() {
        // The list always holds exactly one row, the toolbar itself.
        return 1;
    }

    @Override
    public void onDelayCompleted(String queryString) {
        if (customToolbarAdapterCallBack != null) {
            customToolbarAdapterCallBack.onSearchQueryChanged(queryString);
        }
    }

    /**
     * Only the fields for the current mode are looked up; those of other modes stay null.
     */
    public class CustomToolbar_VH extends RecyclerView.ViewHolder {
        //Normal Mode
        private View normalToolbarParent;
        private TextView toolbarTitle;
        //All modes
        private ImageView back;
        //Search Mode
        private View searchToolbarParent;
        private ImageView search;
        //Full Search Mode
        private View fullToolbarParent;
        private EditText searchQuery;
        private ImageView clear;

        public CustomToolbar_VH(View itemView) {
            super(itemView);

            switch (customToolbarMode) {
                case NORMAL_TOOLBAR_MODE:
                    bindNormalToolbarViews();
                    break;
                case SEARCH_TOOLBAR_MODE:
                    bindSearchToolbarViews();
                    break;
                case FULL_SEARCH_TOOLBAR_MODE:
                    bindFullSearchToolbarViews();
                    break;
            }
        }

        private void bindFullSearchToolbarViews() {
            fullToolbarParent = itemView.findViewById(R.id.full_search_toolbar_parent);
            searchQuery = itemView.findViewById(R.id.edtSearchQuery);
            // Each edit hands the whole current text to the shared delayHandler.
            searchQuery.addTextChangedListener(new OnSearchQueryChangeListener());
            searchQuery.setTypeface(Utils.getFont(context));
            back = itemView.findViewById(R.id.imgBackSearchToolbar);
            back.setOnClickListener(new OnFullSearchBackImageClickListener());
            clear = itemView.findViewById(R.id.imgClearSearchToolbar);
            clear.setOnClickListener(new OnClearImageClickListener());
        }

        private void bindSearchToolbarViews() {
            searchToolbarParent = itemView.findViewById(R.id.search_toolbar_parent);
            search = itemView.findViewById(R.id.imgFullSearchToolbar);
            search.setOnClickListener(new OnSearchImageClickListener());
            // The search layout also contains the normal title and back views, so it reuses that
            // lookup and back listener.
            bindNormalToolbarViews();
        }

        private void bindNormalToolbarViews() {
            normalToolbarParent = itemView.findViewById(R.id.normal_toolbar_parent);
            toolbarTitle = itemView.findViewById(R.id.txtToolbarTitle);
            back = itemView.findViewById(R.id.imgNormalToolbarBack);
            back.setOnClickListener(new OnNormalBackImageClickListener());
        }

        private class OnClearImageClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, so an empty query also reaches the delay
                // handler and then the callback.
                searchQuery.setText("");
            }
        }


        private class OnSearchQueryChangeListener implements TextWatcher {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                delayHandler.startDelay(s.toString());
            }
        }
    }

    /**
     * Back on the normal and search layouts only notifies the callback.
     */
    private class OnNormalBackImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (customToolbarAdapterCallBack != null) {
                customToolbarAdapterCallBack.onToolbarBackClickListener();
            }
        }
    }

    private class OnFullSearchBackImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // If the toolbar started in search mode, back returns to the search toolbar instead of
            // leaving; mainToolbarMode is already nonzero, so the setter leaves it unchanged.
            if (mainToolbarMode == SEARCH_TOOLBAR_MODE) {
                setCustomToolbarMode(SEARCH_TOOLBAR_MODE);
                // customRecyclerView comes from setData, and the animation flag is set before the
                // redraw.
                customRecyclerView.setAnimate(true);
                // Hides the keyboard that typing in the search field opened before the field's
                // layout is swapped out.
                Utils.hideSoftKeyBoard(v);
                notifyDataSetChanged();
            } else {
                if (customToolbarAdapterCallBack != null) {
                    customToolbarAdapterCallBack.onToolbarBackClickListener();
                }
            }
        }
    }

    private class OnSearchImageClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Writes the field directly, so mainToolbarMode is not touched; if it was still zero,
            // back from full search goes to the callback.
            customToolbarMode = FULL_SEARCH_TOOLBAR_MODE;
            customRecyclerView.setAnimate(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host to handle back presses and the query text delivered after the delay.
     */
    public interface CustomToolbarAdapterCallBack {
        void onToolbarBackClickListener();

        void onSearchQueryChanged(String query);
    }
}
