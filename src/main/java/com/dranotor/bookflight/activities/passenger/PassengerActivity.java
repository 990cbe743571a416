/*
 * Collects passenger details and buyer contact details for the chosen flights, checks them, and
 * turns them into a booking request before the invoice preview opens. onCreate first confirms that
 * UserData and FlightController hold the trip and returns to the main screen if they do not. It
 * then builds the passenger list, the contact fields, the discount button and one tab per flight
 * leg. Passenger rows live in the shared Book singleton: PassengersAdapter shows and checks them,
 * and a person picked in PreviousPassengersActivity fills one row through onActivityResult. The
 * continue button and the discount button run the same checks and both call
 * createBookRequestObject. That method replaces bookRequest with the sticky PickedFlight request
 * and keeps any discount id chosen through DiscountDialogueBuilder.
 */
package com.dranotor.bookflight.activities.passenger;

import activity.MainActivity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.InvoicePreviewActivity;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.activities.PreviousPassengersActivity;
import com.dranotor.bookflight.activities.passenger.viewholders.PassngerActivity_VH;
import com.dranotor.bookflight.adapters.AnimationUtils;
import com.dranotor.bookflight.adapters.FlightPassengerActivityAdapter;
import com.dranotor.bookflight.adapters.MultiDestinationPassengerActivityAdapter;
import com.dranotor.bookflight.adapters.PassengersAdapter;
import com.dranotor.bookflight.calendar.SolarCalendar;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.customView.SnackController;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.dialogs.DiscountDialogueBuilder;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Book;
import com.dranotor.bookflight.models.Country;
import com.dranotor.bookflight.models.PassengerInFlight;
import com.dranotor.bookflight.models.PaxDocumentNumberSimilarity;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.Passenger;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for the continue button, passenger row headers, the discount dialog and
 * alert confirmations. Alert confirmations are told apart only by the action string given to each
 * dialog when it is built.
 */
public class PassengerActivity extends ParentActivity implements View.OnClickListener, PassngerActivity_VH.OnPassengerAVHListener, DiscountDialogueBuilder.OnDiscountDialogListener, AlertDialogueBuilder.OnAlertConfirmListener {

    /**
     * Action string passed to the restart dialog. onAlertConfirmClicked goes to the main screen
     * only for this exact value; the discount dialogs pass their message text instead.
     */
    private final String RESTART_APP_ACTION = "RESTART_APP_ACTION";
    private final String TAG = "PassengerActivity";
    public RecyclerView passengersList;
    private PassengersAdapter passengersAdapter;
    private TextView textViewEmail;
    private TextView textViewPhoneNumber;
    private TextView textViewEmailError;
    private TextView textViewPhoneNumberError;
    private RelativeLayout relativeLayoutInformation;
    private ImageButton toolbarNavigationButton;
    private ImageButton threeDots;
    /**
     * Read for the reservation type. Type 2 hides the add-passenger button, and type 1 lets a
     * nationality-1 passenger send a national id and lets a round trip fill a second passenger
     * list.
     */
    private SharedPrefManager sharedPrefrencesManager;

    /**
     * Shared trip state from UserData.getInstance(). bindData may replace it with the copy kept in
     * the saved instance state.
     */
    private UserData userData;
    /**
     * Outbound flight; for a multi-destination trip its flight groups hold every leg and give the
     * tab count.
     */
    private FlightProposal flight;
    /**
     * Return flight, or null for a trip without one; createTabs shows two tabs only when it is
     * set.
     */
    private FlightProposal returnFlight;
    /**
     * Holder for the screen's root view, used here to scroll to the discount id box.
     */
    private PassngerActivity_VH passngerActivity_vh;
    private boolean isDisCountIdMalformed;
    /**
     * Discount code last accepted from the discount dialog. Only onYesDiscountId sets it, so
     * validateDisCountId needs that call first.
     */
    private String strDiscountId;
    /**
     * Country code to country name, filled by createCountryDic. If the asset cannot be read the
     * map stays empty, and bindPaxPlacesName then returns null for every code.
     */
    private HashMap<String, String> countriesDic;
    private boolean hasDiscountId;
    /**
     * Starts empty and holds only the discount id until createBookRequestObject swaps in the
     * PickedFlight request, carrying that id across.
     */
    private BookRequest bookRequest;
    /**
     * Duplicate-document result from PassengersAdapter.hasSameNationalIds(), refreshed on each
     * continue or discount click.
     */
    private PaxDocumentNumberSimilarity documentNumberSimilarity;
    /**
     * Result code from PassengersAdapter.isInputValid(). Only PassengersAdapter.IS_INPUT_VALID
     * lets booking or the discount check go ahead.
     */
    private int isPassengersInfoValid;
    private boolean isBuyerValidInfoValid;

    /**
     * Public so that onActivityResult can find the on-screen row of the passenger it has just
     * filled.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Field setup runs before onCreate, so the country map and a default duplicate result exist
     * before any click reads them.
     */
    public PassengerActivity() {
        countriesDic = new HashMap<>();
        hasDiscountId = false;
        documentNumberSimilarity = new PaxDocumentNumberSimilarity();
    }
    /**
     * Contact values with the fixed two-character prefix added to the phone. onClick and
     * buyerIsValidate rewrite them each time they run, and createBookRequestObject copies them
     * into the request.
     */
    String email,phone;
    /**
     * Book singleton fetched again on each continue click; its Passengers list is the one the
     * adapter shows.
     */
    Book book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        // Created before any listener is attached, because onYesDiscountId and onNoDisCountId
        // write straight into it.
        bookRequest = new BookRequest();
        passngerActivity_vh = new PassngerActivity_VH(findViewById(R.id.passenger_main));
        passngerActivity_vh.setOnPassengerAVHListener(this);
        sharedPrefrencesManager = new SharedPrefManager(this);
        // The toolbar is set up before bindData, so it exists even when bindData leaves for the
        // main screen.
        initialToolbar();
        bindData(savedInstanceState);
        // Without its flights the screen has gone to the main screen and builds nothing.
        if (isFinishing()) return;
        bindActivity();
        bindDiscountCodeButton();
        setViewPager();
        // Country names are read only in onActivityResult, so loading them last in onCreate is
        // enough.
        createCountryDic();
    }

    /**
     * The discount button gets its own listener class. It checks the form before the discount
     * dialog may open.
     */
    private void bindDiscountCodeButton() {
        Log.d(TAG, "bindDiscountCodeButton ");
        // One listener instance is kept so that its single AlertDialogueBuilder is reused for
        // every validation message.
        OnDiscountCodeClickListener onDiscountCodeClickListener = new OnDiscountCodeClickListener();
        Button discountCode = findViewById(R.id.btnDiscountCode);
        discountCode.setOnClickListener(onDiscountCodeClickListener);
    }

    /**
     * Reads the CountriesList.js asset as a JSON array of Country objects with Gson and indexes
     * each name by its code. If a code appears twice, the later entry overwrites the earlier one.
     */
    private void createCountryDic() {
        try {
            InputStream inputStream = getAssets().open("CountriesList.js");
            int size = inputStream.available();
            byte[] bytes = new byte[size];
            inputStream.read(bytes);
            inputStream.close();
            String jsonString = new String(bytes, "UTF-8");
            Gson gson = new Gson();
            // An anonymous TypeToken subclass keeps the generic ArrayList<Country> type that Gson
            // needs, because a class literal cannot carry it.
            Type listType = new TypeToken<ArrayList<Country>>() {
            }.getType();
            List<Country> posts = gson.fromJson(jsonString, listType);
            for (Country post : posts) {
                countriesDic.put(post.getCountry_code(), post.getCountry_name());
            }
        } catch (IOException e) {
            // A read failure is only printed. Parsing happens after reading, so the map stays
            // empty and picked places get null names.
            e.printStackTrace();
        }

    }

    /**
     * Confirms the trip exists. A multi-destination trip (type 3) checks its own object and other
     * trips check the plain one; if either is missing the user goes to the main screen.
     */
    private void bindData(Bundle savedInstanceState) {
        userData = UserData.getInstance();
        if (userData.getTripType() == 3) {
            if (userData.isMultiDestinationObjNull()) {
                goToMainActivity();
            }
        } else {
            if (userData.isNullObj()) {
                goToMainActivity();
            }
        }
        // When the singleton has lost its data (no departure date) and the activity is being
        // recreated, the copy stored in the bundle replaces it and becomes the shared instance.
        // The key must match exactly, leading space included.
        if (userData.getDepartureDate() == null && savedInstanceState != null) {
            userData = (UserData) savedInstanceState.getSerializable(" UserData");
            UserData.reInitialInstance(userData);
        }
        // Both flights come from the FlightController singleton, not from the intent.
        flight = FlightController.getOurInstance().getOutBound();
        returnFlight = FlightController.getOurInstance().getReturnFlight();
        if (flight == null) {
            goToMainActivity();
        }
        // A round trip cannot continue without its return flight. A multi-destination trip (type
        // 3) holds all its legs in the outbound flight, as the details screen checks it.
        if (returnFlight == null && userData.isRounded() && userData.getTripType() != 3) {
            goToMainActivity();
        }
    }

    /**
     * finishAffinity closes this activity and those below it in the task, so back does not return
     * to the booking steps. It also makes isFinishing true, which is what onCreate checks.
     */
    private void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        ActivityCompat.finishAffinity(this);
    }

    /**
     * Builds everything below the toolbar: the fonts, the add-passenger button, the passenger list
     * and its adapter, the prefilled contact fields with their error watchers, the collapsible
     * contact panel and the continue button.
     */
    private void bindActivity() {
        ((TextView) findViewById(R.id.text_view_question)).setTypeface(Utils.getFont(this));
        ((TextView) findViewById(R.id.mobile_txt)).setTypeface(Utils.getFont(this));
        ((TextView) findViewById(R.id.email_txt)).setTypeface(Utils.getFont(this));
        // With reservation type 2 the add button is hidden, so no passenger can be added on this
        // screen.
        if (new SharedPrefManager(this).getReservationType() == 2) {
            findViewById(R.id.add_passenger).setVisibility(View.GONE);
        } else {
            findViewById(R.id.add_passenger).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.add_passenger)).setTypeface(Utils.getFont(this));
        }
        // The adapter takes the outbound flight and lists the passengers held in Book.
        passengersAdapter = new PassengersAdapter(this, flight);
        passengersList = findViewById(R.id.list_passengers);
        // The list takes focus before its rows do, so passengersList.requestFocus() in onClick
        // lands on the list itself and not on a row field.
        passengersList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // Nested scrolling is off, so the list moves with its scrolling parent instead of
        // scrolling by itself.
        passengersList.setNestedScrollingEnabled(false);
        layoutManager= new LinearLayoutManager(this);
        passengersList.setLayoutManager(layoutManager);

        // Change animations are turned off, so notifyItemChanged from onActivityResult redraws the
        // filled row in place without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = passengersList.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }
        passengersList.setAdapter(passengersAdapter);
        // A header tap opens PreviousPassengersActivity for that row, and the row position goes
        // out and comes back with the result.
        passengersAdapter.setListener(new PassengersAdapter.OnItemHeaderClickListener() {
            @Override
            public void onItemHeaderClick(int passengerItem) {
                openFormerlyPassengerAcitivity(passengerItem);
            }
        });

        textViewEmail = (TextView) findViewById(R.id.email);
        // Prefilled with the stored email, and the phone below with the stored number.
        textViewEmail.setText(Utils.getEmail(this));
        textViewEmailError = (TextView) findViewById(R.id.email_error);
        textViewPhoneNumberError = (TextView) findViewById(R.id.mobile_error);
        textViewPhoneNumber = (EditText) findViewById(R.id.phone);
        textViewPhoneNumber.setTypeface(Utils.getFont(this));
        // The field holds the number without its two-character prefix. A stored 9-character number
        // is shown as it is; a longer one, for example 11 characters, drops its first two and
        // shows the other nine; a shorter one leaves the field empty.
        if (Utils.getPhoneNumber(this).length() == 9) {
            textViewPhoneNumber.setText(Utils.getPhoneNumber(this));
        } else if (Utils.getPhoneNumber(this).length() > 9) {
            textViewPhoneNumber.setText(Utils.getPhoneNumber(this).substring(2));
        }
        // Focus is cleared so that neither field opens the keyboard when the screen appears.
        textViewEmail.clearFocus();
        textViewPhoneNumber.clearFocus();
        textViewEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher only hides the error once the text is a valid email. Only
                // buyerIsValidate shows the error.
                if (s.length() > 0 && Utils.checkEmailValidation(s.toString())) {
                    textViewEmailError.setVisibility(View.GONE);
                }
            }
        });
        textViewPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same two-character prefix that onClick and buyerIsValidate add is joined on
                // before checking, because the field holds only the rest of the number.
                if (s.length() > 0 && Utils.checkPhoneValidation("09" + s.toString())) {
                    textViewPhoneNumberError.setVisibility(View.GONE);
                }
            }
        });
        relativeLayoutInformation = (RelativeLayout) findViewById(R.id.relative_customer);
        CheckBox checkBoxQuestionEmail = (CheckBox) findViewById(R.id.checkbox_question);
        checkBoxQuestionEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Focus moves to a hidden view before the panel expands or collapses, so no field
                // inside the collapsing panel keeps focus.
                TextView textViewFake = findViewById(R.id.edit_text_fake);
                textViewFake.requestFocus();
                if (isChecked) {
                    AnimationUtils.expand(relativeLayoutInformation);
                } else {
                    AnimationUtils.collapse(relativeLayoutInformation);
                }
            }
        });

        final Button okBtn = (Button) findViewById(R.id.btn_advance);
        // The continue button is handled by this activity's onClick.
        okBtn.setOnClickListener(this);
    }

    /**
     * Styles and fills the shared toolbar layout: a visible bold title, a back button, and a
     * hidden menu button and extra text.
     */
    public void initialToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tilte = (TextView) myToolbar.findViewById(R.id.title);
        tilte.setTypeface(Utils.getBoldFont(PassengerActivity.this));
        tilte.setText(R.string.passangers_info);
        tilte.setVisibility(View.VISIBLE);
        threeDots = (ImageButton) myToolbar.findViewById(R.id.three_dots);
        toolbarNavigationButton = (ImageButton) myToolbar.findViewById(R.id.toolbar_navigation_btn);
        toolbarNavigationButton.setImageResource(R.drawable.ic_back);
        ((TextView) myToolbar.findViewById(R.id.toolbar_txt)).setVisibility(View.GONE);
        threeDots.setVisibility(View.INVISIBLE);
        toolbarNavigationButton.setVisibility(View.VISIBLE);
        setSupportActionBar(myToolbar);
        // Back finishes only this screen and keeps the activities beneath it, unlike
        // goToMainActivity.
        toolbarNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Receives the person picked in PreviousPassengersActivity (request code 1, as sent by
     * openFormerlyPassengerAcitivity). The person arrives as JSON in personPicked and is copied
     * into the Book passenger at the returned position. Invalid or missing fields become empty
     * strings, and dates are normalised to slash form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            // A missing position falls back to 0, the first passenger.
            int positionItem = data.getIntExtra("PassengerItems",0);
            String singlePersonsString = data.getExtras().getString("personPicked");
            Gson gson = new Gson();
            SinglePerson singlePerson = gson.fromJson(singlePersonsString, SinglePerson.class);
            // The Book entry is edited in place; the adapter is told to redraw only that row at
            // the end.
            PassengerInFlight passenger = Book.getInstance().Passengers.get(positionItem);
            // Without a layout manager the row cannot be reached, and the else branch offers a
            // restart instead.
            if(layoutManager!=null){
            View editPersianName =layoutManager.findViewByPosition(positionItem);
                ((View)editPersianName.findViewById(R.id.edit_text_persian_name)).requestFocus();

            passenger.FirstName = bindPaxName(singlePerson.getEnglishName());
            passenger.LastName = bindPaxName(singlePerson.getEnglishLastName());
            passenger.PersianFirstName = bindPaxName(singlePerson.getPersianName());
            passenger.PersianLastName = bindPaxName(singlePerson.getPersianLastName());
            passenger.NationalId = bindPaxNationalId(singlePerson.getNationalId());
            // The value set on MiladiBirthDate here is rewritten below whenever a birth date
            // exists. DateOfBirth keeps this unconverted form.
            passenger.MiladiBirthDate = bindPaxBirthDate(singlePerson.getDateOfBirth());
            passenger.DateOfBirth = bindPaxBirthDate(singlePerson.getDateOfBirth());
            // Title id 1 gives MR; any other id, 0 included, gives MS.
            passenger.Title = bindPaxTitle(singlePerson.getTitleId());
            passenger.PassportNumber = bindPaxPassportNumber(singlePerson.getPassportNumber());
            passenger.PlaceOfBirth = bindPaxPlaces(singlePerson.getPlaceOfBirth());
            // The name is looked up from the code just stored. An empty code gives an empty name,
            // and an unknown code gives null.
            passenger.PlaceOfBirthName = bindPaxPlacesName(passenger.PlaceOfBirth);
            passenger.PlaceOfIssue = bindPaxPlaces(singlePerson.getPlaceOfIssue());
            passenger.PlaceOfIssueName = bindPaxPlacesName(passenger.getPlaceOfIssue());

                // The expiry date is stored in slash form without any time part. For example,
                // 2030-01-15T00:00:00 becomes 2030/01/15, and 2030-01-15 becomes the same.
                if(Utils.isStringValid(singlePerson.getPassportExpirationDate())) {
                    if (singlePerson.getPassportExpirationDate().length() == 7) {
                        // A 7-character value is widened by the Utils helper before the checks
                        // below, which then test the widened text.
                        singlePerson.setPassportExpirationDate(Utils.setShortTimeMiladiToLongMildadi(singlePerson.getPassportExpirationDate()));
                    }
                    if (singlePerson.getPassportExpirationDate().contains("T")) {
                        passenger.PassportExpiryDate = singlePerson.getPassportExpirationDate().split("T")[0].replace("-", "/");
                    } else {
                        passenger.PassportExpiryDate = singlePerson.getPassportExpirationDate().replace("-", "/");
                    }
                }


            // The numeric parts are split on dashes. For 2030-01-15T00:00:00 the parts are 2030,
            // 01 and 15T00:00:00, and the first two characters of the last part give day 15.
            if(isPassPortExpirationDateWellFormatted(singlePerson.getPassportExpirationDate())) {
                passenger.PassportExpiryYear = Integer.parseInt((singlePerson.getPassportExpirationDate().
                        split("-"))[0]);

                passenger.PassportExpiryMonth = Integer.parseInt((singlePerson.getPassportExpirationDate().
                        split("-"))[1]);

                passenger.PassportExpiryDay = Integer.parseInt((singlePerson.getPassportExpirationDate().
                        split("-"))[2].substring(0, 2));

                passenger.setPassportExpirySimpleDate(passenger.PassportExpiryYear,
                        passenger.PassportExpiryMonth, passenger.PassportExpiryDay);
            }

            // Calendar months are zero-based, hence the minus one. Only the date fields are set,
            // so the time of day stays the current time.
            Calendar passportExpiryCalendar = Calendar.getInstance();
            passportExpiryCalendar.set(passenger.PassportExpiryYear,
                    passenger.PassportExpiryMonth - 1,
                    passenger.PassportExpiryDay);

            passenger.PassportExpiryInMillis = passportExpiryCalendar.getTimeInMillis();

            // A passenger without a phone-book id gets an empty one.
            passenger.setPhoneBookId(Utils.isStringValid(singlePerson.getPhoneBookId()) ?
                    singlePerson.getPhoneBookId() : insertEmptyString());

            // A passenger saved without a birth date gets none from here; the row asks for it.
            if (Utils.isStringValid(singlePerson.getDateOfBirth())) {
                Calendar birthDayCalendar = Calendar.getInstance();
                // The fixed substrings expect yyyy-MM-dd at the start. For example,
                // 1990-05-12T00:00:00 gives year 1990, month index 4 and day 12.
                birthDayCalendar.set(Integer.parseInt(singlePerson.getDateOfBirth().substring(0, 4)),
                        Integer.parseInt(singlePerson.getDateOfBirth().substring(5, 7)) - 1,
                        Integer.parseInt(singlePerson.getDateOfBirth().substring(8, 10)));

                passenger.BirthDayInMillis = birthDayCalendar.getTimeInMillis();

                // A value with a time part keeps only its date part. Either way dashes become
                // slashes, so the example gives 1990/05/12.
                if (isDateOfBirthWellFormatted(singlePerson.getDateOfBirth())) {
                    passenger.MiladiBirthDate = ((singlePerson.getDateOfBirth().
                            split("T"))[0]).replace("-", "/");
                } else {
                    passenger.MiladiBirthDate = singlePerson.getDateOfBirth().replace("-", "/");
                }

                passenger.setBirthdaySimpleDate(passenger.MiladiBirthDate);


                // The birth date is also stored as solar year, month and day strings taken from
                // the same calendar.
                SolarCalendar solarCalendar = new SolarCalendar();
                int[] birth = solarCalendar.gregoriantosolar(birthDayCalendar.getTime());
                passenger.setYearOfBirth(String.valueOf(birth[0]));
                passenger.setMonthOfBirth(String.valueOf(birth[1]));
                passenger.setDayOfBirth(String.valueOf(birth[2]));
            }

            // The updated passenger is passed as the change payload for that row.
            passengersAdapter.notifyItemChanged(positionItem, passenger);
            }else{
            // Offers to restart the app instead of filling the row.
            showCloseDialog();
            }
        }
    }

    /**
     * Shows kind-3 alert with an empty message, tagged RESTART_APP_ACTION so that confirming it
     * leads to goToMainActivity.
     */
    private void showCloseDialog() {
        AlertDialogueBuilder alertDialogueBuilder = new AlertDialogueBuilder(PassengerActivity.this, "", 3);
        alertDialogueBuilder.setOnAlertConfirmListener(this, RESTART_APP_ACTION);
        alertDialogueBuilder.show();
    }

    private String bindPaxPlacesName(String placeOfBirth) {
        // Unlike the other bind helpers, this one can return null, when the code has no entry in
        // countriesDic.
        return Utils.isStringValid(placeOfBirth) ? countriesDic.get(placeOfBirth) : insertEmptyString();
    }

    private String bindPaxPlaces(String place) {
        return Utils.isStringValid(place) ? place : insertEmptyString();
    }

    private String bindPaxPassportNumber(String passportNumber) {
        return Utils.isStringValid(passportNumber) ? passportNumber : insertEmptyString();
    }

    private String bindPaxTitle(int titleId) {
        return titleId == 1 ? "MR" : "MS";
    }

    /**
     * Keeps only valid strings longer than ten characters. A full timestamp such as
     * 1990-05-12T00:00:00 stays, while a bare 1990-05-12 (ten characters) becomes empty.
     */
    private String bindPaxBirthDate(String dateOfBirth) {
        return Utils.isStringValid(dateOfBirth) && dateOfBirth.length() > 10 ? dateOfBirth : insertEmptyString();
    }

    private String bindPaxNationalId(String nationalId) {
        return Utils.isStringValid(nationalId) ? nationalId : insertEmptyString();
    }

    private String bindPaxName(String name) {
        if (Utils.isStringValid(name)) {
            return name;
        }
        return insertEmptyString();
    }

    private boolean isDateOfBirthWellFormatted(String dateOfBirth) {
        // True for a valid string that contains T. onActivityResult uses it to decide whether to
        // cut off the time part.
        return Utils.isStringValid(dateOfBirth) && dateOfBirth.contains("T");
    }

    private boolean isPassPortExpirationDateWellFormatted(String passportExpirationDate) {
        // True for a valid string containing a dash. It guards the split-and-parse of the expiry
        // year, month and day.
        return Utils.isStringValid(passportExpirationDate) && passportExpirationDate.contains("-");
    }

    private String insertEmptyString() {
        return "";
    }

    /**
     * Maps age type 1 to ADL and 2 to CHD; every other value, 0 and negatives included, gives INF.
     */
    private String getAgeType(int type) {
        String t;
        switch (type) {
            case 1:
                t = "ADL";
                break;
            case 2:
                t = "CHD";
                break;
            default:
                t = "INF";
                break;
        }
        return t;
    }

    /**
     * Continue button. It needs at least one passenger, valid rows, valid contact details and no
     * repeated national id or passport number; then it builds the request and opens the invoice
     * preview.
     */
    @Override
    public void onClick(View view) {
        book = Book.getInstance();
        // Focus moves to the list first, off any row field still being edited.
        passengersList.requestFocus();

        phone = "09" + textViewPhoneNumber.getText().toString();
        email = textViewEmail.getText().toString();

        // An empty passenger list only shows a snackbar and checks nothing else.
        if(book.Passengers.size()==0){
            SnackController.getInstance().init(this, getString(R.string.least_one_passenger)).showSnackBar();
        }else{

            // The adapter reports IS_INPUT_VALID when every passenger row is complete. Any other
            // value blocks both booking here and the discount check.
            isPassengersInfoValid  = passengersAdapter.isInputValid();
            // All three checks run before the branch, so every inline error shows at once.
            documentNumberSimilarity = passengersAdapter.hasSameNationalIds();
            isBuyerValidInfoValid = buyerIsValidate();

            // Only repeated documents get a toast here. A bad email or phone shows its inline
            // error through buyerIsValidate, which this condition calls again.
            if (documentNumberSimilarity.samePassportNumber || documentNumberSimilarity.sameNationalId || !buyerIsValidate() || isPassengersInfoValid != PassengersAdapter.IS_INPUT_VALID) {
                if (documentNumberSimilarity.sameNationalId) {
                    Toast.makeText(this, getString(R.string.same_nationa_ids), Toast.LENGTH_SHORT).show();
                }
                if (documentNumberSimilarity.samePassportNumber) {
                    Toast.makeText(this, getString(R.string.error_same_passportnumber), Toast.LENGTH_SHORT).show();
                }

            } else {
                // The list is refreshed and the request built before the invoice preview starts;
                // this screen stays beneath it.
                passengersAdapter.notifyDataSetChanged();
                createBookRequestObject();
                Intent in = new Intent(PassengerActivity.this, InvoicePreviewActivity.class);
                startActivity(in);
            }

        }

    }

    /**
     * Builds one outbound and one return Passenger for each Book passenger, in list order, and
     * puts them into the PickedFlight request together with the contact details.
     */
    private void createBookRequestObject() {
        Log.d(TAG, "createBookRequestObject ");
        book =  Book.getInstance();
        EventBus eventBus =  EventBus.getDefault ();
        // The request is taken from the sticky PickedFlight event, so that event must already be
        // posted. The contact and passenger fields below are written onto that request object, and
        // the discount id already set on the request it replaces is carried over.
        PickedFlight pickedFlight =  eventBus.getStickyEvent(PickedFlight.class);
        // The discount id set through the discount dialog lives on the old request object, so it
        // is read before bookRequest is replaced.
        String discountTicketId = bookRequest.getDiscountTicketId();
        bookRequest = pickedFlight.getRequest();
        bookRequest.setDiscountTicketId(discountTicketId);
        bookRequest.setMobile(phone);
        // The landline field is always sent empty; only the mobile number is filled.
        bookRequest.setPhone("");
        bookRequest.setEmailAddress(email);

        // Both lists are filled at the same index for each passenger, so position i refers to the
        // same person in each.
        List<Passenger> passengerList = new ArrayList<>();
        List<Passenger> passengerReturn = new ArrayList<>();
        for (int i = 0; i < book.Passengers.size(); i++) {
            Passenger p = new Passenger();
            Passenger r = new Passenger();
            PassengerInFlight passengerInFlight = book.Passengers.get(i);
            // A nationality-1 passenger sends the national id only when the reservation type is 1,
            // and a nationality-2 passenger always sends the passport number. Any other case
            // leaves the document fields and the Iranian flag unset. Only the outbound entry gets
            // the Iranian flag.
            if (sharedPrefrencesManager.getReservationType() == 1 && passengerInFlight.getNationalityType() == 1) {// for iranian passengers
                p.setNationalityType(1);
                r.setNationalityType(1);

                p.setDocumentNumber(passengerInFlight.NationalId);
                r.setDocumentNumber(passengerInFlight.NationalId);
                p.setIranian(true);
            } else if (passengerInFlight.getNationalityType() == 2) { // for passport dependant passengers
                p.setNationalityType(2);
                r.setNationalityType(2);
                p.setDocumentNumber(passengerInFlight.PassportNumber);
                r.setDocumentNumber(passengerInFlight.PassportNumber);
                p.setPassportNumber(passengerInFlight.PassportNumber);
                r.setPassportNumber(passengerInFlight.PassportNumber);
                p.setIranian(false);
            }
            p.setEnglishFirstName(passengerInFlight.FirstName);
            r.setEnglishFirstName(passengerInFlight.FirstName);
            p.setEnglishLastName(passengerInFlight.LastName);
            r.setEnglishLastName(passengerInFlight.LastName);
            p.setPersianFirstName(passengerInFlight.PersianFirstName);
            r.setPersianFirstName(passengerInFlight.PersianFirstName);
            p.setPersianLastName(passengerInFlight.PersianLastName);
            r.setPersianLastName(passengerInFlight.PersianLastName);
            p.setPhoneBookId(passengerInFlight.getPhoneBookId());
            r.setPhoneBookId(passengerInFlight.getPhoneBookId());
            p.setBirthDate(passengerInFlight.DateOfBirth);
            r.setBirthDate(passengerInFlight.DateOfBirth);
            p.setPassportExpiryDate(passengerInFlight.PassportExpiryDate);
            r.setPassportExpiryDate(passengerInFlight.PassportExpiryDate);
            // The String overload of getAgeType is used here, so the label maps to 1, 2 or 3.
            int type = getAgeType(passengerInFlight.AgeType);
            p.setAgeType(type);
            r.setAgeType(type);
            // MR gives 1, MS or MRS gives 2, and any other title gives 0.
            int title = getTitleType(passengerInFlight.Title);
            p.setTitle(title);
            r.setTitle(title);
            p.setPassportExpiryDate(passengerInFlight.getPassportExpiryDate());
            r.setPassportExpiryDate(passengerInFlight.getPassportExpiryDate());
            // type - 1 indexes the outbound pricing list: adult 1 reads index 0, child 2 reads
            // index 1, infant 3 reads index 2. The list must hold at least type entries. The
            // website discount, taken off the price the results show, is the passenger's discount.
            p.setTotalPrice(userData.getWentPricings().get(type - 1).getTotal());
            p.setDiscountPrice(userData.getWentPricings().get(type - 1).getWebsite_discount());
            p.setPlaceOfBirth(passengerInFlight.PlaceOfBirth);
            p.setPlaceOfBirthName(passengerInFlight.PlaceOfBirthName);

            r.setPlaceOfBirth(passengerInFlight.PlaceOfBirth);
            r.setPlaceOfBirthName(passengerInFlight.PlaceOfBirthName);
            p.setPlaceOfIssue(passengerInFlight.PlaceOfIssue);
            p.setPlaceOfIssueName(passengerInFlight.PlaceOfIssueName);


            r.setPlaceOfIssue(passengerInFlight.PlaceOfIssue);
            r.setPlaceOfIssueName(passengerInFlight.PlaceOfIssueName);
            // The return leg gets a price only for round trips, not for a multi-destination trip
            // (type 3), priced whole on the outbound. Its pricing list is indexed the same way as
            // the outbound one.
            if(userData.isRounded() && userData.getTripType() != 3){
                r.setTotalPrice(userData.getBackPricings().get(type - 1).getTotal());
                r.setDiscountPrice(userData.getBackPricings().get(type - 1).getWebsite_discount());
            }

            // The return list is always filled, but it goes into the request only under the
            // condition below.
            passengerList.add(p);
            passengerReturn.add(r);
        }
        // Entry 0 of the request takes the outbound passengers. Entry 1 is written only for a
        // round trip with reservation type 1, so the request must have a second entry then.
        bookRequest.getTransporterPassengersInfoes().get(0).setPassengers(passengerList);
        if (userData.isRounded() && new SharedPrefManager(this).getReservationType() == 1) {
            bookRequest.getTransporterPassengersInfoes().get(1).setPassengers(passengerReturn);
        }
    }

    /**
     * Empty codes and codes shorter than seven characters scroll to the discount box and show a
     * toast. A code of seven or more characters is accepted without further checks.
     */
    private boolean validateDisCountId() {
        boolean isDiscountIdValid = false;
        if (strDiscountId.length() == 0) {
            passngerActivity_vh.scrollToDiscountIdBox();
            Toast.makeText(this, getString(R.string.enter_discount_id), Toast.LENGTH_SHORT).show();
        } else if (strDiscountId.length() < 7) {
            passngerActivity_vh.scrollToDiscountIdBox();
            Toast.makeText(this, getString(R.string.invalid_format_discountId), Toast.LENGTH_SHORT).show();
        } else {
            isDiscountIdValid = true;
        }
        return isDiscountIdValid;
    }

    /**
     * A switch on a null String throws NullPointerException, so Title must be set; bindPaxTitle
     * always sets MR or MS.
     */
    private int getTitleType(String title) {
        int titleType = 0;
        switch (title) {
            case "MR":
                titleType = 1;
                break;
            case "MS":
                titleType = 2;
                break;
            case "MRS":
                titleType = 2;
                break;
        }
        return titleType;
    }

    /**
     * Re-reads both fields and checks them separately. Every invalid field shows its error, and
     * when both fail the phone field ends up with focus because it asks for focus last.
     */
    private boolean buyerIsValidate() {
        phone = "09" + textViewPhoneNumber.getText().toString();
        email = textViewEmail.getText().toString();

        if (Utils.checkEmailValidation(email) && Utils.checkPhoneValidation(phone)) {
            return true;
        } else {
            if (!Utils.checkEmailValidation(email)) {
                textViewEmailError.setVisibility(View.VISIBLE);
                textViewEmail.requestFocus();
            }
            if (!Utils.checkPhoneValidation(phone)) {
                textViewPhoneNumberError.setVisibility(View.VISIBLE);
                textViewPhoneNumber.requestFocus();
            }
        }
        return false;
    }

    /**
     * Uses request code 1 and passes the row position, which onActivityResult reads back under the
     * same PassengerItems key.
     */
    private void openFormerlyPassengerAcitivity(int passengerItem) {
        Intent intent = new Intent(this, PreviousPassengersActivity.class);
        intent.putExtra("PassengerItems", passengerItem);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_down, R.anim.out_up);
    }

    /**
     * Shows a small dialog with adult, child and infant choices. Each choice calls the matching
     * add method and closes the dialog.
     */
    public void addPassenger(View view) {
        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder builderDialogBuy = new AlertDialog.Builder(this);
        final Typeface tf = Utils.getFont(this);
        // The view is inflated without a parent, because the dialog becomes its parent once
        // setView and create attach it.
        View content= inflater.inflate(R.layout.dialog_passengers, null);
        builderDialogBuy.setView(content);
        TextView textViewAdult = content.findViewById(R.id.text_adult);
        final AlertDialog dialogBuy = builderDialogBuy.create();
        textViewAdult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAdult(v);
                dialogBuy.dismiss();
            }
        });
        textViewAdult.setTypeface(tf);
        TextView textViewChild = (TextView) content.findViewById(R.id.text_child);
        textViewChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChild(v);
                dialogBuy.dismiss();
            }
        });
        textViewChild.setTypeface(tf);
        TextView textViewInfant = (TextView) content.findViewById(R.id.text_infant);
        textViewInfant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addInfant(v);
                dialogBuy.dismiss();
            }
        });
        textViewInfant.setTypeface(tf);
        dialogBuy.show();
    }

    /**
     * Raises the adult count in UserData and adds an empty passenger with the adult label; the
     * full refresh shows the new row.
     */
    public void addAdult(View view) {
        userData.increaseAdult();
        Book.getInstance().Passengers.add(new PassengerInFlight(getString(R.string.adl)));
        passengersAdapter.notifyDataSetChanged();
    }

    public void addChild(View view) {
        userData.increaseChild();
        Book.getInstance().Passengers.add(new PassengerInFlight(getString(R.string.chd)));
        passengersAdapter.notifyDataSetChanged();
    }

    /**
     * Allows an infant only while infants are fewer than adults, counted from the adapter's index
     * 0 (adults) and index 2 (infants). With 2 adults and 2 infants the error alert shows; with 2
     * adults and 1 infant a third row is added.
     */
    public void addInfant(View view) {
        int[] passCount = passengersAdapter.passengerTypeCounter();
        int adultCount = passCount[0];
        int infantCount = passCount[2];

        if (infantCount == adultCount) {
            new AlertDialogueBuilder(PassengerActivity.this, getString(R.string.infant_cnt_error), 3).show();
        } else {
            userData.increaseInfant();
            Book.getInstance().Passengers.add(new PassengerInFlight(getString(R.string.inf)));
            passengersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the per-leg flight pager and keeps it in step with the tabs. The tabs are created
     * first, because the loop below restyles one tab for each pager page.
     */
    private void setViewPager() {
        TabLayout tabsLayout = (TabLayout) findViewById(R.id.activityTab);
        createTabs(tabsLayout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.activityviewPager);
        // Multi-destination trips page through the legs of the outbound flight; other trips get
        // the outbound and return pages.
        if(userData.getTripType()==3){
            viewPager.setAdapter(new MultiDestinationPassengerActivityAdapter(getSupportFragmentManager(), flight));
        }else{
            viewPager.setAdapter(new FlightPassengerActivityAdapter(getSupportFragmentManager(), flight, returnFlight));
        }
        // Page swipes move the selected tab, and tab taps move the page, so the two stay in step
        // both ways.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabsLayout));
        tabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Each page's tab gets a custom text view that copies the tab text in the app font. This
        // assumes createTabs made at least as many tabs as the pager has pages.
        for(int i = 0;i<viewPager.getAdapter().getCount();i++) {
            Log.d(TAG, "setViewPager: "+i);
            TextView textViewTab = (TextView) getLayoutInflater().inflate(R.layout.text_tab_layout,null);
            textViewTab.setTypeface(Utils.getFont(this));
            textViewTab.setText(tabsLayout.getTabAt(i).getText());
            tabsLayout.getTabAt(i).setCustomView(textViewTab);
        }
        // The first tab is selected explicitly, so the first leg shows at the start.
        tabsLayout.getTabAt(0).select();
        viewPager.setRotation(180);
    }

    /**
     * Multi-destination trips get two tabs, plus a third when there are 3 flight groups and a
     * third and fourth when there are 4; any other group count stays at two. A trip with a return
     * flight gets two labelled tabs.
     */
    private void createTabs(TabLayout tabsLayout) {
        if (userData.getTripType() == 3) {
            tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.first_flight)));
            tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.second_flight)));
            tabsLayout.setVisibility(View.VISIBLE);
            switch (flight.getFlightGroups().size()) {
                case 3:
                    tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.third_flight)));
                    break;
                case 4:
                    tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.third_flight)));
                    tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.fourth_flight)));
                    break;
            }
        } else if (returnFlight != null) {
            tabsLayout.addTab(tabsLayout.newTab().setText("پرواز رفت"));
            tabsLayout.addTab(tabsLayout.newTab().setText("پرواز برگشت"));
            tabsLayout.setVisibility(View.VISIBLE);
        } else {
            // A trip without a return flight still gets one hidden, empty tab, so that getTabAt(0)
            // in setViewPager exists.
            tabsLayout.setVisibility(View.GONE);
            tabsLayout.addTab(tabsLayout.newTab().setText(""));
        }
    }

    /**
     * Compares without case: adl gives 1, chd gives 2, and any other label gives 3.
     */
    private int getAgeType(String age) {
        if (age.equalsIgnoreCase("adl")) {
            return 1;
        } else if (age.equalsIgnoreCase("chd")) {
            return 2;
        } else {
            return 3;
        }

    }

    @Override
    public void onNoDisCountId() {
        // Clearing the id on bookRequest keeps createBookRequestObject from carrying an old code
        // forward.
        hasDiscountId = false;
        bookRequest.setDiscountTicketId("");
    }

    @Override
    public void onYesDiscountId(String strDiscountId) {
        // The code is stored on bookRequest, where createBookRequestObject reads it back when it
        // replaces the request.
        hasDiscountId = true;
        this.strDiscountId = strDiscountId;
        bookRequest.setDiscountTicketId(strDiscountId);
    }

    @Override
    public void onDiscountCallBack(String message, int operationResultCode) {
        Log.d(TAG, "onDiscountCallBack ");
        // CORRECT_DISCOUNT means accepted and INCORRECT_DISCOUNT means rejected. FAILURE and
        // SERVER_ERROR show the message passed in. Other codes are ignored.
        switch (operationResultCode) {
            case DiscountDialogueBuilder.CORRECT_DISCOUNT:
                showCorrectDiscountLottie();
                break;
            case DiscountDialogueBuilder.INCORRECT_DISCOUNT:
                showInCorrectDiscountLottie();
                break;
            case DiscountDialogueBuilder.FAILURE:
            case DiscountDialogueBuilder.SERVER_ERROR:
                showFailureDiscountLottie(message);
                break;
            default:
        }
    }

    /**
     * Kind-2 alert tagged with its own message, so confirming it does nothing else here.
     */
    private void showFailureDiscountLottie(String message) {
        Log.d(TAG, "showFailureDiscountLottie ");
        AlertDialogueBuilder alertDialogueBuilder = new AlertDialogueBuilder(PassengerActivity.this, message, 2);
        alertDialogueBuilder.setOnAlertConfirmListener(this, message);
        alertDialogueBuilder.show();
    }

    private void showInCorrectDiscountLottie() {
        Log.d(TAG, "showInCorrectDiscountLottie ");
        // Kind-3 alert, tagged with its own text, so confirming it only runs the logging in
        // onAlertConfirmClicked.
        AlertDialogueBuilder alertDialogueBuilder = new AlertDialogueBuilder(PassengerActivity.this, getString(R.string.incorrect_discount_code), 3);
        alertDialogueBuilder.setOnAlertConfirmListener(this, getString(R.string.incorrect_discount_code));
        alertDialogueBuilder.show();
    }

    private void showCorrectDiscountLottie() {
        Log.d(TAG, "showCorrectDiscountLottie ");
        // Kind-1 alert, also tagged with its own text.
        AlertDialogueBuilder alertDialogueBuilder = new AlertDialogueBuilder(PassengerActivity.this, getString(R.string.correct_discount_code), 1);
        alertDialogueBuilder.setOnAlertConfirmListener(this, getString(R.string.correct_discount_code));
        alertDialogueBuilder.show();
    }

    @Override
    public void onAlertConfirmClicked(String actionDeterminer) {
        Log.d(TAG, "onAlertConfirmClicked ");
        if (actionDeterminer.equals(RESTART_APP_ACTION)) {
            goToMainActivity();
        }
    }

    /**
     * The dialog gets the same bookRequest object and calls back into this activity with the
     * discount result.
     */
    private void createDiscountDialogue() {
        Log.d(TAG, "createDiscountDialogue ");
        DiscountDialogueBuilder discountDialogueBuilder = new DiscountDialogueBuilder(this, bookRequest);
        discountDialogueBuilder.setOnDiscountDialogListener(this);
        discountDialogueBuilder.show();
    }

    /**
     * Handles the discount button. It runs the same checks as onClick but reports only the first
     * failure, in a dialog, before the discount dialog may open.
     */
    private class OnDiscountCodeClickListener implements View.OnClickListener, AlertDialogueBuilder.OnAlertConfirmListener {
        private final String TAG = "OnDiscountCodeClickList";
        private final AlertDialogueBuilder builder;

        /**
         * Built once, then re-initialised with new text for each message.
         */
        public OnDiscountCodeClickListener() {
            builder = new AlertDialogueBuilder(PassengerActivity.this);
        }

        @Override
        public void onClick(View v) {
            // The order sets priority: incomplete passengers, then buyer details, then a repeated
            // national id, then a repeated passport. For example, a form with both an invalid
            // email and a repeated national id reports only the buyer message.
            isPassengersInfoValid = passengersAdapter.isInputValid();
            documentNumberSimilarity = passengersAdapter.hasSameNationalIds();
            isBuyerValidInfoValid = buyerIsValidate();
            if (isPassengersInfoValid != PassengersAdapter.IS_INPUT_VALID){
                createDialogeBuilder(getString(R.string.complete_passenger_info));
            } else if (!isBuyerValidInfoValid) {
                createDialogeBuilder(getString(R.string.complete_buyer_info));
            } else if (documentNumberSimilarity.sameNationalId) {
                createDialogeBuilder(getString(R.string.same_nationa_ids));
            } else if (documentNumberSimilarity.samePassportNumber) {
                createDialogeBuilder(getString(R.string.error_same_passportnumber));
            } else {
                // The request is built first so the discount dialog receives a filled BookRequest;
                // the dialog writes the code it checks into that same object.
                createBookRequestObject();
                createDiscountDialogue();
            }
        }

        /**
         * Reuses the single builder as a kind-3 alert and tags it with the message itself.
         */
        private void createDialogeBuilder(String dialogMessage) {
            builder.init(PassengerActivity.this, dialogMessage, 3);
            builder.setOnAlertConfirmListener(this, dialogMessage);
            builder.show();
        }

        @Override
        public void onAlertConfirmClicked(String actionDeterminer) {
            Log.d(TAG, "onAlertConfirmClicked ");
        }
    }

}
