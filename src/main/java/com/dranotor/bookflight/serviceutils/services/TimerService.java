/*
 * Runs a countdown of about five minutes in a started service. When it ends, the service records a
 * timeout in SharedPrefManager and opens AvailableTimeOutActivity if the app is in the foreground.
 * onStartCommand starts the countdown, which ticks once a second on a Handler; either the last
 * tick or cancelAvailableTimer stops the service. The service also observes the process lifecycle
 * and stores the foreground state that the last tick reads.
 */
package com.dranotor.bookflight.serviceutils.services;

import android.app.Service;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dranotor.bookflight.activities.AvailableTimeOutActivity;
import com.dranotor.bookflight.essetials.SharedPrefManager;

public class TimerService extends Service implements LifecycleObserver {

    private static final String TAG = "TimerService";
    private final long AVAILABLE_TIMEOUT_PERIOD = 5 * 1000;
    /**
     * Holds 5000 until startAvailableTimer sets it to 300; from then on it counts whole seconds
     * left.
     */
    int remainingAvailableTime = 5 * 1000;
    private IBinder mIBinder = new TimerServiceBinder();
    private Handler handler;

    public class TimerServiceBinder extends Binder {
        public TimerService getTimerServiceInstance() {
            return TimerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand ");
        startAvailableTimer();
        // START_NOT_STICKY means the system does not recreate the service after killing it, so a
        // countdown lost that way is not resumed.
        return START_NOT_STICKY;
    }

    public int getRemainingAvailableTime() {
        return remainingAvailableTime;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mIBinder;
    }

    public void startAvailableTimer() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // countdown in ticks of one second
        remainingAvailableTime = 300;
        // Clearing earlier callbacks keeps a restart from running two countdowns against the same
        // counter.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = new Handler();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Starting from 300, the ticks log 300 down to 1. The tick 301 seconds after start
                // sees 0 and ends the countdown.
                if (remainingAvailableTime != 0) {
                    Log.d(TAG, "run " + getRemainingAvailableTime());
                    remainingAvailableTime--;
                    handler.postDelayed(this, 1000L);
                } else {
                    startAvailableTimeOutActivity();
                    stopSelf();
                    handler.removeCallbacksAndMessages(null);
                }
            }
        };
        handler.postDelayed(runnable, 1000L);
    }

    private void startAvailableTimeOutActivity() {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(TimerService.this);
        sharedPrefManager.setIsAvailableTimeoutReached(true);
        // The flag is cleared and the activity opened only when the app is in the foreground;
        // otherwise the flag stays true in preferences. FLAG_ACTIVITY_NEW_TASK is required to
        // start an activity from a service context.
        if (sharedPrefManager.getIsAppForGround()) {
            sharedPrefManager.setIsAvailableTimeoutReached(false);
            Intent intent = new Intent(TimerService.this, AvailableTimeOutActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void cancelAvailableTimer() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        stopSelf();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.d(TAG, "onResume ");
        new SharedPrefManager(this).setIsAppInForeGround(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d(TAG, "onStop ");
        SharedPrefManager sharedPrefManager = new SharedPrefManager(this);
        sharedPrefManager.setIsAppInForeGround(false);
        // Leaving the foreground also clears any pending timeout flag.
        sharedPrefManager.setIsAvailableTimeoutReached(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
        // Removing the observer stops lifecycle events reaching a destroyed service, and
        // cancelAvailableTimer drops any pending ticks.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        cancelAvailableTimer();
        new SharedPrefManager(this).setIsAppInForeGround(false);
    }
}
