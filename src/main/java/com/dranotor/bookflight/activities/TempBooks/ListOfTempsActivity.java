/*
 * Shows the user's temporary bookings as a list and drills into one of them inside the same
 * container. The list fragment is added on a fresh start. onTempBookClicked hides the list and
 * adds a TempBookFragment for the chosen entry's request id. onBackPressed either removes that
 * detail and shows the list again, or removes the list and finishes. toolbarTitle switches between
 * the "my reserves" and "reserve completion" strings to match whichever fragment is visible.
 */
package com.dranotor.bookflight.activities.TempBooks;

import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.fragments.ItineraryFragment;
import com.dranotor.bookflight.activities.TempBooks.fragments.ListTempBooksFragment;
import com.dranotor.bookflight.activities.TempBooks.fragments.PassengerFragment;
import com.dranotor.bookflight.activities.TempBooks.fragments.TempBookFragment;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.fragments.GeneralLoadingFragment;
import com.dranotor.bookflight.models.ticket.Entity;

public class ListOfTempsActivity extends AppCompatActivity implements ListTempBooksFragment.OnTempBooksFragmentListener, TempBookFragment.OnTempBookFragmentListener, PassengerFragment.OnFragmentInteractionListener, ItineraryFragment.OnFragmentInteractionListener, GeneralLoadingFragment.OnGeneralLoadingFragmentListener {
    private static final String TAG = ListOfTempsActivity.class.getSimpleName();
    private TextView toolbarTitle;
    /**
     * Written only by onListOfTempsHiddenChanged, from the value the list fragment reports.
     */
    private boolean listOfTempsHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reserve);

        // Runs before the fragments are added, so the view model already exists when they start.
        setUpViewModel();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .add(R.id.temp_books_fragments_container, new ListTempBooksFragment(), ListTempBooksFragment.TAG)
                    .commitNow();
        }
        initialToolbar();
    }

    private void setUpViewModel() {
        // The result is discarded. The call creates the TempBooksViewModel and stores it for this
        // activity, and later lookups against this activity return that same instance.
        ViewModelProviders.of(this).get(TempBooksViewModel.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replacing the list fragment with itself keeps it, removes any TempBookFragment left in
        // the container, and show undoes an earlier hide. Returning to the activity therefore
        // always shows the list with its matching title.
        if (getSupportFragmentManager().findFragmentByTag(ListTempBooksFragment.TAG) != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ListTempBooksFragment.TAG);
            fragmentTransaction.replace(R.id.temp_books_fragments_container, fragment, ListTempBooksFragment.TAG).show(fragment).commitNow();
            toolbarTitle.setText(R.string.my_reserves);
        }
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
        toolbar_navigation_btn.setImageResource(R.drawable.ic_back);
        toolbar_navigation_btn.setVisibility(View.VISIBLE);

        toolbarTitle = myToolbar.findViewById(R.id.title);
        toolbarTitle.setTypeface(Utils.getBoldFont(this));
        toolbarTitle.setText(R.string.my_reserves);

        setSupportActionBar(myToolbar);
        final ListOfTempsActivity activity = this;
        // The navigation button goes through onBackPressed, so it follows the same detail-or-list
        // logic as the back key.
        toolbar_navigation_btn.setOnClickListener(view -> activity.onBackPressed());
    }

    @Override
    public void onTempBookClicked(Entity entity) {
        // The list is hidden rather than removed, so its fragment and state survive and
        // onBackPressed can show it again.
        toolbarTitle.setText(R.string.reserve_completion);
        TempBookFragment tempBookFragment = TempBookFragment.newInstance(entity.getRequestId());
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                .hide(getSupportFragmentManager().findFragmentByTag(ListTempBooksFragment.TAG))
                .add(R.id.temp_books_fragments_container, tempBookFragment, TempBookFragment.TAG)
                .commitNow();
    }

    @Override
    public void onListOfTempsHiddenChanged(boolean hidden) {
        Log.d(TAG, "onListOfTempsHiddenChanged: ");
        listOfTempsHidden = hidden;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onBackPressed() {
        // There are three cases. An open detail is removed and the list shown. Otherwise, if only
        // the list remains and the activity is not already finishing, the list is removed and the
        // activity finishes. Anything else falls back to the default behaviour.
        if (getSupportFragmentManager().findFragmentByTag(TempBookFragment.TAG) != null) {
            toolbarTitle.setText(getString(R.string.my_reserves));
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction
                    .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .remove(getSupportFragmentManager().findFragmentByTag(TempBookFragment.TAG))
                    .show(getSupportFragmentManager().findFragmentByTag(ListTempBooksFragment.TAG))
                    .commitNow();
        } else if (getSupportFragmentManager().findFragmentByTag(ListTempBooksFragment.TAG) != null && !isFinishing()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction
                    .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .remove(getSupportFragmentManager().findFragmentByTag(ListTempBooksFragment.TAG))
                    .commitNow();
            // The list is removed explicitly before finishing so its exit animation runs.
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onGeneralLoading() {

    }
}
