/*
 * Wraps a text string in a request model, sends it to the voice-processing endpoint and holds the
 * listener that VoiceController notifies with the result. The listener is a public static field,
 * so all instances share it and the last one set replaces the others.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.voice.ChangeVoiceMassageToDbModelRequestModel;
import com.dranotor.bookflight.models.voice.FlightVoiceResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class VoiceProvider {
    public static VoiceListener voiceListener;

    public void sendVoice(Context context, String voice) {
        // The voice client gets its base URL through its own call, made before each request is
        // sent.
        ApiClient.changeUrlVoice("http://voice-service.example/api/");
        ChangeVoiceMassageToDbModelRequestModel changeVoiceMassageToDbModelRequestModel = new ChangeVoiceMassageToDbModelRequestModel();
        changeVoiceMassageToDbModelRequestModel.setText(voice);
        RetrofitRequests.getInstance(context).voiceProcess(changeVoiceMassageToDbModelRequestModel);
    }

    public VoiceListener getVoiceListener() {
        return VoiceProvider.voiceListener;
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        VoiceProvider.voiceListener = voiceListener;
    }

    public interface VoiceListener {
        void onVoiceResponse(FlightVoiceResponse response);

        void onVoiceFailed(String failed);
    }
}
