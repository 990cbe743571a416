/*
 * An AppCompatDialog subclass built from a Context, which its constructor passes to the superclass
 * and then to a private init method.
 */
package com.dranotor.bookflight.calendar;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

public class PersianCalendarDialog extends AppCompatDialog {


    public PersianCalendarDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {


    }
}
