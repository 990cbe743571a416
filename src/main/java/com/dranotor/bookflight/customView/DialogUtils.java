/*
 * Applies the app font to an AlertDialog's message and both buttons, then makes sure the positive
 * button comes before the negative one in their shared parent. It looks the views up from the
 * dialog, so it needs a dialog that has already been shown.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.essetials.Utils;

public class DialogUtils {

    public static void setDialogStyle(AlertDialog dialog, Context context) {

        TextView message = dialog.findViewById(android.R.id.message);
        message.setTypeface(Utils.getFont(context));

        Button posetiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        posetiveButton.setTypeface(Utils.getFont(context));
        negativeButton.setTypeface(Utils.getFont(context));

        ViewGroup parent = ((ViewGroup) posetiveButton.getParent());

        int posetiveIndex = parent.indexOfChild(posetiveButton);
        int nagetiveIndex = parent.indexOfChild(negativeButton);

        // Example: negative at index 0 and positive at 1; both are removed and re-added at the
        // end, positive first, so positive now comes before negative.
        if (posetiveIndex > nagetiveIndex) {

            parent.removeView(posetiveButton);
            parent.removeView(negativeButton);

            parent.addView(posetiveButton);
            parent.addView(negativeButton);
        }
    }

}
