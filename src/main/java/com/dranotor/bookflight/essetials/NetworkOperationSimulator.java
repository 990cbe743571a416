package com.dranotor.bookflight.essetials;

/**
 * Stands in for a network operation that has no server call yet. Screens that wait on such an
 * operation implement its listener and get the result text when it completes.
 */
public class NetworkOperationSimulator {

    public interface OnNetworkSimulatorListener {
        void onCompleted(String result);
    }
}
