package com.dranotor.bookflight.models.voice;

/**
 * Answer of VoiceBookFlight. It is only handed on to VoiceProvider's listener; nothing in the app
 * reads a field of it, so none is mapped.
 */
public class FlightVoiceResponse {
}
