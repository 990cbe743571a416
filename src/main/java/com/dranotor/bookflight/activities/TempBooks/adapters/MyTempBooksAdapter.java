/*
 * Lists temporary bookings as RecyclerView rows, each showing origin and destination city names,
 * reservation number, passenger count, price, trip type, airline name and logo, purchase date and
 * departure date. setData replaces the list of Entity objects, and onBindViewHolder hands each one
 * to a series of bind helpers. A click on a row passes its current Entity to the registered
 * OnTempBookListener, if there is one. Logos are first read from an internal file named after the
 * transporter id. If that fails, they are downloaded, saved under that name and then shown; the
 * download target is kept in the ImageView's tag while the request is running.
 */
package com.dranotor.bookflight.activities.TempBooks.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dranotor.bookflight.models.ticket.Entity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyTempBooksAdapter extends RecyclerView.Adapter<MyTempBooksAdapter.MyTempBookVH> {

    private Context context;
    /**
     * Created with the adapter, so it is never null; setData replaces its contents.
     */
    private List<Entity> tempBookEntities = new ArrayList<>();
    /**
     * May be null: the click handler checks it before each call, and setListenerNull clears it.
     */
    private OnTempBookListener onTempBookListener;
    /**
     * Airport list taken once in the constructor and scanned linearly by iterateOverAirports.
     */
    private final List<Airport> airports;
    private List<Airline> airlines;
    private final InternationalAirlineName internationalAirlineName;

    public MyTempBooksAdapter(Context context) {
        airports = InternationalAirportsResponse.getInstance(context).getResultObject();
        internationalAirlineName = InternationalAirlineName.getInstance(context);
        this.context = context;
        airlines = new ArrayList<>();
    }

    /**
     * Parses the asset as comma-separated code:name pairs into airlines; an IOException is printed
     * and leaves the entries already added.
     */
    private void extractAirlineNames(Context context) {
        try {
            InputStream is = context.getAssets().open("InternationalAirlinesListFa.js");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String upt = new String(buffer, "UTF-8");
            String str[] = upt.split(",");
            for (int i = 0; i < str.length; i++) {
                Airline airline = new Airline();
                String[] temp = str[i].split(":");
                airline.setAirline_code(temp[0]);
                airline.setAirline_name(temp[1]);
                airlines.add(airline);
            }

        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    public void setOnTempBookListener(OnTempBookListener onTempBookListener) {
        this.onTempBookListener = onTempBookListener;
    }

    @Override
    public MyTempBookVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.temp_book_row, parent, false);
        return new MyTempBookVH(view);
    }

    @Override
    public void onBindViewHolder(MyTempBookVH holder, int position) {
        // Positions come from RecyclerView within getItemCount, which is the size of
        // tempBookEntities.
        final Entity entity = tempBookEntities.get(position);

        bindOriginName(holder, entity);

        bindDestinationName(holder, entity);

        bindReservationNumber(holder, entity);

        // Count followed by a Persian label.
        holder.passenger_count.setText(entity.getPassengerCount() + " نفر");

        bindTicketPrice(holder, entity);

        holder.oneway_twoway.setText(entity.getTripTypeName());

        bindAirlineName(holder, entity);

        bindAirlineLogo(holder, entity);

        bindPurchaseTicketDate(holder, entity);

        bindTicketDepartureDate(holder, entity);
    }

    /**
     * Shows the date alone when the time is null or empty; otherwise it shows the date, a Persian
     * label and the time. A null date leaves the text as it was.
     */
    private void bindTicketDepartureDate(MyTempBookVH holder, Entity entity) {
        if (entity.getDepartureDate() != null) {
            if (entity.getDepartureTime() != null && !TextUtils.isEmpty(entity.getDepartureTime())) {
                holder.flight_time.setText(entity.getDepartureDate() + " ساعت " + " " + entity.getDepartureTime());
            } else {
                holder.flight_time.setText(entity.getDepartureDate());
            }
        }
    }

    private void bindPurchaseTicketDate(MyTempBookVH holder, Entity entity) {
        // Expects a timestamp of the form yyyy-MM-ddTHH:mm:ss and keeps the first 10 characters,
        // the yyyy-MM-dd part, before converting it. A value with no "T" shows "---".
        if (entity.getCreatedDate() != null && entity.getCreatedDate().contains("T")) {
            holder.buyTicket.setText(Utils.setTimeFromMiladi2(entity.getCreatedDate().substring(0, 10)));
        } else {
            holder.buyTicket.setText("---");
        }
    }

    // Loads the locally cached logo; if that fails, downloads and caches it.
    private void bindAirlineLogo(MyTempBookVH holder, Entity entity) {
        // Without a transporter id no request is made and the ImageView keeps its current image.
        if (entity.getTransporterId() != null) {
            // The file name is the transporter id, matching the name openFileOutput uses when a
            // downloaded logo is saved.
            Picasso.with(context).load(context.getFileStreamPath(entity.getTransporterId())).placeholder(R.mipmap.ic_launcher).into(holder.airline_logo, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    getAndSaveAirlineLogo(entity.getTransporterId(), holder);
                }
            });
        }
    }

    private void getAndSaveAirlineLogo(String transporterId, MyTempBookVH holder) {
        // Download address built from the transporter id with a .png suffix.
        String airlineLogoUri = "https://airline-logos.example/Content/Images/airlineslogo/" + transporterId + ".png";
        Target target = getTargetAndBindImage(transporterId, holder);
        // The view's tag holds the target so it stays reachable until the download completes.
        holder.airline_logo.setTag(target);
        Picasso.with(context).load(airlineLogoUri).into(target);
    }

    /**
     * Returns a target that saves the bitmap under the given code and then draws it into the
     * captured holder.
     */
    private Target getTargetAndBindImage(final String airlineCode, final MyTempBookVH holder) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                try {
                    // MODE_PRIVATE overwrites an earlier file with the same name.
                    FileOutputStream ostream = context.openFileOutput(airlineCode, Context.MODE_PRIVATE);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                    // The image is set after the file is written. An IOException still shows the
                    // downloaded image.
                    holder.airline_logo.setImageBitmap(bitmap);
                } catch (IOException e) {
                    holder.airline_logo.setImageBitmap(bitmap);
                }
            }

            // A failed download writes no file, so the next bind of this id tries again, and the
            // placeholder stays visible.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        return target;
    }

    private void bindTicketPrice(MyTempBookVH holder, Entity entity) {
        // Price formatted by Utils.formattedPrice, followed by a Persian currency label.
        holder.ticket_price.setText(Utils.formattedPrice(entity.getTotalPrice()) + " تومان ");
    }

    private void bindAirlineName(MyTempBookVH holder, Entity entity) {
        // Looks up the name by transporter id in the first element of
        // getInternationalAirlineNames; a null entity or an invalid id shows "---".
        if (entity != null && Utils.isStringValid(entity.getTransporterId())) {
            holder.airline_name.setText((internationalAirlineName.getInternationalAirlineNames().get(0)).get(entity.getTransporterId()));
        } else {
            holder.airline_name.setText("---");
        }
    }

    private void bindReservationNumber(MyTempBookVH holder, Entity entity) {
        // A null or invalid reference number shows "---".
        if (entity.getOperatorReferenceNumber() != null && Utils.isStringValid(entity.getOperatorReferenceNumber())) {
            holder.reserve_number.setText(entity.getOperatorReferenceNumber());
        } else {
            holder.reserve_number.setText("---");
        }
    }

    private void bindDestinationName(MyTempBookVH holder, Entity entity) {
        if (entity.getDestination() != null && Utils.isStringValid(entity.getDestination())) {
            holder.destination.setText(iterateOverAirports(entity.getDestination()));
        } else {
            holder.destination.setText("---");
        }
    }

    private void bindOriginName(MyTempBookVH holder, Entity entity) {
        if (entity.getOrigin() != null && Utils.isStringValid(entity.getOrigin())) {
            holder.origin.setText(iterateOverAirports(entity.getOrigin()));
        } else {
            holder.origin.setText("---");
        }
    }

    /**
     * Returns the Persian city name of the first airport whose code equals the node, or "---" if
     * none matches. For example, with airports [A, B] and node "B", the second comparison matches
     * and the loop stops.
     */
    private String iterateOverAirports(String node) {
        String nodeAirport = "---";
        for (Airport airport : airports) {
            if (airport.getCode().equals(node)) {
                nodeAirport = airport.getAirportCityPersianName();
                break;
            }
        }
        return nodeAirport;
    }

    @Override
    public int getItemCount() {
        return tempBookEntities.size();
    }

    /**
     * After this, clicks are ignored until setOnTempBookListener is called again.
     */
    public void setListenerNull() {
        onTempBookListener = null;
    }

    /**
     * @param entities data to populate over recyclerview
     */
    public void setData(List<Entity> entities) {
        // Copies the entries, so the caller's list is not kept; notifyDataSetChanged rebinds every
        // row.
        tempBookEntities.clear();
        tempBookEntities.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once when the holder is created; as an inner class it reads the
     * adapter's list and listener.
     */
    public class MyTempBookVH extends RecyclerView.ViewHolder {
        private final TextView airline_name, origin, destination, buyTicket, reserve_number,
                oneway_twoway, passenger_count, flight_time, ticket_price;
        private final ImageView airline_logo;

        public MyTempBookVH(View itemView) {
            super(itemView);
            airline_name = (TextView) itemView.findViewById(R.id.airline_name);
            airline_logo = (ImageView) itemView.findViewById(R.id.airline_photo);
            origin = (TextView) itemView.findViewById(R.id.txtOrigin);
            destination = (TextView) itemView.findViewById(R.id.txtDestination);
            buyTicket = (TextView) itemView.findViewById(R.id.buyTicketTime);
            reserve_number = (TextView) itemView.findViewById(R.id.txtReserve_number);
            oneway_twoway = (TextView) itemView.findViewById(R.id.txtOneWay_twoWay);
            passenger_count = (TextView) itemView.findViewById(R.id.txtPassengerCount);
            flight_time = (TextView) itemView.findViewById(R.id.txtFlightTime);
            ticket_price = (TextView) itemView.findViewById(R.id.ticket_price);

            // Set once per holder. The position is read at click time, so a recycled holder
            // reports the item it shows at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION occurs while the item is removed or a data change has not yet
                    // been laid out; such clicks are dropped.
                    if (onTempBookListener != null && position != RecyclerView.NO_POSITION) {
                        onTempBookListener.onTempBookClicked(tempBookEntities.get(position));
                    }
                }
            });
        }
    }

    /**
     * Implemented by whoever registers through setOnTempBookListener to get the clicked booking.
     */
    public interface OnTempBookListener {

        void onTempBookClicked(Entity entity);
    }
}
