package com.dranotor.bookflight.essetials;

import com.dranotor.bookflight.models.bookModel.BookRequest;

/**
 * The flight the user picked, as the book request built for it. It travels as a sticky EventBus
 * event from the results screens to the passenger, booking and after-payment screens; posting a
 * new one replaces the old.
 */
public class PickedFlight {

    private BookRequest request;

    public BookRequest getRequest() {
        return request;
    }

    public void setRequest(BookRequest request) {
        this.request = request;
    }
}
