package com.dranotor.bookflight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dranotor.bookflight.activities.PreviousPassengersActivity;
import com.dranotor.bookflight.activities.editprevpax.EditPrevPaxActivity;
import com.dranotor.bookflight.activities.passenger.PassengerActivity;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import activity.MainActivity;
import bookingserver.BookingServer.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassengerTest extends BookingTestBase {

    /** From the main screen's menu: add, edit and delete a saved passenger; the list follows. */
    @Test
    public void savedPassengersAreAddedEditedAndDeleted() {
        MainActivity main = startApp();
        logIn();
        shadowOf(main).clickMenuItem(R.id.main_hub_saved_passengers);
        PreviousPassengersActivity saved = Screens.open(Screens.nextStarted(main));
        Screens.waitFor("the saved passengers", () -> Screens.texts(saved).contains("مریم  کریمی"));

        saved.findViewById(R.id.txtAddPax).performClick();
        EditPrevPaxActivity add = Screens.open(Screens.nextStarted(saved));
        setField(add, R.id.persianFirstName, "علی");
        setField(add, R.id.persianLastName, "رضایی");
        setField(add, R.id.englishFirstName, "Ali");
        setField(add, R.id.englishLastName, "Rezaei");
        // With no birth date yet the calendar opens on today; the passenger is saved without one.
        assertEquals(LocalDate.now().getYear(), birthDate(add).getYear());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        save(add, saved, 200);
        Screens.waitFor("the added passenger", () -> Screens.texts(saved).contains("علی  رضایی"));

        popUp(saved, 2, 0);
        EditPrevPaxActivity edit = Screens.open(Screens.nextStarted(saved));
        setField(edit, R.id.persianLastName, "رضوی");
        save(edit, saved, 100);
        Screens.waitFor("the edited passenger", () -> Screens.texts(saved).contains("علی  رضوی"));

        // A saved birth date (15 July 1990) opens on the calendar; one picked there is saved as picked.
        popUp(saved, 1, 0);
        EditPrevPaxActivity maryam = Screens.open(Screens.nextStarted(saved));
        DatePicker picker = birthDate(maryam);
        assertEquals(Arrays.asList(1990, 6, 15), Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        picker.updateDate(1990, 2, 7);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals("1990/03/07", ((TextInputLayout) maryam.findViewById(R.id.persianBirthDate)).getEditText().getText().toString());
        save(maryam, saved, 100);
        Screens.waitFor("the list again", () -> names(saved).size() == 3);
        popUp(saved, 1, 0);
        picker = birthDate(Screens.open(Screens.nextStarted(saved)));
        assertEquals(Arrays.asList(1990, 2, 7), Arrays.asList(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));

        popUp(saved, 0, 1);
        dialog(saved.getString(R.string.yes)).findViewById(R.id.txtPositive).performClick();
        dialog("تایید").findViewById(R.id.btnConfirm).performClick();
        Screens.waitFor("the deleted passenger gone", () -> !Screens.texts(saved).contains("رضا  احمدی"));
        assertEquals(Arrays.asList("مریم  کریمی", "علی  رضوی"), names(saved));

        // Reopened from the menu, and on the next start, the list is what the server keeps.
        shadowOf(main).clickMenuItem(R.id.main_hub_saved_passengers);
        PreviousPassengersActivity reopened = Screens.open(Screens.nextStarted(main));
        Screens.waitFor("the saved passengers", () -> names(reopened).size() == 2);
        assertEquals(Arrays.asList("مریم  کریمی", "علی  رضوی"), names(reopened));
        UserData.reInitialInstance(null);
        PreviousPassengersActivity again = Screens.launch(PreviousPassengersActivity.class, null);
        Screens.waitFor("the saved passengers", () -> names(again).size() == 2);
        assertEquals(Arrays.asList("مریم  کریمی", "علی  رضوی"), names(again));

        // Ali, saved with the gender and age the add screen showed (man, adult) and no birth date,
        // is picked into a passenger row.
        assertEquals(1, UserData.getInstance().getPersonList().get(1).getPassengerTypeId());
        pick(1, "THR", "IFN", 1, "IR211");
        PassengerActivity screen = passengers();
        pickSaved(screen, 1, "Ali");
        assertTrue(((RadioButton) row(screen, 0).findViewById(R.id.button22)).isChecked());
        // Maryam, born 1990-03-07 as saved above: the row shows the solar date 1368/12/16.
        pickSaved(screen, 0, "Maryam");
        assertEquals("68/12/16", Stream.of(R.id.year, R.id.month, R.id.day)
                .map(id -> ((TextView) row(screen, 0).findViewById(id)).getText().toString()).collect(Collectors.joining("/")));
    }

    /** The checks of PassengersAdapter and Validation: each blocks the invoice and sends nothing. */
    @Test
    public void passengerChecksFlagTheRowAndSendNothing() {
        logIn();
        pick(1, "THR", "IFN", 2, "IR211");
        PassengerActivity screen = passengers();
        fill(screen, 0, "Pax", "Tester", NATIONAL_IDS[0]);
        fill(screen, 1, "Pax", "Tester", NATIONAL_IDS[1]);

        // An empty name.
        type(row(screen, 1), R.id.fname, "");
        assertBlocked(screen, R.id.text_view_first_name_error);
        // Persian letters pasted into the English name are refused, whatever the last letter.
        type(row(screen, 1), R.id.fname, "علیA");
        assertEquals("", ((TextView) row(screen, 1).findViewById(R.id.fname)).getText().toString());
        type(row(screen, 1), R.id.fname, "Paxb");

        // A national id with a wrong check digit.
        type(row(screen, 1), R.id.code, "0045678912");
        assertBlocked(screen, R.id.text_view_national_id_error);

        // The same national id twice.
        type(row(screen, 1), R.id.code, NATIONAL_IDS[0]);
        screen.findViewById(R.id.btn_advance).performClick();
        assertEquals(screen.getString(R.string.same_nationa_ids), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        type(row(screen, 1), R.id.code, NATIONAL_IDS[1]);

        // A child born like an adult (1365): the birth date is flagged.
        screen.addChild(null);
        Screens.waitFor("the child's row", () -> row(screen, 2) != null);
        fill(screen, 2, "Kid", "Tester", NATIONAL_IDS[2]);
        assertBlocked(screen, R.id.text_view_birth_day_error);

        // International: a passport that expires within 180 days of the flight.
        pick(2, "IKA", "IST", 1, "TK879");
        PassengerActivity foreign = passengers();
        type(row(foreign, 0), R.id.fname, "Pax");
        type(row(foreign, 0), R.id.lname, "Tester");
        type(row(foreign, 0), R.id.passport_number, "K98765432");
        ((TextInputLayout) row(foreign, 0).findViewById(R.id.passportExpiryLayout)).getEditText().performClick();
        Dialog calendar = dialog("انتخاب تاریخ");
        LocalDate soon = monday.plusDays(90);
        ((DatePicker) calendar.findViewById(R.id.date_picker)).updateDate(soon.getYear(), soon.getMonthValue() - 1, soon.getDayOfMonth());
        calendar.findViewById(R.id.confirm).performClick();
        // A child born 2 years and 12 days ago, picked on the calendar, passes the age check.
        foreign.addChild(null);
        Screens.waitFor("the child's row", () -> row(foreign, 1) != null);
        ((TextInputLayout) row(foreign, 1).findViewById(R.id.foreignPassengerBirthDayLayout)).getEditText().performClick();
        calendar = dialog("انتخاب تاریخ");
        LocalDate born = LocalDate.now().minusYears(2).minusDays(12);
        ((DatePicker) calendar.findViewById(R.id.date_picker)).updateDate(born.getYear(), born.getMonthValue() - 1, born.getDayOfMonth());
        calendar.findViewById(R.id.confirm).performClick();
        assertBlocked(foreign, R.id.passport_expiration_error);
        assertEquals(View.GONE, row(foreign, 1).findViewById(R.id.birth_date_error).getVisibility());
    }

    /** A child born this century, typed as year 02 (1402/01/15), passes the age check. */
    @Test
    public void aChildTypedWithATwoDigitYearOfThisCenturyGoesOnBornInIt() {
        logIn();
        pick(1, "THR", "IFN", 1, "IR211");
        PassengerActivity screen = passengers();
        fill(screen, 0, "Pax", "Tester", NATIONAL_IDS[0]);
        screen.addChild(null);
        Screens.waitFor("the child's row", () -> row(screen, 1) != null);
        fill(screen, 1, "Kid", "Tester", NATIONAL_IDS[1]);
        type(row(screen, 1), R.id.year, "02");
        screen.findViewById(R.id.phone).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("04APR23", Book.getInstance().Passengers.get(1).DateOfBirth);
        advance(screen);
    }

    /** A saved passenger whose passport (kept as yyyy-MM-dd) expires 170 days after the flight is refused. */
    @Test
    public void aSavedPassportExpiringWithin180DaysOfTheFlightIsRefused() {
        logIn();
        // Reza as the server keeps saved passengers (dates "yyyy-MM-ddT00:00:00"), his passport due 170 days after the flight.
        String saved = "{\"HasError\":false,\"ErrorCode\":0,\"ResultObject\":[{\"PersianName\":\"رضا\",\"PersianLastName\":\"احمدی\","
                + "\"EnglishName\":\"Reza\",\"EnglishLastName\":\"Ahmadi\",\"DateOfBirth\":\"1985-03-21T00:00:00\",\"PassportNumber\":\"K12345678\","
                + "\"PassportExpirationDate\":\"" + monday.plusDays(170) + "T00:00:00\",\"PlaceOfBirth\":\"IRN\",\"PlaceOfIssue\":\"IRN\","
                + "\"TitleId\":1,\"PassengerTypeId\":1,\"PhoneBookId\":\"1\"}]}";
        server.on("/api/flight/GetPhoneBooks", request -> Reply.bytes("application/json; charset=utf-8", saved.getBytes(StandardCharsets.UTF_8)));
        pick(2, "IKA", "IST", 1, "TK879");
        PassengerActivity screen = passengers();
        pickSaved(screen);
        assertBlocked(screen, R.id.passport_expiration_error);
    }

    private void assertBlocked(PassengerActivity screen, int error) {
        int asked = server.requests().size();
        screen.findViewById(R.id.btn_advance).performClick();
        Screens.waitFor("the flagged row", () -> {
            for (int i = 0; i < screen.passengersList.getChildCount(); i++)
                if (screen.passengersList.getChildAt(i).findViewById(error).getVisibility() == View.VISIBLE) return true;
            return false;
        });
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(asked, server.requests().size());
    }

    private static View row(PassengerActivity screen, int position) {
        return screen.layoutManager.findViewByPosition(position);
    }

    private static void setField(Activity screen, int layout, String text) {
        ((TextInputLayout) screen.findViewById(layout)).getEditText().setText(text);
    }

    /** The save button, then the result handed back to the list as the system would. */
    /** The calendar the birth-date field opens. */
    private static DatePicker birthDate(EditPrevPaxActivity screen) {
        ((TextInputLayout) screen.findViewById(R.id.persianBirthDate)).getEditText().performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.date_picker);
    }

    private static void save(EditPrevPaxActivity screen, PreviousPassengersActivity list, int requestCode) {
        screen.findViewById(R.id.btnEditAdd).performClick();
        Screens.waitFor("the saved passenger", screen::isFinishing);
        Intent started = new Intent(list, EditPrevPaxActivity.class);
        shadowOf(list).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A row's edit button, then the item of its pop-up menu (0 edit, 1 delete). */
    private static void popUp(PreviousPassengersActivity screen, int position, int item) {
        RecyclerView list = screen.findViewById(R.id.passengersRecycler);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imgEdit).performClick();
        Screens.waitFor("the pop-up menu", () -> shadowOf(screen.getApplication()).getLatestPopupWindow() != null
                && shadowOf(screen.getApplication()).getLatestPopupWindow().isShowing());
        ListView menu = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, item, item);
    }

    private static List<String> names(PreviousPassengersActivity screen) {
        RecyclerView list = screen.findViewById(R.id.passengersRecycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.personName)).getText().toString());
        return names;
    }
}
