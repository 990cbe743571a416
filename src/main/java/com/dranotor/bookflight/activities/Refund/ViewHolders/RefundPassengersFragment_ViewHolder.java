/*
 * Holds the passenger step's views: a list of passengers filled by a RefundPassengersAdapter, a
 * loader, a select-passengers prompt and a button row. The former button is wired in the
 * constructor and the next button in setNextButtonEnablingStatus. Both buttons forward to
 * OnGetPassengersViewsClickListener while one is set, and setListenerNull detaches it.
 */
package com.dranotor.bookflight.activities.Refund.ViewHolders;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.RefundPassengersAdapter;
import com.dranotor.bookflight.essetials.Utils;
import com.tuyenmonkey.mkloader.MKLoader;

public class RefundPassengersFragment_ViewHolder extends RecyclerView.ViewHolder {
    //region Private Properties
    //region Ui References
    private final RecyclerView recyclerView;
    private LinearLayout buttons;
    private MKLoader progress_bar;
    private Button next_step, former_step;
    private TextView select_passengers_text;
    //endregion
    private OnGetPassengersViewsClickListener onGetPassengersViewsClickListener;
    //endregion

    public RefundPassengersFragment_ViewHolder(View itemView) {
        super(itemView);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.refundPassengersRecyclerView);
        progress_bar = (MKLoader) itemView.findViewById(R.id.progress_bar_refund_passengers);
        select_passengers_text = (TextView) itemView.findViewById(R.id.refund_text_select_passengers);
        buttons = (LinearLayout) itemView.findViewById(R.id.refundPassengersButtonLayout);
        next_step = (Button) itemView.findViewById(R.id.btnRefundPassengers_Next_Step);
        next_step.setTypeface(Utils.getFont(itemView.getContext()));
        former_step = (Button) itemView.findViewById(R.id.btnRefundPassengers_Former_Step);
        former_step.setTypeface(Utils.getFont(itemView.getContext()));
        former_step.setOnClickListener(new FormerStepClickListener());
    }

    /**
     * Until the first call the next button has no listener. Afterwards its clicks reach
     * onNextClicked only while en_dis is true, because setClickable runs after the listener is
     * attached.
     */
    public void setNextButtonEnablingStatus(boolean en_dis,Drawable drawable){
        next_step.setOnClickListener(new NextStepClickListener());
        next_step.setClickable(en_dis);
        next_step.setBackgroundDrawable(drawable);
    }

    /**
     * The adapter supplies the passenger rows; no layout manager is set here, so one has to come
     * from elsewhere.
     */
    public void setAdapter(RefundPassengersAdapter adapter){
        recyclerView.setAdapter(adapter);
    }

    public void setOnGetPassengersViewsClickListener(OnGetPassengersViewsClickListener onGetPassengersViewsClickListener) {
        this.onGetPassengersViewsClickListener = onGetPassengersViewsClickListener;
    }

    public void setProgressBarVisibilityStatus(int status) {
        progress_bar.setVisibility(status);
    }

    public void setButtonsLayoutVisibilityStatus(int status) {
        buttons.setVisibility(status);
    }

    public void setSelectPassengersVisibilityStatus(int status) {
        select_passengers_text.setVisibility(status);
    }
    /**
     * Clearing the listener leaves both buttons clickable, but their clicks then call nothing.
     */
    public void setListenerNull(){onGetPassengersViewsClickListener = null;}

    private final class FormerStepClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Clicks are ignored while no listener is set.
            if (onGetPassengersViewsClickListener != null)
                onGetPassengersViewsClickListener.onFormerClicked();
        }
    }

    private final class NextStepClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (onGetPassengersViewsClickListener != null)
                onGetPassengersViewsClickListener.onNextClicked();
        }
    }

    public interface OnGetPassengersViewsClickListener {
        void onNextClicked();
        void onFormerClicked();
    }
}
