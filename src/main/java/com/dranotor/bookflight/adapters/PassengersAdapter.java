/*
 * Builds a RecyclerView form with one card per passenger of a booking, and writes each card's
 * edits straight into the shared Book singleton's Passengers list. The constructor fills that list
 * from UserData's adult, child and infant counts. onBindViewHolder copies passenger fields and
 * error flags into a card's views. Listeners created once per holder write typed text, picked
 * countries and calendar dates back to the passenger the holder is currently bound to.
 * isInputValid walks the list, sets error flags and rebinds so the error texts appear, and
 * hasSameNationalIds looks for repeated document numbers; the stored reservation type (1 or 2) and
 * each passenger's nationality type (1 or 2) decide which fields are shown and checked.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.calendar.SimpleDate;
import com.dranotor.bookflight.calendar.SolarCalendar;
import com.dranotor.bookflight.controller.Validation;
import com.dranotor.bookflight.customView.DialogUtils;
import com.dranotor.bookflight.customView.SnackController;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.dialogs.CalendarDialogueBuilder;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.fragments.CountryListFragment;
import com.dranotor.bookflight.models.Book;
import com.dranotor.bookflight.models.PassengerInFlight;
import com.dranotor.bookflight.models.PaxDocumentNumberSimilarity;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the confirm listener for the warning dialog that showAlert opens when the only
 * adult would be deleted.
 */
public class PassengersAdapter extends RecyclerView.Adapter<PassengersAdapter.PassengerViewHolder> implements AlertDialogueBuilder.OnAlertConfirmListener {
    /**
     * Returned by isInputValid when no passenger fails a check. Any other return value is the
     * index of a failing passenger in book.Passengers.
     */
    public static final int IS_INPUT_VALID = -1;
    // Fields
    private Context mContext;
    /**
     * Lets only one error view take focus per validation pass. isInputValid resets it to false,
     * and the first setViewRequestFocus call during the rebind that follows sets it back to true.
     * It then stays true until the next isInputValid call, so later binds, for example while
     * scrolling, don't move focus again.
     */
    private boolean focus = false;
    private final HashMap<String, String> countriesDic;
    private SharedPrefManager sharedPrefrencesManager;
    private Typeface lightFont;
    /**
     * The shared booking singleton. Its Passengers list is this adapter's data: every position,
     * count and edit here reads or writes that list.
     */
    private Book book;
    /**
     * The proposal being booked. isInputValid reads the departure date of its first flight group
     * for the passport-expiry check.
     */
    private FlightProposal flight;
    /**
     * Called by the view-passenger button with the holder's position. It is called without a null
     * check, so setListener must run before that button can be clicked.
     */
    private PassengersAdapter.OnItemHeaderClickListener onItemHeaderClickListener;
    /**
     * Attached to first and last name. Rejects an insertion with any character in
     * R.string.persian_letter and shows a warning. Returning "" drops the whole inserted text;
     * null keeps it unchanged. Every character of each insertion is tested.
     */
    private InputFilter persianFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String persianLetter = mContext.getResources().getString(R.string.persian_letter);
            for (int i = start; i < end; i++) {
                if (persianLetter.indexOf(source.charAt(i)) >= 0) {
                    SnackController.getInstance().init(mContext, mContext.getResources().getString(R.string.warning_persian)).showSnackBar();
                    return "";
                }
            }
            return null;
        }
    };
    /**
     * Mirror of persianFilter for the Persian-name fields. An insertion that contains any
     * character found in R.string.english_letter is dropped whole and a warning snack is shown;
     * returning null keeps the insertion as typed.
     */
    private InputFilter englishFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            String englishLetter = mContext.getResources().getString(R.string.english_letter);
            for (int i = start; i < end; i++) {
                if (englishLetter.indexOf(source.charAt(i)) >= 0) {
                    SnackController.getInstance().init(mContext, mContext.getResources().getString(R.string.warning_english)).showSnackBar();
                    return "";
                }
            }
            return null;
        }
    };

    // Constructor
    public PassengersAdapter(final Context context,FlightProposal flight) {
        // The constructor replaces book.Passengers with a fresh list, so anything typed into an
        // earlier list is discarded. Entries are added in age order: all adults, then children,
        // then infants. For example, 2 adults, 1 child and 0 infants give three entries, with the
        // adults at indexes 0 and 1 and the child at 2. Each entry takes its age type from the
        // adl, chd or inf string resource.
        mContext = context;
        countriesDic = new HashMap<>();
        // The reservation type is read from this manager on every validation and bind instead of
        // being cached. A stored type that changes is therefore picked up at the next bind.
        sharedPrefrencesManager = new SharedPrefManager(mContext);
        lightFont = Utils.getLightFont(mContext);
        UserData user = UserData.getInstance();
        book = Book.getInstance();
        book.Passengers = new ArrayList<PassengerInFlight>();
        for (int i = 0; i < user.getAdult(); i++) {
            book.Passengers.add(new PassengerInFlight(context.getString(R.string.adl)));
        }
        for (int i = 0; i < user.getChild(); i++) {
            book.Passengers.add(new PassengerInFlight(context.getString(R.string.chd)));
        }
        for (int i = 0; i < user.getInfant(); i++) {
            book.Passengers.add(new PassengerInFlight(context.getString(R.string.inf)));
        }
        this.flight = flight;
    }

    /**
     * Checks every passenger from last to first, sets error flags on the passenger objects, and
     * then rebinds so onBindViewHolder shows the matching error texts. Each failure overwrites
     * validationResult and the loop runs backwards, so the value returned is the lowest failing
     * index. If passengers 1 and 3 fail, 1 is returned; if none fails, IS_INPUT_VALID is returned.
     */
    public int isInputValid() {
        // Clears the focus latch so the rebind at the end can move focus to the first error view
        // it shows.
        focus = false;
        int validationResult = IS_INPUT_VALID;
        int i = book.Passengers.size() - 1;
        for (; i >= 0; i--) {
            PassengerInFlight p = book.Passengers.get(i);
            // The national code is checked only for a domestic passenger (nationality 1) in a
            // domestic reservation (type 1). A failing code is erased from the passenger, so the
            // field binds empty. The validator runs before the isEmpty test, so NationalId must be
            // non-null here.
            if (sharedPrefrencesManager.getReservationType() == 1 && (p.getNationalityType() == 1)) {
                if (Utils.checkNationalCodeValidation(p.NationalId) && !p.NationalId.isEmpty()) {
                    p.setNationalCodeError(false);
                } else {
                    validationResult = i;
                    p.NationalId = "";
                    p.setNationalCodeError(true);
                }

            }
            // Each name needs at least two characters. The name watchers strip all whitespace
            // before storing, so typing "A B" is stored as "AB" and passes. FirstName and LastName
            // must be non-null.
            if (p.FirstName.length() < 2) {
                validationResult = i;
                p.setFirstNameError(true);
            } else {
                p.setFirstNameError(false);
            }
            if (p.LastName.length() < 2) {
                validationResult = i;
                p.setLastNameError(true);
            } else {
                p.setLastNameError(false);
            }
            // No rule for the Persian names applies here. Their flags are cleared on every pass,
            // so any Persian-name error text disappears at the rebind.
            p.setPersianLastNameError(false);
            p.setPersianFirstNameError(false);
            // For a domestic passenger in a domestic reservation, a missing or invalid birth date
            // also clears the day, month and year parts, so the three solar fields bind empty. In
            // the else branch (a foreign passenger or an international reservation) the date
            // picked from the calendar is left in place and only flagged.
            if (sharedPrefrencesManager.getReservationType() != 2 && p.getNationalityType() != 2) {
                if (!p.DateOfBirth.isEmpty() && Validation.isBirthDateValid(p)) {
                    p.setBirthDateError(false);
                } else {
                    validationResult = i;
                    p.setDayOfBirth("");
                    p.setMonthOfBirth("");
                    p.setYearOfBirth("");
                    p.setDateOfBirth("");
                    p.setBirthDateError(true);
                }
            }else {
                if (!p.DateOfBirth.isEmpty() && Validation.isBirthDateValid(p)) {
                    p.setBirthDateError(false);
                } else {
                    validationResult = i;
                    p.setBirthDateError(true);
                }
            }
            // The passport number is required for a foreign passenger or in an international
            // reservation. The check fails only for a non-null, empty number; any length from one
            // up passes here. The watcher clears the error early only at exactly 9 characters.
            if (p.getNationalityType() == 2 || sharedPrefrencesManager.getReservationType() == 2) {
                if (p.PassportNumber != null && p.PassportNumber.length() < 1) {
                    validationResult = i;
                    p.setPassportNumberError(true);
                } else {
                    p.setPassportNumberError(false);
                }
            }
            if (p.NationalityType == 2 || sharedPrefrencesManager.getReservationType() == 2) {
                // Passport must stay valid for 180 days after departure
                final long passportExpiryLimit = 180L * 24 * 60 * 60 * 1000;
                // The limit is 180 × 86,400,000 = 15,552,000,000 ms. The L suffix keeps the
                // product in long arithmetic, because it is larger than int's maximum of about 2.1
                // billion.
                long passportExpiryMillis = p.PassportExpiryInMillis;
                // Only the first flight group's departure date is used. It is split on hyphens as
                // year-month-day, and a non-numeric part throws NumberFormatException from
                // parseInt.
                FlightGroup flightGroup = flight.getFlightGroups().get(0);
                String[] arrFirstDep = flightGroup.getDepartureDate().split("-");
                Calendar c = Calendar.getInstance();
                // Calendar months are zero-based, hence the minus one. Only the date is set, so
                // the time of day stays at the clock time of this call, and departure millis
                // include that time.
                c.set(Integer.parseInt(arrFirstDep[0]),Integer.parseInt(arrFirstDep[1]) - 1,Integer.parseInt(arrFirstDep[2]));
                long lastDepartureMillis = c.getTimeInMillis();
                // The expiry must be at least the limit after departure. An expiry 179 days after
                // departure gives a difference below the limit and sets the error; exactly 180
                // days gives a difference equal to the limit and passes.
                if (passportExpiryMillis - lastDepartureMillis < passportExpiryLimit) {
                    validationResult = i;
                    p.PassPortExpirationDateError = true;
                } else {
                    p.PassPortExpirationDateError = false;
                }
            }
            // Place of issue and place of birth are required only in international reservations
            // (type 2). A foreign passenger in a domestic reservation is not checked for them.
            if (sharedPrefrencesManager.getReservationType() == 2) {
                if (TextUtils.isEmpty(p.PlaceOfIssueName)) {
                    p.PlaceOfIssueError = true;
                    validationResult = i;
                } else {
                    p.PlaceOfIssueError = false;
                }
            }
            if (sharedPrefrencesManager.getReservationType() == 2) {
                if (TextUtils.isEmpty(p.PlaceOfBirthName)) {
                    validationResult = i;
                    p.PlaceOfBirthError = true;
                } else {
                    p.PlaceOfBirthError = false;
                }
            }
        }
        // Rebinds every row so onBindViewHolder can read the flags set above. The first error view
        // bound then gets focus through setViewRequestFocus.
        notifyDataSetChanged();
        return validationResult;
    }

    // Checks if there are passengers with same national code or passport number
    public PaxDocumentNumberSimilarity hasSameNationalIds() {
        PaxDocumentNumberSimilarity paxDocumentNumberSimilarity = new PaxDocumentNumberSimilarity();
        List<PassengerInFlight> domesticaPaxes = new ArrayList<PassengerInFlight>();
        List<PassengerInFlight> internationalPaxes = new ArrayList<PassengerInFlight>();

        // Split passengers into domestic and international ones.
        for (PassengerInFlight pax : book.Passengers) {
            if (pax.getNationalityType() == 1)
                domesticaPaxes.add(pax);
            else
                internationalPaxes.add(pax);
        }

        // Each passenger is compared with every later passenger in its own list. With zero or one
        // passenger, size() - 1 is at most 0 and the loop doesn't run. The break leaves only the
        // inner loop; the flag, once set, stays true. Equal strings match even when both are
        // empty, so two domestic passengers with blank codes set sameNationalId. Every NationalId
        // after the first must be non-null.
        for (int i = 0; i < domesticaPaxes.size() - 1; i++) {
            String nationalIdToCompare = domesticaPaxes.get(i).NationalId;
            for (int j = i + 1; j < domesticaPaxes.size(); j++) {
                if (domesticaPaxes.get(j).NationalId.equals(nationalIdToCompare)) {
                    paxDocumentNumberSimilarity.sameNationalId = true;
                    break;
                }
            }
        }
        // Same pairwise scan over passport numbers. Every passport number after the first must be
        // non-null for equals to be called on it.
        for (int i = 0; i < internationalPaxes.size() - 1; i++) {
            String passportNumberToCompare = internationalPaxes.get(i).getPassportNumber();
            for (int j = i + 1; j < internationalPaxes.size(); j++) {
                if (internationalPaxes.get(j).getPassportNumber().equals(passportNumberToCompare)) {
                    paxDocumentNumberSimilarity.samePassportNumber = true;
                    break;
                }
            }
        }
        return paxDocumentNumberSimilarity;
    }

    // Click listener
     public void setListener(PassengersAdapter.OnItemHeaderClickListener onItemLongClickListener) {
        this.onItemHeaderClickListener = onItemLongClickListener;
    }

    /**
     * Receives the position held by the clicked card's holder when its view-passenger button is
     * pressed.
     */
    public interface OnItemHeaderClickListener {
        public void onItemHeaderClick(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's view type is its own passenger's nationality type. The holder
        // constructor reads it to decide which listeners are attached.
        return book.Passengers.get(position).getNationalityType();
    }

    /**
     * Every row inflates the same layout. The view type is passed on so the holder constructor
     * adds the birth-date and national-id watchers only to rows created for nationality 1.
     */
    @Override
    public PassengersAdapter.PassengerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_passergers, parent, false);
        return new PassengerViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(PassengerViewHolder holder, int position) {
        // Position and passenger are stored on the holder first. Every listener set up in the
        // holder constructor reads these two fields, so it acts on whichever passenger the holder
        // was last bound to. The setText calls further down fire those watchers, and the stored
        // position is what makes their echoed writes land on the right passenger.
        holder.passengerItem = position;
        holder.passengerHolder = book.Passengers.get(holder.passengerItem);
        // bindNationalityItems can force NationalityType to 2 in an international reservation, so
        // it has to run before the visibility branch below reads the type.
        bindNationalityItems(holder, position);
        bindPersianNames(holder);
        bindDeleteButton(holder);
        // The header is the passenger string, the Persian name of the number position + 1, and the
        // age text. An age type other than the three codes leaves the header with the text from
        // the card's previous binding.
        switch (holder.passengerHolder.AgeType) {
            case "ADL":
                holder.tvHeader.setText(" " + mContext.getString(R.string.passenger) + Utils.getPersianNameOfNumber((holder.passengerItem + 1)) + mContext.getString(R.string.adult_text) + " ");
                break;
            case "CHD":
                holder.tvHeader.setText(" " + mContext.getString(R.string.passenger) + Utils.getPersianNameOfNumber((holder.passengerItem + 1)) + mContext.getString(R.string.child_text) + " ");
                break;
            case "INF":
                holder.tvHeader.setText(" " + mContext.getString(R.string.passenger) + Utils.getPersianNameOfNumber((holder.passengerItem + 1)) + mContext.getString(R.string.infant_text) + " ");
                break;
        }
        // The title is compared after trimming and must be non-null. Either the ms or the mrs
        // string checks the female button. Any other title leaves both radio buttons and the
        // gender text as they were from the previous binding.
        String title = holder.passengerHolder.Title;
        // A foreign passenger sees the passport block; a domestic one sees the solar birth-date
        // fields and the national code.
        if (holder.passengerHolder.getNationalityType() == 2) {
            holder.foriegn_nationality_layout.setVisibility(View.VISIBLE);
            holder.birthDay_layout.setVisibility(View.GONE);
            holder.national_code.setVisibility(View.GONE);
        } else {
            holder.foriegn_nationality_layout.setVisibility(View.GONE);
            holder.birthDay_layout.setVisibility(View.VISIBLE);
            holder.national_code.setVisibility(View.VISIBLE);
        }
        if (title.trim().equals(mContext.getString(R.string.mr))) {
            holder.rbMale.setChecked(true);
            holder.tvGender.setText(mContext.getString(R.string.male));

        } else if (title.trim().equals(mContext.getString(R.string.ms)) || title.trim().equals(mContext.getString(R.string.mrs))) {
            holder.rbFemale.setChecked(true);
            holder.tvGender.setText(mContext.getString(R.string.female));
        }

        // Each error flag shows or hides its text. setViewRequestFocus gives focus only to the
        // first error shown after a validation pass.
        if (holder.passengerHolder.isPersianFirstNameError()) {
            holder.textViewPersianFirstNameError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPersianFirstNameError);
        } else {
            holder.textViewPersianFirstNameError.setVisibility(View.GONE);
        }
        if (holder.passengerHolder.isPersianLastNameError()) {
            holder.textViewPersianLastNameError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPersianLastNameError);
        } else {
            holder.textViewPersianLastNameError.setVisibility(View.GONE);
        }
        if (holder.passengerHolder.isPassportNumberError()) {
            holder.textViewPassportNumberError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPassportNumberError);
        } else {
            holder.textViewPassportNumberError.setVisibility(View.GONE);
        }
        if (holder.passengerHolder.isFirstNameError()) {
            holder.textViewFirstNameError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewFirstNameError);
        } else {
            holder.textViewFirstNameError.setVisibility(View.GONE);
        }
        if (holder.passengerHolder.isLastNameError()) {
            holder.textViewLastNameError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewLastNameError);
        } else {
            holder.textViewLastNameError.setVisibility(View.GONE);
        }
        if (holder.passengerHolder.isNationalCodeError()) {
            holder.textViewNationalIdError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewNationalIdError);
        } else {
            holder.textViewNationalIdError.setVisibility(View.GONE);
        }
        // In an international reservation a birth-date error uses the separate foreign birth-date
        // text; otherwise it uses the solar date text. Both texts are hidden only when there is no
        // birth-date error.
        if (holder.passengerHolder.isBirthDateError() && sharedPrefrencesManager.getReservationType() == 2) {
            holder.textViewForForiegnBirthError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewForForiegnBirthError);
        } else if (holder.passengerHolder.isBirthDateError()) {
            holder.textViewDateError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewDateError);
        } else {
            holder.textViewDateError.setVisibility(View.GONE);
            holder.textViewForForiegnBirthError.setVisibility(View.GONE);
        }
        if (holder.passengerHolder.isPlaceOfIssueError()) {
            holder.textViewPlaceOfIssueError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPlaceOfIssueError);
        } else {
            holder.textViewPlaceOfIssueError.setVisibility(View.GONE);
        }
        if (holder.passengerHolder.isPlaceOfBirthError()) {
            holder.textViewPlaceOfBirthError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPlaceOfBirthError);
        } else {
            holder.textViewPlaceOfBirthError.setVisibility(View.GONE);
        }
        if (holder.passengerHolder.isPassPortExpirationDateError()) {
            holder.textViewPassportExpirationDateError.setVisibility(View.VISIBLE);
            setViewRequestFocus(holder.textViewPassportExpirationDateError);
        } else {
            holder.textViewPassportExpirationDateError.setVisibility(View.GONE);
        }
        holder.etFirstName.setText(holder.passengerHolder.FirstName);
        holder.etLastName.setText(holder.passengerHolder.LastName);
        // The holder keeps the passenger's stored SimpleDates so the calendar dialogs reopen on
        // them. A null date makes the dialog open without a preset date.
        holder.miladiBirthDay = holder.passengerHolder.miladiBirthDaySimpleDate;
        holder.foreignPassengerBirthDayLayout.getEditText().setText(holder.passengerHolder.MiladiBirthDate);
        holder.passportExpiration = holder.passengerHolder.passportExpirationSimpleDate;
        holder.passportExpiryLayout.getEditText().setText(holder.passengerHolder.PassportExpiryDate);
        holder.editTextPersainName.setText(holder.passengerHolder.PersianFirstName);
        holder.editTextPersianLastName.setText(holder.passengerHolder.PersianLastName);
        holder.etNationalId.setText(holder.passengerHolder.NationalId);
        holder.editPassportNumber.setText(holder.passengerHolder.PassportNumber);
        holder.passport_place_of_issue.setText(holder.passengerHolder.PlaceOfIssueName);
        holder.place_of_birth.setText(holder.passengerHolder.PlaceOfBirthName);
        // The three date parts are shown only when at least two year digits are stored. A
        // four-digit year, as stored from the calendar, shows its last two digits, so 1370 shows
        // as 70. Month and day are parsed and zero-padded, so "3" shows as "03". A stored part
        // that isn't numeric makes parseInt throw.
        if (holder.passengerHolder.getYearOfBirth().length() >= 2) {
            if (holder.passengerHolder.getYearOfBirth().length() == 4) {
                holder.birthYear.setText(holder.passengerHolder.getYearOfBirth().substring(2));
            } else {
                holder.birthYear.setText(holder.passengerHolder.getYearOfBirth());
            }
            if (holder.passengerHolder.getMonthOfBirth() != null ) {
                if( !TextUtils.isEmpty(holder.passengerHolder.getMonthOfBirth())) {
                    holder.birthMonth.setText(String.format("%02d", Integer.parseInt(holder.passengerHolder.getMonthOfBirth())));
                }
            }
            if (holder.passengerHolder.getDayOfBirth() != null ) {
                if( ! TextUtils.isEmpty(holder.passengerHolder.getDayOfBirth())) {
                    holder.birthDay.setText(String.format("%02d", Integer.parseInt(holder.passengerHolder.getDayOfBirth())));
                }
            }
            // The fields set above are set a second time after the date parts. Each setText fires
            // the matching watcher again, which writes the same value back to the passenger.
            holder.foreignPassengerBirthDayLayout.getEditText().setText(holder.passengerHolder.MiladiBirthDate);
            holder.passportExpiryLayout.getEditText().setText(holder.passengerHolder.PassportExpiryDate);
            holder.etFirstName.setText(holder.passengerHolder.FirstName);
            holder.etLastName.setText(holder.passengerHolder.LastName);
            holder.editTextPersainName.setText(holder.passengerHolder.PersianFirstName);
            holder.editTextPersianLastName.setText(holder.passengerHolder.PersianLastName);
            holder.etNationalId.setText(holder.passengerHolder.NationalId);
            holder.editPassportNumber.setText(holder.passengerHolder.PassportNumber);
            holder.passport_place_of_issue.setText(holder.passengerHolder.PlaceOfIssueName);
            holder.place_of_birth.setText(holder.passengerHolder.PlaceOfBirthName);
        } else {
            // Clearing birthYear fires its watcher, which stores an empty year on the passenger.
            holder.birthDay.setText("");
            holder.birthMonth.setText("");
            holder.birthYear.setText("");
        }

    }

    /**
     * Only hides the button in international reservations; this method never makes it visible.
     */
    private void bindDeleteButton(PassengerViewHolder holder) {
        if (sharedPrefrencesManager.getReservationType() == 2) {
            holder.buttonDeletePassenger.setVisibility(View.GONE);
        }
    }

    /**
     * Persian name inputs are hidden in international reservations. As with the delete button,
     * nothing here makes them visible again.
     */
    private void bindPersianNames(PassengerViewHolder holder) {
        if (sharedPrefrencesManager.getReservationType() == 2) {
            holder.persianFirstName.setVisibility(View.GONE);
            holder.persianLastName.setVisibility(View.GONE);
        }
    }

    /**
     * Spinner index 0 stands for nationality 1 (domestic) and index 1 for nationality 2 (foreign).
     * A new listener is set on every bind and captures that bind's index. A selection updates the
     * type, toggles the blocks and rebinds all rows; because getItemViewType follows the type, the
     * row can come back with a holder created for the other type.
     */
    private void bindNationalityItems(PassengerViewHolder holder, final int passengerIndex) {
        holder.nationality_type.setSelectedIndex(holder.passengerHolder.getNationalityType() == 1 ? (0) : (1));
        holder.nationality_type.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (position == 1) {
                    book.Passengers.get(passengerIndex).NationalityType = 2;
                    holder.foriegn_nationality_layout.setVisibility(View.VISIBLE);
                    holder.birthDay_layout.setVisibility(View.GONE);
                    holder.national_code.setVisibility(View.GONE);
                    notifyDataSetChanged();
                } else {
                    book.Passengers.get(passengerIndex).NationalityType = 1;
                    holder.foriegn_nationality_layout.setVisibility(View.GONE);
                    holder.birthDay_layout.setVisibility(View.VISIBLE);
                    holder.national_code.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                }
            }
        });

        // Any reservation type other than 1 hides the nationality choice and the domestic fields.
        // It also writes NationalityType 2 to the passenger during binding, so validation then
        // treats every passenger as foreign.
        if (new SharedPrefManager(mContext).getReservationType() == 1) {
            holder.nationality_type.setVisibility(View.VISIBLE);
        } else {
            //hide birth day
            holder.birthDay_layout.setVisibility(View.GONE);
            holder.nationality_type.setVisibility(View.GONE);
            holder.textViewNational.setVisibility(View.GONE);
            holder.foriegn_nationality_layout.setVisibility(View.VISIBLE);
            //hide national id for international
            holder.national_code.setVisibility(View.GONE);
            book.Passengers.get(holder.passengerItem).NationalityType = 2;
        }
    }

    /**
     * Gives focus to the first view passed in after focus was reset, and ignores the rest until
     * isInputValid clears the latch again.
     */
    private void setViewRequestFocus(TextView editText) {
        if (!focus) {
            focus = true;
            editText.requestFocus();
        }
    }

    @Override
    public int getItemCount() {
        return book.Passengers.size();
    }

    /**
     * Confirms and performs a deletion. Deleting the only adult opens a warning (type 3) instead
     * of a confirm dialog. Children and infants are not limited here. Otherwise the confirm button
     * removes the entry at the position captured when delete was clicked, lowers the matching
     * count in UserData and rebinds.
     */
    private void showAlert(final PassengerInFlight passengerInFlight, final int passengerItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(R.string.delete_question);
        // Index 0 of the result is the adult count; the other two counts aren't used here.
        int[] passCount = passengerTypeCounter();
        int adultCount = passCount[0];
        boolean confirmed_to_be_deleted = true;
        switch (passengerInFlight.AgeType) {
            case "ADL":
                if (adultCount == 1) {
                    AlertDialogueBuilder dialogueBuilder = new AlertDialogueBuilder(mContext, mContext.getResources().getString(R.string.adult_cnt_error), 3);
                    dialogueBuilder.setOnAlertConfirmListener(this, "");
                    dialogueBuilder.show();
                    confirmed_to_be_deleted = false;
                }
                break;
        }
        if (confirmed_to_be_deleted) {
            builder.setPositiveButton(R.string.delete_passenger, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removal is by index. Later passengers shift down by one, and the rebind then
                    // gives their holders new positions and header numbers, so a passenger at
                    // index 2 becomes index 1.
                    book.Passengers.remove(passengerItem);
                    switch (passengerInFlight.AgeType) {
                        case "ADL":
                            UserData.getInstance().decreaseAdult();
                            break;
                        case "CHD":
                            UserData.getInstance().decreaseChild();
                            break;
                        case "INF":
                            UserData.getInstance().decreaseInfant();
                            break;
                    }
                    notifyDataSetChanged();
                }
            });
            builder.setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog dialog = builder.create();
            // Tapping outside dismisses the dialog without deleting, just like the deny button.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The style is applied after show(), once the dialog's views exist.
            DialogUtils.setDialogStyle(dialog, mContext);
        }
    }

    @Override
    public void onAlertConfirmClicked(String value) {
        // Unimplemented method
    }

    // Gives array of ints in which each passenger type counts.
    public int[] passengerTypeCounter() {
        // The order is [adults, children, infants]; for example, ADL, CHD, ADL gives {2, 1, 0}.
        // Age types other than the three codes aren't counted, so the sum can be smaller than the
        // list size.
        int[] passengerCount = new int[3];
        int adl = 0;
        int chd = 0;
        int inft = 0;
        for (PassengerInFlight p : book.Passengers) {
            switch (p.AgeType) {
                case "ADL":
                    adl++;
                    break;
                case "CHD":
                    chd++;
                    break;
                case "INF":
                    inft++;
                    break;
            }
        }
        passengerCount[0] = adl;
        passengerCount[1] = chd;
        passengerCount[2] = inft;
        return passengerCount;
    }

    /**
     * Holds one card's views. Its constructor attaches listeners once, and they act on
     * passengerItem and passengerHolder, which onBindViewHolder reassigns on every bind. The two
     * date fields share one calendar callback, told apart by Expiry_or_Birth_Dialog.
     */
    public class PassengerViewHolder extends RecyclerView.ViewHolder implements CalendarDialogueBuilder.OnDialogClickListener {
        private final TextInputLayout passportExpiryLayout;
        private final TextInputLayout foreignPassengerBirthDayLayout;
        // Fields
        int passengerItem;
        /**
         * The birth-part watchers write to this object, while most other listeners look up
         * book.Passengers.get(passengerItem). Both refer to the same passenger as long as the list
         * hasn't changed since the last bind.
         */
        PassengerInFlight passengerHolder;
        private SimpleDate miladiBirthDay;
        private SimpleDate passportExpiration;
        /**
         * 1 means the birth-date dialog and 2 means the passport-expiry dialog. It is set just
         * before the dialog opens and read in onCalendarConfirmClicked to decide which passenger
         * fields the picked date goes to.
         */
        private int Expiry_or_Birth_Dialog;
        /**
         * A new builder is made on each date-field click, in the mode given by
         * Expiry_or_Birth_Dialog.
         */
        private CalendarDialogueBuilder dialogueBuilder;
        private TextView textViewPassportExpirationDateError;
        // Fields
        TextView tvGender;
        TextView tvHeader;
        TextInputLayout persianFirstName;
        TextInputLayout persianLastName;
        EditText etFirstName;
        EditText etLastName;
        EditText etNationalId;
        TextView tvBirthDate;
        RadioButton rbMale;
        RadioButton rbFemale;
        MaterialSpinner nationality_type;
        Button buttonViewPassenger;
        private final Button buttonDeletePassenger;
        EditText editPassportNumber;
        EditText editTextPersainName;
        EditText editTextPersianLastName;
        private EditText birthYear;
        private EditText birthMonth;
        private EditText birthDay;
        private TextView textViewForForiegnBirthError;
        private TextView textViewNational;
        TextInputLayout national_code;
        TextView passport_place_of_issue;
        private TextView textViewNationalIdError;
        private TextView textViewFirstNameError;
        private TextView textViewLastNameError;
        // Fields
        private TextView textViewDateError;
        private TextView textViewPersianFirstNameError;
        private TextView textViewPersianLastNameError;
        private TextView textViewPassportNumberError;
        private TextView textViewPlaceOfIssueError;
        private TextView textViewPlaceOfBirthError;
        TextView place_of_birth;
        LinearLayout foriegn_nationality_layout;
        RelativeLayout birthDay_layout;

        public PassengerViewHolder(View itemView, int viewType) {
            super(itemView);
            persianFirstName = (TextInputLayout) itemView.findViewById(R.id.text_input_pesian_first_name);
            persianLastName = (TextInputLayout) itemView.findViewById(R.id.text_input_persian_last_name);
            textViewPassportExpirationDateError = (TextView) itemView.findViewById(R.id.passport_expiration_error);

            textViewForForiegnBirthError = (TextView) itemView.findViewById(R.id.birth_date_error);
            textViewPlaceOfIssueError = (TextView) itemView.findViewById(R.id.place_of_issue_error);
            textViewPlaceOfBirthError = (TextView) itemView.findViewById(R.id.place_of_birth_error);
            passportExpiryLayout = (TextInputLayout) itemView.findViewById(R.id.passportExpiryLayout);
            // The expiry field opens the calendar in mode 2, preset to the last expiry picked for
            // this passenger if there is one.
            passportExpiryLayout.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Expiry_or_Birth_Dialog = 2;
                    dialogueBuilder = new CalendarDialogueBuilder(mContext, Expiry_or_Birth_Dialog);
                    dialogueBuilder.setOnDialogClickListener(PassengerViewHolder.this);
                    showPopupCalendar(passportExpiration);
                }
            });
            foreignPassengerBirthDayLayout = (TextInputLayout) itemView.findViewById(R.id.foreignPassengerBirthDayLayout);
            // The foreign birth-date field opens the calendar in mode 1, preset to the stored
            // birth date if there is one.
            foreignPassengerBirthDayLayout.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Expiry_or_Birth_Dialog = 1;
                    dialogueBuilder = new CalendarDialogueBuilder(mContext, Expiry_or_Birth_Dialog);
                    dialogueBuilder.setOnDialogClickListener(PassengerViewHolder.this);
                    showPopupCalendar(miladiBirthDay);
                }
            });
            textViewNational = (TextView) itemView.findViewById(R.id.national_text);
            TextView textView_birth_day = (TextView) itemView.findViewById(R.id.birth);
            textView_birth_day.setTypeface(Utils.getFont(mContext));
            TextInputLayout text_input_pesian_first_name = (TextInputLayout) itemView.findViewById(R.id.text_input_pesian_first_name);
            text_input_pesian_first_name.setTypeface(Utils.getFont(mContext));
            TextInputLayout text_input_persian_last_name = (TextInputLayout) itemView.findViewById(R.id.text_input_persian_last_name);
            text_input_persian_last_name.setTypeface(Utils.getFont(mContext));
            TextInputLayout text_input_first_name = (TextInputLayout) itemView.findViewById(R.id.text_input_first_name);
            text_input_first_name.setTypeface(Utils.getFont(mContext));
            TextInputLayout text_input_last_name = (TextInputLayout) itemView.findViewById(R.id.text_input_last_name);
            text_input_last_name.setTypeface(Utils.getFont(mContext));
            TextInputLayout text_input_national_id = (TextInputLayout) itemView.findViewById(R.id.text_input_national_id);
            text_input_national_id.setTypeface(Utils.getFont(mContext));
            TextInputLayout input_passport = (TextInputLayout) itemView.findViewById(R.id.input_passport);
            input_passport.setTypeface(Utils.getFont(mContext));
            // Same view as the text_input_national_id looked up above for its font. This reference
            // is the one used to show and hide the national code block.
            national_code = (TextInputLayout) itemView.findViewById(R.id.text_input_national_id);
            birthDay_layout = (RelativeLayout) itemView.findViewById(R.id.birth_day_layout);
            foriegn_nationality_layout = (LinearLayout) itemView.findViewById(R.id.foriegn_nationality_layout);
            nationality_type = (MaterialSpinner) itemView.findViewById(R.id.spinner_nationality_type);
            place_of_birth = (TextView) itemView.findViewById(R.id.spinner_place_of_birth);
            passport_place_of_issue = (TextView) itemView.findViewById(R.id.spinner_place_of_issue);
            tvHeader = (TextView) itemView.findViewById(R.id.textView);
            tvHeader.setTypeface(Utils.getFont(mContext));
            buttonViewPassenger = (Button) itemView.findViewById(R.id.button_formerly_passenger);
            buttonDeletePassenger = (Button) itemView.findViewById(R.id.button_delete_passenger);
            etFirstName = (EditText) itemView.findViewById(R.id.fname);
            etFirstName.setTypeface(Utils.getFont(mContext));
            // setFilters replaces any filters set in the layout, such as a length limit, with just
            // the Persian-letter filter. The same applies to each setFilters call below.
            etFirstName.setFilters(new InputFilter[]{persianFilter});
            etLastName = (EditText) itemView.findViewById(R.id.lname);
            etLastName.setTypeface(Utils.getFont(mContext));
            etLastName.setFilters(new InputFilter[]{persianFilter});
            etNationalId = (EditText) itemView.findViewById(R.id.code);
            tvBirthDate = (TextView) itemView.findViewById(R.id.birth);
            tvGender = (TextView) itemView.findViewById(R.id.gender);
            tvGender.setTypeface(Utils.getFont(mContext));
            rbMale = (RadioButton) itemView.findViewById(R.id.button22);
            rbMale.setTypeface(Utils.getFont(mContext));
            rbFemale = (RadioButton) itemView.findViewById(R.id.button21);
            rbFemale.setTypeface(Utils.getFont(mContext));
            editPassportNumber = (EditText) itemView.findViewById(R.id.passport_number);
            birthYear = (EditText) itemView.findViewById(R.id.year);
            // Year, month and day each take their input filter from Validation. These filters
            // apply to typed text and to setText during binding.
            birthYear.setFilters(Validation.getYearInputFilter());
            birthMonth = (EditText) itemView.findViewById(R.id.month);
            birthMonth.setFilters(Validation.getMonthInputFilter());
            birthDay = (EditText) itemView.findViewById(R.id.day);
            birthDay.setFilters(Validation.getDayInputFilter());
            textViewNationalIdError = (TextView) itemView.findViewById(R.id.text_view_national_id_error);
            textViewFirstNameError = (TextView) itemView.findViewById(R.id.text_view_first_name_error);
            textViewLastNameError = (TextView) itemView.findViewById(R.id.text_view_last_name_error);
            textViewDateError = (TextView) itemView.findViewById(R.id.text_view_birth_day_error);
            textViewPersianFirstNameError = (TextView) itemView.findViewById(R.id.text_view_persian_first_name_error);
            textViewPersianLastNameError = (TextView) itemView.findViewById(R.id.text_view_persian_last_name_error);
            textViewPassportNumberError = (TextView) itemView.findViewById(R.id.text_view_passport_number_error);
            editTextPersainName = (EditText) itemView.findViewById(R.id.edit_text_persian_name);
            editTextPersainName.setTypeface(Utils.getFont(mContext));
            editTextPersainName.setFilters(new InputFilter[]{englishFilter});
            editTextPersianLastName = (EditText) itemView.findViewById(R.id.edit_text_persian_family);
            editTextPersianLastName.setTypeface(Utils.getFont(mContext));
            editTextPersianLastName.setFilters(new InputFilter[]{englishFilter});
            buttonDeletePassenger.setTypeface(lightFont);
            buttonViewPassenger.setTypeface(lightFont);

            // The spinner's item order must match bindNationalityItems, where index 0 stands for
            // nationality 1 and index 1 for nationality 2.
            nationality_type.setItems(Constants.nationalities);
            nationality_type.setTypeface(Utils.getFont(mContext));
            // Opens the country list in mode 1. The chosen name is stored with the code that
            // Constants.getCountryCode gives for it. Both are written to the passenger at the
            // holder's position at the moment of selection, not at the moment of the click.
            itemView.findViewById(R.id.linear_place_birth).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CountryListFragment fragmentCountry = CountryListFragment.newInstance(1);
                    fragmentCountry.setClickListenerCountrySelect(new CountryListFragment.ClickListenerCountrySelect() {
                        @Override
                        public void onClickCountry(String value) {
                            Utils.hideSoftKeyBoard(place_of_birth);
                            book.Passengers.get(passengerItem).PlaceOfBirth = Constants.getCountryCode(value);
                            book.Passengers.get(passengerItem).PlaceOfBirthName = value;
                            place_of_birth.setText(book.Passengers.get(passengerItem).PlaceOfBirthName);
                        }
                    });
                    openCountryFragment(fragmentCountry, passengerItem);

                }
            });
            // Same flow for the passport's place of issue, using country-list mode 2 and the
            // PlaceOfIssue fields.
            itemView.findViewById(R.id.linear_place_issue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CountryListFragment fragmentCountry = CountryListFragment.newInstance(2);
                    fragmentCountry.setClickListenerCountrySelect(new CountryListFragment.ClickListenerCountrySelect() {
                        @Override
                        public void onClickCountry(String value) {
                            Utils.hideSoftKeyBoard(passport_place_of_issue);
                            book.Passengers.get(passengerItem).PlaceOfIssue = Constants.getCountryCode(value);
                            book.Passengers.get(passengerItem).PlaceOfIssueName = value;
                            passport_place_of_issue.setText(book.Passengers.get(passengerItem).PlaceOfIssueName);
                        }
                    });
                    openCountryFragment(fragmentCountry, passengerItem);
                }
            });
            // Passes the holder's current passenger and position. The deletion itself removes by
            // that position.
            buttonDeletePassenger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlert(passengerHolder, passengerItem);
                }
            });
            // Male sets the mr title and female sets ms. Binding also accepts mrs as female, but
            // this screen never writes it.
            rbMale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    book.Passengers.get(passengerItem).Title = mContext.getString(R.string.mr);
                }
            });
            rbFemale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    book.Passengers.get(passengerItem).Title = mContext.getString(R.string.ms);
                }
            });

            // Added for every view type. The raw text is stored as the year, and two characters
            // move focus to the month field.
            birthYear.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    passengerHolder.setYearOfBirth(s.toString());
                    if (s.toString().length() == 2) {
                        birthMonth.requestFocus();
                    }
                }
            });

            // The error text is cleared early only when exactly 9 characters are entered. The
            // number is stored untrimmed on every change.
            editPassportNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() == 9) {
                        book.Passengers.get(passengerItem).setPassportNumberError(false);
                        textViewPassportNumberError.setVisibility(View.GONE);
                    }
                    book.Passengers.get(passengerItem).PassportNumber = editPassportNumber.getText().toString();
                }
            });
            // Month and day handling, date rebuilding and the national-id watcher exist only in
            // holders made for domestic passengers while the reservation type is 1. The type is
            // read when the holder is created. In other holders, typing in the month, day or
            // national-id field changes nothing on the passenger.
            if (viewType == 1) {
                if (sharedPrefrencesManager.getReservationType() == 1) {
                    birthMonth.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The month is stored as typed. Two characters move focus to the day
                            // field.
                            passengerHolder.setMonthOfBirth(s.toString());
                            if (s.toString().length() == 2) {
                                birthDay.requestFocus();
                            }
                        }
                    });
                    birthMonth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // On leaving the month field a single digit is padded, e.g. 3 becomes
                            // 03, which fires the watcher and stores the padded value. The date is
                            // then rebuilt from the parts: year 70, month 03 and day 07 give
                            // 1370/03/07 (year 03 gives 1403), ten characters. Any part not two
                            // digits long gives another length and DateOfBirth is cleared.
                            if (!hasFocus && book.Passengers.size() > passengerItem) {
                                if (birthMonth.getText().length() < 2) {
                                    birthMonth.setText("0" + birthMonth.getText());
                                }
                                if (!passengerHolder.getYearOfBirth().isEmpty() && !passengerHolder.getMonthOfBirth().isEmpty() && !passengerHolder.getDayOfBirth().isEmpty()) {
                                    String date = Validation.getBirthCentury(passengerHolder.getYearOfBirth()) + passengerHolder.getYearOfBirth() + "/" + passengerHolder.getMonthOfBirth() + "/" + passengerHolder.getDayOfBirth();
                                    if (date.length() == 10) {
                                        // Utils.setShortTimeFromShamsi turns the solar date string
                                        // into the DateOfBirth value that isInputValid later
                                        // checks with Validation.isBirthDateValid.
                                        book.Passengers.get(passengerItem).DateOfBirth = Utils.setShortTimeFromShamsi(date);
                                    } else {
                                        book.Passengers.get(passengerItem).DateOfBirth = "";
                                    }
                                }
                            }
                        }
                    });

                    // Same as the month handler but for the day: a single digit such as 7 becomes
                    // 07 when focus leaves, and the date is rebuilt and stored.
                    birthDay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            if (!hasFocus && book.Passengers.size() > passengerItem) {
                                if (birthDay.getText().length() < 2) {
                                    birthDay.setText("0" + birthDay.getText());
                                }
                                if (!passengerHolder.getYearOfBirth().isEmpty() && !passengerHolder.getMonthOfBirth().isEmpty() && !passengerHolder.getDayOfBirth().isEmpty()) {
                                    String date = Validation.getBirthCentury(passengerHolder.getYearOfBirth()) + passengerHolder.getYearOfBirth() + "/" + passengerHolder.getMonthOfBirth() + "/" + passengerHolder.getDayOfBirth();
                                    if (date.length() == 10) {
                                        book.Passengers.get(passengerItem).DateOfBirth = Utils.setShortTimeFromShamsi(date);
                                    } else {
                                        book.Passengers.get(passengerItem).DateOfBirth = "";
                                    }
                                }
                            }
                        }
                    });

                    // Rebuilds the date when focus leaves the year. Unlike month and day, the year
                    // is not zero-padded here, and the rebuilt string must still be ten characters
                    // long to be kept; otherwise DateOfBirth is cleared.
                    birthYear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus && book.Passengers.size() > passengerItem && !passengerHolder.getYearOfBirth().isEmpty() && !passengerHolder.getMonthOfBirth().isEmpty() && !passengerHolder.getDayOfBirth().isEmpty()) {
                                String date = Validation.getBirthCentury(passengerHolder.getYearOfBirth()) + passengerHolder.getYearOfBirth() + "/" + passengerHolder.getMonthOfBirth() + "/" + passengerHolder.getDayOfBirth();
                                if (date.length() == 10) {
                                    book.Passengers.get(passengerItem).DateOfBirth = Utils.setShortTimeFromShamsi(date);
                                } else {
                                    book.Passengers.get(passengerItem).DateOfBirth = "";
                                }
                            }
                        }
                    });

                    // The day is stored as typed. Being the last field, it doesn't move focus.
                    birthDay.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            passengerHolder.setDayOfBirth(s.toString());
                        }
                    });

                    // A non-empty code that passes the validator hides the error at once. The text
                    // is stored on every change, valid or not, and isInputValid checks it again.
                    etNationalId.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (s.length() > 0 && Utils.checkNationalCodeValidation(s.toString())) {
                                book.Passengers.get(passengerItem).setNationalCodeError(false);
                                textViewNationalIdError.setVisibility(View.GONE);
                            }
                            book.Passengers.get(passengerItem).NationalId = etNationalId.getText().toString();
                        }
                    });
                }
            }
            // The error is hidden once the raw text has two or more characters, but the stored
            // value has all whitespace removed. For example, a space followed by "a" hides the
            // error yet stores "a", which fails the next validation.
            etLastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 1) {
                        book.Passengers.get(passengerItem).setLastNameError(false);
                        textViewLastNameError.setVisibility(View.GONE);

                    }
                    book.Passengers.get(passengerItem).LastName = etLastName.getText().toString().replaceAll("\\s+", "");
                }
            });

            // Same rule as the last name: the error is hidden at two raw characters, and the name
            // is stored with whitespace stripped.
            etFirstName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 1) {
                        book.Passengers.get(passengerItem).setFirstNameError(false);
                        textViewFirstNameError.setVisibility(View.GONE);
                    }
                    book.Passengers.get(passengerItem).FirstName = etFirstName.getText().toString().replaceAll("\\s+", "");
                }
            });

            // The Persian first name hides its error after more than two characters and is stored
            // exactly as typed.
            editTextPersainName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 2) {
                        book.Passengers.get(passengerItem).setPersianFirstNameError(false);
                        textViewPersianFirstNameError.setVisibility(View.GONE);
                    }
                    book.Passengers.get(passengerItem).PersianFirstName = editTextPersainName.getText().toString();
                }
            });

            // Same as the Persian first name: the error is hidden after more than two characters,
            // and the text is stored unchanged.
            editTextPersianLastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 2) {
                        book.Passengers.get(passengerItem).setPersianLastNameError(false);
                        textViewPersianLastNameError.setVisibility(View.GONE);
                    }
                    book.Passengers.get(passengerItem).PersianLastName = editTextPersianLastName.getText().toString();
                }
            });


            // Forwards the holder's current position to the listener stored by setListener.
            buttonViewPassenger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemHeaderClickListener.onItemHeaderClick(passengerItem);
                }
            });


        }

        /**
         * SimpleDate's month is zero-based here: it is passed directly to Calendar.set and shown
         * as month + 1. In mode 1, month index 2 with day 5 shows as ".../3/5" with no padding.
         * The same text is stored as MiladiBirthDate, and DateOfBirth becomes the day, the
         * helper's name for month 3 and the year's last two digits.
         */
        @Override
        public void onCalendarConfirmClicked(View view, SimpleDate date) {
            switch (Expiry_or_Birth_Dialog) {
                case 1: {
                    miladiBirthDay = date;
                    int month_ = date.month + 1;
                    foreignPassengerBirthDayLayout.getEditText().setText(date.year + "/" + month_ + "/" + date.dayOfMonth);
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(date.year, date.month, date.dayOfMonth);
                    PassengerInFlight passenger = book.Passengers.get(passengerItem);
                    passenger.MiladiBirthDate = date.year + "/" + month_ + "/" + date.dayOfMonth;
                    // The birth date is also stored in solar parts: a four-digit year, the
                    // converter's month, and the day. Binding later shows the year by its last two
                    // digits.
                    int[] birth = new SolarCalendar().gregoriantosolar(calendar.getTime());
                    passenger.setYearOfBirth(String.valueOf(birth[0]));
                    passenger.setMonthOfBirth(String.valueOf(birth[1]));
                    passenger.setDayOfBirth(String.valueOf(birth[2]));

                    // substring(2) keeps the last two digits of a four-digit year and needs a year
                    // of at least three digits.
                    book.Passengers.get(passengerItem).DateOfBirth = date.dayOfMonth + Utils.getGregurianMonthName(date.month + 1) + String.valueOf(date.year).substring(2);
                }
                break;
                case 2: {
                    // The expiry is stored in the same day/month-name/two-digit-year form, plus as
                    // millis for the 180-day check in isInputValid. Those millis carry the clock
                    // time at the moment of picking, because only the date is set on the Calendar.
                    passportExpiration = date;
                    book.Passengers.get(passengerItem).PassportExpiryDate = date.dayOfMonth + Utils.getGregurianMonthName(date.month + 1) + String.valueOf(date.year).substring(2);
                    Calendar datez = Calendar.getInstance();
                    int month = date.month + 1;
                    datez.set(date.year, date.month, date.dayOfMonth);
                    book.Passengers.get(passengerItem).PassportExpiryInMillis = datez.getTimeInMillis();
                    passportExpiryLayout.getEditText().setText(
                            date.year + "/" + month + "/" + date.dayOfMonth
                    );
                }
                break;
            }

        }

        /**
         * Cancelling only logs. Stored dates and field text stay as they were.
         */
        @Override
        public void onCalendarCancelClicked() {
            System.out.println("PassengerViewHolder.onCancelSupportClicked");
        }

        /**
         * With no earlier pick, the dialog opens without a preset; otherwise it opens on the
         * stored date. dialogueBuilder must already be set, which both date-field clicks do just
         * before calling this.
         */
        private void showPopupCalendar(SimpleDate dateSelected) {
            if (dateSelected == null) {
                dialogueBuilder.show();
            } else {
                dialogueBuilder.show(dateSelected);
            }
        }
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws ClassCastException. The list
     * fragment is added on top of the passenger_main container with slide animations, and
     * commitNow runs the transaction before returning.
     */
    private void openCountryFragment(CountryListFragment fragmentCountry, int position) {
        ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_down, R.anim.out_down).add(R.id.passenger_main, fragmentCountry
        ).commitNow();
    }
}
