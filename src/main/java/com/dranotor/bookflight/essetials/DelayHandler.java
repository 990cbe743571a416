package com.dranotor.bookflight.essetials;

import android.os.Handler;

/**
 * Debounces typed search text, as the nested DelayHandler of SelectCity and SelectCountry does:
 * each startDelay restarts the wait, and about 2 s after the last one the listener gets the latest
 * text once. Build it on the main thread, so the listener runs there too.
 */
public class DelayHandler implements Runnable {

    private Handler mHandler;
    private String queryString;
    private int sec = 0;
    private OnDelayCompletedListener onDelayCompletedListener;

    public DelayHandler() {
        mHandler = new Handler();
    }

    public void setOnDelayCompletedListener(OnDelayCompletedListener onDelayCompletedListener) {
        this.onDelayCompletedListener = onDelayCompletedListener;
    }

    @Override
    public void run() {
        // Runs with sec 0, 1 and 2 each repost, so the fourth run reports about 2 s after the
        // last startDelay.
        if (sec <= 2) {
            mHandler.postDelayed(this, 500);
            sec++;
        } else {
            sec = 0;
            // startDelay keeps at most one copy of this runnable posted. Removing it means the
            // latest text is reported only once.
            mHandler.removeCallbacks(this);
            onDelayCompletedListener.onDelayCompleted(queryString);
        }
    }

    public void startDelay(String queryString) {
        this.queryString = queryString;
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 500);
        sec = 0;
    }

    public interface OnDelayCompletedListener {
        void onDelayCompleted(String queryString);
    }
}
