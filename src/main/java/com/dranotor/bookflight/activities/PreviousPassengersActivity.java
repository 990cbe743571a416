/*
 * Lists the user's saved passengers and lets them pick one for the calling screen, add a new one,
 * edit one or delete one. The list comes from UserData's cache when it holds one. Otherwise it
 * comes from a PeopleProvider request, whose callbacks swap the loading view for either the list
 * or a failure panel. A per-row popup hands Edit and Delete to PreviousPaxUtils, which calls back
 * to open the edit screen or a confirm dialog. Confirming starts a DeletePreviousPaxProvider
 * request; on success the person leaves the cache, and leaves the adapter once the alert is
 * confirmed. Added and edited people come back through onActivityResult and are written into the
 * shared persons list before it is pushed to the adapter again.
 */
package com.dranotor.bookflight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.editprevpax.EditPrevPaxActivity;
import com.dranotor.bookflight.activities.editprevpax.PreviousPaxUtils;
import com.dranotor.bookflight.adapters.PopUpMenuAdapter;
import com.dranotor.bookflight.adapters.PreviousPassengerAdapter;
import com.dranotor.bookflight.controller.PeopleProvider;
import com.dranotor.bookflight.controller.deletepreviouspax.DeletePreviousPaxProvider;
import com.dranotor.bookflight.customView.CustomToolbar;
import com.dranotor.bookflight.customView.CustomToolbarContract;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.dialogs.ConfirmDialogueBuilder;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.models.PopupMenuItem;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.viewholders.FailedResponse_VH;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registered as the listener for the providers, adapter, dialogs, failure panel and toolbar it
 * wires up, so all their callbacks arrive on this one instance.
 */
public class PreviousPassengersActivity extends AppCompatActivity implements PeopleProvider.PeopleListener,
        PreviousPassengerAdapter.PersonPicked,
        FailedResponse_VH.OnFailedResponseClickListener, PreviousPassengerAdapter.OnEditPreviousPaxListener,
        DeletePreviousPaxProvider.OnDeletePreviousPaxListener, AlertDialogueBuilder.OnAlertConfirmListener,
        CustomToolbarContract.NormalContract, CustomToolbarContract.SearchSupportContract,
        PreviousPaxUtils.OnPreviousPaxUtilsCallBack, ConfirmDialogueBuilder.OnConfirmDialogueListener {

    //Views
    private FailedResponse_VH failedResponseVh;

    /**
     * Besides showing rows, it also filters rows for search and removes the deleted row once the
     * success alert is confirmed.
     */
    private PreviousPassengerAdapter adapter;
    /**
     * Created in setViews only when nothing is cached. In the cached case onDestroy creates one
     * through refrshPeopleProvider before clearing its listener.
     */
    private PeopleProvider provider;

    /**
     * Comes from UserData.getInstance(). Its person list is the cache that decides whether a
     * network fetch is needed at all.
     */
    private UserData userData;

    /**
     * Set when a row popup opens and cleared when an item is chosen or back closes it, so the
     * first back press closes the popup instead of the screen.
     */
    private boolean isPopUpMenuShowing;

    //PassengerPicked
    /**
     * Once the list is cached, this is the list UserData keeps, so what is added, edited or
     * deleted here is what the next visit shows.
     */
    private List<SinglePerson> persons = new ArrayList<>();

    /**
     * The person whose popup was opened last. Both the delete request and the cache removal use
     * it, so it must still refer to that row when the confirm dialog is answered.
     */
    private SinglePerson singlePerson;
    /**
     * Slot index in the calling screen, read from the launching intent in onResume. A value of -1
     * means the screen was not opened for picking.
     */
    private int passengerItem = -1;

    /**
     * Rebuilt on every popup open; the item click and onBackPressed dismiss the most recent one.
     */
    private PopupWindow passengerEditPopUpWindow;

    private PreviousPaxUtils previousPaxUtils;

    /**
     * A new one is created for each confirmed delete and kept so onDestroy can detach this
     * activity as its listener.
     */
    private DeletePreviousPaxProvider deletePreviousPaxProvider;

    private final String TAG = "PreviousPassengersAc";


    /**
     * Stores the person under "TO_BE_EDITED_PAX", the same key that onActivityResult reads add and
     * edit results back with.
     */
    public static Intent createIntent(Context context, SinglePerson editSinglePerson) {
        Intent intent = new Intent(context, PreviousPassengersActivity.class);
        intent.putExtra("TO_BE_EDITED_PAX", editSinglePerson);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previous_passengers);

        overridePendingTransition(R.anim.in_right, R.anim.out_right);

        setToolbar();
        setViews();

    }

    /**
     * Registering this activity as the toolbar's search contract routes its callbacks, such as
     * onSearchQuery, here.
     */
    private void setToolbar() {
        CustomToolbar customToolbar = findViewById(R.id.customToolbar);
        customToolbar.setSearchSupportContract(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any failure, such as having no extras at all, falls back to -1. If extras exist but
            // lack this key, getInt returns the default of -1.
            passengerItem = getIntent().getExtras().getInt("PassengerItems", -1);
        } catch (Exception e) {
            passengerItem = -1;
        }
    }

    /**
     * Wires the failure panel, adapter and recycler before filling the list, because the cached
     * branch feeds the adapter at once.
     */
    private void setViews() {
        failedResponseVh = new FailedResponse_VH(findViewById(R.id.activity_all_passengers));
        failedResponseVh.setOnFailedResponseClickListener(this);

        userData = UserData.getInstance();
        adapter = new PreviousPassengerAdapter();
        adapter.setListener(this);
        adapter.setOnEditPreviousPaxListener(this);

        RecyclerView passengersRecycler = findViewById(R.id.passengersRecycler);
        passengersRecycler.setLayoutManager(new LinearLayoutManager(this));
        passengersRecycler.setAdapter(adapter);

        // Cached path: no request is made and provider stays null, which is why onDestroy goes
        // through refrshPeopleProvider first.
        if (userData.getPersonList() != null) {
            findViewById(R.id.customToolbar).setVisibility(View.VISIBLE);
            findViewById(R.id.txtAddPax).setVisibility(View.VISIBLE);
            adapter.addPersons(userData.getPersonList());
            persons = userData.getPersonList();
            passengersRecycler.setVisibility(View.VISIBLE);
            findViewById(R.id.previous_passengers_loading).setVisibility(View.GONE);
        } else {
            // Uncached path: the loading view stays up until one of the four PeopleProvider
            // callbacks below replaces it.
            provider = new PeopleProvider();
            provider.setListener(this);
            provider.getPeopleAction(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ensures provider is non-null before its listener is cleared, since the cached path in
        // setViews never creates one.
        refrshPeopleProvider();
        provider.setListener(null);
        // A delete provider exists only if a deletion was confirmed during this visit.
        if (deletePreviousPaxProvider != null)
            deletePreviousPaxProvider.setOnDeletePreviousPaxListener(null);
    }

    @Override
    public void onPeopleSuccess(List<SinglePerson> persons) {
        findViewById(R.id.customToolbar).setVisibility(View.VISIBLE);
        findViewById(R.id.txtAddPax).setVisibility(View.VISIBLE);

        findViewById(R.id.previous_passengers_loading).setVisibility(View.GONE);
        findViewById(R.id.passengersRecycler).setVisibility(View.VISIBLE);

        // An empty result is not cached, so the next visit fetches again. The toolbar and add
        // button above are shown either way, so a passenger can still be added.
        if (persons.size() > 0) {
            userData.setPersonList(persons);
            adapter.addPersons(persons);
            this.persons = persons;
        }
    }

    /**
     * Here and in onPeopleServerError the retry button is hidden; only onPeopleNotReceived offers
     * a retry.
     */
    @Override
    public void onPeopleHasError(String error) {
        findViewById(R.id.previous_passengers_loading).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);

        failedResponseVh.setRetryButton_VS(View.GONE);
        failedResponseVh.setFailedMessageText(error);
    }

    @Override
    public void onPeopleServerError() {
        findViewById(R.id.previous_passengers_loading).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);

        failedResponseVh.setRetryButton_VS(View.GONE);
        failedResponseVh.setFailedMessageText(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.");
    }

    @Override
    public void onPeopleNotReceived() {
        findViewById(R.id.previous_passengers_loading).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);

        // Tapping retry reaches onFailedResponseClicked, which reuses the same provider.
        failedResponseVh.setRetryButton_VS(View.VISIBLE);
        failedResponseVh.setFailedMessageText("مشکلی پیش آمده است! لطفا مجددا تلاش کنید");
    }

    /**
     * Returns the picked string with the slot index echoed back, so the caller knows which field
     * to fill. For example, if the screen was opened with PassengerItems 2, a tap finishes with
     * RESULT_OK, personPicked and PassengerItems 2. When passengerItem is -1 a tap does nothing.
     */
    @Override
    public void onPersonPicked(String picked) {
        if (passengerItem != -1) {
            Intent intent = new Intent();
            intent.putExtra("personPicked", picked);
            intent.putExtra("PassengerItems", passengerItem);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onFailedResponseClicked() {
        findViewById(R.id.failedLayout).setVisibility(View.GONE);
        findViewById(R.id.previous_passengers_loading).setVisibility(View.VISIBLE);
        // provider is non-null here because the failure panel is only shown by callbacks of the
        // provider created in setViews.
        provider.getPeopleAction(this);
    }

    @Override
    public void onSearchQuery(CharSequence query) {
        // Android's Filter.filter runs the filtering asynchronously, so the list updates after
        // this call returns.
        adapter.getFilter().filter(query);
    }

    @Override
    public void onBackClicked() {
        Log.d(TAG, "onBackClicked ");
        // Routing the toolbar's back button through onBackPressed means an open popup is closed
        // first.
        onBackPressed();
    }

    @Override
    public void onShowPopUp(SinglePerson singlePerson, View view) {
        isPopUpMenuShowing = true;
        this.singlePerson = singlePerson;

        // The utils object is created once and then retargeted on later popups, so its callback
        // stays registered while its person changes.
        if (previousPaxUtils == null) {
            previousPaxUtils = new PreviousPaxUtils(singlePerson);
            previousPaxUtils.setOnPreviousPaxUtilsCallBack(this);
        } else {
            previousPaxUtils.setSinglePerson(singlePerson);
        }

        showPopUpWindow(view, singlePerson);
    }

    @Override
    public void onDeletePreviousPaxSuccess(boolean isDeleted) {
        findViewById(R.id.deletePreviousPaxLoading).setVisibility(View.GONE);

        // previousPaxUtils exists here because a delete can only start from a popup opened through
        // onShowPopUp.
        SpannableStringBuilder paxDeletedAlertMessage = previousPaxUtils.getPaxDeleteMessage();
        AlertDialogueBuilder builder = new AlertDialogueBuilder(this, paxDeletedAlertMessage, 1);
        builder.setOnAlertConfirmListener(this, "SUCCESSFUL_ALERT_DIALOG_TAG");
        builder.show();

        // The cache entry goes now; the adapter row goes only after the alert is confirmed, in
        // onAlertConfirmClicked.
        updateSinglePerson(singlePerson);
    }

    @Override
    public void onDeletePreviousPaxFailed(String error) {
        findViewById(R.id.deletePreviousPaxLoading).setVisibility(View.GONE);

        AlertDialogueBuilder builder = new AlertDialogueBuilder(this, "مشکلی پیش آمده است! لطفا بعدا مجددا تلاش کنید", 3);
        builder.setOnAlertConfirmListener(this, "FAILED_ALERT_DIALOG_TAG");
        builder.show();
    }

    @Override
    public void onDeletePreviousPaxServerError() {
        findViewById(R.id.deletePreviousPaxLoading).setVisibility(View.GONE);

        AlertDialogueBuilder builder = new AlertDialogueBuilder(this, " با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", 2);
        builder.setOnAlertConfirmListener(this, "FAILED_ALERT_DIALOG_TAG");
        builder.show();
    }

    @Override
    public void onAlertConfirmClicked(String actionDeterminer) {
        // Only the success tag acts. The failure alerts use another tag, so confirming them leaves
        // the list unchanged.
        if (actionDeterminer.equals("SUCCESSFUL_ALERT_DIALOG_TAG"))
            adapter.removeSelectedPax();
    }

    public void addPassenger(View view) {
        // Request code 200 tells onActivityResult to append the returned person.
        startActivityForResult(new Intent(this, EditPrevPaxActivity.class), 200);
    }

    @Override
    public void onOpenEditPreviousPaxActivity(SinglePerson singlePerson) {
        // The edit screen receives the person as Gson JSON but returns it as a serializable extra.
        // Request code 100 marks the result as a replacement for an existing entry.
        Gson gson = new Gson();
        String singlePersonString = gson.toJson(singlePerson);

        Intent intent = EditPrevPaxActivity.createIntent(this, singlePersonString);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onOpenAlertDialog(final SinglePerson singlePerson, SpannableStringBuilder alertDialogMessage) {
        // The answer returns through onConfirmDialoguePositiveClicked, which deletes the
        // singlePerson field set in onShowPopUp, not this parameter.
        ConfirmDialogueBuilder confirmDialogueBuilder = new ConfirmDialogueBuilder(this,
                alertDialogMessage, getString(R.string.yes), getString(R.string.no));
        confirmDialogueBuilder.setOnConfirmDialogueListener(this);
        confirmDialogueBuilder.show();
    }

    @Override
    public void onConfirmDialoguePositiveClicked() {
        // Shows the delete spinner and sends the request by phone book id. Each success or failure
        // callback hides the spinner again.
        findViewById(R.id.deletePreviousPaxLoading).setVisibility(View.VISIBLE);

        deletePreviousPaxProvider = new DeletePreviousPaxProvider();
        deletePreviousPaxProvider.getDeletePreviousPaxAction(this, singlePerson.getPhoneBookId());
        deletePreviousPaxProvider.setOnDeletePreviousPaxListener(this);
    }

    @Override
    public void onConfirmDialogueNegativeClicked() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Codes 200 and 100 match addPassenger and
        // onOpenEditPreviousPaxActivity, and both read the person under the same key.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 200:
                    addJustAddedPassenger((SinglePerson) data.getSerializableExtra("TO_BE_EDITED_PAX"));
                    break;
                case 100:
                    getEditedSinglePersonPosition((SinglePerson) data.getSerializableExtra("TO_BE_EDITED_PAX"));
                    break;
            }
    }

    private void addJustAddedPassenger(SinglePerson editedPax) {
        // Appends to persons, which may be UserData's cached list, then hands the whole list to
        // the adapter again.
        persons.add(editedPax);
        adapter.addPersons(persons);
    }

    private void getEditedSinglePersonPosition(SinglePerson editedPax) {
        // Counts up to the entry with the edited person's phone book id. For ids A, B and C with
        // an edited B, the loop breaks at 1 and entry 1 is replaced. It relies on that id being
        // present in persons.
        int editedSinglePersonPosition = 0;

        for (SinglePerson person : persons) {
            if (person.getPhoneBookId().equals(editedPax.getPhoneBookId()))
                break;
            editedSinglePersonPosition++;
        }

        updateSinglePersonList(editedSinglePersonPosition, editedPax);
    }


    private void updateSinglePersonList(int editedSinglePersonPosition, SinglePerson singlePerson) {
        // Replacing in place keeps the list order, and keeps the cache in step when persons is the
        // cached list.
        persons.set(editedSinglePersonPosition, singlePerson);
        adapter.addPersons(persons);
    }

    // Removes the first cached person with the same phone book id
    private void updateSinglePerson(SinglePerson singlePerson) {
        // Does nothing when nothing was cached. The Iterator's remove avoids the
        // ConcurrentModificationException that a removal inside a for-each loop would raise.
        if (userData.getPersonList() != null)
            for (Iterator<SinglePerson> singlePersonIterator = userData.getPersonList().iterator(); singlePersonIterator.hasNext(); ) {
                SinglePerson singlePerson1 = singlePersonIterator.next();
                if (singlePerson.getPhoneBookId().equals(singlePerson1.getPhoneBookId())) {
                    singlePersonIterator.remove();
                    break;
                }
            }
    }

    //PopUpWindow stuff

    public void showPopUpWindow(View view, SinglePerson singlePerson) {
        passengerEditPopUpWindow = new PopupWindow(this);
        List<PopupMenuItem> items = createPopUpMenuItems();
        ListView listView = setUpPopUpWindowContentView(singlePerson, items);
        // The width is a fixed 500 pixels and the height wraps the two items; touches outside the
        // popup dismiss it.
        passengerEditPopUpWindow.setWidth(500);
        passengerEditPopUpWindow.setContentView(listView);
        passengerEditPopUpWindow.setOutsideTouchable(true);
        passengerEditPopUpWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Context.getDrawable(int) exists only from API 21, so older devices use the Resources
        // overload.
        passengerEditPopUpWindow.setBackgroundDrawable(Build.VERSION.SDK_INT >= 21 ? getDrawable(R.drawable.gray) : getResources().getDrawable(R.drawable.gray));
        // Showing is posted to the anchor view's queue rather than done inline, so it runs after
        // the current event handling finishes.
        view.post(() -> passengerEditPopUpWindow.showAsDropDown(view));
    }

    private ListView setUpPopUpWindowContentView(SinglePerson singlePerson, List<PopupMenuItem> items) {
        ListView listView = new ListView(this);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions follow the order in createPopUpMenuItems: 0 for edit and 1 for delete.
            // Reordering that list changes which action each row runs.
            switch (position) {
                case 0:
                    previousPaxUtils.openEditPaxActivity(singlePerson);
                    break;

                case 1:
                    previousPaxUtils.openAlertDialog(singlePerson);
                    break;
            }
            // Any choice closes the popup and clears the flag, so back presses reach the activity
            // again.
            passengerEditPopUpWindow.dismiss();
            isPopUpMenuShowing = false;
        });


        PopUpMenuAdapter adapter = new PopUpMenuAdapter(this, items);
        listView.setAdapter(adapter);

        return listView;
    }

    private List<PopupMenuItem> createPopUpMenuItems() {
        // Exactly two items, edit then delete. Their indices are what the click listener switches
        // on.
        List<PopupMenuItem> items = new ArrayList<>();

        PopupMenuItem menuItem = new PopupMenuItem(getString(R.string.edit), R.drawable.ic_edit);
        PopupMenuItem menuItem1 = new PopupMenuItem(getString(R.string.delete_passenger), R.drawable.ic_delete);

        items.add(menuItem);
        items.add(menuItem1);

        return items;
    }


    @Override
    public void onBackPressed() {
        // While a popup is open, back only closes it; otherwise the screen finishes normally.
        if (isPopUpMenuShowing()) {
            isPopUpMenuShowing = false;
            passengerEditPopUpWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    public boolean isPopUpMenuShowing() {
        return isPopUpMenuShowing;
    }

    public void refrshPeopleProvider() {
        // Creates and attaches a provider only when one is missing; it makes no request itself.
        if (provider == null) {
            provider = new PeopleProvider();
            provider.setListener(this);
        }
    }

}
