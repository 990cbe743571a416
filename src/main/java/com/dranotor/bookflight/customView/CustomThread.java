/*
 * A Thread that runs the given Runnable and also carries an optional FinishedThreadListener, which
 * callers set and read through its accessors; the Runnable constructor is the only one.
 */
package com.dranotor.bookflight.customView;

public class CustomThread extends Thread {

    private FinishedThreadListener finishedThreadListener;

    public CustomThread(Runnable target) {
        super(target);
    }

    public FinishedThreadListener getFinishedThreadListener() {
        return finishedThreadListener;
    }

    public void setFinishedThreadListener(FinishedThreadListener finishedThreadListener) {
        this.finishedThreadListener = finishedThreadListener;
    }

    public interface FinishedThreadListener {
        void onFinishThread();
    }
}
