/*
 * Shows the search results for a departing flight and lets the user filter them, with an
 * AvailableFragment and a FilterFragment sharing one container. The two fragments are swapped by
 * hiding one and showing the other, and every filter callback is forwarded to the results fragment
 * held in departAvailableFragment. onCreate first checks UserData and, if there is no search,
 * restarts the task at MainActivity. Otherwise it starts and binds TimerService, and onDestroy
 * cancels and unbinds it. Choosing a flight opens ReturnFlightActivity for a round trip, and
 * otherwise a details screen that depends on the build flavor.
 */
package com.dranotor.bookflight.activities.DepartFlight;

import activity.MainActivity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.fragments.AvailableFragment;
import com.dranotor.bookflight.activities.DepartFlight.fragments.FilterFragment;
import com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.activities.ReturnFlight.ReturnFlightActivity;
import com.dranotor.bookflight.activities.test.TestActivity;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;
import com.dranotor.bookflight.serviceutils.ServiceBinder;
import com.dranotor.bookflight.serviceutils.services.TimerService;

import java.util.List;

/**
 * Both fragments call back into this activity through these listener interfaces, so each filter
 * change reaches the results list only through the methods below.
 */
public class DepartFlightActivity extends ParentActivity implements
        AvailableFragment.OnAvailableFragmentInteractionListener,
        FilterFragment.OnFilterFragmentInteractionListener {

    private static final String TAG = DepartFlightActivity.class.getSimpleName();
    /**
     * This fragment is either restored by its tag after recreation or created in onCreate. All the
     * forwarding callbacks dereference it, so it must be set before any of them runs.
     */
    private AvailableFragment departAvailableFragment;
    private FilterFragment filterFragment;
    /**
     * Set only in startAvailableTimer. It stays null when onCreate returns early, and onDestroy
     * relies on that to skip unbinding.
     */
    private ServiceConnection timerServiceConnection;
    /**
     * Filled in later by the binder listener once the connection is delivered, so it can still be
     * null after bindService has returned.
     */
    private TimerService timerService;


    //lifecycle things

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity);
        // Without search data nothing below can work. The task is cleared and MainActivity
        // restarted, and the early return skips the fragments and the timer.
        if (UserData.getInstance().isNullObj()) {
            Intent intent = new Intent(this, MainActivity.class);
            ActivityCompat.finishAffinity(this);
            startActivity(intent);
            return;
        }
        // After recreation the fragment manager restores the fragment under its tag. Reusing it
        // avoids adding a second copy to the container.
        departAvailableFragment = (AvailableFragment) getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG);
        if (departAvailableFragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            departAvailableFragment = AvailableFragment.newInstance(1);
            fragmentTransaction
                    .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .add(R.id.available_fragment_container, departAvailableFragment, AvailableFragment.TAG).commit();
        }
        // This runs on every onCreate that passes the guard, recreation included, and it pairs
        // with the unbind in onDestroy.
        startAvailableTimer();
    }

    /**
     * The searched flights hold for TimerService's time from here on: the service counts it down
     * and opens AvailableTimeOutActivity when it runs out. The bound instance lets this screen stop
     * the count when it closes.
     */
    private void startAvailableTimer() {
        Intent timer = new Intent(this, TimerService.class);
        startService(timer);
        ServiceBinder serviceBinder = new ServiceBinder();
        // The lambda runs when the connection is established, not here.
        serviceBinder.setOnTimerServiceCreationListener(service -> timerService = service);
        timerServiceConnection = serviceBinder.createServiceConnection();
        // Because the service was also started with startService, it keeps running apart from this
        // binding.
        bindService(timer, timerServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the results (back to the main screen, or home from the timeout screen) ends
        // their time.
        if (timerServiceConnection != null) {
            // If the screen closes before the connection was delivered, the service instance is
            // null, and only the unbind happens.
            if (timerService != null)
                timerService.cancelAvailableTimer();
            unbindService(timerServiceConnection);
        }
    }


    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG);
        // The fragment in front is read from the shared Constants.filter_or_available_fragment,
        // not from the fragment manager. If it matches neither tag, only the return flight is
        // cleared.
        if (Constants.filter_or_available_fragment.equals(AvailableFragment.TAG)) {
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Committed synchronously, so the fragment is gone before super.onBackPressed
                // closes the screen.
                fragmentTransaction.remove(fragment).commitNowAllowingStateLoss();
            }
            super.onBackPressed();

        } else if (Constants.filter_or_available_fragment.equals(FilterFragment.TAG)) {

            try {

                // With the filter in front, back swaps it out for the results instead of leaving
                // the screen.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                        .hide(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG))
                        .show(getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG)).commitNowAllowingStateLoss();
                // Refreshes the list so the filters chosen on the hidden screen show.
                departAvailableFragment.notifyDataSetChanged();
            } catch (Exception e) {
                Intent intent = new Intent(this, MainActivity.class);
                ActivityCompat.finishAffinity(this);
                startActivity(intent);
            }
        }
        // Runs after either branch, so every back press drops the selected return flight.
        FlightController.getOurInstance().setReturnFlight(null);
    }


    @Override
    public void onDepartAvailableFragmentInteraction() {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Any filter built for these results is removed synchronously before the next screen
            // opens. A failure here is only logged, and navigation goes ahead anyway.
            if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) != null)
                fragmentTransaction.remove(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG)).commitNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only in the build flavor whose name equals this literal exactly.
        boolean isWebServicePlus = BuildConfig.FLAVOR.equals("onlinebookfdsdfing");
        if (isWebServicePlus) {
            // A round trip always continues to ReturnFlightActivity. A one-way trip goes to
            // TestActivity in this flavor and to DetailsFlightActivity in the others.
            Intent newIntent = new Intent(this, UserData.getInstance().isRounded() ? ReturnFlightActivity.class : TestActivity.class);
            startActivity(newIntent);
        } else {
            Intent newIntent = new Intent(this, UserData.getInstance().isRounded() ? ReturnFlightActivity.class : DetailsFlightActivity.class);
            startActivity(newIntent);
        }
    }

    //filter events


    @Override
    public void onFilterCLicked(List<FilterAirlineRow> filterAirlineRows, long minPrice, long maxPrice) {
        try {
            // A new filter is built from the current airlines and price bounds on every click.
            // When a filter fragment already exists, that one is shown with the data it was built
            // with, and this new instance is never attached.
            filterFragment = FilterFragment.newInstance(filterAirlineRows, minPrice, maxPrice);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Without a results fragment nothing is shown.
            if (getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG) != null) {
                if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) == null) {
                    fragmentTransaction
                            .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                            .hide(getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG))
                            .add(R.id.available_fragment_container, filterFragment, FilterFragment.TAG).commit();
                } else {
                    fragmentTransaction
                            .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                            .hide(getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG))
                            .show(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG)).commit();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onFilterResultChanged(int size) {

    }

    @Override
    public void onRemoveFilterFragment() {
        // The commit is asynchronous, so the fragment may still be found by tag until the
        // transaction runs.
        try {
            if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction
                        .remove(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG)).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCloseAvailableFragment() {
        // The filter is removed first, and then the back logic runs on whatever the shared tag
        // value says is in front.
        onRemoveFilterFragment();
        onBackPressed();
    }

    @Override
    public void onOneAirlineTouched(FilterAirlineRow filterAirlineRow, boolean isChecked) {
        departAvailableFragment.onOneAirlineTouched(filterAirlineRow, isChecked);
    }

    @Override
    public void onPriceChanged(long min, long max) {
        departAvailableFragment.filterBasedOnPrice(min, max);
    }

    @Override
    public void onCloseClicked() {
        try {
            // Both fragments must exist to swap them back. Otherwise this falls back to the
            // back-press behaviour, which may close the screen.
            if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) != null &&
                    getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG) != null) {

                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                        .hide(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG))
                        .show(getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG)).commitNow();
                departAvailableFragment.notifyDataSetChanged();
            } else onBackPressed();
        } catch (Exception e) {
            Intent intent = new Intent(this, MainActivity.class);
            ActivityCompat.finishAffinity(this);
            startActivity(intent);
        }
    }

    @Override
    public void clearFilters() {
        departAvailableFragment.clearFilters();

    }

    @Override
    public void onCharterChecked(boolean isChecked) {
        departAvailableFragment.onCharterChecked(isChecked);
    }

    @Override
    public void onSystemChecked(boolean isChecked) {
        departAvailableFragment.onSystemChecked(isChecked);
    }

    @Override
    public void onEconomyChecked(boolean isChecked) {
        departAvailableFragment.onEconomyChecked(isChecked);
    }

    @Override
    public void onBusinessChecked(boolean isChecked) {
        departAvailableFragment.onBusinessChecked(isChecked);
    }

    @Override
    public void onFirstClassChecked(boolean isChecked) {
        departAvailableFragment.onFirstClassChecked(isChecked);
    }

    /**
     * isRounded is not passed on, because the results fragment's time filters here take only the
     * checked flag. The two callbacks below do the same.
     */
    @Override
    public void onFilterMorningTimeChecked(boolean isChecked, boolean isRounded) {
        departAvailableFragment.onFilterMorningTimeChecked(isChecked);
    }

    @Override
    public void onFilterAfterNoonTimeChecked(boolean isChecked, boolean isRounded) {
        departAvailableFragment.onFilterAfterNoonTimeChecked(isChecked);
    }

    @Override
    public void onFilterNightTimeChecked(boolean isChecked, boolean isRounded) {
        departAvailableFragment.onFilterNightTimeChecked(isChecked);
    }


    @Override
    public void onPremiumClassChecked(boolean isChecked) {
        departAvailableFragment.onPremiumClassChecked(isChecked);
    }

    @Override
    public void onFilterActionClicked() {
        try {
            // This is the same swap as onCloseClicked, except it does nothing when either fragment
            // is missing.
            if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) != null &&
                    getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG) != null) {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                        .hide(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG))
                        .show(getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG)).commitNow();
                departAvailableFragment.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Intent intent = new Intent(this, MainActivity.class);
            ActivityCompat.finishAffinity(this);
            startActivity(intent);
        }
    }
}
