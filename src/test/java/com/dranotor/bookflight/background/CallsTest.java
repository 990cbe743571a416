/*
 * Calls the app's providers that have no screen of their own (queue messages, voice search, flight
 * offers and airline logos) and checks what reaches their listeners from `server`. A single
 * Listener, built with each test instance, registers itself on every provider and records each
 * success object or failure message in arrival order. Tests call a provider and then take the
 * oldest record with next. signIn stores a token directly in SharedPrefManager, so the
 * authenticated calls can run without a log-in screen.
 */
package com.dranotor.bookflight.background;

import android.app.Application;

import com.dranotor.bookflight.AppTestBase;
import com.dranotor.bookflight.Screens;
import com.dranotor.bookflight.controller.VoiceProvider;
import com.dranotor.bookflight.controller.flightoffers.FlightOfferViewModel;
import com.dranotor.bookflight.controller.flightoffers.FlightOffersProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.airtourmodels.AirTourUtils;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueActionProvider;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueCheckUnreadProvider;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueReadDetailsProvider;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueReadProvider;
import com.dranotor.bookflight.models.airtourmodels.queue.Queue;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionRequest;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueCheckUnreadResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueDetail;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadDetailsResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadResponse;
import com.dranotor.bookflight.models.calendar.FlightOffersRequest;
import com.dranotor.bookflight.models.calendar.FlightOffersResultObject;
import com.dranotor.bookflight.models.voice.FlightVoiceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The calls with no screen of their own, from provider to listener against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest extends AppTestBase {
    /**
     * The message each provider reports when no reply comes back, which every call in the failure
     * test must produce.
     */
    private static final String NO_ANSWER = "پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built with each test instance, so it is registered on the providers before any call is made.
     */
    private final Listener listener = new Listener();

    @Test
    public void theQueueCallsReturnTheUsersMessagesAndAnApproveChangesOne() {
        signIn();
        new QueueCheckUnreadProvider().QueueCheckUnreadAction(app);
        // The user starts with two unread queue messages; approving one below leaves one.
        assertEquals(2, listener.next(QueueCheckUnreadResponse.class).getResultObject().getUnread().intValue());

        new QueueReadProvider().QueueReadAction(app);
        List<Queue> queues = listener.next(QueueReadResponse.class).getResultObject().getQueues();
        assertEquals(2, queues.size());
        assertEquals("Pending", queues.get(0).getStatus());

        // The first queue's id selects its details; the second detail must offer approval.
        new QueueReadDetailsProvider().QueueReadDetailsAction(app, queues.get(0).getId());
        List<QueueDetail> details = listener.next(QueueReadDetailsResponse.class).getResultObject().getQueueDetails();
        assertEquals("سارا احمدی", details.get(0).getPassengerName());
        assertEquals("12:15", details.get(0).getDepartureTimeNew());
        assertTrue(details.get(1).getHasApprovalOption());

        // Approving the first queue; its response is taken with next only so that the following
        // read gets a QueueReadResponse.
        QueueActionRequest approve = new QueueActionRequest();
        approve.setQueueId(queues.get(0).getId());
        approve.setActionType("Approve");
        new QueueActionProvider().QueueActionAction(app, approve);
        listener.next(QueueActionResponse.class);

        new QueueReadProvider().QueueReadAction(app);
        // After the approval the first queue reads Approved with two confirmed.
        Queue approved = listener.next(QueueReadResponse.class).getResultObject().getQueues().get(0);
        assertEquals("Approved", approved.getStatus());
        assertEquals(2, approved.getNumberOfConfirmed().intValue());
        new QueueCheckUnreadProvider().QueueCheckUnreadAction(app);
        assertEquals(1, listener.next(QueueCheckUnreadResponse.class).getResultObject().getUnread().intValue());
    }

    @Test
    public void aQueueOrOffersCallWithoutTheServerReportsItsFailureOnce() {
        signIn();
        // With the server stopped, each of the five calls below can only fail.
        server.stop();
        new QueueCheckUnreadProvider().QueueCheckUnreadAction(app);
        new QueueReadProvider().QueueReadAction(app);
        new QueueReadDetailsProvider().QueueReadDetailsAction(app, 101);
        new QueueActionProvider().QueueActionAction(app, new QueueActionRequest());
        new FlightOffersProvider().FlightOffersAction(app, new FlightOffersRequest());
        // Waits for five records, then requires exactly five, all the no-answer message, so no
        // call succeeded or reported 'server error' instead.
        Screens.waitFor("five failures", () -> listener.got.size() >= 5);
        assertEquals(List.of(NO_ANSWER, NO_ANSWER, NO_ANSWER, NO_ANSWER, NO_ANSWER), listener.got);
    }

    @Test
    public void theVoiceCallIsAnsweredFromTheSpokenText() {
        // A flight request phrase yields a FlightVoiceResponse.
        new VoiceProvider().sendVoice(app, "یک بلیط از تهران به مشهد برای فردا");
        listener.next(FlightVoiceResponse.class);
        // A phrase that is not a flight request reaches onVoiceFailed, so its apology text is read
        // as a String.
        new VoiceProvider().sendVoice(app, "سلام");
        assertEquals("با عرض پوزش، مشکلی پیش آمده است.", listener.next(String.class));
    }

    @Test
    public void theAppsStartSavesTheLogoFilesUtilsReads() {
        startApp();
        // startApp writes the logos for one domestic and one international code under the files
        // directory; a non-zero length means data has been written.
        File domestic = new File(app.getFilesDir(), "IR"), international = new File(app.getFilesDir(), "TK");
        Screens.waitFor("the logo files", () -> domestic.length() > 0 && international.length() > 0);
        // Utils must return the same paths startApp wrote to.
        assertEquals(domestic, Utils.getFileAirlineLogo(app, "IR"));
        assertEquals(international, Utils.getFileAirlineLogo(app, "TK"));
    }

    @Test
    public void theOffersCallGivesAFareADayForTheMonthAhead() {
        // Origin and destination are set on UserData before AirTourUtils builds the depart and
        // return requests.
        UserData.getInstance().setOrigin(new City("THR", "تهران", 1));
        UserData.getInstance().setDestination(new City("MHD", "مشهد", 1));
        FlightOfferViewModel offers = new FlightOfferViewModel(app);
        offers.getFlightOffers(AirTourUtils.getInstance().createDepartFlightOfferRequest());
        Screens.waitFor("the depart offers", () -> !offers.getFlightOffersData().getValue().isEmpty());
        // 30 fares, one for each day of the month ahead.
        assertEquals(30, offers.getFlightOffersData().getValue().size());

        // The depart-date flag is switched off before the return request.
        offers.setDepartDateSelected(false);
        offers.getFlightOffers(AirTourUtils.getInstance().createReturnFlightOfferRequest());
        Screens.waitFor("the return offers", () -> !offers.getFlightOffersData().getValue().isEmpty());
        assertEquals(30, offers.getFlightOffersData().getValue().size());
    }

    private void signIn() {
        SharedPrefManager prefs = new SharedPrefManager(app);
        // The token is issued by the server state for its known user and stored with type Bearer,
        // the form the providers send it in.
        prefs.setToken(server.state.issueToken(server.state.user("demo@rahbal.example")));
        prefs.setTypeToken("Bearer");
    }

    /** Records what reaches each call's listener: the answer, or the failure's message. */
    private static class Listener implements QueueCheckUnreadProvider.QueueCheckUnreadListener,
            QueueReadProvider.QueueReadListener, QueueReadDetailsProvider.QueueReadDetailsListener,
            QueueActionProvider.QueueActionListener, VoiceProvider.VoiceListener, FlightOffersProvider.FlightOffersListener {
        /**
         * Records in arrival order, shared by every callback below.
         */
        final List<Object> got = new ArrayList<>();

        /**
         * Each registration uses a new provider instance, so it takes effect only because the
         * providers hold the listener beyond one instance.
         */
        Listener() {
            new QueueCheckUnreadProvider().setQueueCheckUnreadListener(this);
            new QueueReadProvider().setQueueReadListener(this);
            new QueueReadDetailsProvider().setQueueReadDetailsListener(this);
            new QueueActionProvider().setQueueActionListener(this);
            new VoiceProvider().setVoiceListener(this);
            new FlightOffersProvider().setFlightOffersListener(this);
        }

        <T> T next(Class<T> type) {
            // Waits until a record exists and removes the oldest. The cast throws
            // ClassCastException when a failure string arrives where a response was expected,
            // which fails the test at that point.
            Screens.waitFor("an answer", () -> !got.isEmpty());
            return type.cast(got.remove(0));
        }

        /**
         * Each callback appends to got.
         */
        public void onQueueCheckUnreadSuccess(QueueCheckUnreadResponse response) {
            got.add(response);
        }

        public void onQueueCheckUnreadFailed(String message) {
            got.add(message);
        }

        public void onQueueCheckUnreadServerError() {
            // Server errors are recorded as the fixed text 'server error', so they differ from
            // NO_ANSWER in the failure test.
            got.add("server error");
        }

        public void onQueueReadSuccess(QueueReadResponse response) {
            got.add(response);
        }

        public void onQueueReadFailed(String message) {
            got.add(message);
        }

        public void onQueueReadServerError() {
            got.add("server error");
        }

        public void onQueueReadDetailsSuccess(QueueReadDetailsResponse response) {
            got.add(response);
        }

        public void onQueueReadDetailsFailed(String message) {
            got.add(message);
        }

        public void onQueueReadDetailsServerError() {
            got.add("server error");
        }

        public void onQueueActionSuccess(QueueActionResponse response) {
            got.add(response);
        }

        public void onQueueActionFailed(String message) {
            got.add(message);
        }

        public void onQueueActionServerError() {
            got.add("server error");
        }

        public void onVoiceResponse(FlightVoiceResponse response) {
            got.add(response);
        }

        public void onVoiceFailed(String failed) {
            // A voice failure is recorded as its message, which the voice test reads back as a
            // String.
            got.add(failed);
        }

        public void onFlightOffersSuccess(FlightOffersResultObject result) {
            // Offer results are recorded as the result object itself.
            got.add(result);
        }

        public void onFlightOffersFailed(String error) {
            got.add(error);
        }

        public void onFlightOffersServerError() {
            got.add("server error");
        }
    }
}
