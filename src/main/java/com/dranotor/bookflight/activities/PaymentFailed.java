/*
 * Screen shown after a failed payment. It styles its message and hides the toolbar title and menu.
 * Both the toolbar back button and the system back action clear the whole task and open
 * activity.MainActivity, so the user cannot step back into the payment flow.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

@SuppressWarnings("All")
public class PaymentFailed extends ParentActivity {
    /**
     * Kept only so the font can be applied after the layout is set.
     */
    private TextView paymentFailedText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_failed);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);

        findViewById(R.id.toolbar_navigation_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PaymentFailed.this.onBackPressed();
            }
        });

        findViewById(R.id.title).setVisibility(View.INVISIBLE);
        findViewById(R.id.three_dots).setVisibility(View.GONE);

        paymentFailedText = findViewById(R.id.txtPaymentFailed);
        paymentFailedText.setTypeface(Utils.getFont(this));
    }

    @Override
    public void onBackPressed() {
        // Clearing the task first means activity.MainActivity becomes the only screen left.
        ActivityCompat.finishAffinity(PaymentFailed.this);
        startActivity(new Intent(this, activity.MainActivity.class));
    }
}
