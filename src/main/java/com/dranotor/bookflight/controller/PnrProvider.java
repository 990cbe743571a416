/*
 * Sends a PNR request on the api/flight/ path and keeps one static listener, which PnrController
 * reads back to report success, failure or an unauthorized user.
 */
package com.dranotor.bookflight.controller;

import android.content.Context;

import com.dranotor.bookflight.models.pnr.PnrRequest;
import com.dranotor.bookflight.models.pnr.ResultObjectIssue;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

import java.util.List;

/**
 * This class sends PNR requests and holds the listener for their results.
 *
 */

public class PnrProvider {
    /**
     * Shared across every instance, so setting it anywhere replaces it for all; while it is null,
     * PnrController drops the results.
     */
    private static PnrListener listener = null;

    public PnrListener getListener() {
        return listener;
    }

    public void setListener(PnrListener listener) {
        PnrProvider.listener = listener;
    }

    public void PnrAction(Context context, PnrRequest pnrRequest){
        ApiClient.changeUrl("api/flight/");
        RetrofitRequests.getInstance(context).PnrProcedure(pnrRequest);
    }

    public interface PnrListener {
        void onPnrSuccess(List<ResultObjectIssue> resultObjectIssue);
        void onPnrFailed(String error);
        void onUnauthorizedUser(String unauthorizedError);
    }
}
