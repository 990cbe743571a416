/*
 * Shows the results of a foreign flight search and their filter, with an AvailableForeignFragment
 * and a FilterFragment swapped inside one container by hide and show. It works like the
 * departing-flight screen but without a timer. It always rebuilds the results fragment in onCreate
 * and checks a separate multi-destination object for trip type 3. It forwards the isRounded flag
 * on time filters, and it adds stop-count filters. Choosing a flight always opens
 * DetailsFlightActivity. The fragment can also ask, through onDestroyActivity, to return to the
 * main screen.
 */
package com.dranotor.bookflight.activities.DepartFlight;

import activity.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.fragments.AvailableForeignFragment;
import com.dranotor.bookflight.activities.DepartFlight.fragments.FilterFragment;
import com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;

import java.util.List;

/**
 * The extra foreign listener brings the stop-count callbacks at the end of the class.
 */
public class FlightForeignActivity extends ParentActivity implements
        AvailableForeignFragment.OnAvailableFragmentInteractionListener,
        FilterFragment.OnFilterFragmentInteractionListener,
        FilterFragment.OnForeignFilterFragmentInteractionListener {

    private static final String TAG = FlightForeignActivity.class.getSimpleName();
    private AvailableForeignFragment availableFragment;
    private FilterFragment filterFragment;


    //lifecycle things

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity);
        // Trip type 3 is validated with the multi-destination null check, and every other type
        // with isNullObj. Either failure clears the task and returns early.
        if (UserData.getInstance().getTripType() != 3) {
            if (UserData.getInstance().isNullObj()) {
                gotoMainActivity();
                return;
            }
        } else if (UserData.getInstance().isMultiDestinationObjNull()) {
            gotoMainActivity();
            return;
        }
        // This transaction is only committed after closeAvailableFragment has committed its own
        // removal synchronously. Any restored results fragment is therefore gone before the new
        // one is added under the same tag.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Unlike the departing screen, a new results fragment is created on every onCreate, even
        // when one was restored.
        availableFragment = AvailableForeignFragment.newInstance();
        closeAvailableFragment();
        fragmentTransaction
                .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                .add(R.id.available_fragment_container, availableFragment, AvailableForeignFragment.TAG)
                .commit();
    }

    /**
     * Every failure on this screen ends here: the task is finished with finishAffinity and
     * MainActivity is started fresh.
     */
    private void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        ActivityCompat.finishAffinity(this);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG);
        // The try here covers both branches, so an error while removing the results fragment also
        // restarts at MainActivity.
        try {
            if (Constants.filter_or_available_fragment.equals(AvailableForeignFragment.TAG)) {
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragment).commitNowAllowingStateLoss();
                }
                // In the results branch the fragment is removed synchronously first, and then the
                // default back behaviour closes the screen.
                super.onBackPressed();
            } else if (Constants.filter_or_available_fragment.equals(FilterFragment.TAG)) {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                        .hide(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG))
                        .show(getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG))
                        .commitNow();
                // Refreshes the list so the filters chosen on the hidden screen show.
                availableFragment.notifyDataSetChanged();
            }
        } catch (Exception e) {
            gotoMainActivity();
        }
        // This still runs after gotoMainActivity has been called from the catch.
        FlightController.getOurInstance().setReturnFlight(null);
    }


    private void closeAvailableFragment() {
        try {
            // commitNow throws if the state was already saved. Such errors are only logged, and
            // onCreate goes on to add the new fragment.
            if (getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG) != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction
                        .remove(getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG)).commitNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDepartAvailableFragmentInteraction() {
        // Round trips and one-way trips both go straight to details, with no return-flight step.
        Intent newIntent = new Intent(this, DetailsFlightActivity.class);
        startActivity(newIntent);
    }

    //filter events


    @Override
    public void onFilterCLicked(List<FilterAirlineRow> filterAirlineRows, long minPrice, long maxPrice) {
        System.out.println("FlightForeignActivity.onFilterCLicked");
        // As on the departing screen, a new filter is built on every click. An existing filter
        // fragment is reused as it was built, and this instance stays unattached.
        filterFragment = FilterFragment.newInstance(filterAirlineRows, minPrice, maxPrice);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // There is no try around this transaction, so a failure reaches the caller instead of
        // being logged.
        if (getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG) != null) {
            if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) == null) {
                fragmentTransaction
                        .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                        .hide(getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG))
                        .add(R.id.available_fragment_container, filterFragment, FilterFragment.TAG).commit();
            } else {
                fragmentTransaction
                        .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                        .hide(getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG))
                        .show(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG))
                        .commit();
            }
        }

    }


    @Override
    public void onFilterResultChanged(int size) {

    }

    /**
     * Removes the filter of the old results (another day, or leaving), so the next filter is built
     * from the new results.
     */
    @Override
    public void onRemoveFilterFragment() {
        // The commit is asynchronous and not wrapped in a try, unlike closeAvailableFragment.
        if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) != null)
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG)).commit();
    }

    @Override
    public void onCloseAvailableFragment() {
        // The filter is removed before back runs, so the back logic then sees the shared tag
        // alone.
        onRemoveFilterFragment();
        onBackPressed();
    }

    @Override
    public void onDestroyActivity() {
        // Called by the fragment. It clears the task and restarts at MainActivity rather than only
        // finishing this screen.
        Log.d(TAG, "onDestroyActivity ");
        gotoMainActivity();
    }

    @Override
    public void onOneAirlineTouched(FilterAirlineRow filterAirlineRow, boolean isChecked) {
        System.out.println("FlightForeignActivity.onOneAirlineTouched");
        availableFragment.onOneAirlineTouched(filterAirlineRow, isChecked);
    }

    @Override
    public void onPriceChanged(long min, long max) {
        System.out.println("FlightForeignActivity.onPriceChanged");
        System.out.println("min = [" + min + "], max = [" + max + "]");
        // The price range goes to filterBasedOnCost, the foreign fragment's counterpart of the
        // departing screen's filterBasedOnPrice.
        availableFragment.filterBasedOnCost(min, max);
    }

    @Override
    public void onCloseClicked() {
        System.out.println("FlightForeignActivity.onCloseClicked");
        // Both fragments must exist to swap them. Otherwise this behaves like a back press, which
        // may close the screen.
        if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) != null &&
                getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG) != null) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .hide(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG))
                    .show(getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG))
                    .commitNow();
            availableFragment.notifyDataSetChanged();
        } else onBackPressed();
    }

    @Override
    public void clearFilters() {
        System.out.println("FlightForeignActivity.clearFilters");
        availableFragment.clearFilters();
    }

    @Override
    public void onCharterChecked(boolean isChecked) {
        System.out.println("FlightForeignActivity.onCharterChecked");
        availableFragment.onCharterChecked(isChecked);
    }

    @Override
    public void onSystemChecked(boolean isChecked) {
        System.out.println("FlightForeignActivity.onSystemChecked");
        availableFragment.onSystemChecked(isChecked);
    }

    @Override
    public void onEconomyChecked(boolean isChecked) {
        System.out.println("FlightForeignActivity.onEconomyChecked");
        availableFragment.onEconomyChecked(isChecked);
    }

    @Override
    public void onBusinessChecked(boolean isChecked) {
        System.out.println("FlightForeignActivity.onBusinessChecked");
        availableFragment.onBusinessChecked(isChecked);
    }

    @Override
    public void onFirstClassChecked(boolean isChecked) {
        System.out.println("FlightForeignActivity.onFirstClassChecked");
        availableFragment.onFirstClassChecked(isChecked);
    }

    @Override
    public void onFilterMorningTimeChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FlightForeignActivity.onFilterMorningTimeChecked");
        // Unlike the departing screen, isRounded is forwarded, and so are the afternoon and night
        // variants below.
        availableFragment.onFilterMorningTimeChecked(isChecked, isRounded);
    }

    @Override
    public void onFilterAfterNoonTimeChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FlightForeignActivity.onFilterAfterNoonTimeChecked");
        availableFragment.onFilterAfterNoonTimeChecked(isChecked, isRounded);
    }

    @Override
    public void onFilterNightTimeChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FlightForeignActivity.onFilterNightTimeChecked");
        availableFragment.onFilterNightTimeChecked(isChecked, isRounded);
    }

    @Override
    public void onPremiumClassChecked(boolean isChecked) {
        System.out.println("FlightForeignActivity.onPremiumClassChecked");
        availableFragment.onPremiumClassChecked(isChecked);
    }

    @Override
    public void onFilterActionClicked() {
        System.out.println("FlightForeignActivity.onFilterActionClicked");
        // Does nothing when either fragment is missing, and with no try an error here is not
        // caught.
        if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) != null &&
                getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG) != null) {

            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .hide(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG))
                    .show(getSupportFragmentManager().findFragmentByTag(AvailableForeignFragment.TAG))
                    .commitNow();
            availableFragment.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoneStoppedChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FlightForeignActivity.onNoneStoppedChecked");
        // The stop-count filters exist only on this screen, and each passes its checked flag and
        // isRounded straight to the results fragment.
        availableFragment.onNoneStoppedChecked(isChecked, isRounded);
    }

    @Override
    public void onOneStoppedChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FlightForeignActivity.onOneStoppedChecked");
        availableFragment.onOneStoppedChecked(isChecked, isRounded);
    }

    @Override
    public void onTwoStoppedChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FlightForeignActivity.onTwoStoppedChecked");
        availableFragment.onTwoStoppedChecked(isChecked, isRounded);
    }
}
