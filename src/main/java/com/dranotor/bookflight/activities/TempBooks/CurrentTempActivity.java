/*
 * Shows one temporary booking, identified by the "Request_Id" intent extra, in a TempBookFragment
 * under a toolbar titled for reserve completion. onCreate reads the extra and adds the fragment
 * only on a fresh start, then sets up the toolbar. Both the toolbar close button and the back key
 * start MainActivity and finish this activity. The fragment listener callbacks have empty bodies.
 */
package com.dranotor.bookflight.activities.TempBooks;

import activity.MainActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.fragments.ItineraryFragment;
import com.dranotor.bookflight.activities.TempBooks.fragments.PassengerFragment;
import com.dranotor.bookflight.activities.TempBooks.fragments.TempBookFragment;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.fragments.GeneralLoadingFragment;

public class CurrentTempActivity extends AppCompatActivity implements TempBookFragment.OnTempBookFragmentListener, PassengerFragment.OnFragmentInteractionListener, ItineraryFragment.OnFragmentInteractionListener, GeneralLoadingFragment.OnGeneralLoadingFragmentListener {
    public static final String TAG = CurrentTempActivity.class.getSimpleName();
    private String request_id = null;
    private TextView toolbarTitle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_temp);
        Intent intent = getIntent();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        request_id = intent.getStringExtra("Request_Id");
        TempBookFragment tempBookFragment = TempBookFragment.newInstance(request_id);
        // The fragment is built every time but added only when there is no saved state. On
        // recreation the fragment manager restores the one already added, so adding it again would
        // stack a duplicate in the container.
        if (savedInstanceState == null) {
            // commitNow runs the transaction at once instead of queueing it, so the fragment is
            // attached before onCreate returns.
            fragmentTransaction
                    .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .add(R.id.temp_book_fragments_container, tempBookFragment, TempBookFragment.TAG)
                    .commitNow();
        }
        initialToolbar();
    }

    private void initialToolbar() {
        Toolbar myToolbar = findViewById(R.id.temp_book_toolbar);
        ImageButton three_dots = myToolbar.findViewById(R.id.three_dots);
        three_dots.setVisibility(View.GONE);
        ImageButton toolbar_navigation_btn = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        View toolbar_empty = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        toolbar_empty.setVisibility(View.INVISIBLE);
        TextView toolbar_txt = myToolbar.findViewById(R.id.toolbar_txt);
        toolbar_txt.setVisibility(View.VISIBLE);
        toolbar_navigation_btn.setImageResource(R.drawable.ic_action_close);
        toolbar_navigation_btn.setVisibility(View.VISIBLE);

        toolbarTitle = myToolbar.findViewById(R.id.title);
        toolbarTitle.setTypeface(Utils.getBoldFont(this));
        toolbarTitle.setText(R.string.reserve_completion);

        setSupportActionBar(myToolbar);

        final CurrentTempActivity activity = this;
        // Closing starts a fresh MainActivity and finishes this screen, so the user lands on the
        // main screen instead of wherever this activity was opened from.
        toolbar_navigation_btn.setOnClickListener(view -> {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        });
    }

    /**
     * Required by the fragment listener interfaces. Nothing is handled here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onBackPressed() {
        // super runs first, which normally finishes the activity. MainActivity is then started, so
        // back always leads to the main screen.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Required by GeneralLoadingFragment's listener. Nothing is done here.
     */
    @Override
    public void onGeneralLoading() {

    }
}
