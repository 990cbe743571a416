/*
 * Shows airline filter rows as a list of checkboxes, each with an airline name and logo, and keeps
 * each row's checked flag in step with its checkbox. One static instance is shared through
 * getInstance, so its row list and listener carry over between callers while the reservation type
 * is read again on each call. setFilterAirlineRow supplies the rows and redraws. onBindViewHolder
 * takes the name from the domestic table when the reservation type is 1 and from the international
 * table otherwise, and loads the logo from a local file with a remote fallback. Each checkbox
 * change is written to its row and passed to the listener, and clearAirlineCheckBoxes unchecks
 * every row and redraws.
 */
package com.dranotor.bookflight.activities.DepartFlight.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirlineName;
import com.dranotor.bookflight.models.domesticcities.DomesticAirlineName;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FilterAirlinesAdapter extends RecyclerView.Adapter<FilterAirlinesAdapter.AirlinesFilterViewHolder> {

    private int reservationType;
    private Context context;
    private List<FilterAirlineRow> filterAirlineRow = new ArrayList<>();
    private OnAirlinesSelectedListener onAirlinesSelectedListener;
    /**
     * The single shared instance created lazily by getInstance; its rows, listener and name tables
     * persist for as long as the class stays loaded.
     */
    private static FilterAirlinesAdapter filterAirlinesAdapter;
    private DomesticAirlineName domesticAirlineNames;
    private InternationalAirlineName internationalAirlineNames;

    /**
     * Both name tables are read only once, here. The reservation type is read again on each
     * getInstance, for the current search.
     */
    private FilterAirlinesAdapter(Context context) {
        // Only the application Context is kept, because this instance is static and outlives any
        // one screen that asks for it.
        this.context = context.getApplicationContext();
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        reservationType = sharedPrefManager.getReservationType();

        domesticAirlineNames = DomesticAirlineName.getInstance(context);
        internationalAirlineNames = InternationalAirlineName.getInstance(context);
    }

    /**
     * Only the application Context from the first call is kept. Later calls return the same instance with the
     * reservation type read again through their argument.
     */
    public static FilterAirlinesAdapter getInstance(Context c) {
        if (filterAirlinesAdapter == null) {
            filterAirlinesAdapter = new FilterAirlinesAdapter(c);
            return filterAirlinesAdapter;
        } else {
            filterAirlinesAdapter.reservationType = new SharedPrefManager(c).getReservationType();
            return filterAirlinesAdapter;
        }
    }


    public void setOnAirlinesSelectedListener(OnAirlinesSelectedListener onAirlinesSelectedListener) {
        this.onAirlinesSelectedListener = onAirlinesSelectedListener;
    }

    @Override
    public AirlinesFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.airline_names_row, parent, false);
        return new AirlinesFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AirlinesFilterViewHolder holder, final int position) {
        // Rows whose airline code is null get neither a name nor a logo here; only their checkbox
        // state is set below.
        if (filterAirlineRow != null) {
            if (filterAirlineRow.get(position).getAirlineCode() != null) {
                bindAirlineName(holder, position);

                // The logo is first read from a local file for this code, with the app icon shown
                // until it loads. The fallback in onError reads the row at the position captured
                // at bind time, using whatever row sits at that index when the error arrives.
                Picasso.with(context)
                        .load(Utils.getFileAirlineLogo(context , filterAirlineRow.get(position).getAirlineCode()))
                        .placeholder(R.mipmap.ic_launcher)
                        .into(holder.airLineLogo, new Callback() {
                            @Override
                            public void onSuccess() {}
                            @Override
                            public void onError() {
                                // Local logo missing: fall back to the remote logo
                                Picasso.with(context)
                                        .load("https://flightbooking.example/Content/Images/airlineslogo//" + filterAirlineRow.get(position)
                                                .getAirlineCode() + ".png")
                                        .into(holder.airLineLogo);
                            }
                        });
            }

            // setChecked fires the holder's change listener whenever the recycled box held the
            // other state. That listener writes the same value back to the row and calls
            // onOneAirlineTouched.
            if (!filterAirlineRow.get(position).isChecked()) {
                holder.airlineChecked.setChecked(false);
            } else {
                holder.airlineChecked.setChecked(true);
            }
        }
    }

    private void bindAirlineName(AirlinesFilterViewHolder holder, final int position) {
        // Reservation type 1 selects the domestic name table; every other value selects the
        // international one.
        if (reservationType == 1) {
            bindDomesticAirlineName(holder, position);
        } else {
            bindInternationalAirlineName(holder, position);
        }
    }

    private void bindInternationalAirlineName(AirlinesFilterViewHolder holder, final int position) {
        // The name stays "---" when Utils.isStringValid rejects the code. A valid code that is
        // absent from the first map of the table yields null.
        String name = "---";
        String airlineCode = filterAirlineRow.get(position).getAirlineCode();
        if (Utils.isStringValid(airlineCode))
            name = internationalAirlineNames.getInternationalAirlineNames().get(0).get(airlineCode);
        holder.airlineName.setText(name);
    }

    private void bindDomesticAirlineName(AirlinesFilterViewHolder holder, final int position) {
        String name = "---";
        String airlineCode = filterAirlineRow.get(position).getAirlineCode();
        if (Utils.isStringValid(airlineCode))
            name = domesticAirlineNames.getDomesticAirlineNames().get(0).get(airlineCode);
        holder.airlineName.setText(name);
    }

    @Override
    public int getItemCount() {
        return filterAirlineRow.size();
    }

    /**
     * Returns the live list rather than a copy, so its checked flags match what is ticked on
     * screen.
     */
    public List<FilterAirlineRow> getFilterAirlineRow() {
        return filterAirlineRow;
    }

    public void setFilterAirlineRow(List<FilterAirlineRow> filterAirlineRow) {
        // The previous list is emptied before the field switches to the caller's list, which the
        // adapter then uses directly. Anyone still holding the old list, for example from
        // getFilterAirlineRow, sees it empty.
        this.filterAirlineRow.clear();
        this.filterAirlineRow = filterAirlineRow;
        notifyDataSetChanged();
    }

    public class AirlinesFilterViewHolder extends RecyclerView.ViewHolder {

        private CheckBox airlineChecked;
        private TextView airlineName;
        private ImageView airLineLogo;

        public AirlinesFilterViewHolder(View itemView) {
            super(itemView);
            airlineChecked = (CheckBox) itemView.findViewById(R.id.chkboxAirLine);
            airlineChecked.setTypeface(Utils.getFont(context));

            // Each toggle, whether by the user or by setChecked during binding, is stored in the
            // row at the holder's current adapter position and then reported. The listener must be
            // set before any box changes, since it is called without a null check.
            airlineChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    System.out.println("AirlinesFilterViewHolder.onCheckedChanged");
                    System.out.println("compoundButton = [" + compoundButton + "], b = [" + b + "]");
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        filterAirlineRow.get(getAdapterPosition()).setChecked(b);
                    onAirlinesSelectedListener.onOneAirlineTouched(
                            filterAirlineRow.get(getAdapterPosition()), b);
                }
            });
            airlineName = (TextView) itemView.findViewById(R.id.txtAirlineName);
            airLineLogo = (ImageView) itemView.findViewById(R.id.img_airLine);
        }
    }

    /**
     * Receives the row whose checkbox changed, together with its new checked state.
     */
    public interface OnAirlinesSelectedListener {
        void onOneAirlineTouched(FilterAirlineRow filterAirlineRows, boolean b);
    }

    /**
     * Only the row models are reset here. The redraw then sets each visible box to false, which
     * reports every visibly ticked row to the listener as unchecked.
     */
    public void clearAirlineCheckBoxes() {
        System.out.println("FilterAirlinesAdapter.clearAirlineCheckBoxes");
        for (FilterAirlineRow filterAirlineRow1 : filterAirlineRow)
            filterAirlineRow1.setChecked(false);

        notifyDataSetChanged();
    }

}
