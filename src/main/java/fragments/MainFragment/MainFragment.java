/*
 * Search form for a flight booking: origin and destination cities, departure and return dates,
 * trip type tabs, passenger counts and cabin class. Selections are kept in the UserData singleton,
 * which this fragment both restores from and writes to. The cabin class also goes into the static
 * Constants.FILTER_SEARCH_CLASS_TYPE. Date and city picking are handed to the host: date buttons
 * call MainActivity.showCalender, and city rows start AirportsActivity through the activity, so
 * results reach the host, which can push text back through setTextForGoButton,
 * setTextForReturnButton, changeSource and changeDestination. Passenger and class clicks arrive
 * from MainFragment_VH and open lazily built dialogs whose callbacks update UserData and the
 * holder.
 */
package fragments.MainFragment;

import activity.MainActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.activities.AirportsActivity;
import com.dranotor.bookflight.calendar.Roozh;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.dialogs.FlightClassDialogBuilder;
import com.dranotor.bookflight.dialogs.PassengerCountDialogBuilder;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.City;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.rahbal.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragment extends Fragment
        implements MainFragment_VH.OnMFViewHolderClickListener,
        PassengerCountDialogBuilder.OnPassengersDialogListener,
        FlightClassDialogBuilder.OnFlightClassCheckedListener {
    /**
     * Argument key for the booking type passed to newInstance and read back into typeOfFlight in
     * onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "MainFragment";


    private TextView setDateBtn, setReturnDateBtn;
    private UserData userData;

    private View view;


    private TextView destinationChoose;
    private TextView originChoose;
    TextView destinationCode;
    private TextView orginCode;
    private ImageButton reverse;
    private MainFragment_VH viewHolder;
    private FlightClassDialogBuilder flightClassDialogBuilder;
    private PassengerCountDialogBuilder passengerCountDialogBuilder;
    /**
     * Records which date button last opened the calendar: true for the return button, false for
     * departure; getReturnDate exposes it, and the tab listener also resets it.
     */
    private boolean returnDate = false;
    /**
     * Booking type from the arguments; 1 selects AirportsActivity mode 1 and request codes
     * 100/200, and any other value selects mode 2 and codes 102/202.
     */
    private int typeOfFlight;

    /**
     * Both start false and change only inside onTabSelected; isTwoWayTabSelected returns the
     * second one.
     */
    boolean isOneWaySelected = false;
    boolean isTwoWaySelected = false;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance(int typeOfBooking) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, typeOfBooking);
        fragment.setArguments(args);
        return fragment;
    }

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeOfFlight = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_main, container, false);
        // Shared singleton, so cities, dates and counts chosen here persist beyond this fragment's
        // views.
        userData = UserData.getInstance();

        bindViews();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindViews() {
        viewHolder = new MainFragment_VH(view);
        viewHolder.setOnMFViewHolderClickListener(this);
        // Restores the passenger counts and cabin class from shared state into the holder when the
        // view is rebuilt.
        viewHolder.setPassengerCount(userData.getAdult(), userData.getChild(), userData.getInfant());
        viewHolder.setFlightClassType(Constants.FILTER_SEARCH_CLASS_TYPE);

        ((TextView) view.findViewById(R.id.information_choose_origin)).setTypeface(Utils.getFont(getActivity()));

        ((TextView) view.findViewById(R.id.information_choose_destination)).setTypeface(Utils.getFont(getActivity()));


        destinationChoose = (TextView) view.findViewById(R.id.destinationName);
        destinationChoose.setTypeface(Utils.getFont(getActivity()));

        originChoose = (TextView) view.findViewById(R.id.originName);
        originChoose.setTypeface(Utils.getFont(getActivity()));

        destinationCode = (TextView) view.findViewById(R.id.distination_code);
        orginCode = (TextView) view.findViewById(R.id.origin_code);
        ((TextView) view.findViewById(R.id.destinationName)).setText("اصفهان");
        ((TextView) view.findViewById(R.id.distination_code)).setText("IFN");

        // Both rows share cityClick, which tells them apart by view id.
        view.findViewById(R.id.destination_layout).setOnClickListener(cityClick);
        view.findViewById(R.id.origin_layout).setOnClickListener(cityClick);

        setReturnDateBtn = (TextView) view.findViewById(R.id.flight_destination_time);
        setReturnDateBtn.setTypeface(Utils.getFontIranSans(getActivity()));

        setReturnDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity)getActivity()).showCalender();
                // Set after showCalender returns, so the flag is updated once the calendar call
                // has been made.
                returnDate = true;

            }
        });
        // Saved cities are kept only when both exist and the origin's type equals this fragment's
        // booking type; otherwise both are cleared from UserData and from the four text views, so
        // cities from another booking type are not shown.
        if (userData.getDestination() != null && userData.getOrigin() != null
                && typeOfFlight == userData.getOrigin().getType()) {
            setCity();
        } else {
            userData.setOrigin(null);
            userData.setDestination(null);
            destinationChoose.setText("");
            destinationCode.setText("");
            originChoose.setText("");
            orginCode.setText("");
        }

        reverse = (ImageButton) view.findViewById(R.id.sw);
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping needs both cities; with either one missing, the tap does nothing.
                if (userData.getOrigin() != null && userData.getDestination() != null) {

                    City temp = userData.getOrigin();
                    userData.setOrigin(userData.getDestination());
                    userData.setDestination(temp);
                    setCity();

                }
            }
        });
        setDateBtn = (TextView) view.findViewById(R.id.flight_origin_time);
        setDateBtn.setTypeface(Utils.getFontIranSans(getActivity()));

        setDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MainActivity)getActivity()).showCalender();
                returnDate = false;
            }
        });
        final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_main);
        // Tab 0 is added already selected and tab 1 unselected, which fixes positions 0 as one-way
        // and 1 as two-way for the switch below.
        tabLayout.addTab(tabLayout.newTab().setText(getActivity().getResources().getString(R.string.one_way_text)), 0, true);
        tabLayout.addTab(tabLayout.newTab().setText(getActivity().getResources().getString(R.string.two_way_text)), 1);

        // Replaces each tab's default view with an inflated TextView so font and colour can be
        // changed per tab; the loop bound 2 matches the two tabs just added.
        for (int i = 0; i < 2; i++) {
            TextView textViewTab = (TextView) getLayoutInflater().inflate(R.layout.text_tab_layout, null);
            textViewTab.setTypeface(Utils.getFont(getActivity()));
                textViewTab.setText(tabLayout.getTabAt(i).getText());
                textViewTab.setTextSize(14);
                textViewTab.setGravity(Gravity.CENTER);
                textViewTab.setTextColor(getResources().getColor(R.color.white));

                tabLayout.getTabAt(i).setCustomView(textViewTab);
        }
        // The listener is attached after tab 0 is already selected, so it does not fire for that
        // initial selection; the code after it styles tab 0 as selected by hand.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabTypeFaces(tab.getPosition());

                switch (tab.getPosition()) {
                    //one way
                    case 0:
                        // One-way clears the return date in UserData and the return flight in
                        // FlightController, and hides the return date row and the cabin class row.
                        userData.setReturnDate(null);
                        FlightController.getOurInstance().setReturnFlight(null);

                        setReturnDateBtn.setText("");
                        returnDate = false;
                        userData.setRounded(false);
                        view.findViewById(R.id.return_layout).setVisibility(View.GONE);
                        isOneWaySelected = true;
                        isTwoWaySelected = false;
                        view.findViewById(R.id.relative_flight_class).setVisibility(View.GONE);

                        break;
                    //two way
                    case 1:
                        returnDate = true;
                        // Two-way seeds the return date with a new PersianCalendar so that later
                        // code reading getReturnDate has a value, and shows the hidden rows.
                        userData.setReturnDate(new PersianCalendar());
                        userData.setRounded(true);
                        view.findViewById(R.id.return_layout).setVisibility(View.VISIBLE);

                        isOneWaySelected = false;
                        isTwoWaySelected = true;
                        view.findViewById(R.id.relative_flight_class).setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Gives the selected tab the bold font and indicator colour and resets every other tab
            // to the normal font and white.
            private void setTabTypeFaces(int tabPosition) {
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    if (i == tabPosition) {
                        ((TextView) tabLayout.getTabAt(i).getCustomView()).setTypeface(Utils.getBoldFont(getActivity()));
                        ((TextView)tabLayout.getTabAt(i).getCustomView()).setTextColor(getResources().getColor(R.color.tabIndicatorColor));
                    } else {
                        ((TextView) tabLayout.getTabAt(i).getCustomView()).setTypeface(Utils.getFont(getActivity()));
                        ((TextView)tabLayout.getTabAt(i).getCustomView()).setTextColor(getResources().getColor(R.color.white));

                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        ((TextView) tabLayout.getTabAt(0).getCustomView()).setTypeface(Utils.getBoldFont(getActivity()));
        ((TextView)tabLayout.getTabAt(0).getCustomView()).setTextColor(getResources().getColor(R.color.tabIndicatorColor));

    }

    /**
     * Needs both origin and destination to be non-null in UserData; callers check this first.
     */
    private void setCity() {
        originChoose.setText(userData.getOrigin().getName());
        destinationChoose.setText(userData.getDestination().getName());
        orginCode.setText(userData.getOrigin().getCode());
        destinationCode.setText(userData.getDestination().getCode());

    }

    public boolean getReturnDate() {
        return returnDate;
    }
    public boolean isTwoWayTabSelected(){return isTwoWaySelected;
    }

    /**
     * Request codes encode which row was tapped and the booking type: origin gives 100 or 102,
     * destination 200 or 202, for example destination with typeOfFlight 1 gives 200. A tap on any
     * other view keeps action 0.
     */
    private View.OnClickListener cityClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int action = 0;
            switch (v.getId()) {
                case R.id.destination_layout:
                    if (typeOfFlight == 1)
                        action = 200;
                    else
                        action = 202;
                    break;
                case R.id.origin_layout:
                    if (typeOfFlight == 1)
                        action = 100;
                    else
                        action = 102;
                    break;
            }


            // Launched through the activity, so the result is delivered to the activity's
            // onActivityResult rather than to this fragment.
            if (typeOfFlight == 1)
                getActivity().startActivityForResult(AirportsActivity.createIntent(getActivity(), 1), action);
            else getActivity().startActivityForResult(AirportsActivity.createIntent(getActivity(), 2), action);
        }
    };

    /**
     * With the Shamsi calendar, the text comes from the departure date stored in UserData and the
     * year/month/day arguments are ignored; otherwise those arguments are converted to a Gregorian
     * date.
     */
    public void setTextForGoButton(int year, int month, int day, boolean isShamsiCalendar) {
        if(isShamsiCalendar) {
            setDateBtn.setText(userData.getDepartureDate().getPersianShortDateString());
        }else
            setDateBtn.setText(getSmallChristianDate(year, month, day, 1));
    }

    /**
     * Same as setTextForGoButton, but for the return date; UserData must already hold a return
     * date.
     */
    public void setTextForReturnButton(int year, int month, int day, boolean isShamsiCalendar) {
        if(isShamsiCalendar) {
            setReturnDateBtn.setText(userData.getReturnDate().getPersianShortDateString());
        }
        else
            setReturnDateBtn.setText(getSmallChristianDate(year, month, day, 2));
    }

    private String getCristianDate(int year, int month, int day) {
        Roozh roozh = new Roozh();
        roozh.PersianToGregorian(year, month, day);
        return roozh.getDay() + " " + Utils.getGregurianMonthName(roozh.getMonth()) + " " + roozh.getYear();
    }

    /**
     * Null checks allow calls before onCreateView has bound the views; only the text changes, not
     * UserData.
     */
    public void changeSource(String cityName, String cityCode) {
        if (originChoose != null) {
            originChoose.setText(cityName);
        }
        if (orginCode != null) {
            orginCode.setText(cityCode);
        }
    }

    public void changeDestination(String cityName, String cityCode) {
        if (destinationChoose != null) {
            destinationChoose.setText(cityName);
        }
        if (destinationCode != null) {
            destinationCode.setText(cityCode);
        }
    }
    public TextView getDestinationChoose (){
        return destinationChoose;
    }
    public TextView getOriginChoose (){
        return originChoose;
    }
    public TextView getDestinationCode(){
        return destinationCode;
    }
    public TextView getOrginCode(){
        return orginCode;
    }

    /**
     * Converts the Persian year/month/day with Roozh, then builds the Persian weekday name from
     * the stored departure (1) or return (2) date, followed by the Gregorian day and month name.
     * Any other selector returns null.
     */
    private String getSmallChristianDate(int year, int month, int day, int depart_return_flight) {
        String date = null;
        Roozh roozh = new Roozh();
        roozh.PersianToGregorian(year, month, day);
        switch (depart_return_flight) {
            case 1:
                date = userData.getDepartureDate().getPersianWeekDayName() + " " + roozh.getDay() + " " + Utils.getGregurianMonthNameV2(roozh.getMonth());
                break;
            case 2:
                date = userData.getReturnDate().getPersianWeekDayName() + " " + roozh.getDay() + " " + Utils.getGregurianMonthNameV2(roozh.getMonth());
                break;
        }
        return date;
    }

    @Override
    public void onPassengerCountClicked() {
        // The dialog is built once, on the first click, with the counts read at that moment; later
        // clicks show the same instance.
        if (passengerCountDialogBuilder == null) {
            passengerCountDialogBuilder = new PassengerCountDialogBuilder(getActivity(), userData.getAdult(), userData.getChild(), userData.getInfant());
            passengerCountDialogBuilder.setOnPassengersDialogListener(this);
        }
        passengerCountDialogBuilder.show();
    }

    @Override
    public void onFlightClassClicked() {
        if (flightClassDialogBuilder == null) {
            flightClassDialogBuilder = new FlightClassDialogBuilder(getActivity(), Constants.FILTER_SEARCH_CLASS_TYPE);
            flightClassDialogBuilder.setOnFlightClassCheckedListener(this);
        }
        flightClassDialogBuilder.show();
    }

    @Override
    public void onPassengersCountConfirmClicked(int adult, int child, int infant) {
        // Confirmed counts go to the shared UserData first, then to the holder so the summary text
        // matches.
        userData.setAdult(adult);
        userData.setChild(child);
        userData.setInfant(infant);
        viewHolder.setPassengerCount(adult, child, infant);
    }

    @Override
    public void onFlightClassChecked(int item) {
        // The holder also writes the chosen class into the static
        // Constants.FILTER_SEARCH_CLASS_TYPE.
        viewHolder.setFlightClassType(item);
    }
}
