/*
 * Feeds a RecyclerView with rows inflated from the hotel_ticket_row layout, and the row count is
 * fixed in code rather than taken from any data.
 */
package com.dranotor.bookflight.activities.HotelFlightBooks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;

public class HotelTicketAdapter extends RecyclerView.Adapter<HotelTicketAdapter.Hotel_Ticket_VH> {
    private Context context;

    public HotelTicketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Hotel_Ticket_VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // but leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.hotel_ticket_row, parent, false);
        return new Hotel_Ticket_VH(view);
    }

    @Override
    public void onBindViewHolder(Hotel_Ticket_VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count does not depend on any data, so the list always holds fifteen rows.
        return 15;
    }

    public class Hotel_Ticket_VH extends RecyclerView.ViewHolder {
        TextView textView;

        public Hotel_Ticket_VH(View itemView) {
            super(itemView);
        }
    }
}
