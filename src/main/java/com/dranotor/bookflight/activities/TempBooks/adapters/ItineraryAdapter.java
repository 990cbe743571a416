/*
 * Shows the legs of a ticket itinerary as RecyclerView rows: each row gets an airline name from a
 * name lookup, an airline logo, origin and destination city names matched by airport code, and a
 * formatted departure date and time. Rows come from a list that setDataSet replaces as a whole.
 * Binding goes from onBindViewHolder to bindAirlineName and bindAirlineLogo, then to the airport
 * scans. A logo is first loaded from an internal file named after the airline code. If that fails,
 * getAndSaveAirlineLogo downloads it and onBitmapLoaded writes it under that same name, so the
 * next bind of that code finds the file.
 */
package com.dranotor.bookflight.activities.TempBooks.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Airline;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirlineName;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.pnr.UserTicketItinerary;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ItineraryAdapter extends RecyclerView.Adapter<ItineraryAdapter.Itinerary_VH> {

    /**
     * Owned by the adapter: setDataSet copies entries into it, so a later change to the caller's
     * list does not alter the rows until setDataSet is called again.
     */
    private List<UserTicketItinerary> userTicketItineraries;
    /**
     * Airport lookup obtained once in the constructor; every bind scans its whole result list,
     * once for origin and once for destination.
     */
    private final InternationalAirportsResponse internationalCityResponce;
    private Context context;
    /**
     * Filled only by extractJsonToListAirlines.
     */
    private List<Airline> airlineNamesList;
    /**
     * Source of airline names; bindAirlineName reads only the first element of
     * getInternationalAirlineNames.
     */
    private final InternationalAirlineName internationalAirlineName;
    // Picasso holds targets weakly, so pending logo downloads are kept here until they finish.
    private final Set<Target> pendingLogoTargets = new HashSet<>();

    public ItineraryAdapter(Context context) {
        this.context = context;
        airlineNamesList = new ArrayList<>();
        userTicketItineraries = new ArrayList<>();
        internationalCityResponce = InternationalAirportsResponse.getInstance(context);
        internationalAirlineName = InternationalAirlineName.getInstance(context);
    }

    /**
     * Reads the whole asset into one buffer, splits it on commas into entries and each entry on a
     * colon into code and name, so text "A:B,C:D" yields Airline(A,B) and Airline(C,D). An
     * IOException is printed and leaves whatever was already added.
     */
    private void extractJsonToListAirlines(Context context) {

        try {
            InputStream is = context.getAssets().open("InternationalAirlinesListFa.js");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String upt = new String(buffer, "UTF-8");
            String str[] = upt.split(",");
            for (int i = 0; i < str.length; i++) {
                String[] temp = str[i].split(":");
                Airline airlineName = new Airline();
                airlineName.setAirline_code(temp[0]);
                airlineName.setAirline_name(temp[1]);
                airlineNamesList.add(airlineName);
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Clears before adding, so the old rows are fully replaced; notifyDataSetChanged then rebinds
     * every visible row.
     */
    public void setDataSet(List<UserTicketItinerary> userTicketItineraries) {
        this.userTicketItineraries.clear();
        this.userTicketItineraries.addAll(userTicketItineraries);
        notifyDataSetChanged();
    }

    @Override
    public Itinerary_VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so layout params come from the
        // RecyclerView while the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.itineary_row, parent, false);
        return new Itinerary_VH(view);
    }

    @Override
    public void onBindViewHolder(Itinerary_VH holder, int position) {
        // When the list is empty getItemCount is 0, so these checks only matter if bind is called
        // outside the normal flow.
        if (userTicketItineraries != null) {
            if (userTicketItineraries.size() > 0) {
                UserTicketItinerary userTicketItinerary = userTicketItineraries.get(position);

                bindAirlineName(holder, userTicketItinerary);

                bindAirlineLogo(holder, userTicketItinerary);

                // The loop has no break, so if several airports share the code, the last one wins.
                // If none matches, the fields stay empty.
                holder.originFa.setText("");
                holder.originEn.setText("");
                holder.destinationFa.setText("");
                holder.destinationEn.setText("");
                // Codes are compared with equals, so matching is exact and case-sensitive.
                if (userTicketItinerary.getOrigin() != null) {
                    for (Airport city : internationalCityResponce.getResultObject()) {
                        if (city.getCode().equals(userTicketItinerary.getOrigin())) {
                            holder.originFa.setText(city.getAirportCityPersianName());
                            holder.originEn.setText(city.getCode());
                        }
                    }
                }

                if (userTicketItinerary.getDestination() != null) {
                    for (Airport city : internationalCityResponce.getResultObject()) {
                        if (city.getCode().equals(userTicketItinerary.getDestination())) {
                            holder.destinationFa.setText(city.getAirportCityPersianName());
                            holder.destinationEn.setText(city.getCode());
                        }
                    }
                }

                if (userTicketItinerary.getDepartureDate() != null) {
                    if (userTicketItinerary.getDepartureDate() != null) {
                        // Text is the date converted by Utils.setTimeFromMiladi2, then a Persian
                        // label, then the raw departure time, with two spaces on each side of the
                        // label.
                        holder.flightTime.setText(Utils.setTimeFromMiladi2(userTicketItinerary.getDepartureDate()) + "  " + "ساعت" + "  " + userTicketItinerary.getDepartureTime());
                    }
                }
            }
        }

    }

    // Loads the locally cached logo; if that fails, downloads and caches it.
    private void bindAirlineLogo(Itinerary_VH holder, UserTicketItinerary userTicketItinerary) {
        // With an invalid code nothing is loaded, so the ImageView keeps its current image.
        if (Utils.isStringValid(userTicketItinerary.getAirline_code())) {
            // getFileStreamPath points to the file in internal storage named exactly by the
            // airline code, which is the name openFileOutput writes after a download. A missing
            // file ends in onError.
            Picasso.with(context).load(context.getFileStreamPath(userTicketItinerary.getAirline_code())).placeholder(R.mipmap.ic_launcher).into(holder.airline_logo, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    getAndSaveAirlineLogo(userTicketItinerary.getAirline_code(), holder);
                }
            });
        }
    }

    /**
     * The target is added to pendingLogoTargets before the load starts, so it is referenced for
     * the whole download.
     */
    private void getAndSaveAirlineLogo(String airlineCode, Itinerary_VH holder) {
        String airlineLogoUri = "https://airline-logos.example/Content/Images/airlineslogo/"+airlineCode+".png";
        Target target = getTargetAndBindImage(airlineCode, holder);
        pendingLogoTargets.add(target);
        Picasso.with(context).load(airlineLogoUri).into(target);
    }

    /**
     * The target captures the code and the holder at request time. Because the holder may be
     * rebound before the bitmap arrives, onBitmapLoaded checks the holder's current row before
     * drawing.
     */
    private Target getTargetAndBindImage(final String airlineCode, final Itinerary_VH holder) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // Removed as soon as a result arrives, so the set only holds downloads still in
                // flight.
                pendingLogoTargets.remove(this);
                // The image is shown whether or not the file is written, but only if the holder
                // still shows this airline.
                int position = holder.getAdapterPosition();
                // Example: a holder asks for airline X's logo and is then rebound to airline Y.
                // When X's bitmap arrives, the position points at Y's item, the codes differ, and
                // the bitmap is not drawn, though it is still saved as file X.
                if (position != RecyclerView.NO_POSITION
                        && airlineCode.equals(userTicketItineraries.get(position).getAirline_code())) {
                    holder.airline_logo.setImageBitmap(bitmap);
                }
                try {
                    // MODE_PRIVATE replaces any existing file of the same name, so a new download
                    // overwrites the cached logo.
                    FileOutputStream ostream = context.openFileOutput(airlineCode, Context.MODE_PRIVATE);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // No file is written on failure, so the next bind of this code tries the download
                // again.
                pendingLogoTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        return target;
    }

    /**
     * Falls back to the text "---" when Utils.isStringValid rejects the code.
     */
    private void bindAirlineName(Itinerary_VH holder, UserTicketItinerary userTicketItinerary) {
        if (Utils.isStringValid(userTicketItinerary.getAirline_code())) {
            holder.airline_name
                    .setText((internationalAirlineName.getInternationalAirlineNames().get(0)).get(userTicketItinerary.getAirline_code()));
        } else {
            holder.airline_name.setText("---");
        }
    }

    @Override
    public int getItemCount() {
        // Counts the backing list, which setDataSet keeps non-null.
        return userTicketItineraries.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * view tree again; being an inner class, it can reach the adapter's list.
     */
    public class Itinerary_VH extends RecyclerView.ViewHolder {
        private final TextView airline_name, originFa, originEn, destinationFa, destinationEn,
                flightTime;
        private final ImageView airline_logo;

        public Itinerary_VH(View itemView) {
            super(itemView);
            airline_name = (TextView) itemView.findViewById(R.id.airline_name);
            airline_logo = (ImageView) itemView.findViewById(R.id.airline_logo);
            originFa = (TextView) itemView.findViewById(R.id.txtOriginFa);
            originEn = (TextView) itemView.findViewById(R.id.txtOriginEn);
            destinationFa = (TextView) itemView.findViewById(R.id.txtDestinationFa);
            destinationEn = (TextView) itemView.findViewById(R.id.txtDestinationEn);
            flightTime = (TextView) itemView.findViewById(R.id.flight_time);
        }
    }
}
