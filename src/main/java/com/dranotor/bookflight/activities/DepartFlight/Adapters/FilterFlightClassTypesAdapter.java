/*
 * Shows four flight class checkboxes, labelled from the flight_class_types array, and forwards
 * each toggle to a listener method chosen by position. Each row's checked state is kept in a
 * CheckedBoxModel, which onBindViewHolder copies onto the recycled checkbox.
 * clearClassTypesCheckBoxes unchecks all four models and redraws.
 */
package com.dranotor.bookflight.activities.DepartFlight.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.FilterModels.CheckedBoxModel;

import java.util.ArrayList;
import java.util.List;

public class FilterFlightClassTypesAdapter extends RecyclerView.Adapter<FilterFlightClassTypesAdapter.FlightCLassTypesViewHolder> {

    private List<CheckedBoxModel> flight_class_types = new ArrayList<>();
    private Context context;
    private OnClassTypeCheckedListener onClassTypeCheckedListener;
    /**
     * Labels are read by position, so this array needs at least four entries to cover every model.
     */
    private String[] strings;

    public FilterFlightClassTypesAdapter(Context context) {
        this.context = context;
        strings = context.getResources().getStringArray(R.array.flight_class_types);

        // Four unchecked models in the fixed order economy, business, first and premium, matching
        // the position checks in the holder's listener.
        flight_class_types.add(new CheckedBoxModel(false));
        flight_class_types.add(new CheckedBoxModel(false));
        flight_class_types.add(new CheckedBoxModel(false));
        flight_class_types.add(new CheckedBoxModel(false));
    }

    public void setOnClassTypeCheckedListener(OnClassTypeCheckedListener onClassTypeCheckedListener) {
        this.onClassTypeCheckedListener = onClassTypeCheckedListener;
    }

    @Override
    public FlightCLassTypesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.checkbox_layout, parent, false);
        return new FlightCLassTypesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlightCLassTypesViewHolder holder, int position) {
        holder.checkBox.setText(strings[position]);

        // When the recycled box held the other state, setChecked here also fires the holder's
        // listener, which stores the same value and reports it again.
        if (!flight_class_types.get(position).isChecked()) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }

    }

    @Override
    public int getItemCount() {
        return flight_class_types.size();
    }

    public final class FlightCLassTypesViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;

        public FlightCLassTypesViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.chkbox);
            checkBox.setTypeface(Utils.getFont(context));
            // Stores the new state at the holder's adapter position, then maps position 0 to
            // economy, 1 to business, 2 to first class and 3 to premium; NO_POSITION stores and
            // reports nothing. For example, ticking the third row sets flight_class_types[2] and
            // calls onFirstClassChecked(true). The listener must be set first, as it is called
            // without a null check.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        flight_class_types.get(getAdapterPosition()).setChecked(b);
                    if (getAdapterPosition() == 0)
                        onClassTypeCheckedListener.onEconomyChecked(b);
                    else if (getAdapterPosition() == 1)
                        onClassTypeCheckedListener.onBusinessChecked(b);
                    else if (getAdapterPosition() == 2)
                        onClassTypeCheckedListener.onFirstClassChecked(b);
                    else if (getAdapterPosition() == 3)
                        onClassTypeCheckedListener.onPremiumClassChecked(b);
                }
            });
        }
    }

    /**
     * One method per class, each given the box's new checked state.
     */
    public interface OnClassTypeCheckedListener {
        void onEconomyChecked(boolean b);

        void onBusinessChecked(boolean b);

        void onFirstClassChecked(boolean b);

        void onPremiumClassChecked(boolean b);
    }

    /**
     * Resets the models and then redraws. The redraw's setChecked(false) calls report each box
     * that was visibly ticked.
     */
    public void clearClassTypesCheckBoxes() {
        System.out.println("FilterFlightClassTypesAdapter.clearClassTypesCheckBoxes");
        for (CheckedBoxModel checkedBoxModel : flight_class_types)
            checkedBoxModel.setChecked(false);

        notifyDataSetChanged();
    }
}
