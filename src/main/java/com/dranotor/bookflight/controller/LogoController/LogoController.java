/*
 * Passes logo results or failures straight to the listener last set on LogoProvider, without
 * checking or storing them.
 */
package com.dranotor.bookflight.controller.LogoController;

import java.util.HashMap;

public class LogoController {
    public static void analyzeLogoRecieved(HashMap<String, String> response) {
        LogoProvider.onLogosListener.onLogosReceived(response);
    }

    public static void analyzeLogoFailure() {
        LogoProvider.onLogosListener.onLogosFailure();
    }
}
