/*
 * A RelativeLayout that reads its CustomToolbar XML attributes into a CustomToolbarModel and shows
 * that model through a CustomToolbarAdapter on an inflated CustomRecyclerView. Back clicks and
 * search-query changes from the adapter go to whichever contract the host has set. Setup happens
 * only in the attribute constructor, and only when ctbToolbarMode is present. Otherwise no layout
 * is inflated and title changes are ignored.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dranotor.bookflight.R;

public class CustomToolbar extends RelativeLayout implements CustomToolbarAdapter.CustomToolbarAdapterCallBack {

    private static final String TAG = "CustomToolbar";

    private CustomRecyclerView customRecyclerView;

    private CustomToolbarAdapter toolbarAdapter;

    private CustomToolbarContract.NormalContract normalContract;

    private CustomToolbarContract.SearchSupportContract searchSupportContract;

    /**
     * Kept after build so that later title changes can reuse every other attribute read at
     * inflation.
     */
    private CustomToolbarModel.Builder builder;

    private CustomToolbarModel customToolbarModel;

    /**
     * Mode codes handed to the adapter; toolbarMode starts at NORMAL_TOOLBAR_MODE.
     */
    private final int NORMAL_TOOLBAR_MODE = 1;

    private final int SEARCH_TOOLBAR_MODE = 2;

    private final int FULL_SEARCH_TOOLBAR_MODE = 3;

    private int toolbarMode = NORMAL_TOOLBAR_MODE;

    /**
     * Skips init, so a toolbar built in code has no layout or adapter, and setCustomToolbarTitle
     * returns early.
     */
    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setNormalContract(CustomToolbarContract.NormalContract normalContract) {
        this.normalContract = normalContract;
    }

    public void setSearchSupportContract(CustomToolbarContract.SearchSupportContract searchSupportContract) {
        this.searchSupportContract = searchSupportContract;
    }

    // Attribute indices below are positions within R.styleable.CustomToolbar
    private void init(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomToolbar);
        // Without ctbToolbarMode nothing below runs: there is no builder, no inflation and no
        // adapter.
        if (typedArray.hasValue(R.styleable.CustomToolbar_ctbToolbarMode)) {
            toolbarMode = typedArray.getInt(R.styleable.CustomToolbar_ctbToolbarMode, NORMAL_TOOLBAR_MODE);
            bindToolbarAttrs(context, typedArray);
        }
        // Recycled right after binding, so bindToolbarAttrs must finish all its reads before
        // returning.
        typedArray.recycle();
    }


    private void bindToolbarAttrs(Context context, TypedArray typedArray) {

        // Every color, icon and background falls back to a bundled default, so a toolbar that sets
        // only ctbToolbarMode is still fully styled; title and hint are set only when given.
        builder = new CustomToolbarModel.Builder();
        //STRINGS
        String title = typedArray.getString(R.styleable.CustomToolbar_ctbToolbarTitle);
        if (title != null) {
            builder.setTitle(title);
        }

        String hint = typedArray.getString(R.styleable.CustomToolbar_ctbHint);
        if (hint != null) {
            builder.setHint(hint);
        }


        int titleColor = typedArray.getColor(R.styleable.CustomToolbar_ctbToolbarTitleColor,
                context.getResources().getColor(R.color.colorPrimary));
        builder.setTitleColor(titleColor);

        int hintColor = typedArray.getColor(R.styleable.CustomToolbar_ctbHintColor,
                context.getResources().getColor(R.color.black));
        builder.setHintColor(hintColor);

        int searchQueryColor = typedArray.getColor(R.styleable.CustomToolbar_ctbSearchQueryColor,
                context.getResources().getColor(R.color.colorPrimary));
        builder.setSearchQueryColor(searchQueryColor);

        //ICONS
        int searchIconResId = typedArray.getResourceId(R.styleable.CustomToolbar_ctbSearchIcon,
                R.drawable.ic_search);
        builder.setSearchIconResId(searchIconResId);

        int backIconResId = typedArray.getResourceId(R.styleable.CustomToolbar_ctbBackIcon,
                R.drawable.ic_back);
        builder.setBackIconResId(backIconResId);

        int clearIconResId = typedArray.getResourceId(R.styleable.CustomToolbar_ctbClearIcon,
                R.drawable.ic_close);
        builder.setClearIconResId(clearIconResId);

        //BACKGROUND SHAPE
        int normalBackGroundResId = typedArray.getResourceId(R.styleable.CustomToolbar_ctbNormalToolbarBackground,
                R.drawable.normal_toolbar_background);

        builder.setNormalToolbarModeBackResId(normalBackGroundResId);
        int searchBackGroundResId = typedArray.getResourceId(R.styleable.CustomToolbar_ctbSearchToolbarBackground,
                R.drawable.search_toolbar_background);

        builder.setSearchToolbarModeBackResId(searchBackGroundResId);


        // Inflated with this as the root, so the layout's views are attached directly and the
        // returned view is this toolbar itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_toolbar, this);
        customRecyclerView = (CustomRecyclerView) view.findViewById(R.id.toolbarRecyclerView);
        toolbarAdapter = new CustomToolbarAdapter(getContext());
        toolbarAdapter.setCustomToolbarMode(toolbarMode);
        customRecyclerView.setAdapter(toolbarAdapter);
        customToolbarModel = builder.build();
        toolbarAdapter.setData(customToolbarModel, customRecyclerView);
        toolbarAdapter.setCustomToolbarAdapterCallBack(this);
    }


    public void setCustomToolbarTitle(String title) {
        // Both are null when the one-argument constructor was used or ctbToolbarMode was absent;
        // the call then does nothing.
        if (toolbarAdapter == null || builder == null) {
            return;
        }
        // Rebuilds the whole model from the kept builder with the new title and hands it to the
        // adapter again.
        toolbarAdapter.setData(builder.setTitle(title).build(), customRecyclerView);
    }

    //CALLBACKS

    @Override
    public void onToolbarBackClickListener() {
        // normalContract takes precedence: when both contracts are set, only its onBackClicked
        // runs.
        if (normalContract != null) {
            normalContract.onBackClicked();
        } else if (searchSupportContract != null) {
            searchSupportContract.onBackClicked();
        }
    }

    @Override
    public void onSearchQueryChanged(String query) {
        // Queries go only to the search contract; NormalContract gets no query callback here.
        if (searchSupportContract != null) {
            searchSupportContract.onSearchQuery(query);
        }
    }
}
