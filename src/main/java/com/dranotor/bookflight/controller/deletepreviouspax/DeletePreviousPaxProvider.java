package com.dranotor.bookflight.controller.deletepreviouspax;

import android.content.Context;

import com.dranotor.bookflight.models.deletepreviouspax.DeletePreviousPaxRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

/**
 * Deletes one saved passenger (DeletePhoneBook). The result comes back through
 * DeletePreviousPaxController to the listener kept here.
 */
public class DeletePreviousPaxProvider {

    /**
     * Static, so DeletePreviousPaxController reaches the listener through a new provider.
     */
    private static OnDeletePreviousPaxListener onDeletePreviousPaxListener;

    public OnDeletePreviousPaxListener getOnDeletePreviousPaxListener() {
        return onDeletePreviousPaxListener;
    }

    public void setOnDeletePreviousPaxListener(OnDeletePreviousPaxListener onDeletePreviousPaxListener) {
        DeletePreviousPaxProvider.onDeletePreviousPaxListener = onDeletePreviousPaxListener;
    }

    /**
     * The saved passengers are the user's phone book, kept under the user-data path with
     * AddPhoneBook and EditPhoneBook.
     */
    public void getDeletePreviousPaxAction(Context context, String phoneBookId) {
        DeletePreviousPaxRequest request = new DeletePreviousPaxRequest();
        request.setPhoneBookId(phoneBookId);
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context).deletePreviousPax(request);
    }

    public interface OnDeletePreviousPaxListener {
        void onDeletePreviousPaxSuccess(boolean isDeleted);

        void onDeletePreviousPaxFailed(String error);

        void onDeletePreviousPaxServerError();
    }
}
