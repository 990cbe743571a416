/*
 * Holds the views of an available-flights list screen as a RecyclerView.ViewHolder and wires them
 * to one callback interface. The constructor looks up every view, attaches a vertical layout
 * manager, fills the toolbar from the UserData singleton through bindToolbarText, and in one build
 * flavor loads a WebView banner. Taps on back, filter, sort, next day and previous day go through
 * small inner listener classes that forward to the single OnDepartAvailableViewHolderClickListener
 * field, which is set after construction. The owning screen then drives the display by calling the
 * visibility, enable and adapter setters. The holder keeps no flight data of its own.
 */
package com.dranotor.bookflight.activities.DepartFlight.ViewHolders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.customView.CustomRecyclerView;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.felipecsl.gifimageview.library.GifImageView;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class AvailableFragment_VH extends RecyclerView.ViewHolder {

    private static final String TAG = "AvailableFragment_VH";
    private final TextView filterText;
    private final Toolbar myToolbar;
    private final ImageButton toolbarNavigation;
    private final TextView toolbarSubtitle;
    private final TextView toolbarTitle;
    private View azarBelitHeader, filter, footer, sort, prevDayView, nextDayView, failedResponseView
            ,zero_filtered_items;
    private TextView not_available_flight_text, farous_text;
    private MKLoader progressBar;
    private WebView arzaneBelitBanner;
    private CustomRecyclerView available_recycler_view;
    /**
     * Single receiver for every event this holder forwards; it stays null until
     * setOnDepartAvailableViewHolderClickListener runs.
     */
    private OnDepartAvailableViewHolderClickListener onDepartAvailableViewHolderClickListener;


    /**
     * typeRaftOrBargasht is used only to pick the toolbar text format and is not stored in a
     * field.
     */
    public AvailableFragment_VH(View itemView, int typeRaftOrBargasht) {
        super(itemView);

        failedResponseView = itemView.findViewById(R.id.failedLayout);
        zero_filtered_items = itemView.findViewById(R.id.zero_filtered_items);

        // The singleton must already hold the search before this holder is built, since
        // bindToolbarText reads the route and dates from it right away.
        UserData userData = UserData.getInstance();

        filterText = itemView.findViewById(R.id.filterText);

        myToolbar = itemView.findViewById(R.id.available_toolbar);
        // The back icon and its click handler are set on the toolbar's own child view, so the tap
        // reaches onCloseClicked.
        toolbarNavigation = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        toolbarNavigation.setImageResource(R.drawable.ic_back);

        toolbarNavigation.setOnClickListener(new OnCloseIconCLickListener());

        //set text for toolbar
        toolbarSubtitle = itemView.findViewById(R.id.toolbar_subtitle);
        toolbarTitle = myToolbar.findViewById(R.id.text_toolbar_flight);
        // Runs only after both toolbarTitle and toolbarSubtitle are assigned, because
        // bindToolbarText writes to both; calling it earlier would hit null fields.
        bindToolbarText(itemView, typeRaftOrBargasht, userData);


        azarBelitHeader = itemView.findViewById(R.id.azarBelitHeader);
        footer = itemView.findViewById(R.id.depart_flight_activity_footer);


        filter = itemView.findViewById(R.id.view_filter);
        filter.setOnClickListener(new OnFilterClickListener());

        sort = itemView.findViewById(R.id.view_sort);
        sort.setOnClickListener(new OnSortClickListener());



        available_recycler_view = itemView.findViewById(R.id.available_recycler_view);
        // The layout manager is attached here, so callers only need to supply an adapter through
        // setAvailableAdapter.
        available_recycler_view.setLayoutManager(new LinearLayoutManager(itemView.getContext()));


        progressBar = itemView.findViewById(R.id.progressBar);
        not_available_flight_text =  itemView.findViewById(R.id.warning);


        nextDayView = itemView.findViewById(R.id.next_day);
        prevDayView = itemView.findViewById(R.id.back_day);

        nextDayView.setOnClickListener(new OnNextDayClickListener());
        prevDayView.setOnClickListener(new OnPrevDayClickListener());


        // For trip type 3 the day-shift buttons are hidden, matching bindToolbarText, which shows
        // only the first leg's date for that type.
        if (userData.getTripType() == 3) {
            nextDayView.setVisibility(View.GONE);
            prevDayView.setVisibility(View.GONE);
        }

        farous_text = itemView.findViewById(R.id.text_farous);

        // Clearing cache and history before loadUrl makes the banner load again instead of showing
        // a cached copy.
        if (BuildConfig.FLAVOR.equals("arzanbelit")) {

            arzaneBelitBanner = itemView.findViewById(R.id.arzanBelitBanner);
            arzaneBelitBanner.setVisibility(View.VISIBLE);
            // A plain WebViewClient keeps link navigation inside this WebView rather than handing
            // it to an outside browser.
            arzaneBelitBanner.setWebViewClient(new WebViewClient());
            arzaneBelitBanner.clearCache(true);
            arzaneBelitBanner.clearHistory();
            arzaneBelitBanner.getSettings().setJavaScriptEnabled(true);
            arzaneBelitBanner.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            arzaneBelitBanner.loadUrl("https://blog.travel-agency.example/banner/banner.gif");
            arzaneBelitBanner.setOnTouchListener(new OnArzanBelitTouchEventListener());

        }


    }

    /**
     * Trip type 3 builds the title from the first entry of getOriginDestinationInformationList,
     * with both calendar forms of its departure date, and hides the subtitle. Every other trip
     * type lets typeRaftOrBargasht choose the direction of the title and which dates go in the
     * subtitle.
     */
    private void bindToolbarText(View itemView, int typeRaftOrBargasht, UserData userData) {
        if (userData.getTripType() == 3) {
            String origin = userData.getOriginDestinationInformationList().get(0).getOrigin().getLocationName();
            String destination = userData.getOriginDestinationInformationList().get(0).getDestination().getLocationName();
            String shamsiDate = Utils.getDepartDateLongV2(userData.getOriginDestinationInformationList().get(0).getDeparturePersianCalendar());
            String miladiDate = Utils.getDepartDateLongMiladi(userData.getOriginDestinationInformationList().get(0).getDeparturePersianCalendar());
            toolbarTitle.setText("مسیر اول: " + origin + " " + itemView.getContext().getResources().getString(R.string.to) + " " + destination + "\n" + shamsiDate + "-" + miladiDate + "  جزییات بیشتر...");
            toolbarSubtitle.setVisibility(View.GONE);
            // Only trip type 3 makes the title clickable; the null check makes a tap do nothing
            // while no listener is set.
            this.toolbarTitle.setOnClickListener(view -> {
                if (onDepartAvailableViewHolderClickListener != null) {
                        onDepartAvailableViewHolderClickListener.onMultiDestDetailsClicked();
                    }
            });

        } else {
            // Example: with typeRaftOrBargasht 2 on a rounded trip the title reads destination,
            // the R.string.to text, origin, then R.string.text_return; when isRounded is false the
            // suffix is an empty string.
            if (typeRaftOrBargasht == 1) {
                toolbarTitle.setText(userData.getOrigin().getName() + " " + itemView.getContext().getResources().getString(R.string.to) + " " + userData.getDestination().getName() + "  " + (userData.isRounded() ? itemView.getContext().getResources().getString(R.string.oneWay) : ""));
            } else if (typeRaftOrBargasht == 2)
                toolbarTitle.setText(userData.getDestination().getName() + " " + itemView.getContext().getResources().getString(R.string.to) + " " + userData.getOrigin().getName() + "  " + (userData.isRounded() ? itemView.getContext().getResources().getString(R.string.text_return) : ""));
            else {
                toolbarTitle.setText(userData.getOrigin().getName() + " " + itemView.getContext().getResources().getString(R.string.to) + " " + userData.getDestination().getName() + "  " + (userData.isRounded() ? "-" + itemView.getContext().getResources().getString(R.string.oneWay) + " " + itemView.getContext().getResources().getString(R.string.text_return) : ""));
            }

            // The subtitle follows the same choice as the title: 1 shows the depart date, 2 the
            // return date, and any other value a combined string.
            if (typeRaftOrBargasht == 1)
                toolbarSubtitle.setText(Utils.getDepartDateLong());
            else if (typeRaftOrBargasht == 2)
                toolbarSubtitle.setText(Utils.getReturnDateLong());
            else {
                // Example: with any value other than 1 or 2 and isRounded true, four parts are
                // joined by '-': depart long date, depart Miladi date, return long date, return
                // Miladi date. Text size 11 makes room for the longer string.
                String origin = Utils.getDepartDateLong() + "-" + Utils.getDepartDateLongMiladi();
                if (userData.isRounded())
                    origin = origin + "-" + Utils.getReturnDateLong() + "-" + Utils.getReturnDateLongMiladi();
                toolbarSubtitle.setText(origin);
                toolbarSubtitle.setTextSize(11);

            }
        }
    }

    public void setAzarBelitHeaderVS(int status){
        azarBelitHeader.setVisibility(status);
    }

    public void bindAzarBelitLoadingLayout(int status) {
        // Looked up on every call instead of being cached. The Lottie animation is loaded and
        // started only when showing; hiding just changes visibility.
        View azarBelitProgressBarLayout = itemView.findViewById(R.id.azarbelitProgressBarLayout);
        if (status == View.VISIBLE){
            LottieAnimationView loading = azarBelitProgressBarLayout.findViewById(R.id.loading);
            loading.setAnimation("loading.json");
            loading.playAnimation();
        }
        azarBelitProgressBarLayout.setVisibility(status);
    }

    public void bindBaahamroLoadingLayout(int status) {
        View baahamroProgressBarLayout = itemView.findViewById(R.id.baahamroProgressBarLayout);
        if (status == View.VISIBLE){
            GifImageView gifImage = baahamroProgressBarLayout.findViewById(R.id.loading);
            // The GIF is read fully from assets into a byte array each time the layout is shown.
            // try-with-resources closes the stream even when reading fails. Any exception is
            // caught, so the visibility below is still applied.
            try (InputStream is = itemView.getContext().getAssets().open("loading.gif")) {
                byte[] b = IOUtils.toByteArray(is);
                gifImage.setBytes(b);
                gifImage.startAnimation();
            } catch (Exception e) {
            }
        }
        baahamroProgressBarLayout.setVisibility(status);
    }

    public void bindSaatraapLoadingLayout(int status) {
        View saatraapProgressBarLayout = itemView.findViewById(R.id.saatraapProgressBarLayout);
        saatraapProgressBarLayout.setVisibility(status);
    }


    public void setFailedResponseViewVS(int status){
        failedResponseView.setVisibility(status);
    }



    public void setFarousTextVisibilityStatus(int status) {
        farous_text.setVisibility(status);
    }

    public void setToolbarSubtitleText(String subtitleText) {
        toolbarSubtitle.setText(subtitleText);
    }

    /**
     * arzaneBelitBanner is assigned only in the constructor's flavor branch; in other flavors the
     * field stays null.
     */
    public void setBannerVisibility(int visibility) {
        arzaneBelitBanner.setVisibility(visibility);
    }

    public void setFilterLayoutVisibilityStatus(int status) {
        filter.setVisibility(status);
    }

    public void setSortLayoutVisibilityStatus(int status) {
        sort.setVisibility(status);
    }

    /**
     * Only toggles the enabled state; the click listener stays attached. For trip type 3 the view
     * is already GONE.
     */
    public void setNextDayEnabled(boolean en_dis) {
        nextDayView.setEnabled(en_dis);
    }

    public void setPrevDayEnabled(boolean en_dis) {
        prevDayView.setEnabled(en_dis);
    }

    public void setAvailableAdapter(RecyclerView.Adapter flightAdapter) {
        available_recycler_view.setAdapter(flightAdapter);
    }

    public void setProgressBarVisibilityStatus(int status) {
        progressBar.setVisibility(status);
    }

    public void setNotAvailableFlightVisibilitystatus(int status) {
        not_available_flight_text.setVisibility(status);
    }

    public void setZeroFilteredItemMessageVS(int status){ zero_filtered_items.setVisibility(status); }

    public void setAvailableListVisibilityStatus(int status) {
        available_recycler_view.setVisibility(status);
    }

    public void setOnDepartAvailableViewHolderClickListener(OnDepartAvailableViewHolderClickListener onDepartAvailableViewHolderClickListener) {
        this.onDepartAvailableViewHolderClickListener = onDepartAvailableViewHolderClickListener;
    }

    public void setFooterVisibilityStatus(int status) {
        footer.setVisibility(status);
    }


    public void setAdMottoVisibilityStatus(int status) {
        itemView.findViewById(R.id.ads_motto_captan).setVisibility(status);
    }

    /**
     * setAnimate belongs to CustomRecyclerView; this holder only passes the flag through.
     */
    public void setRecyclerViewAnimation(boolean availableResultsAnimate) {
        available_recycler_view.setAnimate(availableResultsAnimate);

    }

    /**
     * Uses INVISIBLE rather than GONE, so the three_dots view keeps its space in the header
     * layout.
     */
    public void setNavButtonGoneForSaatraap() {
        itemView.findViewById(R.id.header).findViewById(R.id.three_dots).setVisibility(View.INVISIBLE);
    }

    private class OnArzanBelitTouchEventListener implements View.OnTouchListener {

        /**
         * This fires for every MotionEvent, including down, move and up, but
         * onOpenArzaneBelitBanner is called only on the up event, once per gesture.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && onDepartAvailableViewHolderClickListener != null) {
                    onDepartAvailableViewHolderClickListener.onOpenArzaneBelitBanner();
            }
            // Returning false leaves the event unconsumed, so the WebView still receives it for
            // its own handling.
            return false;
        }
    }

    private class OnNextDayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Like the close, filter and sort forwarders, this calls the listener with no null
            // check, so a listener has to be set before these views can be tapped.
            onDepartAvailableViewHolderClickListener.onNextDayClicked();
        }
    }

    private class OnPrevDayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDepartAvailableViewHolderClickListener.onPrevDayClicked();
        }
    }

    private class OnCloseIconCLickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDepartAvailableViewHolderClickListener.onCloseClicked();
        }
    }

    private class OnFilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDepartAvailableViewHolderClickListener.onFilterClicked();
        }
    }

    private class OnSortClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDepartAvailableViewHolderClickListener.onSortClicked();

        }
    }

    private class OnFilterActionListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onDepartAvailableViewHolderClickListener.onFilterButtonClicked();
        }
    }

    /**
     * Callbacks implemented by the owner of this holder. The holder leaves day changes, filtering,
     * sorting, closing and opening the banner to these methods.
     */
    public interface OnDepartAvailableViewHolderClickListener {
        void onNextDayClicked();
        void onPrevDayClicked();
        void onCloseClicked();
        void onFilterClicked();
        void onFilterButtonClicked();
        void onSortClicked();

        /**
         * Fired from OnArzanBelitTouchEventListener on ACTION_UP only.
         */
        void onOpenArzaneBelitBanner();

        void onMultiDestDetailsClicked();
    }


}
