/*
 * Holds the views of one temporary booking's detail screen: a countdown timer, a tabbed view
 * pager, a total-cost row and two pay buttons. The constructor looks up the views and wires both
 * buttons to inner listeners that forward to a TempBookFragmentListener when one is set.
 * setListenerNull detaches it, after which clicks do nothing. The owner toggles each section's
 * visibility, fills the timer and total, and sets the pager adapter.
 */
package com.dranotor.bookflight.activities.TempBooks.ViewHolders;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.adapters.ViewPagerAdapter;
import com.dranotor.bookflight.essetials.Utils;
import com.tuyenmonkey.mkloader.MKLoader;

import java.text.NumberFormat;
import java.util.Locale;

public class TempBookFragment_VH extends RecyclerView.ViewHolder {
    private final ViewPager viewPager;
    private final TabLayout tabLayout;
    private final MKLoader progressBar;
    private TextView total_count;
    private Button buyCredit, buyCash;
    private View buttons_row, total_count_row;
    private TextView hour, minute, second;
    private LinearLayout timerLayout;
    /**
     * Receives pay-button clicks. It may be null before setOnTempBookFragmentListener or after
     * setListenerNull.
     */
    private TempBookFragmentListener tempBookFragmentListener;

    public TempBookFragment_VH(View itemView) {
        super(itemView);
        timerLayout = itemView.findViewById(R.id.timerLayout);
        hour = itemView.findViewById(R.id.txtHour);
        minute = itemView.findViewById(R.id.txtMinute);
        second = itemView.findViewById(R.id.txtSecond);
        total_count = itemView.findViewById(R.id.txtTotalCount);
        viewPager = itemView.findViewById(R.id.view_pager);
        tabLayout = itemView.findViewById(R.id.tabLayout);
        progressBar = itemView.findViewById(R.id.progress_bar);
        buttons_row = itemView.findViewById(R.id.buttons_row);
        total_count_row = itemView.findViewById(R.id.total_count_row);
        buyCredit = itemView.findViewById(R.id.btnCreditPay);
        buyCredit.setTypeface(Utils.getFont(itemView.getContext()));
        buyCredit.setOnClickListener(new OnBuyCreditClickListener());
        buyCash = itemView.findViewById(R.id.btnCashPay);
        buyCash.setTypeface(Utils.getFont(itemView.getContext()));
        buyCash.setOnClickListener(new OnBuyCashClickListener());
    }

    public void setTimeLayoutVisibilityStatus(int status) {
        timerLayout.setVisibility(status);
    }

    public void setOnTempBookFragmentListener(TempBookFragmentListener listener) {
        tempBookFragmentListener = listener;
    }

    public void setButtonsRowVisibilityStatus(int status) {
        buttons_row.setVisibility(status);
    }

    /**
     * Each part is zero-padded to two digits. Hours and minutes carry a " : " separator prefix and
     * seconds do not. For example, h=1, m=5, s=42 gives " : 01", " : 05" and "42". Without an
     * expiration, only the minute field changes, to a fixed placeholder at text size 20, and hour
     * and second keep their old text.
     */
    public void setTimer(long h, long m, long s, boolean requestExpirationExists) {
        if (requestExpirationExists) {
            if (h < 10)
                hour.setText(" : 0" + String.valueOf(h));
            else
                hour.setText(" : " + String.valueOf(h));
            if (m < 10)
                minute.setText(" : 0" + String.valueOf(m));
            else
                minute.setText(" : " + String.valueOf(m));
            if (s < 10)
                second.setText("0" + String.valueOf(s));
            else
                second.setText(String.valueOf(s));
        } else {
            minute.setText("نامشخص");
            minute.setTextSize(20);
        }
    }

    public void setTotalCountRowVisibilityStatus(int status) {
        total_count_row.setVisibility(status);
    }

    public void setProgressBarVisibilityStatus(int status) {
        progressBar.setVisibility(status);
    }

    public void setViewPagerVisibilityStatus(int status) {
        viewPager.setVisibility(status);
    }

    public void setTablayoutVisibilityStatus(int status) {
        tabLayout.setVisibility(status);
    }

    public void setAdapter(ViewPagerAdapter viewPagerAdapter) {
        viewPager.setAdapter(viewPagerAdapter);
        // setupWithViewPager creates one tab per adapter page using the page titles. The loop
        // below reads those tabs, so it must run after this call.
        tabLayout.setupWithViewPager(viewPager);
        // Iterate over all tabs and set the custom view
        LayoutInflater layoutInflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            // Inflating with no parent means the root's layout params from the XML are not
            // applied. The tab sizes the view itself.
            TextView textViewTab = (TextView) layoutInflater.inflate(R.layout.text_tab_layout, null);
            textViewTab.setTypeface(Utils.getFont(itemView.getContext()));
            // Copies the title that setupWithViewPager gave the tab, so the custom view shows the
            // same label in the app font.
            textViewTab.setText(tabLayout.getTabAt(i).getText());
            tabLayout.getTabAt(i).setCustomView(textViewTab);
        }
        // getTabAt(0) assumes the adapter has at least one page.
        tabLayout.getTabAt(0).select();
        viewPager.setRotation(180);
    }

    public void setTotalCountText(int total_cost) {
        // US locale groups thousands with commas, so 1250000 becomes "1,250,000", and then a
        // currency label is appended.
        String total_cost_formatted = NumberFormat.getNumberInstance(Locale.US).format(total_cost);
        total_count.setText(total_cost_formatted + " تومان");
    }

    public void setListenerNull() {
        tempBookFragmentListener = null;
    }

    private class OnBuyCreditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The null check makes clicks after setListenerNull, or before any listener is set, a
            // no-op.
            if (tempBookFragmentListener != null) {
                tempBookFragmentListener.onBuyCredit();
            }
        }
    }

    private class OnBuyCashClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (tempBookFragmentListener != null) {
                tempBookFragmentListener.onBuyCash();
            }
        }
    }

    /**
     * Implemented by the owner of this holder to react to the credit and cash pay buttons.
     */
    public interface TempBookFragmentListener {
        void onBuyCredit();

        void onBuyCash();
    }
}
