/*
 * Shows one row per passenger of a stored booking, taking the rows from the passenger list of the
 * first element handed to setDataSet. The constructor first loads a country-code-to-name map from
 * a bundled JSON asset and reads a currency label from resources. onBindViewHolder later uses that
 * map to turn birth and issue place codes into country names, and appends the label to each price.
 * Most text fields fall back to "---" when their source value is absent, and setDataSet replaces
 * the whole set and redraws every row.
 */
package com.dranotor.bookflight.activities.TempBooks.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Country;
import com.dranotor.bookflight.models.bookModel.Passenger;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TempBookPassengerAdapter extends RecyclerView.Adapter<TempBookPassengerAdapter.TempBookPassenger_VH> {

    private Context context;
    /**
     * The adapter's own list, filled by setDataSet; only its first element is ever read, both for
     * counting rows and for binding them.
     */
    private List<TransporterPassengersInfo> passengers;
    /**
     * Maps a country code to its country name; filled once in the constructor and read-only
     * afterwards.
     */
    private HashMap<String, String> countriesDic;

    /**
     * Currency label read from resources once and appended after each price, so binding does not
     * look it up per row.
     */
    private String tomanText;

    public TempBookPassengerAdapter(Context context) {
        this.context = context;
        passengers = new ArrayList<>();
        countriesDic = new HashMap<>();

        // Both fields used by createCountryDic must be set before it runs: it opens the asset
        // through context and writes into countriesDic.
        createCountryDic();
        extractStringResources();
    }

    private void extractStringResources() {
        tomanText = context.getString(R.string.toman);
    }

    /**
     * Clears and refills the adapter's own list instead of keeping the caller's list, so adding or
     * removing elements in the caller's list later does not change the rows until setDataSet is
     * called again.
     */
    public void setDataSet(List<TransporterPassengersInfo> passengers) {
        this.passengers.clear();
        this.passengers.addAll(passengers);
        notifyDataSetChanged();
    }


    private void createCountryDic() {
        try {
            // Reads the whole asset into a buffer sized by available(), then decodes the bytes as
            // UTF-8.
            InputStream inputStream = context.getAssets().open("CountriesList.js");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            String jsonString = new String(buffer, "UTF-8");
            System.out.println(jsonString);

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build Country objects rather than untyped maps.
            Type listType = new TypeToken<ArrayList<Country>>() {
            }.getType();
            ArrayList<Country> posts = gson.fromJson(jsonString, listType);
            // A repeated country code keeps the name from its last entry, since put replaces the
            // earlier value.
            for (Country post : posts) {
                countriesDic.put(post.getCountry_code(), post.getCountry_name());
            }
        } catch (IOException e) {
            // On a read failure the trace is printed and the map keeps only what it already held,
            // so later place lookups return null.
            e.printStackTrace();
        }
    }

    @Override
    public TempBookPassenger_VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout parameters are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.temp_book_passenger_row, parent,false);
        return new TempBookPassenger_VH(view);
    }

    @Override
    public void onBindViewHolder(TempBookPassenger_VH holder, int position) {
        // The row position indexes the first element's passenger list, the same list getItemCount
        // sizes.
        Passenger passenger = passengers.get(0).getPassengers().get(position);
        // A null entry skips all binding, so a recycled holder keeps the text of the row it last
        // showed.
        if (passenger != null) {
            // farsi name
            if (passenger.getPersianFirstName() != null && !TextUtils.isEmpty(passenger.getPersianFirstName())) {
                if (passenger.getPersianLastName() != null && !TextUtils.isEmpty(passenger.getPersianLastName())) {
                    holder.persianName.setText(passenger.getPersianFirstName() + " " + passenger.getPersianLastName());
                } else {
                    holder.persianName.setText(passenger.getPersianFirstName());
                }
            } else if (passenger.getPersianLastName() != null && !TextUtils.isEmpty(passenger.getPersianLastName())) {
                holder.persianName.setText(passenger.getPersianLastName());
            } else {
                holder.persianName.setText("---");
            }

            // latin name
            if (passenger.getEnglishFirstName() != null && !TextUtils.isEmpty(passenger.getEnglishFirstName())) {
                if (passenger.getEnglishLastName() != null && !TextUtils.isEmpty(passenger.getEnglishLastName())) {
                    holder.englishName.setText(passenger.getEnglishFirstName() + " " + passenger.getEnglishLastName());
                } else {
                    holder.englishName.setText(passenger.getEnglishFirstName());
                }
            } else if (passenger.getEnglishLastName() != null && !TextUtils.isEmpty(passenger.getEnglishLastName())) {
                holder.englishName.setText(passenger.getEnglishLastName());
            } else {
                holder.englishName.setText("---");
            }

            // age type
            holder.ageKind.setText("---");
            // The placeholder is written before the switch because holders are recycled: a null
            // code or one other than 1, 2 or 3 would otherwise leave the previous passenger's
            // label on this row.
            if(passenger.getAgeType() != null) {
                switch (passenger.getAgeType()) {
                    case 1:
                        holder.ageKind.setText("بزرگسال");
                        break;
                    case 2:
                        holder.ageKind.setText("کودک");
                        break;
                    case 3:
                        holder.ageKind.setText("نوزاد");
                        break;
                }
            }

            // gender
            holder.genderKind.setText("---");
            // Same reset-then-switch pattern: a null title or a code other than 1 or 2 keeps the
            // placeholder set just above.
            if(passenger.getTitle() != null) {
                switch (passenger.getTitle()) {
                    case 1:
                        holder.genderKind.setText("آقا");
                        break;
                    case 2:
                        holder.genderKind.setText("خانم");
                        break;
                }
            }

            // persian date
            if(passenger.getPersianBirthDate() != null) {
                holder.persianDate.setText(passenger.getPersianBirthDate());
            } else {
                holder.persianDate.setText("---");
            }

            // english date
            if(passenger.getBirthDate() != null) {
                // Keeps the part before the first "T", so "1990-05-01T00:00:00" shows
                // "1990-05-01"; a value without "T" is shown whole, since split then returns a
                // single element.
                holder.englishDate.setText(passenger.getBirthDate().split("T")[0]);
            } else {
                holder.englishDate.setText("---");
            }

            // place of birth
            if(passenger.getPlaceOfBirth() != null) {
                // Shows the name mapped from the stored country code; a code absent from the map
                // gives null.
                holder.placeOfBirth.setText(countriesDic.get(passenger.getPlaceOfBirth()));
            } else {
                holder.placeOfBirth.setText("---");
            }

            // passport number
            if(passenger.getPassportNumber() != null) {
                // Falls back to the document number when no passport number is set, and to the
                // placeholder only when both are null.
                holder.passportNumber.setText(passenger.getPassportNumber());
            } else if(passenger.getDocumentNumber() != null) {
                holder.passportNumber.setText(passenger.getDocumentNumber());
            } else {
                holder.passportNumber.setText("---");
            }

            // expiration date
            if(passenger.getPassportExpiryDate() != null) {
                // Drops a time part after "T" the same way as the birth date; a plain date is
                // shown unchanged.
                if (passenger.getPassportExpiryDate().contains("T")) {
                    holder.expirationDate.setText(passenger.getPassportExpiryDate().split("T")[0]);
                } else {
                    holder.expirationDate.setText(passenger.getPassportExpiryDate());
                }

            } else {
                holder.expirationDate.setText("---");
            }

            // place of issue
            if(passenger.getPlaceOfIssue() != null) {
                // Same country-code lookup as the place of birth.
                holder.passportPlaceOfIssue.setText(countriesDic.get(passenger.getPlaceOfIssue()));
            } else {
                holder.passportPlaceOfIssue.setText("---");
            }

            bindTicketPrice(holder,passenger);
            bindDiscountPrice(holder,passenger);
        }
    }

    private void bindDiscountPrice(TempBookPassenger_VH holder, Passenger passenger) {
        holder.discount.setText(Utils.formattedPrice(passenger.getDiscountPrice()) + tomanText);
    }


    private void bindTicketPrice(TempBookPassenger_VH holder, Passenger passenger) {
        // Formats the total price through Utils, then adds a space and the currency label.
        holder.ticketPrice.setText(Utils.formattedPrice(passenger.getTotalPrice()) + " " + tomanText);
    }

    @Override
    public int getItemCount() {
        // Counts only the first element's passengers, so the data set must hold at least one
        // element whenever the list is laid out; any further elements are not shown.
        return passengers.get(0).getPassengers().size();
    }

    /**
     * Looks up the twelve text views once per inflated row, so each bind only sets text.
     */
    public class TempBookPassenger_VH extends RecyclerView.ViewHolder {

        private final TextView persianName;
        private final TextView englishName;
        private final TextView genderKind;
        private final TextView ageKind;
        private final TextView persianDate;
        private final TextView englishDate;
        private final TextView placeOfBirth;
        private final TextView passportNumber;
        private final TextView expirationDate;
        private final TextView passportPlaceOfIssue;
        private final TextView ticketPrice;
        private final TextView discount;

        public TempBookPassenger_VH(View itemView) {
            super(itemView);

            persianName = (TextView) itemView.findViewById(R.id.txtPersianname);
            englishName = (TextView) itemView.findViewById(R.id.txtEnglishName);
            genderKind = (TextView) itemView.findViewById(R.id.txtGender);
            ageKind = (TextView) itemView.findViewById(R.id.txtAgeType);
            persianDate = (TextView) itemView.findViewById(R.id.txtPersianDate);
            englishDate = (TextView) itemView.findViewById(R.id.txtEnglishDate);
            placeOfBirth = (TextView) itemView.findViewById(R.id.txtBirthPlace);
            passportNumber = (TextView) itemView.findViewById(R.id.txtPassportNumber);
            expirationDate = (TextView) itemView.findViewById(R.id.txtPassportExpiration);
            passportPlaceOfIssue = (TextView) itemView.findViewById(R.id.txtPassportPlaceOfIssue);
            ticketPrice = (TextView) itemView.findViewById(R.id.txtTicketPrice);
            discount = (TextView) itemView.findViewById(R.id.txtTicketDiscount);
        }
    }
}
