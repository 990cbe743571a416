/*
 * Lists previously saved passengers, filters them by name text, and lets the user pick one,
 * delivered as a Gson JSON string, or open an edit popup for one. It keeps two lists: persons, the
 * full set, which is locked with synchronized because the Filter reads it off the UI thread, and
 * filteredPersons, the rows actually shown. A single adapter-wide viewType sets the layout of
 * every row. The normal layout shows filteredPersons, while the two empty layouts show one
 * placeholder row. Deletion takes two steps: an edit click records the target's phone-book id and
 * position, then removeSelectedPax uses them.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class PreviousPassengerAdapter extends RecyclerView.Adapter<PreviousPassengerAdapter.PrevPassenegerViewHolder> implements Filterable{

    private final String TAG = PreviousPassengerAdapter.class.getSimpleName();
    private List<SinglePerson> persons = new ArrayList<>();
    private List<SinglePerson> filteredPersons = new ArrayList<>();
    private PersonFilter personFilter;
    private PersonPicked listener = null;
    private final int ZERO_ITEM_IN_DATA_SET = 0;
    /**
     * Item count reported for either placeholder layout, so exactly one empty-state row is drawn.
     */
    private final int DATA_SET_IS_EMPTY = 1;
    /**
     * Layout codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int NO_PERSON_FILTERED_LAYOUT = 1;
    private final int NORMAL_PERSON_LAYOUT = 2;
    private final int NO_PERSON_LAYOUT = 3;
    /**
     * Starts at the empty layout, so a new adapter shows the no-person row until addPersons or a
     * filter result changes it; the holder constructor also reads this field.
     */
    int viewType = NO_PERSON_LAYOUT;
    private OnEditPreviousPaxListener onEditPreviousPaxListener;
    /**
     * Set by OnEditPaxClickListener before the popup opens and used by removeSelectedPax; both
     * keep their last values until the next edit click.
     */
    private String selectedPaxToDeletePhoneBookId;
    private int selectedPaxAdapterPositionToDelete;
    private String paxNameToDelete;

    /**
     * Shared by all normal rows. onBindViewHolder stores the holder as the view tag, so a click
     * can recover its current adapter position; clicks while the row has no position are dropped.
     */
    private View.OnClickListener clickListener = view -> {
        int pos = ((PrevPassenegerViewHolder) view.getTag()).getAdapterPosition();

        if (listener != null && pos != RecyclerView.NO_POSITION) {
            listener.onPersonPicked(new Gson().toJson(filteredPersons.get(pos)));
        }
    };

    @Override
    public PrevPassenegerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // The code comes from getItemViewType, which returns the shared viewType, so all rows
        // inflated at one time use the same layout.
        switch (viewType) {

            case NO_PERSON_FILTERED_LAYOUT:
                v = ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.no_filtered_person_row, parent, false);
                break;

            case NORMAL_PERSON_LAYOUT:
                v = ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.single_person_row, parent, false);
                break;

            case NO_PERSON_LAYOUT:
                v = ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.no_person_row, parent, false);
                break;

        }
        return new PrevPassenegerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PrevPassenegerViewHolder holder, int position) {
        // Placeholder holders have no looked-up child views, so rows in the empty layouts are left
        // exactly as inflated.
        if (hasDataSetValidData()) {
            SinglePerson person = filteredPersons.get(position);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(clickListener);

            // Name order: the Persian first name, with the last name joined by two spaces if
            // present; else the English first name, with its last name if present; else dashes. A
            // last name alone is never shown.
            if (person.getPersianName() != null && !person.getPersianName().equals("")) {
                if (person.getPersianLastName() != null && !person.getPersianLastName().equals(""))
                    holder.name.setText(person.getPersianName() + "  " + person.getPersianLastName());
                else
                    holder.name.setText(person.getPersianName());
            } else if (person.getEnglishName() != null && !person.getEnglishName().equals("")) {
                if (person.getEnglishLastName() != null && !person.getEnglishLastName().equals(""))
                    holder.name.setText(person.getEnglishName() + " " + person.getEnglishLastName());
                else
                    holder.name.setText(person.getEnglishName());
            } else
                holder.name.setText("---");

            Picasso.with(holder.name.getContext())
                    .load(getIcon(
                            person.getTitleId() , person.getPassengerTypeId()))
                    .placeholder(R.mipmap.ic_launcher)
                    .into(holder.icon);
        }
    }

    private boolean hasDataSetValidData() {
        // True only when the normal layout is active and there is at least one row; otherwise
        // position 0 is the placeholder.
        return viewType == NORMAL_PERSON_LAYOUT && hasDataSetAtLeastOneItem();
    }

    private boolean hasDataSetAtLeastOneItem() {
        return filteredPersons.size() > ZERO_ITEM_IN_DATA_SET;
    }

    public void setOnEditPreviousPaxListener(OnEditPreviousPaxListener onEditPreviousPaxListener) {
        this.onEditPreviousPaxListener = onEditPreviousPaxListener;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Placeholder layouts report one row whatever filteredPersons holds; an empty filter
        // result leaves that list untouched.
        if(viewType == NO_PERSON_LAYOUT || viewType == NO_PERSON_FILTERED_LAYOUT) return DATA_SET_IS_EMPTY;
        return filteredPersons.size();
    }


    public void setListener(PersonPicked listener) {
        this.listener = listener;
    }

    /**
     * Appends to the full list, but the visible list becomes only this batch. The layout switches
     * to normal unless the full list is still empty.
     */
    public void addPersons(List<SinglePerson> personList) {
        synchronized (persons) {
            persons.addAll(personList);
        }
        // Checked against the full list, so an empty batch added to a non-empty list still selects
        // the normal layout with no visible rows.
        viewType = persons.isEmpty() ? NO_PERSON_LAYOUT : NORMAL_PERSON_LAYOUT;
        filteredPersons.clear();
        filteredPersons.addAll(personList);
        notifyDataSetChanged();

    }


    private int getIcon(int gender, int type) {//type=>1 adl;type=>2=chd;type=>3 inf;//gender =>1 male;gender=>2 female
        int icon = -1;
        // The product gives each pair its own key. Gender 1 or 2 becomes 4 or 5, and multiplying
        // by type 1, 2 or 3 gives 4/5 for adults, 8/10 for children and 12/15 for infants. Both
        // infant keys share one icon, and any other pair returns -1.
        switch ((gender + 3) * type) {
            case 4:
                icon = R.drawable.ic_adl_mr;
                break;
            case 5:
                icon = R.drawable.ic_adl_mrs;
                break;
            case 8:
                icon = R.drawable.ic_chd_mr;
                break;
            case 10:
                icon = R.drawable.ic_chd_mrs;
                break;
            case 12:
            case 15:
                icon = R.drawable.ic_infant;
                break;
        }
        return icon;
    }


    @Override
    public Filter getFilter() {
        // Created lazily and reused, so the stored constraint carries over between filter calls.
        if (personFilter == null)
            personFilter = new PersonFilter();

        return personFilter;
    }

    /**
     * Needs a prior edit click to set the id and position used here. Removes the first match from
     * the full list and every match from the filtered list. If the full list empties, the
     * no-person row is shown; if only the visible list empties, it is refilled with the whole
     * list; otherwise only the recorded row is animated out.
     */
    public void removeSelectedPax() {
        synchronized (persons) {
            removeSelectedPaxFromTotalListOfPerson();
        }
        removeSelectedPaxFromFilteredPersons();
        if (persons.size() == 0) {
            viewType = NO_PERSON_LAYOUT;
            notifyDataSetChanged();
        } else {
            if (filteredPersons.size() == 0) {
                filteredPersons.clear();
                filteredPersons.addAll(persons);
                notifyDataSetChanged();
            } else
                notifyItemRemoved(selectedPaxAdapterPositionToDelete);
        }
    }

    private void removeSelectedPaxFromFilteredPersons() {
        Iterator<SinglePerson> personIterator = filteredPersons.iterator();
        while (personIterator.hasNext()) {
            SinglePerson singlePerson = personIterator.next();
            if (singlePerson.getPhoneBookId().equals(selectedPaxToDeletePhoneBookId))
                personIterator.remove();
        }
    }

    private void removeSelectedPaxFromTotalListOfPerson() {
        Iterator<SinglePerson> personIterator = persons.iterator();
        while (personIterator.hasNext()) {
            SinglePerson singlePerson = personIterator.next();
            // Stops after the first match, unlike the filtered-list removal, which drops every
            // match.
            if (singlePerson.getPhoneBookId().equals(selectedPaxToDeletePhoneBookId)) {
                personIterator.remove();
                break;
            }
        }
    }

    public interface PersonPicked {
        void onPersonPicked(String person);
    }

    public interface OnEditPreviousPaxListener {
        void onShowPopUp(SinglePerson paxToDelete , View btnEditPax);
    }

    public class PrevPassenegerViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView icon;
        ImageView edit;

        public PrevPassenegerViewHolder(View itemView) {
            super(itemView);
            // Reads the adapter's viewType at creation, the same value getItemViewType reported
            // for this inflation; placeholder holders leave name, icon and edit null.
            if (viewType == NORMAL_PERSON_LAYOUT) {
                name = (TextView) itemView.findViewById(R.id.personName);
                name.setTypeface(Utils.getFont(itemView.getContext()));
                icon = (ImageView) itemView.findViewById(R.id.ageIcon);
                edit = (ImageView) itemView.findViewById(R.id.imgEdit);
                edit.setOnClickListener(new OnEditPaxClickListener());
            }
        }

        private class OnEditPaxClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // Ignored when no edit listener is registered or while the row has no adapter
                // position.
                if (onEditPreviousPaxListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    SinglePerson selectedSinglePersonToDelete = filteredPersons.get(getAdapterPosition());
                    selectedPaxToDeletePhoneBookId = selectedSinglePersonToDelete.getPhoneBookId();
                    selectedPaxAdapterPositionToDelete = getAdapterPosition();
                    onEditPreviousPaxListener.onShowPopUp(filteredPersons.get(getAdapterPosition()),v
                            );
                }
            }
        }
    }

    private class PersonFilter extends Filter {


        /**
         * Last query seen by performFiltering; the name predicates match it with case-sensitive
         * String.contains.
         */
        private String constraint = "";
        private List<SinglePerson> personListFilter = new ArrayList<>();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filteredPersonResults = new FilterResults();
            this.constraint = constraint.toString();
            // A non-empty query keeps every person whose Persian or English first or last name
            // contains it as a substring. An empty query returns the persons list itself as the
            // result.
            if (isConstraintValid(constraint.toString())) {
                personListFilter = new ArrayList<>();
                synchronized (persons) {
                for (SinglePerson filteredPerson : persons)
                    if (isFirstPersianNameValid(filteredPerson.getPersianName()) ||
                            isLastPersianNameValid(filteredPerson.getPersianLastName()) ||
                            isFirstEnglishNameValid(filteredPerson.getEnglishName())   ||
                            isLastEnglishNameValid(filteredPerson.getEnglishLastName()))
                        personListFilter.add(filteredPerson);
                }


                filteredPersonResults.values = personListFilter;
                filteredPersonResults.count = personListFilter.size();
            } else {
                filteredPersonResults.values = persons;
                filteredPersonResults.count = persons.size();
            }
            return filteredPersonResults;
        }

        private boolean isFirstPersianNameValid(String firstPersianName) {
            return firstPersianName != null && firstPersianName.contains(constraint);
        }

        private boolean isLastPersianNameValid(String lastPersianName) {
            return lastPersianName != null && lastPersianName.contains(constraint);
        }

        private boolean isFirstEnglishNameValid(String firstEnglishName) {
            return firstEnglishName != null && firstEnglishName.contains(constraint);
        }

        private boolean isLastEnglishNameValid(String lastEnglishName) {
            return lastEnglishName != null && lastEnglishName.contains(constraint);
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. A non-empty result replaces filteredPersons and shows the
            // normal rows; an empty one switches to the no-match row and leaves filteredPersons as
            // it was.
            if (results.count > 0) {
                viewType = NORMAL_PERSON_LAYOUT;
                filteredPersons.clear();
                filteredPersons.addAll( (Collection<? extends SinglePerson>)results.values);
            } else {
                viewType = NO_PERSON_FILTERED_LAYOUT;
            }
            notifyDataSetChanged();

        }


        private boolean isConstraintValid(String constraint) {
            return constraint != null && !TextUtils.isEmpty(constraint);
        }
    }
}
