/*
 * Builds the ServiceConnection used to bind to TimerService and passes the bound service instance
 * to a listener. A caller gets the connection from createServiceConnection and uses it to bind.
 * Once the system connects, the caller receives the TimerService through
 * OnTimerServiceCreationListener, and the instance is also kept in a field.
 */
package com.dranotor.bookflight.serviceutils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.dranotor.bookflight.serviceutils.services.TimerService;

public class ServiceBinder {

    private TimerService timerService;
    private final String TAG = "ServiceBinder";
    private OnTimerServiceCreationListener onTimerServiceCreationListener;
    private ServiceConnection timerServiceConnection;

    /**
     * Each call creates a new connection and overwrites the stored one. The object returned here
     * is the one a later unbind must receive.
     */
    public ServiceConnection createServiceConnection() {
        timerServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(TAG, "onServiceConnected ");
                // The cast assumes the binder came from TimerService.onBind; any other binder type
                // throws ClassCastException here.
                TimerService.TimerServiceBinder timerServiceBinder = (TimerService.TimerServiceBinder) service;
                timerService = timerServiceBinder.getTimerServiceInstance();
                // A listener set after this callback has run is not told about the connection, so
                // it must be registered before binding completes.
                if (onTimerServiceCreationListener != null)
                    onTimerServiceCreationListener.onTimerServiceCreated(timerService);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        return timerServiceConnection;
    }

    public void setOnTimerServiceCreationListener(OnTimerServiceCreationListener onTimerServiceCreationListener) {
        this.onTimerServiceCreationListener = onTimerServiceCreationListener;
    }

    public interface OnTimerServiceCreationListener {
        void onTimerServiceCreated(TimerService timerService);
    }
}
