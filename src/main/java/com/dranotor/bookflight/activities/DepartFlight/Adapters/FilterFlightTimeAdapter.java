/*
 * Shows three time-of-day checkboxes, labelled from the filter_time array, for morning, afternoon
 * and night. Each toggle is stored in a CheckedBoxModel at its position and forwarded to the
 * matching listener method, together with the isRounded flag fixed at construction.
 * onBindViewHolder restores each recycled box from its model, and clearTimeCheckboxes unchecks all
 * three and redraws.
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

public class FilterFlightTimeAdapter extends RecyclerView.Adapter<FilterFlightTimeAdapter.FilterFlightTimeViewHolder> {

    private List<CheckedBoxModel> timeModel = new ArrayList<>();
    private Context context;
    private String[] strings;
    private OnFilterTimeFlightCheckedListener onFilterTimeFlightCheckedListener;
    /**
     * Set once in the constructor and passed unchanged with every callback; the adapter itself
     * never branches on it.
     */
    private boolean isRounded;

    public FilterFlightTimeAdapter(Context context, boolean isRounded) {
        this.context = context;
        // Labels are read by position, so the array needs at least three entries.
        strings = context.getResources().getStringArray(R.array.filter_time);

        // Three unchecked models; in the holder's listener, position 0 is morning, 1 is afternoon
        // and 2 is night.
        timeModel.add(new CheckedBoxModel(false));
        timeModel.add(new CheckedBoxModel(false));
        timeModel.add(new CheckedBoxModel(false));

        this.isRounded = isRounded;
    }

    public void setOnFilterTimeFlightCheckedListener(OnFilterTimeFlightCheckedListener onFilterTimeFlightCheckedListener) {
        this.onFilterTimeFlightCheckedListener = onFilterTimeFlightCheckedListener;
    }

    @Override
    public FilterFlightTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.checkbox_layout, parent, false);
        return new FilterFlightTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterFlightTimeViewHolder holder, int position) {
        holder.checkBox.setText(strings[position]);

        // When the recycled box held the other state, setChecked also fires the listener below,
        // which repeats the stored value to the callback.
        if (!timeModel.get(position).isChecked()) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return timeModel.size();
    }

    public final class FilterFlightTimeViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;

        public FilterFlightTimeViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.chkbox);
            checkBox.setTypeface(Utils.getFont(context));
            // Saves the new state at the current adapter position, then calls the matching method
            // with isRounded. For example, unticking row 1 sets timeModel[1] to false and calls
            // onFilterAfterNoonTimeChecked(false, isRounded). NO_POSITION skips both steps, and
            // the listener must already be set.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    System.out.println("FilterFlightTimeViewHolder.onCheckedChanged");
                    System.out.println("compoundButton = [" + compoundButton + "], b = [" + b + "]");
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        timeModel.get(getAdapterPosition()).setChecked(b);
                    if (getAdapterPosition() == 0)
                        onFilterTimeFlightCheckedListener.onFilterMorningTimeChecked(b, isRounded);
                    else if (getAdapterPosition() == 1)
                        onFilterTimeFlightCheckedListener.onFilterAfterNoonTimeChecked(b, isRounded);
                    else if (getAdapterPosition() == 2)
                        onFilterTimeFlightCheckedListener.onFilterNightTimeChecked(b, isRounded);
                }
            });
        }
    }

    /**
     * Each method receives the box's new checked state and this adapter's isRounded flag.
     */
    public interface OnFilterTimeFlightCheckedListener {
        void onFilterMorningTimeChecked(boolean b, boolean isRounded);

        void onFilterAfterNoonTimeChecked(boolean b, boolean isRounded);

        void onFilterNightTimeChecked(boolean b, boolean isRounded);
    }

    /**
     * Resets the models and then redraws, so the visible boxes are unchecked and each one that was
     * ticked is reported as false.
     */
    public void clearTimeCheckboxes() {
        System.out.println("FilterFlightTimeAdapter.clearTimeCheckboxes");
        for (CheckedBoxModel checkedBoxModel : timeModel)
            checkedBoxModel.setChecked(false);

        notifyDataSetChanged();
    }
}
