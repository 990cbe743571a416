/*
 * Shows an update prompt built from the ResultObjectVersion passed in the intent under the
 * update_key extra. Its message text is listed, and its force flag decides the heading and whether
 * the later option appears. Update now opens a web page in an external viewer, while update later
 * returns RESULT_OK to the caller and closes.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.version.ResultObjectVersion;

public class UpdateActivity extends AppCompatActivity {

    TextView update_text, update_features;
    Button update_now, update_later;
    ResultObjectVersion version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update);

        if (getIntent() != null) {
            // The extra is cast to ResultObjectVersion, and the code below reads version without a
            // null check, so callers must supply it.
            version = (ResultObjectVersion) getIntent().getSerializableExtra("update_key");
        }

        update_text = findViewById(R.id.update_text);
        update_features = findViewById(R.id.update_features);
        update_now = findViewById(R.id.btn_update_now);
        update_now.setTypeface(Utils.getFont(this));
        update_later = findViewById(R.id.btn_update_later);
        update_later.setTypeface(Utils.getFont(this));

        // A forced update hides the later button, which leaves the update button as the only way
        // on.
        if (version.getForceUpdate()) {
            update_later.setVisibility(View.GONE);
            update_text.setText(getString(R.string.force_update));
        } else {
            update_text.setText(getString(R.string.update_text));
        }


        update_features.setText(version.getMessageText());

        update_now.setOnClickListener(v -> update());
        // The splash screen goes on to the main screen once its lists are stored.
        update_later.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Opens a fixed web address with ACTION_VIEW; this activity stays open and sets no result.
     */
    private void update() {

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://booking.example/"));
        startActivity(i);

    }

}
