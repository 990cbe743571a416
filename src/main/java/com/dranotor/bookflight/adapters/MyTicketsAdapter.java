/*
 * Shows booked flight tickets in a RecyclerView, one row per ticket Entity, in either a my-tickets
 * mode or a refund mode chosen at construction. Tickets arrive through setData, which appends them
 * to ticketEntities. onBindViewHolder reads each entity's first itinerary and fills in the price,
 * logo, dates, times and Persian origin and destination names, using the domestic or international
 * airport list loaded in the constructor according to the reservation type. Airline logos are read
 * from an internal file named after the transporter id; when that fails, the logo is downloaded
 * and saved under that name for later binds. Row clicks and refund-button clicks go to the two
 * listeners that callers set through the setters.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.ListOfCities;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;
import com.dranotor.bookflight.models.domesticcities.DomesticAirportsResponse;
import com.dranotor.bookflight.models.pnr.UserTicketItinerary;
import com.dranotor.bookflight.models.ticket.Entity;
import com.dranotor.bookflight.models.ticket.ResultObjectTicket;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MyTicketsAdapter extends RecyclerView.Adapter<MyTicketsAdapter.TicketsViewHolder> {


    private static final String TAG = "MyTicketsAdapter";
    private int reservation_type;
    private TicketsAdapterListener ticketsAdapterListener;
    private TicketRefundListener ticketRefundListener;
    private Context context;
    /**
     * Holds 65 dp converted to pixels; for example, a density of 2.0 gives 130.
     */
    private int dp65 = 0;
    private ListOfCities listOfCities;
    private List<Airport> airportInstance;
    private List<DomesticAirport> domesticAirportsResponse;
    /**
     * Starts empty and only grows through setData; the row and refund click handlers index into it
     * by adapter position.
     */
    private List<Entity> ticketEntities = new ArrayList<>();
    /**
     * 0 means my-tickets mode and 1 means refund mode; getItemViewType and the refund-button
     * visibility in onBindViewHolder both read it.
     */
    private int item_view_type;


    public MyTicketsAdapter(Context context, Constants.TICKET_VIEW_TYPE myTicketsType) {
        this.context = context;
        dp65 = (int) (context.getResources().getDisplayMetrics().density * 65);
        // init runs before getInstance, so the city list exists when it is fetched and later read
        // by getCityName for domestic rows.
        ListOfCities.init();
        listOfCities = ListOfCities.getInstance();
        airportInstance = new ArrayList<>();
        // Both airport lists are fetched once here and then searched linearly on every bind, so a
        // row never reloads them.
        airportInstance = InternationalAirportsResponse.getInstance(context).getResultObject();
        domesticAirportsResponse = new ArrayList<>();
        domesticAirportsResponse = DomesticAirportsResponse.getInstance(context).getResultObject();
        // Any type other than these two leaves item_view_type at its default of 0, which behaves
        // like my-tickets mode.
        if (myTicketsType == Constants.TICKET_VIEW_TYPE.MY_TICKETS_TYPE) {
            item_view_type = 0;
        } else if (myTicketsType == Constants.TICKET_VIEW_TYPE.REFUND_TYPE) {
            item_view_type = 1;


        }

    }

    public void clearAndAddAll(ResultObjectTicket resultObjectTickets) {
        notifyDataSetChanged();
    }


    public void setTicketsAdapterListener(TicketsAdapterListener ticketsAdapterListener) {
        this.ticketsAdapterListener = ticketsAdapterListener;
    }

    public void setTicketRefundListener(TicketRefundListener ticketRefundListener) {
        this.ticketRefundListener = ticketRefundListener;
    }


    /**
     * Appends rather than replaces, so each call adds rows after the existing ones. For example,
     * with 10 rows held and 5 new entities, rows 10 to 14 are announced as inserted. The start
     * index is read before addAll so that it still points at the first new row.
     */
    public void setData(List<Entity> ticketEntities) {
        int previousTicketEntitiesSize = this.ticketEntities.size();
        this.ticketEntities.addAll(ticketEntities);
        notifyItemRangeInserted(previousTicketEntitiesSize, ticketEntities.size());
    }

    @Override
    public TicketsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_ticket, parent, false);
        return new TicketsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketsViewHolder holder, int position) {

        //Note: this page used for both refund and myTickets.
        Entity entity = ticketEntities.get(position);
        // Only tickets with at least one itinerary are bound, and the first itinerary supplies the
        // row's dates and times.
        if (entity.getUserTicketItineraries().size() > 0) {
            UserTicketItinerary resultFlight = entity.getUserTicketItineraries().get(0);
            bindPrice(holder.txtPrice, entity.getTotalPrice());
            bindAirlineLogo(holder, entity.getTransporterId());
            bindDepartureDate(holder.txtDepartureTime, entity.getUserTicketItineraries().get(0));

            // Reservation type 1 is treated as domestic and type 2 as international; each picks
            // the matching airport list for the origin and destination names.
            switch (entity.getReservationTypeId()) {
                case 1:
                    bindDomesticOriginText(holder, entity.getOrigin());
                    bindDomesticDestinationAirportText(holder, entity.getDestination());

                    // These city names from listOfCities replace the airport names set just above;
                    // if the lookup throws for either code, that field shows "---" instead.
                    try {
                        holder.textDestination.setText(listOfCities.getCityName(resultFlight.getDestination()));
                        holder.textDestination.setText(listOfCities.getCityName(resultFlight.getDestination()));
                    } catch (Exception e) {
                        holder.textDestination.setText("---");
                    }
                    try {
                        holder.textOrigin.setText(listOfCities.getCityName(resultFlight.getOrigin()));

                    } catch (Exception e) {
                        holder.textOrigin.setText("---");

                    }


                    break;
                case 2:


                    bindInternationalDestinationText(holder, entity.getDestination());
                    bindInternationalOriginText(holder, entity.getOrigin());

                    break;
            }
            try {
                // The first 10 characters of the created date go to Utils.setTimeFromMiladi2; a
                // null or shorter string, or a failed conversion, throws and is caught, so the
                // field shows "---".
                holder.textDate.setText(Utils.setTimeFromMiladi2(resultFlight.getCreatedDate().substring(0, 10)));

            } catch (Exception e) {
                holder.textDate.setText("---");

            }

            // Characters 11 to 15 of the departure and arrival strings are shown as the time. A
            // null value shows "---", but a non-null string shorter than 16 characters makes
            // substring throw.
            if (resultFlight.getDepartureDateTime() != null) {
                holder.textOriginTime.setText(resultFlight.getDepartureDateTime().substring(11, 16));
            } else {
                holder.textOriginTime.setText("---");

            }
            if (resultFlight.getArrivalDateTime() != null) {
                holder.textDestinationTime.setText(resultFlight.getArrivalDateTime().substring(11, 16));
            } else {
                holder.textDestinationTime.setText("---");

            }


            // In my-tickets mode the refund button is hidden. In refund mode it is shown for
            // domestic tickets (type 1) and hidden for international ones (type 2).
            if (item_view_type == 0) {
                holder.refund.setVisibility(View.GONE);

            } else if (entity != null) {
                switch (entity.getReservationTypeId()) {
                    case 1:
                        holder.refund.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.refund.setVisibility(View.GONE);
                        break;
                }
            }


            holder.itemView.setTag(position);
        }
    }


    private void bindDomesticDestinationAirportText(TicketsViewHolder holder, String destinationCode) {
        String persianNodeName = iterateOverDomesticAirportsBasedOnNodeCode(destinationCode);

        holder.textDestination.setText(persianNodeName);
    }

    private void bindDomesticOriginText(TicketsViewHolder holder, String originCode) {
        String persianNodeName = iterateOverDomesticAirportsBasedOnNodeCode(originCode);
        holder.textOrigin.setText(persianNodeName);
    }

    private void bindDepartureDate(TextView txtDepartureTime, UserTicketItinerary userTicketItinerary) {
        PersianCalendar persianCalendar = new PersianCalendar();
        // Each of year, month and day must parse as an integer, or parseInt throws and the bind
        // fails.
        int year = Integer.parseInt(userTicketItinerary.getDepartureDateTimeString().getYear());
        int month = Integer.parseInt(userTicketItinerary.getDepartureDateTimeString().getMonth());
        int day = Integer.parseInt(userTicketItinerary.getDepartureDateTimeString().getDay());
        // The month is passed minus one, so a month string of "1" reaches setPersianDate as 0.
        persianCalendar.setPersianDate(year, month - 1, day);
        txtDepartureTime.setText(persianCalendar.getPersianShortDateString());

    }

    private void bindPrice(TextView txtPrice, long totalPrice) {
        // Appends the currency label to the grouped number; for example, 1500000 becomes
        // "1,500,000" followed by the label.
        txtPrice.setText(formatPrice(totalPrice) + " ریال");

    }


    private void bindAirlineLogo(TicketsViewHolder holder, final String transporterId) {
        Log.d(TAG, "bindAirlineLogo: ");
        try {

            // Tries the logo cached in internal storage under the transporter id first. When that
            // file is missing or unreadable, Picasso calls onError, which downloads the logo.
            // Exceptions thrown while setting up the request are swallowed, which leaves the
            // placeholder in place.
            Picasso.with(context).load(context.getFileStreamPath(transporterId))
                    .placeholder(R.mipmap.ic_launcher)
                    .into(holder.imgAirLine, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            getAndSaveAirlineLogo(transporterId, holder);
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    private void getAndSaveAirlineLogo(String transporterId, TicketsViewHolder holder) {
        Log.d(TAG, "getAndSaveAirlineLogo: ");
        // The download address ends with the transporter id plus ".png", and the same id names the
        // saved file.
        String airlineLogoUri = "https://airline-logos.example/Content/Images/airlineslogo/" + transporterId + ".png";
        Target target = getTargetAndBindImage(transporterId, holder);
        // Picasso keeps only a weak reference to a Target, so storing it as the image view's tag
        // keeps it alive until the download completes.
        holder.imgAirLine.setTag(target);
        Picasso.with(context).load(airlineLogoUri).into(target);
    }

    /**
     * On success the bitmap is saved as a PNG under the airline code, so the next bind finds it
     * through getFileStreamPath. It is shown in the holder passed in even if saving fails.
     */
    private Target getTargetAndBindImage(final String airlineCode, final TicketsViewHolder holder) {
        Log.d(TAG, "getTargetAndBindImage: ");
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                holder.imgAirLine.setImageBitmap(bitmap);
                try {
                    // MODE_PRIVATE overwrites any earlier file with the same name in the app's
                    // private storage; the name is the airline code that bindAirlineLogo later
                    // looks up.
                    FileOutputStream ostream = context.openFileOutput(airlineCode, Context.MODE_PRIVATE);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                } catch (IOException e) {
                    // A failed save is only logged; the logo stays shown, and the next bind
                    // downloads it again because the file is still missing.
                    Log.e("IOException", e.getLocalizedMessage());

                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        return target;
    }

    private void bindInternationalOriginText(TicketsViewHolder holder, String originCode) {
        String persianNodeName = iterateOverInternationalAirportsBasedOnNodeCode(originCode);
        holder.textOrigin.setText(persianNodeName);
    }

    private String iterateOverInternationalAirportsBasedOnNodeCode(String nodeCode) {
        // Returns the Persian city name of the first airport whose code equals nodeCode, or "---"
        // when none matches, so a null nodeCode also yields "---".
        String persianNodeName = "---";
        for (Iterator<Airport> airportIterator = airportInstance.iterator(); airportIterator.hasNext(); ) {
            Airport nodeAirport = airportIterator.next();
            if (nodeAirport.getCode().equals(nodeCode)) {
                persianNodeName = nodeAirport.getAirportCityPersianName();
                break;
            }

        }
        return persianNodeName;
    }

    private String iterateOverDomesticAirportsBasedOnNodeCode(String nodeCode) {
        // Runs the same linear search over the domestic list and returns the Persian airport name
        // of the first match, or "---".
        String persianNodeName = "---";
        for (Iterator<DomesticAirport> airportIterator = domesticAirportsResponse.iterator(); airportIterator.hasNext(); ) {
            DomesticAirport nodeAirport = airportIterator.next();
            if (nodeAirport.getDomesticAirportCode().equals(nodeCode)) {
                persianNodeName = nodeAirport.getDomesticPersianAirportName();
                break;
            }

        }
        return persianNodeName;
    }

    private void bindInternationalDestinationText(TicketsViewHolder holder, String destinationCode) {
        String persianNodeName = iterateOverInternationalAirportsBasedOnNodeCode(destinationCode);
        holder.textDestination.setText(persianNodeName);
    }

    @Override
    public int getItemCount() {
        return ticketEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the mode chosen in the constructor for every position; onCreateViewHolder
        // ignores it and inflates the same layout either way.
        if (item_view_type == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public String formatPrice(long price) {
        // Locale.US groups thousands with commas whatever the device locale is; for example, 2500
        // becomes "2,500".
        return NumberFormat.getNumberInstance(Locale.US).format(price);

    }

    public interface TicketsAdapterListener {

        void onTicketsCLicked(Entity entity);
    }

    public interface TicketRefundListener {

        void onRefundButtonClicked(Entity entity);
    }

    /**
     * Looks up every row view once and applies the fonts; clicks on the whole row go to
     * TicketsAdapterListener, and clicks on the refund button go to TicketRefundListener.
     */
    public class TicketsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgAirLine;
        TextView txtDepartureTime;
        TextView textDate;
        TextView txtPrice;
        TextView textAirLineName;
        TextView textDestinationTime;
        TextView textOriginTime;
        TextView textOrigin;
        TextView textDestination;
        Button refund;

        public TicketsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txtDepartureTime = itemView.findViewById(R.id.txtDepartureTime);
            txtDepartureTime.setTypeface(Utils.getBoldFont(context));

            txtPrice = itemView.findViewById(R.id.price);
            txtPrice.setTypeface(Utils.getBoldFont(context));

            imgAirLine = itemView.findViewById(R.id.img_airLine);

            textDate = itemView.findViewById(R.id.date);
            textDate.setTypeface(Utils.getBoldFont(context));

            textAirLineName = itemView.findViewById(R.id.text_airLine);
            textAirLineName.setTypeface(Utils.getBoldFont(context));

            textDestination = itemView.findViewById(R.id.text_des);
            textDestination.setTypeface(Utils.getBoldFont(context));

            textDestinationTime = itemView.findViewById(R.id.text_des_time);
            textDestinationTime.setTypeface(Utils.getBoldFont(context));

            textOriginTime = itemView.findViewById(R.id.text_src_time);
            textOriginTime.setTypeface(Utils.getBoldFont(context));

            textOrigin = itemView.findViewById(R.id.text_src);
            textOrigin.setTypeface(Utils.getBoldFont(context));

            refund = itemView.findViewById(R.id.btnRefundPassengers_Next_Step);
            refund.setTypeface(Utils.getFont(context));

            this.refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the row is no longer tied to an adapter item, for example
                    // because it was removed or is waiting for layout, so the click is ignored
                    // rather than indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (ticketRefundListener != null) {
                        ticketRefundListener.onRefundButtonClicked(ticketEntities.get(getAdapterPosition()));
                    } else {
                        // Without a refund listener, the user only sees a try-again message.
                        Toast.makeText(context, context.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();

                    }

                }
            });
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // With no ticket listener set, row clicks do nothing.
            if (ticketsAdapterListener != null) {
                ticketsAdapterListener.onTicketsCLicked(ticketEntities.get(getAdapterPosition()));
            }

        }
    }
}
