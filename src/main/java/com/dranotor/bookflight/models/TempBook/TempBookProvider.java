/*
 * Starts temporary-booking network calls and holds the listeners that receive their outcomes. Each
 * request method first calls ApiClient.changeUrl, with 'api/UserData/' for the list and
 * 'api/flight/' for creating or reading one booking. It then passes the request to the
 * RetrofitRequests instance for the given context. The controllers in this package read the three
 * static listener fields to deliver results, so a caller registers its listener before issuing the
 * matching request.
 */
package com.dranotor.bookflight.models.TempBook;

import android.content.Context;

import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class TempBookProvider {
    public interface OnListOfTempBooksListener {

        void onTempBookSuccess(ListOfTempBookResponse listOfTempBookResponse);

        void onTempBookServerError();
        void onTempBookHasError(String message);

    }

    public interface OnTemBookListener {
        void onTempBookSuccess(TempBookResponse tempBookResponse);

        void onTempBookServerError();
        void onTempBookFailure(String failureMessage);

    }

    public interface OnTempBookInfoListener {
        void onTempBookInfoSuccess(TempBookInfoResponse tempBookInfoResponse);
        void onTempBookInfoFailure(String failureMessage);
        void onTempBookInfoServerError();

    }

    /**
     * These fields are static and shared by every TempBookProvider instance; the instance setters
     * below write them, so the latest registration replaces any earlier listener for that flow.
     */
    public static OnListOfTempBooksListener onListOfTempBooksListener = null;
    public static OnTemBookListener onTemBookListener = null;
    public static OnTempBookInfoListener onTempBookInfoListener = null;

    public void setOnTemBookListener(OnTemBookListener onTemBookListener) {
        TempBookProvider.onTemBookListener = onTemBookListener;
    }

    public void setOnListOfTempBookListener(OnListOfTempBooksListener
                                                    onListOfTempBooksListener) {
        TempBookProvider.onListOfTempBooksListener = onListOfTempBooksListener;
    }

    public void setOnTempBookInfoListener(OnTempBookInfoListener onTempBookInfoListener) {
        TempBookProvider.onTempBookInfoListener = onTempBookInfoListener;
    }

    public void getListOfTempBook(Context context, TicketRequest ticketRequest) {
        // The path is changed before RetrofitRequests is obtained and the call issued; the other
        // two methods set the flight path instead, so whichever method ran last decides the path
        // in effect.
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests retrofitRequests = RetrofitRequests.getInstance(context);

        retrofitRequests.getTempBooks(ticketRequest);

    }

    public void setTempBook(Context context, BookRequest bookRequest) {
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests retrofitRequests = RetrofitRequests.getInstance(context);

        retrofitRequests.tempBook(bookRequest);

    }

    public void getSingleTempBook(Context context, String request_id) {
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests retrofitRequests = RetrofitRequests.getInstance(context);

        retrofitRequests.getTempBookInfo(request_id);
    }
}
