/*
 * Shows one row per passenger on a ticket, naming each by first and last name. The constructor
 * parses the given JSON once with Gson into a TicketDetail array, which stays fixed afterwards.
 * getItemCount reads its length, and onBindViewHolder reads the entry at each position.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.models.pnr.TicketDetail;
import com.google.gson.Gson;

public class PassengersDetailAdpter extends RecyclerView.Adapter<PassengersDetailAdpter.PassengerViewHolder> {

    private TicketDetail[] ticketDetail;

    /**
     * jsonDta is the ticket's JSON data: an array of the passengers' tickets. Without it,
     * ticketDetail stays null and the list is empty.
     */
    public PassengersDetailAdpter(String jsonDta) {


        // Malformed JSON makes Gson throw from the constructor, so the adapter is never built.
        TicketDetail[] cityDomesticResponses =
                new Gson().fromJson(jsonDta, TicketDetail[].class);

        this.ticketDetail = cityDomesticResponses;


    }


    @Override
    public PassengerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated without attaching it to the parent, because RecyclerView adds it
        // itself.
        View v = vi.inflate(R.layout.passengers_ticket_detail_row, parent, false);

        PassengerViewHolder passengerViewHolder = new PassengerViewHolder(v);
        return passengerViewHolder;
    }

    @Override
    public void onBindViewHolder(PassengerViewHolder holder, int position) {

        // First and last names are joined by two spaces; a null part is printed as the text
        // "null".
        holder.namePassenger.setText(ticketDetail[position].getFirstName() + "  " + ticketDetail[position].getLastName());

    }

    @Override
    public int getItemCount() {

        // A null array, as left by a ticket without data, yields zero rows.
        if (ticketDetail != null)
            return ticketDetail.length;
        else
            return 0;
    }


    public class PassengerViewHolder extends RecyclerView.ViewHolder {

        private TextView namePassenger;

        public PassengerViewHolder(View itemView) {
            super(itemView);

            namePassenger = (TextView) itemView.findViewById(R.id.namePassenger);
        }
    }
}
