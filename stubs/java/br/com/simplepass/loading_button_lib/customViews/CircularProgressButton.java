// Small stand-in for the CircularProgressButton of the loading-button-android library, written for this app: only the members the app calls.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button with a busy state (startAnimation: disabled, text kept), a done state
 * (doneLoadingAnimation: filled with a color, the text replaced by an image) and revertAnimation,
 * which brings back the normal button. The library's morphing animation is not drawn.
 */
public class CircularProgressButton extends AppCompatButton {

    private CharSequence savedText;
    private Drawable savedBackground;
    private Drawable[] savedDrawables;
    private boolean changed;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the busy state: the button stops taking clicks until revertAnimation. */
    public void startAnimation() {
        saveLook();
        setEnabled(false);
    }

    /** Back to the normal button, as it was before startAnimation or doneLoadingAnimation. */
    public void revertAnimation() {
        if (changed) {
            setText(savedText);
            setBackground(savedBackground);
            setCompoundDrawablesRelativeWithIntrinsicBounds(savedDrawables[0], savedDrawables[1],
                    savedDrawables[2], savedDrawables[3]);
            changed = false;
        }
        setEnabled(true);
    }

    /** Shows the done state: the button filled with fillColor, showing bitmap instead of text. */
    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        saveLook();
        setEnabled(false);
        setText("");
        setBackgroundColor(fillColor);
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, new BitmapDrawable(getResources(), bitmap), null, null);
    }

    private void saveLook() {
        if (!changed) {
            savedText = getText();
            savedBackground = getBackground();
            savedDrawables = getCompoundDrawablesRelative();
            changed = true;
        }
    }
}
