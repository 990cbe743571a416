/*
 * Holds the list row shown for a failed response: an error text and a retry button. Clicks on the
 * button are forwarded to an OnFailedResponseClickListener. The adapter sets the message, the
 * button's visibility and the listener after the holder is created.
 */
package com.dranotor.bookflight.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;

public class FailedResponse_VH extends RecyclerView.ViewHolder {

    TextView error;
    Button retry;
    private OnFailedResponseClickListener onFailedResponseClickListener;

    public FailedResponse_VH(View itemView) {
        super(itemView);

        error = itemView.findViewById(R.id.txtError);
        retry = itemView.findViewById(R.id.btnRetry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set, or after it is set to null, do
                // nothing.
                if (onFailedResponseClickListener != null)
                    onFailedResponseClickListener.onFailedResponseClicked();
            }
        });
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRetryButton_VS(int status) {
        retry.setVisibility(status);
    }

    public void setFailedMessageText(String failedMessage) {
        error.setText(failedMessage);
    }

    public void setOnFailedResponseClickListener(OnFailedResponseClickListener onFailedResponseClickListener) {
        this.onFailedResponseClickListener = onFailedResponseClickListener;
    }

    public interface OnFailedResponseClickListener {
        void onFailedResponseClicked();
    }
}
