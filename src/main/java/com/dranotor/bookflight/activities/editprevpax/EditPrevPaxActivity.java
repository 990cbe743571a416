/*
 * Lets the user add a new saved passenger or edit an existing one, sends the result to the server,
 * and returns the server's answer to the calling screen. The mode depends on the intent. If it
 * carries a passenger as JSON, the form is prefilled and an update request is sent. If not, a hint
 * dialog shows and an add request is sent. Text watchers copy names and ids into one shared
 * SinglePerson as the user types. Spinners, country picks and calendar picks feed the same object
 * through listener callbacks or pending fields, which createSinglePerson applies on submit; the
 * network helper then reports back through onSuccess, onFailure or onServerError.
 */
package com.dranotor.bookflight.activities.editprevpax;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.PreviousPassengersActivity;
import com.dranotor.bookflight.calendar.SimpleDate;
import com.dranotor.bookflight.customView.CustomToolbar;
import com.dranotor.bookflight.customView.CustomToolbarContract;
import com.dranotor.bookflight.customView.SnackController;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.dialogs.CalendarDialogueBuilder;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.fragments.CountryListFragment;
import com.dranotor.bookflight.models.UpdatePreviousPaxResponse;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class EditPrevPaxActivity extends AppCompatActivity
        implements View.OnClickListener, CustomToolbarContract.NormalContract, AlertDialogueBuilder.OnAlertConfirmListener,
        CalendarDialogueBuilder.OnDialogClickListener, EditPreviousPaxNetworkUtils.OnEditPreviousPaxNetworkCallback,
        MaterialSpinner.OnItemSelectedListener {

    /**
     * Keys that tie each text field to the SinglePerson setter its watcher calls.
     * NATIONAL_ID_POSITION is also the key of the birth-date click listener.
     */
    private final int FIRST_PERSIAN_NAME_POSITION = 0;
    private final int LAST_PERSIAN_NAME_POSITION = 1;
    private final int FIRST_ENGLISH_NAME_POSITION = 2;
    private final int LAST_ENGLISH_NAME_POSITION = 3;
    private final int NATIONAL_ID_POSITION = 7;
    private final int PASSPORT_NUMBER_POSITION = 8;

    private static final String TAG = "EditPrevPaxActivity";

    private TextInputLayout persianFirstName;
    private TextInputLayout persianLastName;
    private TextInputLayout persianBirthDate;
    private TextInputLayout englishFirstName;
    private TextInputLayout englishLastName;
    private TextInputLayout nationalId;
    private TextInputLayout passportNumber;
    private TextInputLayout passportPlaceOfIssue;
    private TextInputLayout birthPlaceOfIssue;
    private TextInputLayout passportExpirationDate1;
    private MaterialSpinner ageType;
    private MaterialSpinner genderType;
    private CircularProgressButton updateButton;
    private CalendarDialogueBuilder calendarDialogueBuilder;

    /**
     * The one object that every input writes into and that is sent on submit. In add mode it
     * starts as a new SinglePerson; getDataFromIntent replaces it with the parsed extra in update
     * mode, so PreviousPaxUtils must be built after that.
     */
    private SinglePerson toBeEditedPersonObject = new SinglePerson();
    private PreviousPaxUtils previousPaxUtils;
    private EditPreviousPaxNetworkUtils editPreviousPaxNetworkUtils;

    /**
     * Raw JSON extra; null means add mode, and it also decides whether the hint dialog shows.
     */
    private String toBeEditedPax;
    private final int ADD_PREVIOUS_PAX = 1;
    private final int UPDATE_PREVIOUS_PAX = 2;
    /**
     * Holds ADD_PREVIOUS_PAX or UPDATE_PREVIOUS_PAX, set once in getDataFromIntent; it picks the
     * toolbar title and which request manageUpdateAction sends.
     */
    private int updateButtonActionType;

    /**
     * View ids given to the two spinners so the shared onItemSelected can tell them apart.
     */
    private final int GENDER_SPINNER_ID = 100;
    private final int AGE_TYPE_SPINNER_ID = 200;

    private final int PLACE_OF_BIRTH_COUNTRY_FRAGMENT_TYPE = 1;
    private final int PLACE_OF_ISSUE_COUNTRY_FRAGMENT_TYPE = 2;

    /**
     * Country codes picked in this session. They stay null until a country is chosen, and while
     * null the object's stored place is kept on submit.
     */
    private String placeOfBirthCode;
    private String placeOfIssueCode;

    /**
     * Which date field the next confirmed calendar date goes to, set by the field click listener
     * right before its dialog opens. The start value 0 matches no case, so a confirm before any
     * field was tapped is ignored.
     */
    private int calendarType = 0;
    private final int BIRTH_DATE_CALENDAR_TYPE = 1;
    private final int PASSPORT_EXPIRATION_DATE_CALENDAR_TYPE = 2;

    /**
     * Dates confirmed in this session, with the month already counted from 1; null means the
     * object's own date is kept.
     */
    private String birthDate;
    private String passportExpirationDate;

    /**
     * Builds the launch intent; passing null JSON gives add mode. The extra key must match the one
     * read in getDataFromIntent.
     */
    public static Intent createIntent(Context context, String toBeEditedPaxInJSON) {
        Intent intent = new Intent(context, EditPrevPaxActivity.class);
        intent.putExtra("TO_BE_EDITED_PAX", toBeEditedPaxInJSON);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_prev_pax);

        // Order matters here. The intent is read before PreviousPaxUtils is built from the person
        // and before the dialog, which needs those utils. Views are bound before they are filled,
        // and watchers are added after filling so the prefill does not fire them.
        getDataFromIntent();

        createPreviousPaxUtils();

        showAlertDialog();

        initViews();

        initViewsBasedOnIntent();

        setUpClickListeners();

        setUpTextWatchers();

        bindUpdateButton();

        bindToolbar();
    }

    private void showAlertDialog() {
        if (toBeEditedPax == null) {
            // The dialog shows only in add mode, and onAlertConfirmClicked does nothing with the
            // confirm, so the dialog only informs.
            AlertDialogueBuilder alertDialogueBuilder = new AlertDialogueBuilder(this,
                    previousPaxUtils.getNotImperativeDialogMessage(getString(R.string.unnecessary_field_completion)),
                    0);
            alertDialogueBuilder.setOnAlertConfirmListener(this, "");
            alertDialogueBuilder.show();
        }
    }

    private void bindToolbar() {
        CustomToolbar customToolbar = (CustomToolbar) findViewById(R.id.toolbarEditPrePax);
        // Only update mode gets a custom title, built from the edit string, a fixed Persian word
        // and the Persian first name parsed from the extra.
        if (updateButtonActionType == UPDATE_PREVIOUS_PAX)
            customToolbar.setCustomToolbarTitle(getResources().getString(R.string.edit)
                    + " اطلاعات " + toBeEditedPersonObject.getPersianName());
        customToolbar.setNormalContract(this);
    }

    private void bindUpdateButton() {
        updateButton = (CircularProgressButton) findViewById(R.id.btnEditAdd);
        updateButton.setTypeface(Utils.getFont(this));
        // The activity's own onClick is wired only here, so it handles just the submit button.
        updateButton.setOnClickListener(this);
    }

    private void getDataFromIntent() {
        toBeEditedPax = getIntent().getStringExtra("TO_BE_EDITED_PAX");
        if (toBeEditedPax != null) {
            updateButtonActionType = UPDATE_PREVIOUS_PAX;
            Gson gson = new Gson();
            // Gson fills a fresh SinglePerson from the JSON, replacing the empty one the field
            // started with.
            toBeEditedPersonObject = gson.fromJson(toBeEditedPax, SinglePerson.class);
        } else
            updateButtonActionType = ADD_PREVIOUS_PAX;
    }

    private void createPreviousPaxUtils() {
        // Built once, and given the same object the form edits.
        if (previousPaxUtils == null)
            previousPaxUtils = new PreviousPaxUtils(toBeEditedPersonObject);
    }

    private void openCountryListFragment(int countryReturnType) {
        // The lambda captures countryReturnType, so the picked country goes to the field that
        // opened the list.
        CountryListFragment fragmentCountry = CountryListFragment.newInstance(countryReturnType);
        fragmentCountry.setClickListenerCountrySelect((country) -> {
            Utils.hideSoftKeyBoard(updateButton);
            setCountryCode(countryReturnType, country);
        });
        // commitNow adds the list over the activity's root container synchronously, with the slide
        // animations.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.in_down, R.anim.out_down).add(R.id.activity_edit_prev_pax, fragmentCountry)
                .commitNow();
    }

    private void setCountryCode(int countryReturnType, String country) {
        // Keeps the code from Constants.getCountryCode for submit and shows the country name in
        // the field; an unknown type changes nothing.
        switch (countryReturnType) {
            case PLACE_OF_BIRTH_COUNTRY_FRAGMENT_TYPE:
                placeOfBirthCode = Constants.getCountryCode(country);
                birthPlaceOfIssue.getEditText().setText(country);
                break;
            case PLACE_OF_ISSUE_COUNTRY_FRAGMENT_TYPE:
                placeOfIssueCode = Constants.getCountryCode(country);
                passportPlaceOfIssue.getEditText().setText(country);
                break;
        }
    }

    private void showPassportExpirationDateCalendar() {
        // A new dialog each time: each type has its own date limit.
        calendarDialogueBuilder = new CalendarDialogueBuilder(this, PASSPORT_EXPIRATION_DATE_CALENDAR_TYPE);
        calendarDialogueBuilder.setOnDialogClickListener(this);
        // The dialog opens at the date PreviousPaxUtils derives from the person's stored value.
        calendarDialogueBuilder.show(previousPaxUtils.getPassportExpirationDateSimpleDate(toBeEditedPersonObject));
    }

    private void showBirthDateCalendar() {
        // Same setup as the expiry calendar, with the birth-date type and the person's birth date.
        calendarDialogueBuilder = new CalendarDialogueBuilder(this, BIRTH_DATE_CALENDAR_TYPE);
        calendarDialogueBuilder.setOnDialogClickListener(this);
        calendarDialogueBuilder.show(previousPaxUtils.getBirthDateSimpleDate(toBeEditedPersonObject));
    }

    @Override
    public void onClick(View v) {
        // The loading animation starts first, and each network callback ends it, either as done or
        // reverted.
        updateButton.startAnimation();
        // The network helper is made once, with its callback set before the first request; later
        // taps reuse it.
        if (editPreviousPaxNetworkUtils == null) {
            editPreviousPaxNetworkUtils = new EditPreviousPaxNetworkUtils(this);
            editPreviousPaxNetworkUtils.setOnEditPreviousPaxNetworkCallback(this);
        }
        manageUpdateAction();
    }

    private void manageUpdateAction() {
        // The object is completed before the switch, so add and update send the same data.
        createSinglePerson();
        switch (updateButtonActionType) {
            case ADD_PREVIOUS_PAX:
                editPreviousPaxNetworkUtils.addPreviousPax(toBeEditedPersonObject);
                break;
            case UPDATE_PREVIOUS_PAX:
                editPreviousPaxNetworkUtils.updatePreviousPax(toBeEditedPersonObject);
                break;
        }
    }

    /**
     * A picked country or date replaces the stored value only when one was chosen in this session.
     * Otherwise the object keeps what it had. Names and ids are already written by the watchers;
     * gender and passenger type are taken from what the spinners show.
     */
    private void createSinglePerson() {
        // The spinner values are read again here, so the submit matches what is shown even if no
        // selection event fired.
        setGenderPassenger(genderType.getSelectedIndex());
        setAgeType(ageType.getSelectedIndex());
        if (placeOfBirthCode != null)
            toBeEditedPersonObject.setPlaceOfBirth(placeOfBirthCode);
        if (placeOfIssueCode != null)
            toBeEditedPersonObject.setPlaceOfIssue(placeOfIssueCode);
        if (toBeEditedPersonObject != null)
            toBeEditedPersonObject.setPhoneBookId(toBeEditedPersonObject.getPhoneBookId());

        if (birthDate != null)
            toBeEditedPersonObject.setDateOfBirth(birthDate);
        else if (toBeEditedPersonObject != null)
            toBeEditedPersonObject.setDateOfBirth(toBeEditedPersonObject.getDateOfBirth());
        else toBeEditedPersonObject.setDateOfBirth("");
        if (passportExpirationDate != null)
            toBeEditedPersonObject.setPassportExpirationDate(passportExpirationDate);
        else if (toBeEditedPersonObject != null)
            toBeEditedPersonObject.setPassportExpirationDate(toBeEditedPersonObject.getPassportExpirationDate());
        else toBeEditedPersonObject.setPassportExpirationDate("");
    }

    @Override
    public void onBackClicked() {
        Log.d(TAG, "onBackClicked ");
        // The toolbar back button acts like the system back key, so the screen closes with no
        // result set.
        onBackPressed();
    }

    @Override
    public void onAlertConfirmClicked(String actionDeterminer) {
    }

    @Override
    public void onCalendarConfirmClicked(View view, SimpleDate simpleDate) {
        // calendarType decides which field the confirmed date goes to. The date is kept both as
        // pending state for submit and as the displayed text; the picker's month counts from 0,
        // the saved date's from 1.
        simpleDate.month++;
        // Example: a picked month 0 becomes 1 before toString. The text field then shows the same
        // string that is stored for submit.
        switch (calendarType) {
            case BIRTH_DATE_CALENDAR_TYPE:
                birthDate = simpleDate.toString();
                persianBirthDate.getEditText().setText(birthDate);
                break;
            case PASSPORT_EXPIRATION_DATE_CALENDAR_TYPE:
                passportExpirationDate = simpleDate.toString();
                passportExpirationDate1.getEditText().setText(passportExpirationDate);
                break;
        }
    }

    @Override
    public void onCalendarCancelClicked() {
    }

    @Override
    public void onSuccess(UpdatePreviousPaxResponse response) {
        Log.d(TAG, "onSuccess ");
        // Shows the done drawable on the primary color before the screen closes.
        updateButton.doneLoadingAnimation(getResources().getColor(R.color.colorPrimary),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));
        // The server's result object goes back to the caller in the result intent, and finish then
        // closes this screen.
        Intent backToPreviousPassengerIntent = PreviousPassengersActivity.createIntent(this, response.getResultObject());
        setResult(RESULT_OK, backToPreviousPassengerIntent);
        finish();
    }

    @Override
    public void onFailure(String error) {
        Log.d(TAG, "onFailure ");
        // Reverting restores the button so the user can retry; everything entered stays in the
        // object.
        updateButton.revertAnimation();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServerError() {
        Log.d(TAG, "onServerError ");
        updateButton.revertAnimation();
        // Same recovery as onFailure, but with a fixed Persian message instead of the server's
        // text.
        Toast.makeText(this, " با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Each bind finds its view and sets the app font. Name fields also get a letter filter, and
     * the spinners get their items, ids and this activity as listener.
     */
    private void initViews() {
        bindPersianFirstName();
        bindPersianLastName();
        bindEnglishFirstName();
        bindEnglishLastName();
        bindPersianBirthDate();
        bindNationalId();
        bindPassportNumber();
        bindPassportPlaceOfIssue();
        bindPlaceOfIssue();
        bindPassportExpirationDate();
        bindAgeTypeSpinner();
        bindGenderTypeSpinner();

    }

    private void bindPassportExpirationDate() {
        passportExpirationDate1 = (TextInputLayout) findViewById(R.id.passportExpirationDate);
        setTypeFce(passportExpirationDate1);
    }

    private void bindPlaceOfIssue() {
        birthPlaceOfIssue = (TextInputLayout) findViewById(R.id.birthPlaceOfIssue);
        setTypeFce(birthPlaceOfIssue);
    }

    private void bindPassportPlaceOfIssue() {
        passportPlaceOfIssue = (TextInputLayout) findViewById(R.id.passportPlaceOfIssue);
        setTypeFce(passportPlaceOfIssue);
    }

    private void bindPassportNumber() {
        passportNumber = (TextInputLayout) findViewById(R.id.passportNumber);
        setTypeFce(passportNumber);
    }

    private void bindNationalId() {
        nationalId = (TextInputLayout) findViewById(R.id.nationalId);
        setTypeFce(nationalId);
    }

    private void bindPersianBirthDate() {
        persianBirthDate = (TextInputLayout) findViewById(R.id.persianBirthDate);
        setTypeFce(persianBirthDate);
    }

    private void bindEnglishLastName() {
        englishLastName = (TextInputLayout) findViewById(R.id.englishLastName);
        // English fields get persianFilter and Persian fields get englishFilter. Filters also run
        // on setText, so a prefilled name holding a blocked letter comes up empty and shows the
        // warning.
        englishLastName.getEditText().setFilters(new InputFilter[]{persianFilter});
        setTypeFce(englishLastName);
    }

    private void bindEnglishFirstName() {
        englishFirstName = (TextInputLayout) findViewById(R.id.englishFirstName);
        englishFirstName.getEditText().setFilters(new InputFilter[]{persianFilter});
        setTypeFce(englishFirstName);
    }

    private void bindPersianLastName() {
        persianLastName = (TextInputLayout) findViewById(R.id.persianLastName);
        persianLastName.getEditText().setFilters(new InputFilter[]{englishFilter});
        setTypeFce(persianLastName);
    }

    private void bindPersianFirstName() {
        persianFirstName = (TextInputLayout) findViewById(R.id.persianFirstName);
        persianFirstName.getEditText().setFilters(new InputFilter[]{englishFilter});
        setTypeFce(persianFirstName);
    }

    private void bindGenderTypeSpinner() {
        genderType = (MaterialSpinner) findViewById(R.id.genderSpinner);
        genderType.setTypeface(Utils.getFont(this));
        genderType.setTextColor(getResources().getColor(R.color.black));
        genderType.setItems(Constants.genders);
        // setId replaces the layout id, so after this the view no longer has the id
        // R.id.genderSpinner.
        genderType.setId(GENDER_SPINNER_ID);
        genderType.setOnItemSelectedListener(this);
    }

    private void bindAgeTypeSpinner() {
        ageType = (MaterialSpinner) findViewById(R.id.ageTypeSpinner);
        ageType.setTypeface(Utils.getFont(this));
        ageType.setTextColor(getResources().getColor(R.color.black));
        ageType.setItems(Constants.AGE_TYPES);
        ageType.setId(AGE_TYPE_SPINNER_ID);
        ageType.setOnItemSelectedListener(this);
    }

    /**
     * Applies the app font to both the floating hint and the inner edit text.
     */
    private void setTypeFce(TextInputLayout textInputLayout) {
        textInputLayout.setTypeface(Utils.getFont(this));
        textInputLayout.getEditText().setTypeface(Utils.getFont(this));
    }

    /**
     * Fills every field from the person; in add mode these are the values of a new SinglePerson.
     * The place fields show the stored value as it is, not a country name.
     */
    private void initViewsBasedOnIntent() {
        persianFirstName.getEditText().setText(toBeEditedPersonObject.getPersianName());
        persianLastName.getEditText().setText(toBeEditedPersonObject.getPersianLastName());
        englishFirstName.getEditText().setText(toBeEditedPersonObject.getEnglishName());
        englishLastName.getEditText().setText(toBeEditedPersonObject.getEnglishLastName());
        persianBirthDate.getEditText().setText(toBeEditedPersonObject.getDateOfBirth());
        nationalId.getEditText().setText(toBeEditedPersonObject.getNationalId());
        passportNumber.getEditText().setText(toBeEditedPersonObject.getPassportNumber());
        passportPlaceOfIssue.getEditText().setText(toBeEditedPersonObject.getPlaceOfIssue());
        birthPlaceOfIssue.getEditText().setText(toBeEditedPersonObject.getPlaceOfBirth());
        passportExpirationDate1.getEditText().setText(toBeEditedPersonObject.getPassportExpirationDate());
        initAgeType();
        initGenderType();
    }

    private void initGenderType() {
        // titleId 1 selects index 0 and 2 selects index 1; any other id leaves the spinner at its
        // default. setGenderPassenger maps the other way.
        if (toBeEditedPersonObject != null) {
            switch (toBeEditedPersonObject.getTitleId()) {
                case 1:
                    genderType.setSelectedIndex(0);
                    break;
                case 2:
                    genderType.setSelectedIndex(1);
                    break;
            }
        }
    }

    private void initAgeType() {
        if (toBeEditedPersonObject != null) {
            // passengerTypeId 1 to 3 selects index 0 to 2, and other ids leave the default.
            // setAgeType is the inverse.
            switch (toBeEditedPersonObject.getPassengerTypeId()) {
                case 1:
                    ageType.setSelectedIndex(0);
                    break;
                case 2:
                    ageType.setSelectedIndex(1);
                    break;
                case 3:
                    ageType.setSelectedIndex(2);
                    break;
            }
        }
    }

    private void setUpClickListeners() {
        // The key given here is what the click switch tests. Key 7 opens the birth-date calendar,
        // 9 and 10 open the country list for birth place and issue place, and 11 opens the expiry
        // calendar.
        persianBirthDate.getEditText().setOnClickListener(new OnPassengerFieldClickListener(NATIONAL_ID_POSITION));
        birthPlaceOfIssue.getEditText().setOnClickListener(new OnPassengerFieldClickListener(9));
        passportPlaceOfIssue.getEditText().setOnClickListener(new OnPassengerFieldClickListener(10));
        passportExpirationDate1.getEditText().setOnClickListener(new OnPassengerFieldClickListener(11));
    }

    private void setUpTextWatchers() {
        // Each watcher writes its field's full text into the person on every change, so the object
        // is current when submit is tapped.
        persianFirstName.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(FIRST_PERSIAN_NAME_POSITION));
        persianLastName.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(LAST_PERSIAN_NAME_POSITION));

        englishFirstName.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(FIRST_ENGLISH_NAME_POSITION));
        englishLastName.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(LAST_ENGLISH_NAME_POSITION));

        nationalId.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(NATIONAL_ID_POSITION));

        passportNumber.getEditText().addTextChangedListener(new OnPassengerInFoFieldsWatcher(PASSPORT_NUMBER_POSITION));
    }

    /**
     * Routes a tap on a pick-only field to a calendar or the country list, by the key it was built
     * with.
     */
    private class OnPassengerFieldClickListener implements View.OnClickListener {
        private final int fieldPosition;

        public OnPassengerFieldClickListener(int fieldPosition) {
            this.fieldPosition = fieldPosition;
        }

        @Override
        public void onClick(View v) {
            switch (fieldPosition) {
                case NATIONAL_ID_POSITION:
                    // calendarType must be set before the dialog shows, because
                    // onCalendarConfirmClicked reads it to choose the target field.
                    calendarType = BIRTH_DATE_CALENDAR_TYPE;
                    showBirthDateCalendar();
                    break;
                case 9:
                    openCountryListFragment(PLACE_OF_BIRTH_COUNTRY_FRAGMENT_TYPE);
                    break;
                case 10:
                    openCountryListFragment(PLACE_OF_ISSUE_COUNTRY_FRAGMENT_TYPE);
                    break;
                case 11:
                    calendarType = PASSPORT_EXPIRATION_DATE_CALENDAR_TYPE;
                    showPassportExpirationDateCalendar();
                    break;
            }
        }
    }

    /**
     * Used on the English name fields: it rejects Persian letters, so the name says what is
     * blocked. Every char of each insertion is checked against the letter string in
     * R.string.persian_letter. If any matches, a warning shows and the whole insertion is dropped
     * by returning "". Pasting "xY" drops both chars when either x or Y is in the set. An empty
     * source (a deletion) always passes. Returning null keeps the input as
     * typed.
     */
    private InputFilter persianFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The letter set is read from resources again on each call.
            String persianLetters = getResources().getString(R.string.persian_letter);

            if (containsAnyOf(persianLetters, source, start, end)) {
                SnackController.getInstance().init(EditPrevPaxActivity.this, getResources().getString(R.string.warning_persian)).showSnackBar();
                return "";
            }
            return null;
        }

    };

    /**
     * Mirror of persianFilter for the Persian name fields: rejects insertions that contain any
     * char in R.string.english_letter.
     */
    private InputFilter englishFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String englishLetters = getResources().getString(R.string.english_letter);

            if (containsAnyOf(englishLetters, source, start, end)) {
                SnackController.getInstance().init(EditPrevPaxActivity.this, getResources().getString(R.string.warning_english)).showSnackBar();
                return "";
            }
            return null;
        }

    };

    /**
     * Scans source from start up to but not including end for any char of letters. Example: with
     * letters "ab", source "xbz" and range 0 to 3, it returns true at index 1; start equal to end
     * returns false at once.
     */
    private boolean containsAnyOf(String letters, CharSequence source, int start, int end) {
        for (int i = start; i < end; i++) {
            if (letters.indexOf(source.charAt(i)) >= 0)
                return true;
        }
        return false;
    }

    private class OnPassengerInFoFieldsWatcher implements TextWatcher {
        /**
         * Chooses which setter setPaxInfo calls; fixed for each watcher.
         */
        int holderPosition = 0;

        public OnPassengerInFoFieldsWatcher(int holderPosition) {
            this.holderPosition = holderPosition;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole current text replaces the stored value, so deletions are stored too and an
            // empty field stores "".
            setPaxInfo(holderPosition, s.toString());
        }

        private void setPaxInfo(int holderPosition, String s) {
            // Keys with no case here, such as 9 to 11, are ignored.
            switch (holderPosition) {
                case FIRST_PERSIAN_NAME_POSITION:
                    toBeEditedPersonObject.setPersianName(s);
                    break;
                case LAST_PERSIAN_NAME_POSITION:
                    toBeEditedPersonObject.setPersianLastName(s);
                    break;
                case FIRST_ENGLISH_NAME_POSITION:
                    toBeEditedPersonObject.setEnglishName(s);
                    break;
                case LAST_ENGLISH_NAME_POSITION:
                    toBeEditedPersonObject.setEnglishLastName(s);
                    break;
                case NATIONAL_ID_POSITION:
                    toBeEditedPersonObject.setNationalId(s);
                    break;
                case PASSPORT_NUMBER_POSITION:
                    toBeEditedPersonObject.setPassportNumber(s);
                    break;
            }
        }

    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        // The ids set in the bind methods tell the two spinners apart.
        switch (view.getId()) {
            case GENDER_SPINNER_ID:
                setGenderPassenger(position);
                break;
            case AGE_TYPE_SPINNER_ID:
                setAgeType(position);
                break;
        }
    }

    private void setAgeType(int ageTypeSpinnerSelectedPosition) {
        // Index 0 to 2 becomes passengerTypeId 1 to 3, so index 2 sets 3; any other index leaves
        // the id as it was.
        switch (ageTypeSpinnerSelectedPosition) {
            case 0:
                toBeEditedPersonObject.setPassengerTypeId(1);
                break;
            case 1:
                toBeEditedPersonObject.setPassengerTypeId(2);
                break;
            case 2:
                toBeEditedPersonObject.setPassengerTypeId(3);
                break;
        }
    }

    private void setGenderPassenger(int genderSpinnerSelectedPosition) {
        // Index 0 sets titleId 1 and index 1 sets 2; any other index keeps the old id.
        switch (genderSpinnerSelectedPosition) {
            case 0:
                toBeEditedPersonObject.setTitleId(1);
                break;
            case 1:
                toBeEditedPersonObject.setTitleId(2);
                break;
        }
    }
}
