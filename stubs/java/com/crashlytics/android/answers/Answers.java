// Small stand-in for Crashlytics Answers (an analytics service), written for this app: only the members the app calls; events are only logged.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logSignUp(SignUpEvent event) {
        Log.d(TAG, "logSignUp " + event);
    }
}
