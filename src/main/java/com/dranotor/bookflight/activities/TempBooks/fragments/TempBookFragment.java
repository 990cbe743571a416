/*
 * Shows one pending booking, looked up by request id, and lets the user pay for it in cash or on
 * credit. onCreateView opens a loading overlay and asks TempBookProvider for the booking.
 * onTempBookInfoSuccess then fills the activity-scoped view model, the pager and the price,
 * decodes the stored booking request and starts a one-second countdown to expiry. The buy buttons
 * lead to buyAction. It either resubmits the decoded request through BookProvider or first renews
 * the session with RawRequest and retries from onTokenSuccess. The payType and the hour/min/sec
 * fields are state shared between these callbacks and the timer runnable.
 */
package com.dranotor.bookflight.activities.TempBooks.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.AfterPayment;
import com.dranotor.bookflight.activities.TempBooks.TempBooksViewModel;
import com.dranotor.bookflight.activities.TempBooks.ViewHolders.TempBookFragment_VH;
import com.dranotor.bookflight.activities.TempBooks.adapters.ViewPagerAdapter;
import com.dranotor.bookflight.controller.BookProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.fragments.GeneralLoadingFragment;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.BookResponse.ResultObject;
import com.dranotor.bookflight.models.TempBook.TempBookInfoResponse;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.models.TempBook.TempBookProvider;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.requests.RawRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The fragment is its own listener for the booking lookup, the view holder's buy buttons, the
 * booking submission and the token refresh, so every result comes back through the overrides
 * below.
 */
public class TempBookFragment extends Fragment implements TempBookProvider.OnTempBookInfoListener,
        TempBookFragment_VH.TempBookFragmentListener, BookProvider.BookListener, RawRequest.TokenListener {
    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM = "request id";
    public static final String TAG = TempBookFragment.class.getSimpleName();
    /**
     * The chosen purchase type is stored in SharedPrefManager and in payType. After a successful
     * booking, BUY_CREDIT opens AfterPayment and any other value opens the bank payment page.
     */
    private static final int BUY_CASH = 1;
    private static final int BUY_CREDIT = 2;

    private String request_id;
    private TempBookFragment_VH viewholder;
    /**
     * Remaining time split into parts; the timer runnable decrements these in place on every tick.
     */
    private long hour;
    private long min;
    private long sec;
    private TempBooksViewModel viewModel;
    private OnTempBookFragmentListener mListener;
    private View rootView;
    private SharedPrefManager manager;
    /**
     * Stays null until onTempBookInfoSuccess decodes it from the response; buyAction reads and
     * changes it.
     */
    private BookRequest bookRequest = null;
    /**
     * Remembered so onBookSuccess can pick the payment route and onTokenSuccess can repeat the
     * same purchase.
     */
    private int payType = 0;
    private BookProvider bookProvider = null;
    /**
     * Kept so onDestroyView can cancel the pending countdown tick.
     */
    private Handler timerHandler;
    private Runnable timerRunnable;

    /**
     * Passes the request id through the arguments Bundle, so onCreate can still read it after the
     * fragment is re-created.
     */
    public static TempBookFragment newInstance(String request_id) {
        TempBookFragment fragment = new TempBookFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, request_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            request_id = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_temp_book, container, false);
        manager = new SharedPrefManager(getActivity());
        viewholder = new TempBookFragment_VH(rootView);
        TempBookProvider provider = new TempBookProvider();
        // The listener is attached before the request is sent, and the overlay is opened first so
        // each result callback has an overlay to close.
        provider.setOnTempBookInfoListener(this);
        openLoadingFragment();
        provider.getSingleTempBook(getActivity(), request_id);

        // Created here but only given its listener in buyAction, just before a booking is sent.
        bookProvider = new BookProvider();
        return rootView;
    }

    private void setUpViewModel() {
        // Scoped to the host activity, so other fragments of the same activity get the same
        // TempBooksViewModel instance. onTempBookInfoSuccess writes to it.
        viewModel = ViewModelProviders.of(getActivity()).get(TempBooksViewModel.class);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener interface fails at attach time rather than
        // later.
        if (context instanceof OnTempBookFragmentListener) {
            mListener = (OnTempBookFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnTempBookFragmentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpViewModel();

        // The click listener is set again on every resume because onDetach clears it.
        if (viewholder == null) {
            viewholder = new TempBookFragment_VH(rootView);
            viewholder.setOnTempBookFragmentListener(this);
        } else {
            viewholder.setOnTempBookFragmentListener(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (viewholder != null) {
            viewholder.setListenerNull();
        }
    }

    @Override
    public void onTempBookInfoSuccess(TempBookInfoResponse response) {
        Log.d(TAG, "onTempBookInfoSuccess ");
        closeLoadingFragment();
        // Publishes the whole response to the shared view model before this fragment builds its
        // own views from it.
        viewModel.setTempBookInfoResponse(response);

        viewholder.setTimeLayoutVisibilityStatus(View.VISIBLE);
        viewholder.setViewPagerVisibilityStatus(View.VISIBLE);
        viewholder.setTablayoutVisibilityStatus(View.VISIBLE);
        viewholder.setButtonsRowVisibilityStatus(View.VISIBLE);
        viewholder.setTotalCountRowVisibilityStatus(View.VISIBLE);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), response.getResultObject());
        viewholder.setAdapter(viewPagerAdapter);

        Gson gson = new Gson();
        // The server sends back the original booking request as a JSON string. It is turned into a
        // BookRequest and flagged as already booked so it can be resubmitted for payment.
        bookRequest = gson.fromJson(response.getResultObject().getRequest().getRequestJsonData(), BookRequest.class);
        bookRequest.setAlreadyBooked(true);
        bookRequest.setJustBooking(false);

        // The discount is subtracted and the result is divided by 10 with integer truncation. For
        // example, 1,250,000 minus 50,000 gives 1,200,000, which is shown as 120,000.
        int total_price = (response.getResultObject().getRequest().getTotalPrice().intValue() -
                response.getResultObject().getRequest().getTotalDiscountPrice().intValue()) / 10;
        viewholder.setTotalCountText(total_price);

        // A missing or empty expiry date shows a zero timer with the flag set to false instead of
        // starting the countdown.
        if (response.getResultObject().getRequest().getRequestExpirationDate() != null &&
                !TextUtils.isEmpty(response.getResultObject().getRequest().getRequestExpirationDate()))
            manageTimer(response.getResultObject().getRequest().getRequestExpirationDate());
        else viewholder.setTimer(0, 0, 0, false);
    }

    /**
     * Splits the time left into hours, minutes and seconds. For example, a difference of 3,725,000
     * ms gives hour 1, then 125,000 ms gives min 2, then 5,000 ms gives sec 5. A past date is
     * clamped to 0, so the timer shows 00:00:00.
     */
    private void manageTimer(final String requestExpirationDate) {
        Calendar requestExpirationCalendar = parseRequestExpirationTime(requestExpirationDate);
        Calendar now = Calendar.getInstance();
        long diff = requestExpirationCalendar.getTimeInMillis() - now.getTimeInMillis();
        if (diff < 0) diff = 0;
        hour = diff / (60 * 60 * 1000);
        min = (diff % (60 * 60 * 1000)) / (60 * 1000);
        sec = ((diff % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

        final Handler handler = new Handler();
        Runnable runnable = createTimerRunnable(handler);
        timerHandler = handler;
        timerRunnable = runnable;
        // The first tick runs after one second, and each tick schedules the next on the same
        // handler.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Each tick shows the current value, then counts down one second, borrowing from minutes and
     * hours. For example, 1:00:00 becomes 0:59:59 on the next tick.
     */
    private Runnable createTimerRunnable(final Handler handler) {
        return new Runnable() {
            @Override
            public void run() {
                viewholder.setTimer(hour, min, sec, true);
                if (sec == 0) {
                    if (min == 0) {
                        if (hour == 0) {
                            handler.removeCallbacks(null);
                            // Returning here without posting again ends the loop once 0:0:0 has
                            // been shown.
                            return;
                        } else {
                            hour--;
                            min = 59;
                            sec = 59;
                        }
                    } else {
                        min--;
                        sec = 59;
                    }
                } else {
                    sec--;
                }
                handler.postDelayed(this, 1000);
            }
        };
    }

    private Calendar parseRequestExpirationTime(String requestExpirationDate) {
        // The pattern has no time zone, so the text is read in the device's default zone and
        // compared with the device clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(requestExpirationDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    @Override
    public void onTempBookInfoServerError() {
        closeLoadingFragment();
        // The overlay is closed first because closeLoadingFragment does its own activity check.
        // The toast and finish need a live activity.
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), "عدم برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
        viewholder.setTotalCountRowVisibilityStatus(View.GONE);
        viewholder.setButtonsRowVisibilityStatus(View.GONE);
        getActivity().finish();
    }

    @Override
    public void onTempBookInfoFailure(String errorMessage) {
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), "در حال حاضر امکان ارایه سرویس وجود ندارد", Toast.LENGTH_SHORT).show();
        closeLoadingFragment();
        getActivity().finish();
    }

    @Override
    public void onBuyCash() {
        // The purchase type is saved to preferences before the request so it is stored whether the
        // booking succeeds or not.
        manager.setPurchaseType(BUY_CASH);
        buyAction(BUY_CASH);
    }

    @Override
    public void onBuyCredit() {
        manager.setPurchaseType(BUY_CREDIT);
        buyAction(BUY_CREDIT);
    }

    private void buyAction(int payType) {
        openLoadingFragment();
        this.payType = payType;
        // These preference values are written before either branch, so they are also in place when
        // the purchase is retried after a token refresh.
        manager.setIsCharge(false);
        manager.setReservationID(bookRequest.getReservationId());
        manager.setReservationType(bookRequest.getReservationType());
        // The booking is sent only while the stored session is not expired. Otherwise RawRequest
        // runs with the stored email and password, and onTokenSuccess buys again.
        if (!manager.isExpired()) {
            bookRequest.setPaymentType(payType);
            bookRequest.setJustBooking(false);
            bookProvider.setListener(this);
            bookProvider.bookAction(getActivity(), bookRequest);
        } else {
            RawRequest rawRequest = new RawRequest(getActivity(), manager.getEmail(), manager.getPassword());
            rawRequest.setListener(this);
            rawRequest.execute();
        }
    }

    /**
     * Has no members; onAttach uses it only to require the host activity to implement it.
     */
    public interface OnTempBookFragmentListener {

    }

    /**
     * Adds the overlay on top of the fragment_temp_book container under its TAG, so
     * closeLoadingFragment can find it again. It uses commit(), so the add happens asynchronously.
     */
    private void openLoadingFragment() {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                .add(R.id.fragment_temp_book
                        , new GeneralLoadingFragment()
                        , GeneralLoadingFragment.TAG)
                .commit();
    }

    /**
     * Removes the overlay with commitNow so it is gone before the caller continues. Nothing is
     * done when the activity is missing or finishing, or when no overlay with that tag is found.
     */
    private void closeLoadingFragment() {
        if (getActivity() != null && !getActivity().isFinishing())
            if (getActivity().getSupportFragmentManager().findFragmentByTag(GeneralLoadingFragment.TAG) != null)
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                        .remove(getActivity().getSupportFragmentManager().findFragmentByTag(GeneralLoadingFragment.TAG))
                        .commitNow();
    }

    @Override
    public void onBookSuccess(ResultObject object) {
        closeLoadingFragment();
        // Stores the new request id in preferences before leaving for the next screen.
        new SharedPrefManager(getActivity()).setRequestID(object.getRequestId());
        if (payType == BUY_CREDIT) {
            startActivity(new Intent(getActivity(), AfterPayment.class));
        } else {
            // Builds the bank payment page address from the result's bank transaction id and
            // passes it through ApiClient.onServer. It then opens the address in an external
            // viewer with ACTION_VIEW.
            String addr = ApiClient.onServer("https://booking.example/" + "/Financial/GotoBank/" + object.getBankTransactionId());
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(addr));
            startActivity(browser);
        }
    }

    @Override
    public void onBookFailed(String error) {
        Log.d(TAG, "onBookFailed: ");
        closeLoadingFragment();
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBookChangePrice(Result result) {
        Log.d(TAG, "onBookChangePrice: ");
        closeLoadingFragment();
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), result.getResultObject().getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidFare(Result result) {

    }


    @Override
    public void onLowCredit(String errorText) {
        closeLoadingFragment();
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnauthorizedUser(String unauthorizedMessage) {
        Log.d(TAG, "onUnauthorizedUser: ");
        // Only hides the overlay; the user gets no message here.
        closeLoadingFragment();
    }

    @Override
    public void onTokenSuccess(TokenModelGetter tokenModelGetter) {
        closeLoadingFragment();
        // Repeats the purchase with the remembered payType. buyAction opens a new overlay, so the
        // current one is closed first to avoid stacking two.
        if (getActivity() != null) buyAction(payType);
    }

    @Override
    public void onTokenFailed(String message) {
        closeLoadingFragment();
        if (getActivity() != null) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRestartBooking(String errorMessage) {

    }

    @Override
    public void onParsingErrorException() {

    }

    @Override
    public void onBookTimeout(String serverError) {

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending tick so the runnable no longer updates the view holder after the
        // view is destroyed.
        if (timerHandler != null) timerHandler.removeCallbacks(timerRunnable);
    }
}
