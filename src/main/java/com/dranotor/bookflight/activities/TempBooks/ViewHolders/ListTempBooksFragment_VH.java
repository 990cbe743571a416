/*
 * Holds the views of the temp-books list screen: the recycler view, a loading indicator and a "no
 * temp books" text. The constructor looks them up once and applies the app font to the text.
 * Callers then attach the adapter and switch each part on or off.
 */
package com.dranotor.bookflight.activities.TempBooks.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.adapters.MyTempBooksAdapter;
import com.dranotor.bookflight.essetials.Utils;
import com.tuyenmonkey.mkloader.MKLoader;

public class ListTempBooksFragment_VH extends RecyclerView.ViewHolder {
    private RecyclerView tempBooksRecyclerView;
    private MKLoader progressbar;
    private TextView no_ticket_text;

    public ListTempBooksFragment_VH(View itemView) {
        super(itemView);
        progressbar = itemView.findViewById(R.id.progress_bar_temp_books);
        no_ticket_text = itemView.findViewById(R.id.txt_no_temp_books);
        no_ticket_text.setTypeface(Utils.getFont(itemView.getContext()));
        tempBooksRecyclerView = itemView.findViewById(R.id.tempBooksRecyclerview);
    }

    public void setAdapter(MyTempBooksAdapter adapter) {
        tempBooksRecyclerView.setAdapter(adapter);
    }

    /**
     * status goes straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
     * View.GONE. The same applies to the no-ticket text setter.
     */
    public void setProgressbarVisibilityStatus(int status) {
        progressbar.setVisibility(status);
    }

    public void setNoTicketTextVisibilityStatus(int status) {
        no_ticket_text.setVisibility(status);
    }

    public RecyclerView getTempBooksRecyclerView() {
        return tempBooksRecyclerView;
    }
}
