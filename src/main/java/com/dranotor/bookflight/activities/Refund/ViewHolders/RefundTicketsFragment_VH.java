/*
 * Holds the ticket-list step's loading indicator and its no-tickets message, each shown or hidden
 * by the owner with a View visibility constant.
 */
package com.dranotor.bookflight.activities.Refund.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class RefundTicketsFragment_VH extends RecyclerView.ViewHolder {
    //region Ui References
    private MKLoader progressbar;
    private TextView no_ticket_text;
    //endregion

    public RefundTicketsFragment_VH(View itemView) {
        super(itemView);

       progressbar = (MKLoader) itemView.findViewById(R.id.progress_bar_tickets);

        no_ticket_text = (TextView) itemView.findViewById(R.id.txt_no_refund_tickets);
    }
    /**
     * status takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setProgressbarVisibilityStatus(int status){
        progressbar.setVisibility(status);
    }
    public void setNoTicketTextVisibilityStatus(int status) {
        no_ticket_text.setVisibility(status);
    }
}
