package com.dranotor.bookflight.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    // In order to use this authenticator service we should add it on AndroidManifest.xml first
    @Override
    public IBinder onBind(Intent intent) {

        // A new AuthenticatorClass is built on every bind, and its binder is what the binding
        // client receives.
        AuthenticatorClass authenticatorClass = new AuthenticatorClass(this);
        return authenticatorClass.getIBinder();

    }

}
