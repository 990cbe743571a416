/*
 * Holds the final refund step's views: a loading indicator, success and failure messages, a
 * please-wait text and a back-to-main-menu button. The owner toggles each view with a View
 * visibility constant, and the button's clicks are forwarded through OnRefundFinalFragmentListener
 * whenever one is set.
 */
package com.dranotor.bookflight.activities.Refund.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.tuyenmonkey.mkloader.MKLoader;

public class RefundFinalFragment_ViewHolder extends RecyclerView.ViewHolder {
    //region Private Properties
    //region Ui References
    private MKLoader progress_bar;
    private TextView text_successful_operation, text_unsuccessful_operation, text_refund_be_patient;
    private Button button;
    //endregion
    private OnRefundFinalFragmentListener onRefundFinalFragmentListener;
    //endregion

    public RefundFinalFragment_ViewHolder(View itemView) {
        super(itemView);
        progress_bar = (MKLoader) itemView.findViewById(R.id.progress_bar_refund_final_fragment);
        text_successful_operation = (TextView) itemView.findViewById(R.id.text_refund_successful_operation);
        text_unsuccessful_operation = (TextView) itemView.findViewById(R.id.text_refund_unsuccessful_operation);
        text_refund_be_patient = (TextView) itemView.findViewById(R.id.refund_be_patient_text);
        button = (Button) itemView.findViewById(R.id.btnGoToMainActivity);
        button.setTypeface(Utils.getFont(itemView.getContext()));
        // The inner listener reads the field at click time, so the callback can be set or cleared
        // after construction; clicks before setOnRefundFinalFragmentListener do nothing.
        button.setOnClickListener(new OnButtonClickListener());
    }

    /**
     * status takes View.VISIBLE, View.INVISIBLE or View.GONE, as does each visibility setter
     * below.
     */
    public void setGetBackToMainMenuVisibilityStatus(int status) {
        button.setVisibility(status);
    }
    public void setRefundBePatinetTextVisibilityStatus(int status) {
        text_refund_be_patient.setVisibility(status);
    }

    public void setOnRefundFinalFragmentListener(OnRefundFinalFragmentListener onRefundFinalFragmentListener) {
        this.onRefundFinalFragmentListener = onRefundFinalFragmentListener;
    }

    public void setProgressBarVisibilityStatus(int status) {
        progress_bar.setVisibility(status);
    }

    public void setSuccussfulOperationVisibilityStatus(int status) {
        text_successful_operation.setVisibility(status);
    }

    public void setUnSuccussfulOperationVisibilityStatus(int status) {
        text_unsuccessful_operation.setVisibility(status);
    }

    /**
     * After this, a click still reaches OnButtonClickListener but calls nothing.
     */
    public void setListenerNull()
    {
        onRefundFinalFragmentListener = null;
    }

    public interface OnRefundFinalFragmentListener {
        void onRefundFinalButtonClicked();
    }

    private final class OnButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(onRefundFinalFragmentListener != null)
                onRefundFinalFragmentListener.onRefundFinalButtonClicked();
        }
    }
}
