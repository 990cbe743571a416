/*
 * Forwards voice-processing results and failures to the listener held statically in VoiceProvider.
 * The response is passed on as it is, with no error check, and nothing happens when no listener is
 * set.
 */
package com.dranotor.bookflight.controller;

import com.dranotor.bookflight.models.voice.FlightVoiceResponse;

public class VoiceController {
    public static void analyzeVoiceResponse(FlightVoiceResponse response) {
        VoiceProvider.VoiceListener voiceListener = new VoiceProvider().getVoiceListener();
        if (voiceListener != null)
            voiceListener.onVoiceResponse(response);
    }

    public static void failedVoiceResponse(String failed) {
        VoiceProvider.VoiceListener voiceListener = new VoiceProvider().getVoiceListener();
        if (voiceListener != null)
            voiceListener.onVoiceFailed(failed);
    }
}
