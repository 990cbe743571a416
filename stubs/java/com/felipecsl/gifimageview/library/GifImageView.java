// Small stand-in for the GifImageView of the android-gif-imageview library, written for this app: only the members the app calls.
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows a GIF given as bytes. This stand-in shows the GIF's first frame and does
 * not play the following ones.
 */
public class GifImageView extends ImageView {

    private Bitmap firstFrame;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Decodes the GIF's first frame and shows it. */
    public void setBytes(byte[] bytes) {
        firstFrame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        setImageBitmap(firstFrame);
    }

    /** Starts showing the GIF: here the first frame stays on screen, since frames are not played. */
    public void startAnimation() {
        if (firstFrame != null) {
            setImageBitmap(firstFrame);
        }
    }
}
