package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.FlightForeignActivity;
import com.dranotor.bookflight.calendar.InsideColor;
import com.dranotor.bookflight.calendar.PersianCalendarView;
import com.dranotor.bookflight.calendar.Roozh;
import com.dranotor.bookflight.databinding.MultiDestinationRowItemBinding;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.FlightClassPaxCount;
import com.dranotor.bookflight.models.Origin;
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.airtourmodels.AirTourUtils;
import com.dranotor.bookflight.models.multidestination.MultiDestinationRowItem;
import com.dranotor.bookflight.models.multidestination.MultiDestinationRowItemErrorHandler;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-destination (trip type 3) search form, opened from the main screen's international
 * tab. Each leg is a multi_destination_row_item bound to a MultiDestinationRowItem: origin and
 * destination from AirportsActivity, the date from the Persian calendar, and the class and
 * passenger counts from FlightClassAndPaxCountActivity (one choice for the whole trip, shown on
 * every leg). The search checks each leg with a fresh MultiDestinationRowItemErrorHandler; when
 * none is flagged the legs go to UserData and FlightForeignActivity runs the search.
 */
public class MultiDestinationActivity extends ParentActivity implements PersianCalendarView.CalendarClicked {

    private static final int ORIGIN = 102;
    private static final int DESTINATION = 202;
    private static final int FLIGHT_CLASS_PAX_COUNT = 300;
    private static final int MIN_LEGS = 2;
    private static final String STATE_ROW_COUNT = "rowCount";
    private static final String STATE_PICKING_ROW = "pickingRow";

    private final List<MultiDestinationRowItemBinding> rows = new ArrayList<>();
    private LinearLayout rowsLayout;
    /** The leg whose airport or date is being picked. */
    private MultiDestinationRowItem pickingRow;
    private FlightClassPaxCount flightClassPaxCount;
    private boolean isCalendarFirstOpened = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_destination);
        rowsLayout = findViewById(R.id.multi_destination_rows);
        int rowCount = savedInstanceState == null ? MIN_LEGS : savedInstanceState.getInt(STATE_ROW_COUNT, MIN_LEGS);
        for (int i = 0; i < rowCount; i++) {
            addRow();
        }
        int pickingIndex = savedInstanceState == null ? -1 : savedInstanceState.getInt(STATE_PICKING_ROW, -1);
        if (pickingIndex >= 0 && pickingIndex < rows.size()) {
            pickingRow = rows.get(pickingIndex).getRowItem();
        }
        findViewById(R.id.multi_destination_add_row).setOnClickListener(v -> addRow());
        findViewById(R.id.multi_destination_remove_row).setOnClickListener(v -> removeLastRow());
        findViewById(R.id.multi_destination_search).setOnClickListener(v -> search());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_ROW_COUNT, rows.size());
        int pickingIndex = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getRowItem() == pickingRow) {
                pickingIndex = i;
            }
        }
        outState.putInt(STATE_PICKING_ROW, pickingIndex);
    }

    private void addRow() {
        MultiDestinationRowItemBinding binding = MultiDestinationRowItemBinding.inflate(getLayoutInflater(), rowsLayout, true);
        MultiDestinationRowItem rowItem = new MultiDestinationRowItem();
        rowItem.setItemRowIndex(getString(R.string.multi_destination_row, rows.size() + 1));
        if (flightClassPaxCount != null) {
            setFlightClassPaxCount(rowItem);
        }
        binding.setRowItem(rowItem);
        // Once the leg has been checked, each change checks it again, so a picked field loses its
        // flag (a handler's flags never change after it is built).
        rowItem.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (binding.getErrorHandler() != null) {
                    binding.setErrorHandler(new MultiDestinationRowItemErrorHandler(rowItem));
                }
            }
        });
        binding.txtMultiDestOrigin.setOnClickListener(v -> pickAirport(rowItem, ORIGIN));
        binding.txtMultiDestDestination.setOnClickListener(v -> pickAirport(rowItem, DESTINATION));
        binding.txtMultiDestDepartureDate.setOnClickListener(v -> showCalender(rowItem));
        binding.txtMultiDestClassAndPax.setOnClickListener(v ->
                startActivityForResult(FlightClassAndPaxCountActivity.createIntent(this), FLIGHT_CLASS_PAX_COUNT));
        rows.add(binding);
    }

    private void removeLastRow() {
        if (rows.size() > MIN_LEGS) {
            rowsLayout.removeView(rows.remove(rows.size() - 1).getRoot());
        }
    }

    private void pickAirport(MultiDestinationRowItem rowItem, int requestCode) {
        pickingRow = rowItem;
        startActivityForResult(AirportsActivity.createIntent(this, 2), requestCode);
    }

    /**
     * Opens the Persian calendar over the form with the leg's date (or today) selected. The date
     * confirmed in it arrives in onDatePicked.
     */
    private void showCalender(MultiDestinationRowItem rowItem) {
        pickingRow = rowItem;
        InsideColor insideColor = new InsideColor();
        insideColor.setHeaderBack(R.color.colorPrimary);
        insideColor.setDayOfWeek(R.color.alternative_color);
        insideColor.setBackgrounnd(R.color.white);
        insideColor.setSingleDayTextColor(android.R.color.holo_blue_dark);
        insideColor.setSelectDay(R.color.white);
        insideColor.setDayOfWeekTextColor(R.color.white);
        insideColor.setHeaderTextColor(R.color.white);
        insideColor.setWeekEnd(android.R.color.holo_red_dark);
        insideColor.setFontAddress("fonts/IRANSans(FaNum)_Medium.ttf");

        PersianCalendarView persianCalendarView = PersianCalendarView.newInstance(isCalendarFirstOpened, insideColor, this);
        PersianCalendar selected = rowItem.getDepartureDate().length() == 1 ? new PersianCalendar() : rowItem.getDepartPersianCalendar();
        persianCalendarView.setSelectedDay(selected.getPersianShortDate());
        persianCalendarView.show(R.id.multi_destination_calendar_container, getSupportFragmentManager(), isCalendarFirstOpened, this);
        isCalendarFirstOpened = false;
    }

    /**
     * year, month (1 to 12) and day are the Persian date confirmed in the calendar: it becomes the
     * leg's date, kept as a PersianCalendar, as the Gregorian "yyyy-M-dT00:00:00" the search sends
     * and as the text shown.
     */
    @Override
    public void onDatePicked(int year, int month, int day, int currentPage, int Today, int yearMonth) {
        PersianCalendar departure = new PersianCalendar();
        // PersianCalendar counts months from 0.
        departure.setPersianDate(year, month - 1, day);
        Roozh roozh = new Roozh();
        roozh.PersianToGregorian(year, month, day);
        pickingRow.setDepartPersianCalendar(departure);
        pickingRow.setDepartPersianCalendarInString(roozh.getYear() + "-" + roozh.getMonth() + "-" + roozh.getDay() + "T00:00:00");
        pickingRow.setDepartureDate(Utils.getDepartDateLongV2(departure));
    }

    @Override
    public void onCalendarHiddenChanged(boolean hidden) {
        // The calendar lies over the form; nothing on this screen changes with it.
    }

    /**
     * An international airport from AirportsActivity becomes the leg's origin (102) or destination
     * (202); the class and counts from FlightClassAndPaxCountActivity (300) apply to every leg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == FLIGHT_CLASS_PAX_COUNT) {
            flightClassPaxCount = data.getParcelableExtra("FLIGHT_CLASS_PAX_COUNT_BUNDLE_ID");
            for (MultiDestinationRowItemBinding row : rows) {
                setFlightClassPaxCount(row.getRowItem());
            }
            return;
        }
        Airport airport = (Airport) data.getSerializableExtra("InternationalityCity");
        Origin end = new Origin();
        end.setLocationCode(airport.getCode());
        end.setLocationName(airport.getAirportCityPersianName());
        end.setIsMultiEndPoint(airport.isMultiEndPoint());
        if (requestCode == ORIGIN) {
            pickingRow.setOrigin(end);
        } else if (requestCode == DESTINATION) {
            pickingRow.setDestination(end);
        }
    }

    private void setFlightClassPaxCount(MultiDestinationRowItem rowItem) {
        rowItem.setFlightClass(Constants.FLIGHT_CLASSES[flightClassPaxCount.getFlightClass() - 1]);
        rowItem.setPaxCount(getString(R.string.multi_destination_pax_count, flightClassPaxCount.getAdultCount(),
                flightClassPaxCount.getChildCount(), flightClassPaxCount.getInfantCount()));
        rowItem.setFlightClassAndPaxCount(rowItem.getFlightClass() + "، " + rowItem.getPaxCount());
    }

    /**
     * Flags the empty fields of every leg; with none flagged, stores the legs, the counts, the
     * class and trip type 3 (international, so reservation type 2) and opens the results.
     */
    private void search() {
        boolean hasError = false;
        for (MultiDestinationRowItemBinding row : rows) {
            MultiDestinationRowItemErrorHandler errorHandler = new MultiDestinationRowItemErrorHandler(row.getRowItem());
            row.setErrorHandler(errorHandler);
            row.getRowItem().setItemRowCheckForValidation(true);
            hasError |= errorHandler.getHasOriginError() || errorHandler.getHasDestinationError()
                    || errorHandler.getHasDepartureDateError() || errorHandler.getHasFlightClassAndPaxCountError();
        }
        if (hasError) {
            return;
        }

        List<OriginDestinationInformation> legs = new ArrayList<>();
        for (MultiDestinationRowItemBinding row : rows) {
            MultiDestinationRowItem rowItem = row.getRowItem();
            OriginDestinationInformation leg = new OriginDestinationInformation();
            leg.setOrigin(rowItem.getOrigin());
            leg.setDestination(rowItem.getDestination());
            leg.setDepartureDateTime(rowItem.getDepartPersianCalendarInString());
            leg.setDeparturePersianCalendar(rowItem.getDepartPersianCalendar());
            legs.add(leg);
        }
        UserData userData = UserData.getInstance();
        userData.setOriginDestinationInformationList(legs);
        userData.setTripType(3);
        userData.setAdult(flightClassPaxCount.getAdultCount())
                .setChild(flightClassPaxCount.getChildCount())
                .setInfant(flightClassPaxCount.getInfantCount());
        Constants.FILTER_SEARCH_CLASS_TYPE = flightClassPaxCount.getFlightClass();
        AirTourUtils.getInstance().updateFlightType(2, 3);
        new SharedPrefManager(this).setReservationType(2);
        startActivity(new Intent(this, FlightForeignActivity.class));
    }
}
