package com.dranotor.bookflight.models.BookResponse;

/**
 * One entry of ResultObject's "NewPricing" list. No screen reads its contents, so it declares no
 * fields and Gson skips every key of the entry.
 */
public class NewPricing {
}
