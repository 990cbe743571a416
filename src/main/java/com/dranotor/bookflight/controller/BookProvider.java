/*
 * Holds the BookListener in a static field shared by every BookProvider instance, which is how
 * BookController reaches it through fresh providers. bookAction switches ApiClient to the flight
 * path and hands the request to the RetrofitRequests singleton; the outcome comes back later
 * through BookController's calls on this listener.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.BookResponse.ResultObject;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class BookProvider {
    /**
     * Static, so setListener on any instance replaces the listener for all, and a later call
     * overwrites an earlier one.
     */
    private static BookListener listener = null;

    public BookListener getListener() {
        return listener;
    }

    public void setListener(BookListener listener) {
        BookProvider.listener = listener;
    }

    public void bookAction(Context context, BookRequest bookRequest) {
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests retrofitRequests = RetrofitRequests.getInstance(context);
        retrofitRequests.bookProcedure(bookRequest);
    }

    public interface BookListener {
        void onBookSuccess(ResultObject bookResponse);

        void onInvalidFare(Result bookResponse);

        void onBookFailed(String eroor);

        void onRestartBooking(String errorCode);

        void onBookChangePrice(Result priceChangeResponse);

        void onLowCredit(String error);

        void onUnauthorizedUser(String unAuthorizedMessage);

        void onBookTimeout(String timeoutMessage);

        void onParsingErrorException();
    }

}
