/*
 * Shows a fixed pair of checkboxes for the charter and system seller types and reports each toggle
 * according to its position. Labels come from the charter_system string array, with the first
 * drawn in red and the second in black. Checked state lives in two CheckedBoxModel entries so it
 * survives view recycling, and clearCharterSystemCheckBoxes resets both and redraws.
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

public class FilterCharterSystemAdapter extends RecyclerView.Adapter<FilterCharterSystemAdapter.Charter_SystemViewHolder> {

    private Context context;
    private List<CheckedBoxModel> charter_system = new ArrayList<>();
    private OnSellerTypeCheckedListener onSellerTypeCheckedListener;
    /**
     * Labels are indexed by adapter position, so the array needs at least as many entries as
     * charter_system has models.
     */
    private String[] strings;

    public FilterCharterSystemAdapter(Context context) {
        this.context = context;

        strings = context.getResources().getStringArray(R.array.charter_system);

        // Exactly two unchecked models. Their count sets getItemCount, and their order fixes
        // position 0 as charter and position 1 as system.
        charter_system.add(new CheckedBoxModel(false));
        charter_system.add(new CheckedBoxModel(false));

    }

    public void setOnSellerTypeCheckedListener(OnSellerTypeCheckedListener onSellerTypeCheckedListener) {
        this.onSellerTypeCheckedListener = onSellerTypeCheckedListener;
    }

    @Override
    public Charter_SystemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.checkbox_layout, parent, false);
        return new Charter_SystemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Charter_SystemViewHolder holder, int position) {
        bindCharterSystemText(holder,position);

        // Copying the model onto a recycled box fires the change listener whenever the box held
        // the other state, so the listener receives the stored value again.
        if (!charter_system.get(position).isChecked()) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
    }

    private void bindCharterSystemText(Charter_SystemViewHolder holder, int position) {
        holder.checkBox.setText(strings[position]);
        // Only position 0 gets red text; every other position is black.
        if (position == 0)
            holder.checkBox.setTextColor(context.getResources().getColor(R.color.red));
        else
            holder.checkBox.setTextColor(context.getResources().getColor(R.color.black));
    }

    @Override
    public int getItemCount() {
        return charter_system.size();
    }

    public class Charter_SystemViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public Charter_SystemViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.chkbox);
            checkBox.setTypeface(Utils.getFont(context));
            // A toggle is first stored in the model at the current adapter position and then
            // routed: position 0 calls onCharterChecked, position 1 calls onSystemChecked, and
            // NO_POSITION reports nothing. The listener must be set before any box changes.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        charter_system.get(getAdapterPosition()).setChecked(b);
                    if (getAdapterPosition() == 0)
                        onSellerTypeCheckedListener.onCharterChecked(b);
                    else if (getAdapterPosition() == 1)
                        onSellerTypeCheckedListener.onSystemChecked(b);
                }
            });
        }
    }

    public interface OnSellerTypeCheckedListener {
        void onCharterChecked(boolean b);

        void onSystemChecked(boolean b);
    }

    /**
     * Resets the models only; the redraw then unchecks the visible boxes and reports each one that
     * was ticked.
     */
    public void clearCharterSystemCheckBoxes() {
        for (CheckedBoxModel checkedBoxModel : charter_system)
            checkedBoxModel.setChecked(false);

        notifyDataSetChanged();
    }
}
