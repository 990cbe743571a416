/*
 * Drives a fixed list of twelve rows for editing one passenger, with each row position bound to
 * one field such as the names, birth date, national ID or passport data. Display values live in
 * the passengerInfo map, which starts with each field's hint text; a value equal to its hint shows
 * as an empty field, and setDataSet and updateDataSet replace entries and rebind every row. Typed
 * text goes through per-row TextWatchers into the shared singlePerson, spinner choices set its
 * title and passenger type ids, and getUpdatedSinglePerson returns that object. Taps on rows go by
 * position to an optional OnPaxRowsClickListener. getItemViewType writes the shared viewType field
 * that the view holder constructor reads, so the two must stay paired.
 */
package com.dranotor.bookflight.activities.editprevpax;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.customView.SnackController;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.HashMap;
import java.util.Map;

public class PassengerEditionAdapter extends RecyclerView.Adapter<PassengerEditionAdapter.PaxManipulating_VH> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and the
     * holder constructor; NORMAL_LAYOUT covers every row that has no dedicated layout.
     */
    private final int NORMAL_LAYOUT = 1;
    private final int NATIONAL_ID_LAYOUT = 2;
    private final int GENDER_LAYOUT = 3;
    private final int AGE_TYPE_LAYOUT = 4;
    /**
     * Adapter positions of the rows, fixed because getItemCount always returns NUMBER_OF_ROWS;
     * onBindViewHolder, getItemViewType and the text watcher all switch on these values, so moving
     * a row means changing its constant here.
     */
    private final int FIRST_PERSIAN_NAME_POSITION = 0;
    private final int LAST_PERSIAN_NAME_POSITION = 1;
    private final int FIRST_ENGLISH_NAME_POSITION = 2;
    private final int LAST_ENGLISH_NAME_POSITION = 3;
    private final int BIRTH_DATE_POSITION = 4;
    private final int GENDER_POSITION = 5;
    private final int AGE_TYPE_POSITION = 6;
    private final int NATIONAL_ID_POSITION = 7;
    private final int PASSPORT_NUMBER_POSITION = 8;
    private final int BIRTH_PLACE_POSITION = 9;
    private final int PASSPORT_PLACE_OF_ISSUE_POSITION = 10;
    private final int PASSPORT_EXPIRATION_DATE_POSITION = 11;
    /**
     * Ids given to the two spinners when the holder is created, replacing the ids from the layout,
     * so that the holder's single onItemSelected can tell which spinner fired.
     */
    private final int GENDER_SPINNER_ID = 100;
    private final int AGE_TYPE_SPINNER_ID = 200;
    /**
     * Must stay one more than the highest position constant, or rows are cut off or bind to no
     * case.
     */
    private final int NUMBER_OF_ROWS = 12;
    /**
     * Display values for the text rows, keyed by field name; each starts as the field's hint
     * string, which the bind methods treat as having no value.
     */
    private Map<String, String> passengerInfo = new HashMap<>();
    /**
     * Written by getItemViewType and read by the PaxManipulating_VH constructor, because
     * onCreateViewHolder's own viewType parameter is not passed on to the holder.
     */
    private int viewType = NORMAL_LAYOUT;
    /**
     * Collects the edited passenger: bind methods copy the shown name, national ID and passport
     * number into it, text watchers copy edits, and spinners set its ids.
     */
    private SinglePerson singlePerson = new SinglePerson();
    private final String TAG = "PassengerEditionAdapter";
    /**
     * Optional; every row click handler checks it for null before calling it.
     */
    private OnPaxRowsClickListener onPaxRowsClickListener;
    /**
     * Resolved once in the constructor and used as the text color of both spinners.
     */
    private int blackColor;


    public void setOnPaxRowsClickListener(OnPaxRowsClickListener onPaxRowsClickListener) {
        this.onPaxRowsClickListener = onPaxRowsClickListener;
    }

    private Context context;

    /**
     * Seeds passengerInfo with the hint strings, so that until data is set every bind method finds
     * the value equal to its hint and shows an empty field.
     */
    public PassengerEditionAdapter(Context context) {
        this.context = context;
        blackColor = context.getResources().getColor(R.color.black);
        passengerInfo.put("PERSIAN_FIRST_NAME", context.getString(R.string.persian_first_name));
        passengerInfo.put("PERSIAN_LAST_NAME", context.getString(R.string.persian_last_name));
        passengerInfo.put("ENGLISH_FIRST_NAME", context.getString(R.string.fname_english));
        passengerInfo.put("ENGLISH_LAST_NAME", context.getString(R.string.lname_english));
        passengerInfo.put("BIRTH_DATE", context.getString(R.string.birth_date));
        passengerInfo.put("GENDER", context.getString(R.string.gender));
        passengerInfo.put("NATIONAL_ID", context.getString(R.string.national_code));
        passengerInfo.put("BIRTH_PLACE", context.getString(R.string.place_of_birth));
        passengerInfo.put("PASSPORT_PLACE_OF_ISSUE", context.getString(R.string.place_of_issue));
        passengerInfo.put("PASSPORT_NUMBER", context.getString(R.string.passport_number));
        passengerInfo.put("PASSPORT_EXPIRATION_DATE", context.getString(R.string.passport_date_of_expiry));
    }

    @NonNull
    @Override
    public PaxManipulating_VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // getItemViewType only produces these four codes, so each holder gets one of the four row
        // layouts.
        View view = null;
        switch (viewType) {
            case NORMAL_LAYOUT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.normal_pax_info_row, parent, false);
                break;
            case NATIONAL_ID_LAYOUT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.national_id_row, parent, false);
                break;
            case GENDER_LAYOUT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gender_row, parent, false);
                break;
            case AGE_TYPE_LAYOUT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.age_type_row, parent, false);
        }

        return new PaxManipulating_VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaxManipulating_VH holder, int position) {
        // Holders are reused across positions, so the watcher from the previous bind is removed
        // first; otherwise it would fire on this bind's setText and on later typing, writing into
        // the previous row's field of singlePerson.
        clearPaxTextWatcher(holder);
        // The gender and age-type positions go to bind methods with empty bodies; those rows
        // change data only through their spinners' selection callbacks.
        switch (position) {
            case FIRST_PERSIAN_NAME_POSITION:
                bindFirstPersianName(holder);
                break;
            case LAST_PERSIAN_NAME_POSITION:
                bindLastPersianName(holder);
                break;
            case FIRST_ENGLISH_NAME_POSITION:
                bindFirstEnglishName(holder);
                break;
            case LAST_ENGLISH_NAME_POSITION:
                bindLastEnglishName(holder);
                break;
            case BIRTH_DATE_POSITION:
                bindBirthDate(holder);
                break;
            case GENDER_POSITION:
                bindGender(holder);
                break;
            case AGE_TYPE_POSITION:
                bindPassengerAgeType(holder);
                break;
            case NATIONAL_ID_POSITION:
                bindNationalId(holder);
                break;
            case PASSPORT_NUMBER_POSITION:
                bindPassportNumber(holder);
                break;
            case BIRTH_PLACE_POSITION:
                bindPlaceOfBirth(holder);
                break;
            case PASSPORT_PLACE_OF_ISSUE_POSITION:
                bindPassportPlaceOfIssue(holder);
                break;
            case PASSPORT_EXPIRATION_DATE_POSITION:
                bindPassportExpirationDate(holder);
                break;

        }
    }

    private void bindPassengerAgeType(PaxManipulating_VH holder) {
    }

    /**
     * Spinner holders never get a watcher and return at the first check; the two layout null
     * checks pick whichever edit text this holder's layout has, and clearing the field keeps a
     * second call from acting again.
     */
    private void clearPaxTextWatcher(PaxManipulating_VH holder) {
        if (holder.paxTextWatcher == null)
            return;
        if (holder.paxNormalLayout != null)
            holder.getPaxInfoEditText().removeTextChangedListener(holder.paxTextWatcher);
        if (holder.paxNationalIdLayout != null)
            holder.getPaxNationalIdEditText().removeTextChangedListener(holder.paxTextWatcher);
        holder.paxTextWatcher = null;
    }

    /**
     * Example: position 7 gives NATIONAL_ID_LAYOUT, 5 gives GENDER_LAYOUT, 6 gives
     * AGE_TYPE_LAYOUT, and 0 or 11 gives NORMAL_LAYOUT; the result is also left in the viewType
     * field for the holder constructor.
     */
    @Override
    public int getItemViewType(int position) {
        // Reset first so that a position with no case never keeps the type from the previous call.
        viewType = NORMAL_LAYOUT;
        switch (position) {
            case NATIONAL_ID_POSITION:
                viewType = NATIONAL_ID_LAYOUT;
                break;
            case GENDER_POSITION:
                viewType = GENDER_LAYOUT;
                break;
            case AGE_TYPE_POSITION:
                viewType = AGE_TYPE_LAYOUT;
                break;
        }
        return viewType;
    }

    /**
     * Shows the stored national ID unless it still equals the hint, copies it into singlePerson,
     * then attaches the watcher. Adding the watcher after setText keeps the initial value from
     * passing through setPaxInfo a second time.
     */
    private void bindNationalId(PaxManipulating_VH holder) {
        Log.d(TAG, "bindNationalId ");

        holder.getPaxNationalIdEditText().setFocusable(true);
        holder.paxNationalIdLayout.setHint(context.getString(R.string.national_code));
        if (!passengerInfo.get("NATIONAL_ID").equals(context.getString(R.string.national_code))) {
            holder.getPaxNationalIdEditText().setText(passengerInfo.get("NATIONAL_ID"));
            singlePerson.setNationalId(holder.getPaxNationalIdEditText().getText().toString());
        } else
            holder.getPaxNationalIdEditText().setText("");


        holder.getPaxNationalIdEditText().addTextChangedListener(holder.paxTextWatcher = new OnPaxTextChangedListener(NATIONAL_ID_POSITION));

        // setOnClickListener replaces any listener from an earlier bind, so unlike the text
        // watcher it needs no explicit removal.
        holder.paxNationalIdLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(NATIONAL_ID_POSITION);
            }
        });

    }

    /**
     * A non-focusable row with no watcher, so the keyboard never opens here and the value is only
     * displayed. A tap reports PASSPORT_EXPIRATION_DATE_POSITION, and a new value reaches this row
     * only through setDataSet or updateDataSet.
     */
    private void bindPassportExpirationDate(PaxManipulating_VH holder) {
        Log.d(TAG, "bindPassportExpirationDate ");
        holder.getPaxInfoEditText().setFocusable(false);
        holder.paxNormalLayout.setHint(context.getString(R.string.passport_date_of_expiry));
        if (!passengerInfo.get("PASSPORT_EXPIRATION_DATE").equals(context.getString(R.string.passport_date_of_expiry)))
            holder.getPaxInfoEditText().setText(passengerInfo.get("PASSPORT_EXPIRATION_DATE"));
        else
            holder.getPaxInfoEditText().setText("");

        holder.getPaxInfoEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(PASSPORT_EXPIRATION_DATE_POSITION);
            }
        });
    }

    /**
     * Sets both focus flags because a recycled holder may come from a non-focusable row, and sets
     * an empty filter array so a name row's letter filter does not carry over to passport input.
     */
    private void bindPassportNumber(PaxManipulating_VH holder) {
        Log.d(TAG, "bindPassportNumber ");
        holder.getPaxInfoEditText().setFocusable(true);
        holder.getPaxInfoEditText().setFocusableInTouchMode(true);
        holder.getPaxInfoEditText().setFilters(new InputFilter[0]);
        holder.paxNormalLayout.setHint(context.getString(R.string.passport_number));
        if (!passengerInfo.get("PASSPORT_NUMBER").equals(context.getString(R.string.passport_number))) {
            holder.getPaxInfoEditText().setText(passengerInfo.get("PASSPORT_NUMBER"));
            singlePerson.setPassportNumber(holder.getPaxInfoEditText().getText().toString());
        } else
            holder.getPaxInfoEditText().setText("");
        holder.getPaxInfoEditText().addTextChangedListener(holder.paxTextWatcher = new OnPaxTextChangedListener(PASSPORT_NUMBER_POSITION));

        holder.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(PASSPORT_NUMBER_POSITION);
            }
        });
    }

    /**
     * Read-only like the expiration row: it clears filters, shows the stored value or an empty
     * field, and reports taps by position. The value is not copied into singlePerson.
     */
    private void bindPassportPlaceOfIssue(PaxManipulating_VH holder) {
        Log.d(TAG, "bindPassportPlaceOfIssue ");
        holder.getPaxInfoEditText().setFocusable(false);
        holder.paxNormalLayout.setHint(context.getString(R.string.place_of_issue));
        holder.getPaxInfoEditText().setFilters(new InputFilter[0]);
        if (!passengerInfo.get("PASSPORT_PLACE_OF_ISSUE").equals(context.getString(R.string.place_of_issue)))
            holder.getPaxInfoEditText().setText(passengerInfo.get("PASSPORT_PLACE_OF_ISSUE"));
        else
            holder.getPaxInfoEditText().setText("");
        holder.getPaxInfoEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(PASSPORT_PLACE_OF_ISSUE_POSITION);
            }
        });
    }

    /**
     * Displays the place of birth without a keyboard or watcher; any change comes back through
     * updateDataSet after the host handles the tap reported for BIRTH_PLACE_POSITION.
     */
    private void bindPlaceOfBirth(PaxManipulating_VH holder) {
        Log.d(TAG, "bindPlaceOfBirth ");
        holder.getPaxInfoEditText().setFocusable(false);
        holder.paxNormalLayout.setHint(context.getString(R.string.place_of_birth));
        holder.getPaxInfoEditText().setFilters(new InputFilter[0]);
        if (!passengerInfo.get("BIRTH_PLACE").equals(context.getString(R.string.place_of_birth)))
            holder.getPaxInfoEditText().setText(passengerInfo.get("BIRTH_PLACE"));
        else
            holder.getPaxInfoEditText().setText("");

        holder.getPaxInfoEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(BIRTH_PLACE_POSITION);
            }
        });
    }

    private void bindGender(PaxManipulating_VH holder) {
        Log.d(TAG, "bindGender ");
    }

    /**
     * Shows the birth date passed to setDataSet or updateDataSet; the row is not focusable, and
     * taps report BIRTH_DATE_POSITION to the listener.
     */
    private void bindBirthDate(PaxManipulating_VH holder) {
        Log.d(TAG, "bindBirthDate ");
        holder.getPaxInfoEditText().setFocusable(false);
        holder.paxNormalLayout.setHint(context.getString(R.string.birth_date));

        if (!passengerInfo.get("BIRTH_DATE").equals(context.getString(R.string.birth_date)))
            holder.getPaxInfoEditText().setText(passengerInfo.get("BIRTH_DATE"));
        else
            holder.getPaxInfoEditText().setText("");


        holder.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(BIRTH_DATE_POSITION);
            }
        });

    }

    /**
     * English last name row: the stored value is shown and copied into singlePerson, and then
     * persianFilter, which rejects the letters in R.string.persian_letter, is attached before the
     * watcher.
     */
    private void bindLastEnglishName(PaxManipulating_VH holder) {
        Log.d(TAG, "bindLastEnglishName ");

        holder.getPaxInfoEditText().setFocusable(true);
        holder.getPaxInfoEditText().setFocusableInTouchMode(true);
        holder.paxNormalLayout.setHint(context.getString(R.string.lname_english));
        if (!passengerInfo.get("ENGLISH_LAST_NAME").equals(context.getString(R.string.lname_english))) {
            holder.getPaxInfoEditText().setText(passengerInfo.get("ENGLISH_LAST_NAME"));
            singlePerson.setEnglishLastName(holder.getPaxInfoEditText().getText().toString());
        } else
            holder.getPaxInfoEditText().setText("");

        // Set after setText, so this filter applies only to what is typed from now on.
        holder.getPaxInfoEditText().setFilters(new InputFilter[]{persianFilter});
        holder.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(LAST_ENGLISH_NAME_POSITION);
            }
        });

        // LAST_ENGLISH_NAME_POSITION routes edits to setEnglishLastName in setPaxInfo.
        holder.getPaxInfoEditText().addTextChangedListener(holder.paxTextWatcher = new OnPaxTextChangedListener(LAST_ENGLISH_NAME_POSITION));

    }


    /**
     * Looks only at the last character of source and checks it against the letters in
     * R.string.persian_letter. On a match it shows a warning snackbar and returns an empty string,
     * which drops the whole insertion; returning null keeps the input unchanged. Example: typing
     * one character gives a source of length one, so that character decides; a pasted string is
     * judged by its last character alone.
     */
    private InputFilter persianFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
            String string = context.getResources().getString(R.string.persian_letter);
            String temp = source.toString();
            // The length check keeps substring from throwing on deletions, where source is empty.
            if (temp.length() > 0 && string.contains(temp.substring(temp.length() - 1))) {
                SnackController.getInstance().init(context, context.getResources().getString(R.string.warning_persian)).showSnackBar();
                return "";
            }
            return null;

        }
    };

    /**
     * Same check as persianFilter but against R.string.english_letter with its own warning; it is
     * attached to the Persian name rows.
     */
    private InputFilter englishFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
            String string = context.getResources().getString(R.string.english_letter);
            String temp = source.toString();
            if (temp.length() > 0 && string.contains(temp.substring(temp.length() - 1))) {
                SnackController.getInstance().init(context, context.getResources().getString(R.string.warning_english)).showSnackBar();
                return "";
            }
            return null;

        }
    };

    /**
     * Same steps as the English last-name row: show and copy the stored value, attach
     * persianFilter, then attach a watcher fixed to FIRST_ENGLISH_NAME_POSITION and the click
     * listener.
     */
    private void bindFirstEnglishName(PaxManipulating_VH holder) {
        Log.d(TAG, "bindFirstEnglishName ");
        holder.getPaxInfoEditText().setFocusable(true);
        holder.getPaxInfoEditText().setFocusableInTouchMode(true);
        holder.paxNormalLayout.setHint(context.getString(R.string.fname_english));
        if (!passengerInfo.get("ENGLISH_FIRST_NAME").equals(context.getString(R.string.fname_english))) {
            holder.getPaxInfoEditText().setText(passengerInfo.get("ENGLISH_FIRST_NAME"));
            singlePerson.setEnglishName(holder.getPaxInfoEditText().getText().toString());
        } else
            holder.getPaxInfoEditText().setText("");
        holder.getPaxInfoEditText().setFilters(new InputFilter[]{persianFilter});

        holder.getPaxInfoEditText().addTextChangedListener(holder.paxTextWatcher = new OnPaxTextChangedListener(FIRST_ENGLISH_NAME_POSITION));
        holder.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(FIRST_ENGLISH_NAME_POSITION);
            }
        });

    }

    /**
     * Persian last name row: englishFilter blocks the letters in R.string.english_letter, and the
     * watcher writes edits to setPersianLastName.
     */
    private void bindLastPersianName(PaxManipulating_VH holder) {
        Log.d(TAG, "bindLastPersianName ");
        holder.getPaxInfoEditText().setFocusable(true);
        holder.getPaxInfoEditText().setFocusableInTouchMode(true);
        holder.paxNormalLayout.setHint(context.getString(R.string.persian_last_name));
        if (!passengerInfo.get("PERSIAN_LAST_NAME").equals(context.getString(R.string.persian_last_name))) {
            holder.getPaxInfoEditText().setText(passengerInfo.get("PERSIAN_LAST_NAME"));
            singlePerson.setPersianLastName(holder.getPaxInfoEditText().getText().toString());
        } else
            holder.getPaxInfoEditText().setText("");
        holder.getPaxInfoEditText().setFilters(new InputFilter[]{englishFilter});
        holder.getPaxInfoEditText().addTextChangedListener(holder.paxTextWatcher = new OnPaxTextChangedListener(LAST_PERSIAN_NAME_POSITION));
        holder.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(LAST_PERSIAN_NAME_POSITION);
            }
        });

    }

    /**
     * Persian first name row, set up like the Persian last-name row, with its watcher writing to
     * setPersianName.
     */
    private void bindFirstPersianName(PaxManipulating_VH holder) {
        Log.d(TAG, "bindFirstPersianName ");
        holder.getPaxInfoEditText().setFocusable(true);
        holder.getPaxInfoEditText().setFocusableInTouchMode(true);
        holder.paxNormalLayout.setHint(context.getString(R.string.persian_first_name));
        if (!passengerInfo.get("PERSIAN_FIRST_NAME").equals(context.getString(R.string.persian_first_name))) {
            holder.getPaxInfoEditText().setText(passengerInfo.get("PERSIAN_FIRST_NAME"));
            singlePerson.setPersianName(holder.getPaxInfoEditText().getText().toString());
        } else
            holder.getPaxInfoEditText().setText("");
        holder.getPaxInfoEditText().setFilters(new InputFilter[]{englishFilter});
        holder.getPaxInfoEditText().addTextChangedListener(holder.paxTextWatcher = new OnPaxTextChangedListener(FIRST_PERSIAN_NAME_POSITION));
        holder.paxNormalLayout.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPaxRowsClickListener != null)
                    onPaxRowsClickListener.onPaxRowClicked(FIRST_PERSIAN_NAME_POSITION);
            }
        });
    }

    /**
     * Constant: the row set does not depend on the data, only the values shown in it.
     */
    @Override
    public int getItemCount() {
        return NUMBER_OF_ROWS;
    }

    /**
     * Replaces every text entry with the person's values and the two dates passed separately, then
     * rebinds all rows; the rebind also copies the names, national ID and passport number into
     * singlePerson. The GENDER entry and the spinners' selections are not touched.
     */
    public void setDataSet(SinglePerson toBeEditedPerson, String selectedBirthDate, String passportEndDate) {
        this.passengerInfo.put("PERSIAN_FIRST_NAME", toBeEditedPerson.getPersianName());
        this.passengerInfo.put("PERSIAN_LAST_NAME", toBeEditedPerson.getPersianLastName());
        this.passengerInfo.put("ENGLISH_FIRST_NAME", toBeEditedPerson.getEnglishName());
        this.passengerInfo.put("ENGLISH_LAST_NAME", toBeEditedPerson.getEnglishLastName());
        this.passengerInfo.put("BIRTH_DATE", selectedBirthDate);
        this.passengerInfo.put("NATIONAL_ID", toBeEditedPerson.getNationalId());
        this.passengerInfo.put("BIRTH_PLACE", toBeEditedPerson.getPlaceOfBirth());
        this.passengerInfo.put("PASSPORT_PLACE_OF_ISSUE", toBeEditedPerson.getPlaceOfIssue());
        this.passengerInfo.put("PASSPORT_NUMBER", toBeEditedPerson.getPassportNumber());
        this.passengerInfo.put("PASSPORT_EXPIRATION_DATE", passportEndDate);
        notifyDataSetChanged();

    }

    private void setPassengerGender(int titleId) {

    }

    /**
     * Stores one value under its passengerInfo key, for example BIRTH_DATE, and rebinds every row.
     * The key must be one that a bind method reads, or the value is stored but never shown.
     */
    public void updateDataSet(String key, String value, int keyPosition) {
        this.passengerInfo.put(key, value);
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host to learn which row position was tapped.
     */
    public interface OnPaxRowsClickListener {
        public void onPaxRowClicked(int position);
    }

    /**
     * Returns the object this adapter keeps updating, not a snapshot. Dates and places are never
     * written into it by this adapter.
     */
    public SinglePerson getUpdatedSinglePerson() {
        return singlePerson;
    }

    /**
     * Implements the spinner callback itself so both spinners share one listener, told apart by
     * the ids set in holdGenderView and holdPassengerAgeTypeView. Only the fields for its own
     * layout are set and the rest stay null, which clearPaxTextWatcher's null checks depend on.
     */
    public class PaxManipulating_VH extends RecyclerView.ViewHolder implements MaterialSpinner.OnItemSelectedListener {
        private TextInputLayout paxNormalLayout;
        private TextInputLayout paxNationalIdLayout;
        private MaterialSpinner genderSpinner;
        private MaterialSpinner nationalitySpinner;;
        /**
         * The watcher currently attached to this holder's edit text, kept so that the next bind
         * can remove it.
         */
        private TextWatcher paxTextWatcher;

        private void holdNationalIdView() {
            paxNationalIdLayout = (TextInputLayout) itemView.findViewById(R.id.national_id_row);
            paxNationalIdLayout.setTypeface(Utils.getFont(context));
            paxNationalIdLayout.getEditText().setTypeface(Utils.getFont(context));
        }
        /**
         * The nationalitySpinner field holds the age-type spinner, filled from Constants.AGE_TYPES
         * and tagged with AGE_TYPE_SPINNER_ID.
         */
        private void holdPassengerAgeTypeView(){
            nationalitySpinner = (MaterialSpinner) itemView.findViewById(R.id.passenger_age_type_row);
            nationalitySpinner.setTextColor(blackColor);
            nationalitySpinner.setTypeface(Utils.getFont(context));
            nationalitySpinner.setId(AGE_TYPE_SPINNER_ID);
            nationalitySpinner.setItems(Constants.AGE_TYPES);
            nationalitySpinner.setOnItemSelectedListener(this);
        }
        /**
         * Fills the gender spinner from Constants.genders and tags it with GENDER_SPINNER_ID so
         * onItemSelected routes its choices to setGenderPassenger.
         */
        private void holdGenderView() {
            genderSpinner = (MaterialSpinner) itemView.findViewById(R.id.gender_row);
            genderSpinner.setTextColor(blackColor);
            genderSpinner.setTypeface(Utils.getFont(context));
            genderSpinner.setItems(Constants.genders);
            genderSpinner.setId(GENDER_SPINNER_ID);
            genderSpinner.setOnItemSelectedListener(this);
        }

        /**
         * Finds the shared text row and applies the app font to both the layout hint and its edit
         * text.
         */
        private void holdNormalView() {
            paxNormalLayout = (TextInputLayout) itemView.findViewById(R.id.normalPaxInfo);
            paxNormalLayout.setTypeface(Utils.getFont(context));
            paxNormalLayout.getEditText().setTypeface(Utils.getFont(context));
        }

        /**
         * Creates the holder for one layout; the findViewById calls in the hold methods assume the
         * inflated view matches that layout.
         */
        public PaxManipulating_VH(View itemView) {
            super(itemView);
            // viewType holds the type last computed in getItemViewType
            switch (viewType) {
                case NORMAL_LAYOUT:
                    holdNormalView();
                    break;
                case NATIONAL_ID_LAYOUT:
                    holdNationalIdView();
                    break;
                case GENDER_LAYOUT:
                    holdGenderView();
                    break;
                case AGE_TYPE_LAYOUT:
                    holdPassengerAgeTypeView();

            }
        }

        /**
         * Valid only for NORMAL_LAYOUT holders; in other holders paxNormalLayout is null.
         */
        public EditText getPaxInfoEditText() {
            return paxNormalLayout.getEditText();
        }


        /**
         * Valid only for NATIONAL_ID_LAYOUT holders, and the cast expects the layout's edit text
         * to be a TextInputEditText.
         */
        public TextInputEditText getPaxNationalIdEditText() {
            return (TextInputEditText) paxNationalIdLayout.getEditText();
        }

        /**
         * Dispatches on the spinner's view id, not on the adapter position; a spinner without one
         * of the two ids is ignored.
         */
        @Override
        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
            int viewId = view.getId();
            switch (viewId) {
                case GENDER_SPINNER_ID:
                    PassengerEditionAdapter.this.setGenderPassenger( position);
                    break;
                case AGE_TYPE_SPINNER_ID:
                    PassengerEditionAdapter.this.setAgeType( position);
            }
        }
    }
    /**
     * Maps spinner position to passenger type id by adding one, so 0 gives 1 and 2 gives 3; any
     * other position leaves the id unchanged.
     */
    private void setAgeType( int ageTypeSpinnerSelectedPosition) {
          switch (ageTypeSpinnerSelectedPosition){
              case 0:singlePerson.setPassengerTypeId(1);
                     break;
              case 1:singlePerson.setPassengerTypeId(2);
                     break;
              case 2:singlePerson.setPassengerTypeId(3);
          }
    }
    /**
     * Spinner position 0 gives title id 1 and 1 gives 2; other positions leave the title id
     * unchanged.
     */
    private void setGenderPassenger( int genderSpinnerSelectedPosition) {
           switch (genderSpinnerSelectedPosition){
               case 0: singlePerson.setTitleId(1);
                       break;
               case 1: singlePerson.setTitleId(2);
           }
    }
    /**
     * A new instance is made on each bind and fixed to the row position it was built for, so a
     * recycled holder's fresh watcher writes to the field of the row it now shows.
     */
    private class OnPaxTextChangedListener implements TextWatcher {
        int holderPosition = 0;

        public OnPaxTextChangedListener(int holderPosition) {
            this.holderPosition = holderPosition;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after each edit with the whole current text, so the singlePerson field always holds
         * the full value rather than the change.
         */
        @Override
        public void afterTextChanged(Editable s) {
            setPaxInfo(holderPosition, s.toString());
        }

        /**
         * Only the six typed rows have cases, and watchers are created only for those rows, so
         * other positions never reach this switch.
         */
        private void setPaxInfo(int holderPosition, String s) {

            switch (holderPosition) {
                case FIRST_PERSIAN_NAME_POSITION:
                    singlePerson.setPersianName(s);
                    break;
                case LAST_PERSIAN_NAME_POSITION:
                    singlePerson.setPersianLastName(s);
                    break;
                case FIRST_ENGLISH_NAME_POSITION:
                    singlePerson.setEnglishName(s);
                    break;
                case LAST_ENGLISH_NAME_POSITION:
                    singlePerson.setEnglishLastName(s);
                    break;
                case NATIONAL_ID_POSITION:
                    singlePerson.setNationalId(s);
                    break;
                case PASSPORT_NUMBER_POSITION:
                    singlePerson.setPassportNumber(s);
                    break;
            }
        }
    }
}
