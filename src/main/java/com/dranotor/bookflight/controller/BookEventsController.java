/*
 * Records a booking event with the Adjust and Metrix analytics SDKs, each guarded by a flavor-name
 * string comparison; BookController calls both after a successful booking.
 */
package com.dranotor.bookflight.controller;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import ir.metrix.sdk.Metrix;

public class BookEventsController {

    // only tracked for one specific build flavor
    public static void setAdjustBookEvent() {
        if ("flavorx".equals("flavory2")) {
            AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
            Adjust.trackEvent(adjustEvent);
        }
    }

    public static void setMetrixBookEvent() {
        if ("flavorx".equals("flavory2")) {
            Metrix.getInstance().newEvent("METRIX_EVENT_ID");
        }
    }
}
