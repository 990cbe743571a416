/*
 * An AppCompatButton offering only the two XML inflation constructors, each logging when the
 * button is created; it adds nothing else.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;

public class ProgressBarButton extends AppCompatButton{

	private final String TAG = "ProgressBarButton";
	public ProgressBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d(TAG, "ProgressBarButton: ");
	}

	public ProgressBarButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Log.d(TAG, "ProgressBarButton: ");
	}
	

}
