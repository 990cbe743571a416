/*
 * Holds the outbound and return flight proposals for a screen and opens PassengerActivity when
 * continue is clicked; the proposals are exposed as public fields and through setters.
 */
package com.dranotor.bookflight.activities.test.viewmodels;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.dranotor.bookflight.activities.passenger.PassengerActivity;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class FlightDetailViewModel extends AndroidViewModel {


    /**
     * Both fields stay null until their setter runs; layouts can read them directly because they
     * are public.
     */
    public FlightProposal departFlightProposal;
    public FlightProposal returnFlightProposal;


    private Application application;

    public FlightDetailViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }


    /**
     * Takes a View so it can be bound as a click handler. It starts PassengerActivity from the
     * clicked view's context, and no proposal is put into the intent.
     */
    public void onContinueClicked(View view) {
        view.getContext().startActivity(new Intent(application, PassengerActivity.class));
    }


    public void setDepartFlightProposal(FlightProposal departFlightProposal) {
        this.departFlightProposal = departFlightProposal;
    }

    public void setReturnFlightProposal(FlightProposal returnFlightProposal) {
        this.returnFlightProposal = returnFlightProposal;
    }
}
