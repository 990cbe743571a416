/*
 * Shows a read-only summary row per passenger in a booking: the name with the last name enlarged,
 * age category, a numbered label, document number, total price and discount. The PassengerInFlight
 * list sets the item count and supplies name and age code. Price, discount and document number
 * come from the Passenger list at the same index, so that list must hold at least as many entries,
 * in the same order. Each ViewHolder picks the document-number typeface from the reservation type
 * stored in SharedPrefManager.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.PassengerInFlight;
import com.dranotor.bookflight.models.bookModel.Passenger;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

import java.util.List;

public class PassengersPreviewAdapter extends RecyclerView.Adapter<PassengersPreviewAdapter.ViewHolder> {

    /**
     * Drives getItemCount; each entry supplies the name and age-type code for the row at its
     * index.
     */
    private List<PassengerInFlight> list;
    private final Context context;
    private FlightProposal flight;
    /**
     * Index-aligned with list: onBindViewHolder reads the same position from both, so this list
     * needs an entry for every row.
     */
    private List<Passenger> passengers;
    private final int reseervationType;

    public PassengersPreviewAdapter(Context context, List<PassengerInFlight> List,
                                    FlightProposal flight,
                                    List<Passenger> passengers) {
        this.context = context;
        this.list = List;
        this.flight = flight;
        this.passengers = passengers;
        SharedPrefManager sharedPrefrencesManager = new SharedPrefManager(context);
        reseervationType = sharedPrefrencesManager.getReservationType();
    }

    @Override
    public PassengersPreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_passenger_preview_tmp, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.passenger = list.get(position);
        String name = holder.passenger.FirstName+" "+holder.passenger.LastName;
        // The span covers only the last name. For a 3-letter first name and a 5-letter last name
        // the full string is 9 characters, so the span runs from 9 - 5 = 4 to 9 and only the last
        // name is drawn at 1.2 times the size.
        int lengthLastName = holder.passenger.LastName.length();
        //-----font change----//
        holder.name.setText(changeFont(name, name.length() - lengthLastName, name.length(),(float) 1.2));
        // Prices come from the Passenger model, not from PassengerInFlight; the currency label
        // from resources is appended after the formatted number.
        long each_price = (passengers.get(position).getTotalPrice());
        String price = Utils.formattedPrice(each_price) + context.getString(R.string.toman);
        holder.price.setText(price);
                long discout = passengers.get(position).getDiscountPrice();
                String discountPriceString = Utils.formattedPrice(discout) + context.getString(R.string.toman);
                holder.discountAmount.setText(discountPriceString);
                holder.passengerId.setText(passengers.get(position).getDocumentNumber());
        bindPassengerNumber(holder, position);
        bindPassengerType(holder, holder.passenger.AgeType);

    }

    private void bindPassengerNumber(final ViewHolder holder, final int position) {
        // Passes the zero-based adapter position as given; Utils.getPositionInPersianString
        // decides how it is rendered after the fixed label.
        holder.passengetNumberOf.setText("مسافر "+Utils.getPositionInPersianString(position));
    }

    private void bindPassengerType(ViewHolder holder, String ageType) {


        holder.passengerType.setText(getAgeType(ageType));
    }

    /**
     * Maps the codes adl, chd and inf, compared without case, to localized labels; any other code
     * keeps the placeholder dashes.
     */
    private String getAgeType(String age) {

        String ageTypeString = "---";

        if (age.equalsIgnoreCase("adl")) {
            ageTypeString = context.getString(R.string.adult);
        } else if (age.equalsIgnoreCase("chd")) {
            ageTypeString = context.getString(R.string.child);
        } else if (age.equalsIgnoreCase("inf")) {
            ageTypeString = context.getString(R.string.infant);
        }
        return ageTypeString;

    }



    /**
     * RelativeSizeSpan scales the characters in [start, end) by size; EXCLUSIVE_EXCLUSIVE keeps
     * text inserted later at either edge outside the span.
     */
    private Spannable changeFont(String str, int start, int end, float size) {
        Spannable span = new SpannableString(str);
        span.setSpan(new RelativeSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        private TextView passengerType;
        private TextView passengetNumberOf;
        public TextView price;
        private TextView passengerId;
        PassengerInFlight passenger;
        public TextView discountAmount;

        public ViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.txtPassengerName);
            price = (TextView) view.findViewById(R.id.txtTicketPrice1);
            discountAmount = (TextView) itemView.findViewById(R.id.txtTicketDiscount);
            passengerId = (TextView) itemView.findViewById(R.id.txtPassengerId);
            // Reservation type 2 gives the document number the English font, and any other value
            // gives the default app font; the preference is read again for each holder created.
            if (new SharedPrefManager(context).getReservationType() == 2) {
                passengerId.setTypeface(Utils.getFontEnglish(context));
            }else
                passengerId.setTypeface(Utils.getFont(context));
            passengerType = (TextView) itemView.findViewById(R.id.txtPassengerType);
            passengetNumberOf = (TextView) itemView.findViewById(R.id.txtPassengerNumberOf);
        }
    }

}
