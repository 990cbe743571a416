package com.dranotor.bookflight.customView;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * One shared Snackbar helper. init builds a Snackbar over the content view of the activity that
 * the context is, setAction adds its button, showSnackBar shows it and dismiss hides the one last
 * built. init returns this instance, so the calls can be chained.
 */
public class SnackController {

    private static SnackController snackControllerInstance = null;

    private Snackbar snackbar;

    private SnackController() {
    }

    public static SnackController getInstance() {
        if (snackControllerInstance == null) {
            snackControllerInstance = new SnackController();
        }
        return snackControllerInstance;
    }

    /**
     * Shown for Snackbar.LENGTH_LONG.
     */
    public SnackController init(Context context, String message) {
        return init(context, message, Snackbar.LENGTH_LONG);
    }

    /**
     * duration is a Snackbar length, e.g. Snackbar.LENGTH_INDEFINITE to stay until dismissed.
     */
    public SnackController init(Context context, String message, int duration) {
        View contentView = ((Activity) context).findViewById(android.R.id.content);
        snackbar = Snackbar.make(contentView, message, duration);
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar dismissedSnackbar, int event) {
                if (snackbar == dismissedSnackbar) {
                    snackbar = null;
                }
            }
        });
        return this;
    }

    public SnackController setAction(String actionText, View.OnClickListener onClickListener) {
        snackbar.setAction(actionText, onClickListener);
        return this;
    }

    public void showSnackBar() {
        snackbar.show();
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
