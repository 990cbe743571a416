/*
 * Lets the user pick a payment method from three buttons, then opens BookingActivity with an
 * integer type extra chosen from the tapped button.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dranotor.bookflight.R;

@SuppressWarnings("All")
public class PaymentType extends ParentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        findViewById(R.id.reserve).setOnClickListener(clickListener);
        findViewById(R.id.credit).setOnClickListener(clickListener);
        findViewById(R.id.banky).setOnClickListener(clickListener);
    }

    /**
     * A field initialiser runs during construction, before onCreate, so this listener is already
     * set when the buttons are bound.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The reserve button matches no case and keeps this default, so it sends the same
            // type, 1, as the credit button. Only the banky button sends 2.
            int n = 1;
            switch (v.getId()){
                case R.id.credit:
                    n = 1;
                    break;
                case R.id.banky:
                    n = 2;
                    break;
            }

            startActivity(new Intent(PaymentType.this, BookingActivity.class).putExtra("type",n));
        }
    };
}
