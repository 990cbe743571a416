// Small stand-in for the Crashlytics Answers SignUpEvent, written for this app: only the members the app calls.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/** A sign-up event, built with chained put calls. */
public class SignUpEvent {

    private String method;
    private boolean success;
    private final Map<String, Object> customAttributes = new LinkedHashMap<>();

    public SignUpEvent putMethod(String method) {
        this.method = method;
        return this;
    }

    public SignUpEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public SignUpEvent putCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "SignUpEvent{method=" + method + ", success=" + success + ", customAttributes=" + customAttributes + "}";
    }
}
