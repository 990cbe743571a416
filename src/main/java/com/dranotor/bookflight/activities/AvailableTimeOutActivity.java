/*
 * Shows a timeout warning in a dialog-sized window with a Lottie warning animation and one button
 * that clears the task and opens the main screen.
 */
package com.dranotor.bookflight.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.SharedPrefManager;

public class AvailableTimeOutActivity extends Activity {
    private final String TAG = "AvailableTimeOutActivit";
    private SharedPrefManager sharedPrefManager;
    private LottieAnimationView alertLottie;
    private TextView searchAgain;
    private TextView backToMainMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_time_out);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Window window = getWindow();
        // The window takes 80% of the screen width and 60% of its height; a 1080 by 1920 display
        // gives an 864 by 1152 window.
        window.setLayout((int) (width * .8), (int) (height * .6));
        // Tapping outside that smaller window finishes the activity.
        setFinishOnTouchOutside(true);
        init();

    }

    private void init() {
        alertLottie = findViewById(R.id.availableTimeoutLottie);
        alertLottie.setAnimation("warning.json");
        alertLottie.playAnimation();
        backToMainMenu = findViewById(R.id.btnConfirm);
        backToMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main screen is started first, and finishAffinity then closes this activity
                // and those below it in the task.
                AvailableTimeOutActivity.this.startActivity(new Intent(AvailableTimeOutActivity.this, activity.MainActivity.class));
                ActivityCompat.finishAffinity(AvailableTimeOutActivity.this);

            }
        });



    }
}
