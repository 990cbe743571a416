/*
 * Hosts the list of available return flights and the filter panel that narrows it, both in one
 * container. onCreate sends the user back to MainActivity when UserData is a null object.
 * Otherwise it adds an AvailableFragment under TAG_RETURN, unless a recreated activity already has
 * one. onFilterCLicked hides the list and adds or re-shows a FilterFragment under its own tag.
 * Each filter callback then goes to returnFlightAvailableFragment, and closing the panel shows the
 * list again and refreshes it. Back also cancels pending API calls.
 */
package com.dranotor.bookflight.activities.ReturnFlight;

import activity.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.DepartFlight.fragments.AvailableFragment;
import com.dranotor.bookflight.activities.DepartFlight.fragments.FilterFragment;
import com.dranotor.bookflight.activities.FlightDetails.DetailsFlightActivity;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;
import com.dranotor.bookflight.rest.ApiClient;

import java.util.List;

public class ReturnFlightActivity extends AppCompatActivity implements
        AvailableFragment.OnAvailableFragmentInteractionListener,
        FilterFragment.OnFilterFragmentInteractionListener
{

    private FilterFragment filterFragment;
    private AvailableFragment returnFlightAvailableFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity);
        UserData data = UserData.getInstance();
        // Without session data the list cannot be built, so every activity in the task is finished
        // and the app restarts from MainActivity.
        if (data.isNullObj())
        {
            Intent iMainActivity = new Intent(this, MainActivity.class);
            ActivityCompat.finishAffinity(this);
            startActivity(iMainActivity);
        } else
        {

            // Looking the fragment up by tag first reuses the one restored after recreation
            // instead of adding a duplicate.
            returnFlightAvailableFragment = (AvailableFragment) getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG_RETURN);
            if (returnFlightAvailableFragment == null)
            {
                returnFlightAvailableFragment = AvailableFragment.newInstance(2);
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.in_down, R.anim.out_up)
                        .add(R.id.available_fragment_container, returnFlightAvailableFragment, AvailableFragment.TAG_RETURN)
                        .commit();
            }
        }
    }

    /**
     * A flight chosen in the list opens the details screen.
     */
    @Override
    public void onDepartAvailableFragmentInteraction()
    {
        System.out.println("ReturnFlightActivity.onReturnAvailableFragmentInteraction");
        Intent iFlightDetails = new Intent(this, DetailsFlightActivity.class);
        startActivity(iFlightDetails);
    }

    @Override
    public void onFilterCLicked(List<FilterAirlineRow> filterAirlineRows, long min, long max)
    {
        System.out.println("ReturnFlightActivity.onFilterClicked");
        // A new panel is built on every call, but it is used only when no filter fragment exists
        // yet.
        filterFragment = FilterFragment.newInstance(filterAirlineRows, min, max);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Nothing happens while the list fragment is not attached.
        if (getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG_RETURN) != null)
        {
            // The first open adds the panel; later opens show the hidden instance again instead of
            // adding another.
            if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) == null)
            {
                fragmentTransaction.setCustomAnimations(R.anim.in_right, R.anim.out_right)
                        .hide(getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG_RETURN))
                        .add(R.id.available_fragment_container, filterFragment, FilterFragment.TAG)
                        .commit();
            }
            else
            {
                fragmentTransaction.setCustomAnimations(R.anim.in_right, R.anim.out_right)
                        .hide(getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG_RETURN))
                        .show(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG))
                        .commit();
            }
        }
    }

    /**
     * Only logs the new result size.
     */
    @Override
    public void onFilterResultChanged(int size)
    {
        System.out.println("ReturnFlightActivity.onFilterResultChanged");
        System.out.println("size = [" + size + "]");
    }

    @Override
    public void onRemoveFilterFragment()
    {
        System.out.println("ReturnFlightActivity.onRemoveFilterFragment");
        // Removing only when the panel exists avoids passing a null fragment to remove.
        if(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) != null)
        {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG));
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onCloseAvailableFragment()
    {
        // The panel is removed before the back navigation runs.
        onRemoveFilterFragment();
        onBackPressed();
    }


    @Override
    public void onOneAirlineTouched(FilterAirlineRow item, boolean isChecked)
    {
        // Each filter change from the panel is forwarded to the list fragment, which applies it.
        returnFlightAvailableFragment.onOneAirlineTouched(item, isChecked);
    }

    @Override
    public void onPriceChanged(long min, long max)
    {
        returnFlightAvailableFragment.filterBasedOnPrice(min, max);
    }

    @Override
    public void onCloseClicked()
    {
        // Close removes the panel, so its instance is discarded. commitNow applies this at once,
        // so the list is visible again before notifyDataSetChanged.
        if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) != null && getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG_RETURN) != null)
        {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_right, R.anim.out_right).remove(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG)).show(getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG_RETURN)).commitNow();
            returnFlightAvailableFragment.notifyDataSetChanged();
        }
        else
        {
            // With either fragment missing, close acts as a back press.
            onBackPressed();
        }
    }

    @Override
    public void clearFilters()
    {
        returnFlightAvailableFragment.clearFilters();
    }

    @Override
    public void onCharterChecked(boolean isChecked)
    {
        returnFlightAvailableFragment.onCharterChecked(isChecked);
    }

    @Override
    public void onSystemChecked(boolean isChecked)
    {
        returnFlightAvailableFragment.onSystemChecked(isChecked);
    }

    @Override
    public void onEconomyChecked(boolean isChecked)
    {
        returnFlightAvailableFragment.onEconomyChecked(isChecked);
    }

    @Override
    public void onBusinessChecked(boolean isChecked)
    {
        returnFlightAvailableFragment.onBusinessChecked(isChecked);
    }

    @Override
    public void onFirstClassChecked(boolean isChecked)
    {
        returnFlightAvailableFragment.onFirstClassChecked(isChecked);
    }

    /**
     * Premium class changes are not forwarded to the list.
     */
    @Override
    public void onPremiumClassChecked(boolean isChecked)
    {
    }
    @Override
    public void onFilterMorningTimeChecked(boolean isChecked, boolean field)
    {
        // The field argument is not passed on; only isChecked reaches the list.
        returnFlightAvailableFragment.onFilterMorningTimeChecked(isChecked);

    }
    @Override
    public void onFilterAfterNoonTimeChecked(boolean isChecked, boolean field)
    {
        returnFlightAvailableFragment.onFilterAfterNoonTimeChecked(isChecked);
    }
    @Override
    public void onFilterNightTimeChecked(boolean isChecked, boolean field)
    {
        returnFlightAvailableFragment.onFilterNightTimeChecked(isChecked);
    }

    @Override
    public void onFilterActionClicked()
    {
        if (getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG) != null && getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG_RETURN) != null)
        {
            // Applying a filter only hides the panel, so the next onFilterCLicked shows the same
            // instance again.
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_right, R.anim.out_right).hide(getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG)).show(getSupportFragmentManager().findFragmentByTag(AvailableFragment.TAG_RETURN)).commitNow();
            returnFlightAvailableFragment.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Pending API calls are cancelled after the default back handling.
        ApiClient.CancelAll();
    }
}
