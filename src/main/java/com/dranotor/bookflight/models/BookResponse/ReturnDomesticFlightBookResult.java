package com.dranotor.bookflight.models.BookResponse;

/**
 * The "ReturnDomesticFlightBookResult" object of a booking result. No screen reads its contents,
 * so it declares no fields and Gson skips every key inside it.
 */
public class ReturnDomesticFlightBookResult {
}
