/*
 * Shows one booked ticket that arrives as JSON in the TicketDetail extra and is deserialised with
 * Gson into an Entity. Only the first itinerary is drawn: its cities, created date, departure and
 * arrival times, and airline logo and name. A list of passengers is built from the ticket JSON
 * data. If no entity can be read, the task is cleared and activity.MainActivity is opened. A
 * button opens the full ticket as a web page in an external viewer. The first flag decides whether
 * back leaves the screen or restores the button and hides the ticketDetail view.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.PassengersDetailAdpter;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.ListOfCities;
import com.dranotor.bookflight.models.pnr.UserTicketItinerary;
import com.dranotor.bookflight.models.ticket.Entity;
import com.dranotor.bookflight.rest.ApiClient;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

@SuppressWarnings("ALL")
public class MyTicketDetail extends ParentActivity {
    private View header;
    private ProgressBar mProgressBar;
    private Entity entity;
    /**
     * Read by onBackPressed. While it is true, back behaves normally. The show-ticket button sets
     * it to true before opening the ticket.
     */
    private boolean first = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ticket_detail);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);

        mProgressBar = findViewById(R.id.progressBar_my_tickets);

        // get bundles
        Bundle bundle = getIntent().getExtras();
        // Gson returns null for a null JSON string, so a missing extra lands in the redirect
        // branch below.
        entity = new Gson().fromJson(bundle.getString("TicketDetail"), Entity.class);

        // if there is not any detail ticket
        if (entity == null) {
            // finishAffinity clears every activity in this task before activity.MainActivity
            // starts, so back cannot return to an empty detail screen.
            Intent intent = new Intent(MyTicketDetail.this, activity.MainActivity.class);
            ActivityCompat.finishAffinity(MyTicketDetail.this);
            startActivity(intent);
            return;
        }

        // initial toolbar
        initialToolbar();

        // initial ListOfCities
        ListOfCities.init();
        // init is called before getInstance so that the city lookup used below is ready.
        ListOfCities listOfCities = ListOfCities.getInstance();

        // initial airLine dimen
        int sizeAirLogo = (int) (65 * getResources().getDisplayMetrics().density);

        // get first itinerary for drawing detail information
        UserTicketItinerary resultFlight = entity.getUserTicketItineraries().get(0);

        // origin and destination
        ((TextView) findViewById(R.id.text_airLine)).setTypeface(Utils.getBoldFont(this));
        ((TextView) findViewById(R.id.text_src)).setText(listOfCities.getCityName(resultFlight.getOrigin()));
        ((TextView) findViewById(R.id.text_src)).setTypeface(Utils.getBoldFont(this));
        ((TextView) findViewById(R.id.text_des)).setText(listOfCities.getCityName(resultFlight.getDestination()));
        ((TextView) findViewById(R.id.text_des)).setTypeface(Utils.getBoldFont(this));

        // set dateCreated
        ((TextView) findViewById(R.id.date)).setText(Utils.setTimeFromMiladi2(resultFlight.getCreatedDate() != null ? resultFlight.getCreatedDate().substring(0, 10) : getString(R.string.text_unclear)));

        //  set typeface
        ((TextView) findViewById(R.id.date)).setTypeface(Utils.getBoldFont(this));

        // set time
        try {
            ((TextView) findViewById(R.id.text_src_time)).setText(resultFlight.getDepartureDateTime().substring(11, 16));
        } catch (Exception e) {
            ((TextView) findViewById(R.id.text_src_time)).setText("---");
        }
        ((TextView) findViewById(R.id.text_src_time)).setTypeface(Utils.getBoldFont(this));

        // refund button is always hidden
        findViewById(R.id.header).findViewById(R.id.btnRefundPassengers_Next_Step).setVisibility(View.GONE);

        // set time
        try {
            ((TextView) findViewById(R.id.text_src_time)).setText(resultFlight.getDepartureDateTime().substring(11, 16));
        } catch (Exception e) {
            ((TextView) findViewById(R.id.text_src_time)).setText("---");
        }
        // Arrival time uses the same slice as departure, with "---" when it fails.
        try {
            ((TextView) findViewById(R.id.text_des_time)).setText(resultFlight.getArrivalDateTime().substring(11, 16));
        } catch (Exception e) {
            ((TextView) findViewById(R.id.text_des_time)).setText("---");
        }
        ((TextView) findViewById(R.id.text_des_time)).setTypeface(Utils.getBoldFont(this));
        // The logo source is tried in this order: the itinerary airline id, the itinerary airline
        // code, the entity transporter id. When all three are null, the launcher icon is shown at
        // the same size.
        try {
            if (resultFlight.getAirlineId() != null) {
                makeAirlineLogo(sizeAirLogo, resultFlight.getAirlineId());
            } else if (resultFlight.getAirline_code() != null) {
                makeAirlineLogo(sizeAirLogo, resultFlight.getAirline_code());
            } else if (entity.getTransporterId() != null) {
                makeAirlineLogo(sizeAirLogo, entity.getTransporterId());
            } else {
                Picasso.with(MyTicketDetail.this)
                        .load(R.mipmap.ic_launcher)
                        .resize(sizeAirLogo, sizeAirLogo)
                        .into((ImageView) findViewById(R.id.img_airLine));
            }

            ((TextView) findViewById(R.id.text_airLine)).setText(Utils.getAirLineName(resultFlight.getAirlineId()));
        } catch (Exception e) {
            // Any failure in logo or name setup is printed, and the rest of the screen still
            // loads.
            e.printStackTrace();
        }

        RecyclerView rv = findViewById(R.id.passengers);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Each row comes from the entity's ticket JSON data, not from the itinerary list.
        rv.setAdapter(new PassengersDetailAdpter(entity.getTicketJsonData()));


        Button showTicket = findViewById(R.id.showTicket);
        showTicket.setTypeface(Utils.getFontIranSans(this));
        showTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first = true;
                showTicket();
            }
        });
    }

    /**
     * Loads the logo from a file given by Utils.getFileAirlineLogo. If that load fails, onError
     * fetches a PNG named after the same code from the web, showing the launcher icon while it
     * loads.
     */
    private void makeAirlineLogo(int sizeAirLogo, String airline_code) {
        Picasso.with(this)
                .load(Utils.getFileAirlineLogo(this, airline_code))
                .resize(sizeAirLogo, sizeAirLogo)
                .into(((ImageView) findViewById(R.id.img_airLine)), new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                        Picasso.with(MyTicketDetail.this)
                                .load("https://travel-agency.example/Content/Images/airlineslogo//" + airline_code + ".png")
                                .resize(sizeAirLogo, sizeAirLogo)
                                .placeholder(R.mipmap.ic_launcher)
                                .into((ImageView) findViewById(R.id.img_airLine));

                    }
                });
    }

    private void initialToolbar() {
        Toolbar myToolbar = findViewById(R.id.ticket_toolbar);
        ImageButton button = myToolbar.findViewById(R.id.three_dots);
        button.setVisibility(View.GONE);

        ImageButton toolbar_navigation_btn = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        // The navigation button is made visible again a few lines below, after its icon is set, so
        // it ends up visible with the back icon.
        myToolbar.findViewById(R.id.toolbar_navigation_btn).setVisibility(View.INVISIBLE);
        ((TextView) myToolbar.findViewById(R.id.toolbar_txt)).setVisibility(View.VISIBLE);
        toolbar_navigation_btn.setImageResource(R.drawable.ic_back);
        toolbar_navigation_btn.setVisibility(View.VISIBLE);
        TextView txtTitle = myToolbar.findViewById(R.id.title);
        txtTitle.setTypeface(Utils.getBoldFont(this));
        txtTitle.setText(R.string.my_ticketDetail);

        // Installs the customised toolbar as this activity's action bar.
        setSupportActionBar(myToolbar);

        toolbar_navigation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyTicketDetail.this.onBackPressed();
            }
        });
    }

    private void showTicket() {
        // The ticket web address is built from the entity's request id and passed through
        // ApiClient.onServer before it is opened.
        String rl = ApiClient.onServer("https://travel-agency.example//flight/showticketapp/" + entity.getRequestId());
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(rl));
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        if (first) {
            super.onBackPressed();
        } else {
            // When first is false, back does not leave. It shows the button again and hides the
            // ticketDetail view.
            findViewById(R.id.showTicket).setVisibility(View.VISIBLE);
            findViewById(R.id.ticketDetail).setVisibility(View.GONE);
        }
    }
}
