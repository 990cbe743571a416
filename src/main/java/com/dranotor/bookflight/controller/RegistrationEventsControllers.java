/*
 * Sends sign-up analytics events after a successful registration. The Adjust and Metrix events sit
 * behind a literal string comparison, while the Answers sign-up event is logged whenever the
 * response carries a result object.
 */
package com.dranotor.bookflight.controller;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.registerModels.RegisterResponse;

import ir.metrix.sdk.Metrix;

import java.util.HashMap;
import java.util.Map;

public final class RegistrationEventsControllers {

    // Events are only sent for one build flavor; this build's flavor never matches
    public static void setAdjustEvent() {
        if ("flavorone".equals("flavortwo")) {
            AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
            Adjust.trackEvent(adjustEvent);
        }
    }

    public static void setMetrixEvent(RegisterResponse response) {
        if ("flavorone".equals("flavortwo")) {
            Map<String, String> fakeAttributes = new HashMap<>();
            Map<String, Double> doubleFakeAttributes = new HashMap<>(); // left empty
            // Email and cell phone are each added only when Utils.isStringValid accepts them, so
            // either may be absent from the event.
            String name = response.getResultObject().getEmail();
            if (Utils.isStringValid(name))
                fakeAttributes.put("UserName",name);
            String cellPhone = response.getResultObject().getCellPhone();
            if (Utils.isStringValid(cellPhone))
                fakeAttributes.put("UserCellPhone",cellPhone);
            Metrix.getInstance().newEvent("YOUR_METRIX_EVENT_TOKEN", fakeAttributes, doubleFakeAttributes);
        }
    }

    public static void setFabricEvent(RegisterResponse response) {

        // Skips logging when the result object is null; otherwise it logs a successful sign-up
        // with the method label Digits and the cell phone and email as custom attributes, which
        // are not checked here.
        if(response.getResultObject() != null) {
            String cellPhone = response.getResultObject().getCellPhone();
            String name = response.getResultObject().getEmail();
            Answers.getInstance().logSignUp(new SignUpEvent()
                    .putMethod("Digits")
                    .putSuccess(true)
                    .putCustomAttribute("CellPhone", cellPhone)
                    .putCustomAttribute("Name", name));
        }
    }
}
