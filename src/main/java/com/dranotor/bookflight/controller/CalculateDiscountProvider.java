/*
 * Keeps one CalculateDiscountListener in a static field shared by all instances and starts the
 * discount request. calculateDiscount reuses the booking request model, points ApiClient at the
 * flight path and sends through the RetrofitRequests singleton. CalculateDiscountController later
 * reports the result to the listener stored here.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.CalculateResponse.CalculateDiscountResponse;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class CalculateDiscountProvider {
    /**
     * Public as well as static, so code can assign it directly without setListener.
     */
    public static CalculateDiscountListener listener = null;

    public CalculateDiscountListener getListener() {
        return listener;
    }

    public void setListener(CalculateDiscountListener listener) {
        CalculateDiscountProvider.listener = listener;
    }

    public interface CalculateDiscountListener {
        void onSuccessCalculateDiscount(CalculateDiscountResponse band);

        void onFailureCalculateDiscount(String errorMessage);

        void onUnauthorizedUser(String unAuthorizedMessage);
    }


    public  void calculateDiscount(BookRequest bookRequest,Context context) {
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests retrofitRequests  = RetrofitRequests.getInstance(context);
        retrofitRequests.calculateDiscountRequest(bookRequest);
    }
}
