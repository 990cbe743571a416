package com.dranotor.bookflight.models;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dranotor.bookflight.BuildConfig;

/**
 * Makes a view the "call support" button: a tap opens the dialer with the support number of this
 * flavor filled in (it does not place the call).
 */
public class CallSupportManager {

    public void callSupport(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("tel:" + BuildConfig.SupprtNumber));
                v.getContext().startActivity(intent);
            }
        });
    }
}
