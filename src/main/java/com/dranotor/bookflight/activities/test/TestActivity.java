/*
 * Hosts the activity_test layout, obtains a FlightDetailViewModel tied to this activity, and
 * connects the layout's custom toolbar so that its back button behaves like a system back press.
 */
package com.dranotor.bookflight.activities.test;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.test.viewmodels.FlightDetailViewModel;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.customView.CustomToolbar;
import com.dranotor.bookflight.customView.CustomToolbarContract;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class TestActivity extends AppCompatActivity implements CustomToolbarContract.NormalContract {

    private final String TAG = TestActivity.class.getSimpleName();
    private FlightController flightController;
    private FlightDetailViewModel flightDetailViewModel;

    private FlightProposal departFlightProposal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, so values set on the view model outlive a rotation.
        flightDetailViewModel = ViewModelProviders.of(this).get(FlightDetailViewModel.class);
        setContentView(R.layout.activity_test);
        // Must run after setContentView, because findViewById cannot find the toolbar before the
        // layout is inflated.
        setToolbar();
    }


    private void setToolbar() {
        CustomToolbar customToolbar = findViewById(R.id.customToolbar);
        customToolbar.setNormalContract(this);
    }

    /**
     * The toolbar's back action goes through onBackPressed, so it acts exactly like the hardware
     * back key.
     */
    @Override
    public void onBackClicked() {
        onBackPressed();
    }
}
