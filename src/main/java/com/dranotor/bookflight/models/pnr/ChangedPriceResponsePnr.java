package com.dranotor.bookflight.models.pnr;

/**
 * The "Pnr" object of a booking result (BookResponse.ResultObject). No screen reads its contents,
 * so it declares no fields and Gson skips every key inside it.
 */
public class ChangedPriceResponsePnr {
}
