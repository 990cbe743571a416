/*
 * Shows three checkboxes for filtering by number of stops, labelled from the filter_stopped array,
 * and reports each toggle with the isRounded flag given at construction. The three rows keep their
 * state in CheckedBoxModel entries, which onBindViewHolder copies onto recycled checkboxes.
 * clearStoppedCheckBoxes unchecks them all and then redraws.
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

public class FilterStoppedFlightAdapter extends RecyclerView.Adapter<FilterStoppedFlightAdapter.Stopped_ViewHolder> {
    private final Context context;
    private List<CheckedBoxModel> stopped_flights = new ArrayList<>();
    private String[] strings;
    private OnStoppedFlightsListener onStoppedFlightsListner;
    /**
     * Fixed at construction and only ever forwarded to the listener.
     */
    private final boolean isRounded;

    public FilterStoppedFlightAdapter(Context context,
                                      boolean isRounded) {
        this.context = context;
        this.isRounded = isRounded;
        strings = context.getResources().getStringArray(R.array.filter_stopped);

        // Three unchecked models; positions 0, 1 and 2 map to none, one and two stops in the
        // holder's listener.
        stopped_flights.add(new CheckedBoxModel(false));
        stopped_flights.add(new CheckedBoxModel(false));
        stopped_flights.add(new CheckedBoxModel(false));

    }

    public void setOnStoppedFlightsListner(OnStoppedFlightsListener onStoppedFlightsListner) {
        this.onStoppedFlightsListner = onStoppedFlightsListner;
    }

    @Override
    public Stopped_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.checkbox_layout, parent, false);
        return new Stopped_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Stopped_ViewHolder holder, int position) {

        if (stopped_flights != null)
            holder.checkBox.setText(strings[position]);

        // Restoring the model's state fires the holder's change listener whenever the recycled box
        // differed, which stores and reports the same value.
        if (!stopped_flights.get(position).isChecked()) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }

    }

    @Override
    public int getItemCount() {
        return stopped_flights.size();
    }

    public final class Stopped_ViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox checkBox;

        public Stopped_ViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.chkbox);
            checkBox.setTypeface(Utils.getFont(context));
            // Stores the new state at the current adapter position and then calls the method for
            // that position with isRounded; for example, ticking row 2 calls
            // onTwoStoppedChecked(true, isRounded). NO_POSITION skips both steps, and the listener
            // must be set before any box changes.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        stopped_flights.get(getAdapterPosition()).setChecked(b);
                    if (getAdapterPosition() == 0)
                        onStoppedFlightsListner.onNoneStoppedChecked(b, isRounded);
                    else if (getAdapterPosition() == 1)
                        onStoppedFlightsListner.onOneStoppedChecked(b, isRounded);
                    else if (getAdapterPosition() == 2)
                        onStoppedFlightsListner.onTwoStoppedChecked(b, isRounded);
                }
            });
        }
    }

    /**
     * Each method receives the box's new checked state and this adapter's isRounded flag.
     */
    public interface OnStoppedFlightsListener {
        void onNoneStoppedChecked(boolean b, boolean isRounded);

        void onOneStoppedChecked(boolean b, boolean isRounded);

        void onTwoStoppedChecked(boolean b, boolean isRounded);
    }

    /**
     * Resets the models only; the redraw then sets the visible boxes to false and reports each one
     * that was ticked.
     */
    public void clearStoppedCheckBoxes() {
        System.out.println("FilterStoppedFlightAdapter.clearStoppedCheckBoxes");
        for (CheckedBoxModel checkedBoxModel : stopped_flights)
            checkedBoxModel.setChecked(false);

        notifyDataSetChanged();
    }


}
