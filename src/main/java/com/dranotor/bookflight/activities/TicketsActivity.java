/*
 * Loads the user's tickets page by page through TicketProvider and shows them in a RecyclerView,
 * with a first-page progress bar, an empty-state text and a failure panel that can offer a retry.
 * The activity is the provider's listener, and every result callback checks the shared page field
 * to tell a first-page result from a later one. Paginate drives the later pages. It is built only
 * when the first response reports more than one page, and it polls isLoading, hasLoadedAllItems
 * and hasLoadingErrorOccurred to decide when to call onLoadMore. A failed later page shows an
 * error row, and tapping it steps page back and requests that page again.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.MyTicketsAdapter;
import com.dranotor.bookflight.controller.TicketProvider;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.pagination.CustomErrorListItemCreator;
import com.dranotor.bookflight.models.pagination.CustomLoadingListItemCreator;
import com.dranotor.bookflight.models.pagination.OnCustomErrorItemListener;
import com.dranotor.bookflight.models.ticket.Entity;
import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.models.ticket.TicketResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.viewholders.FailedResponse_VH;
import com.paginate.Paginate;

public class TicketsActivity extends ParentActivity implements TicketProvider.TicketListener, MyTicketsAdapter.TicketsAdapterListener, FailedResponse_VH.OnFailedResponseClickListener, OnCustomErrorItemListener, Paginate.Callbacks {

    private final static String TAG = "TicketsActivity";

    /**
     * LOAD_MORE_THRESHOLD is how close to the end of the list, in items, Paginate starts loading.
     * PAGE_SIZE is the expected number of tickets per response; it is used to round up the page
     * count and to spot a short page.
     */
    private final int LOAD_MORE_THRESHOLD = 10, PAGE_SIZE = 10, FIRST_PAGE = 1;
    /**
     * page holds the number of the page last requested, not the last one received, and the
     * callbacks compare it with FIRST_PAGE. totalPage stays 0 until a non-empty first page
     * arrives.
     */
    private int page = FIRST_PAGE, totalPage = 0;

    private Paginate paginate;
    /**
     * loading reaches Paginate through isLoading, so Paginate does not ask for another page while
     * one is in flight. loadingMoreFailed reaches it through hasLoadingErrorOccurred, so the error
     * row is shown instead of the loading row.
     */
    private boolean loading, loadingMoreFailed = false;
    private FailedResponse_VH failedResponseVh;
    private TicketRequest ticketRequest;
    private TicketProvider ticketProvider;
    private MyTicketsAdapter myTicketAdapter;
    private RecyclerView recyclerViewTicket;
    private CustomLoadingListItemCreator loadingListItemCreator;
    private CustomErrorListItemCreator errorListItemCreator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_tickets2);

        overridePendingTransition(R.anim.in_right, R.anim.out_right);

        initialToolbar();
        bindViews();
        getTickets(FIRST_PAGE);
    }

    /**
     * Only the first page shows the full-screen progress bar; later pages rely on the loading row
     * that Paginate appends. A single TicketRequest is kept, and only its page number changes
     * between calls.
     */
    private void getTickets(int pageNumber) {

        if (pageNumber == FIRST_PAGE) {
            findViewById(R.id.progress_bar_tickets).setVisibility(View.VISIBLE);
        }

        bindProvider();

        if (ticketRequest == null) {
            ticketRequest = new TicketRequest();
        }

        ticketRequest.setPageNumber(pageNumber);

        ticketProvider.ticketAction(TicketsActivity.this, ticketRequest);
    }

    /**
     * Creates the provider and registers this activity as its listener only once, so repeated page
     * requests share one provider.
     */
    private void bindProvider() {
        if (ticketProvider == null) {
            ticketProvider = new TicketProvider();
            ticketProvider.setListener(TicketsActivity.this);
        }
    }

    /**
     * Any earlier Paginate is unbound before a new one is bound to the same RecyclerView.
     * Resetting page to FIRST_PAGE matches the page already on screen, so the first onLoadMore
     * asks for page 2.
     */
    private void setUpPagination() {
        if (paginate != null) {
            paginate.unbind();
        }

        loadingListItemCreator = new CustomLoadingListItemCreator();
        errorListItemCreator = new CustomErrorListItemCreator();
        errorListItemCreator.setOnCustomErrorItemListener(this);

        loading = false;
        page = FIRST_PAGE;

        paginate = Paginate.with(recyclerViewTicket, this)
                .setLoadingTriggerThreshold(LOAD_MORE_THRESHOLD)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(loadingListItemCreator)
                .addErrorListItem(true)
                .setCustomErrorItemCreator(errorListItemCreator)
                .build();
    }

    private void bindViews() {

        recyclerViewTicket = findViewById(R.id.recycler_my_tickets);

        myTicketAdapter = new MyTicketsAdapter(TicketsActivity.this, Constants.TICKET_VIEW_TYPE.MY_TICKETS_TYPE);
        myTicketAdapter.setTicketsAdapterListener(TicketsActivity.this);

        recyclerViewTicket.setLayoutManager(new LinearLayoutManager(TicketsActivity.this));
        recyclerViewTicket.setAdapter(myTicketAdapter);

        failedResponseVh = new FailedResponse_VH((findViewById(R.id.activity_tickets2)));
        failedResponseVh.setOnFailedResponseClickListener(TicketsActivity.this);
    }

    /**
     * The navigation button is first hidden and then made visible again with the back icon, so the
     * last setVisibility call decides its state.
     */
    public void initialToolbar() {
        Toolbar myToolbar = findViewById(R.id.ticket_toolbar);
        ((ImageButton) myToolbar.findViewById(R.id.three_dots)).setVisibility(View.GONE);

        ImageButton toolbar_navigation_btn = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        myToolbar.findViewById(R.id.toolbar_navigation_btn).setVisibility(View.INVISIBLE);
        myToolbar.findViewById(R.id.toolbar_txt).setVisibility(View.VISIBLE);
        toolbar_navigation_btn.setImageResource(R.drawable.ic_back);
        toolbar_navigation_btn.setVisibility(View.VISIBLE);

        TextView toolbarTitle = myToolbar.findViewById(R.id.title);
        toolbarTitle.setTypeface(Utils.getBoldFont(TicketsActivity.this));
        toolbarTitle.setText(R.string.my_ticket);

        setSupportActionBar(myToolbar);
        toolbar_navigation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onTicketSuccess(TicketResponse ticketResponse) {
        // The progress bar is hidden for every page, although only a first-page request shows it.
        findViewById(R.id.progress_bar_tickets).setVisibility(View.GONE);

        if (page == FIRST_PAGE) {
            handleFirstPageSuccess(ticketResponse);
        } else {
            handleAfterFirstPageSuccess(ticketResponse);
        }

        // loading is cleared only after the data is handed to the adapter, so Paginate can request
        // the next page only once this one is in place.
        loading = false;
    }

    private void handleAfterFirstPageSuccess(TicketResponse ticketResponse) {
        // A page shorter than PAGE_SIZE clears the error flag, and the entities go to the adapter
        // through setData either way.
        if (ticketResponse.getResultObject().getEntities().size() < PAGE_SIZE) {
            loadingMoreFailed = false;
        }
        myTicketAdapter.setData(ticketResponse.getResultObject().getEntities());
    }

    /**
     * An empty first page shows only the empty-state text and never builds pagination. Otherwise
     * totalPage comes from the reported total, and Paginate is attached only when that gives two
     * or more pages; for example, a total of 8 gives (8 + 9) / 10 = 1 page and no pagination.
     */
    private void handleFirstPageSuccess(TicketResponse ticketResponse) {
        int numberOfEntities = ticketResponse.getResultObject().getEntities().size();
        if (numberOfEntities > 0) {
            myTicketAdapter.setData(ticketResponse.getResultObject().getEntities());
            bindTotalCount(ticketResponse.getResultObject().getTotalCount());
            if (totalPage > 1) {
                setUpPagination();
            }
        } else {
            findViewById(R.id.tickets_txt).setVisibility(View.VISIBLE);
        }
    }

    private void bindTotalCount(int totalCount) {
        // Example: a totalCount of 25 gives (25 + 9) / 10 = 3 pages.
        totalPage = (totalCount + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /**
     * A failed first page shows the full-screen panel with the provider's message and a retry
     * button. A failed later page instead sets an error code on the error row creator, raises
     * loadingMoreFailed and tells Paginate to redraw so the error row appears.
     */
    @Override
    public void onTicketHasError(String messageError) {
        if (page == FIRST_PAGE) {
            handleFirstPageHasError(messageError);
        } else {
            errorListItemCreator.setErrorCode(700);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    private void handleFirstPageHasError(String messageError) {
        findViewById(R.id.progress_bar_tickets).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setFailedMessageText(messageError);
        failedResponseVh.setRetryButton_VS(View.VISIBLE);
    }

    /**
     * Splits the same way as onTicketHasError, but the first-page panel shows a fixed message
     * instead of one from the provider.
     */
    @Override
    public void onTicketServerError() {
        Log.d(TAG, "onTicketServerError ");
        if (page == FIRST_PAGE) {
            handleFirstPageServerError();
        } else {
            errorListItemCreator.setErrorCode(500);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    /**
     * Unlike handleFirstPageHasError, this hides the retry button, so the panel offers no retry.
     */
    private void handleFirstPageServerError() {
        findViewById(R.id.progress_bar_tickets).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setFailedMessageText(" \u0628\u0627 \u0639\u0631\u0636 \u067e\u0648\u0632\u0634\u060c \u0633\u0631\u0648\u0631 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0642\u0627\u062f\u0631 \u0628\u0647 \u067e\u0627\u0633\u062e\u06af\u0648\u06cc\u06cc \u0646\u06cc\u0633\u062a.");
        failedResponseVh.setRetryButton_VS(View.GONE);
    }

    /**
     * Shows the message and starts the login screen. This activity is not finished, and its page
     * and loading fields are left unchanged.
     */
    @Override
    public void onUnauthorizedUser(String messageError) {
        Toast.makeText(this, messageError, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(TicketsActivity.this, LogIn.class);
        startActivity(intent);
    }

    /**
     * Splits the same way again; the first page reuses handleFirstPageHasError with a fixed
     * message, so the retry button stays visible.
     */
    @Override
    public void onTicketsNotReceived() {
        Log.d(TAG, "onTicketsNotReceived ");
        if (page == FIRST_PAGE) {
            handleFirstPageReceivingError();
        } else {
            errorListItemCreator.setErrorCode(600);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    private void handleFirstPageReceivingError() {
        String messageError = "مشکلی پیش آمده است! لطفا بعدا مجددا تلاش کنید";
        handleFirstPageHasError(messageError);
    }

    /**
     * Opens the tapped ticket in an external viewer through an ACTION_VIEW intent whose address
     * ends with the entity's request id.
     */
    @Override
    public void onTicketsCLicked(Entity entity) {
        String url = ApiClient.onServer("https://booking.example//flight/showticketapp/" + entity.getRequestId());
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Retry from the failure panel: hides the panel and requests page 1 again, which shows the
     * progress bar once more.
     */
    @Override
    public void onFailedResponseClicked() {
        Log.d(TAG, "onFailedResponseClicked ");
        findViewById(R.id.failedLayout).setVisibility(View.GONE);
        getTickets(FIRST_PAGE);
    }

    /**
     * Tap on the error row. page is decremented first because onLoadMore increments it before
     * requesting, so the failed page is asked for again; for example, page 3 fails, page becomes
     * 2, and onLoadMore requests 3. loadingMoreFailed is cleared so the redraw shows the loading
     * row.
     */
    @Override
    public void onCustomErrorItemCallBack() {
        Log.d(TAG, "onCustomErrorItemCallBack ");
        loadingMoreFailed = false;
        page--;
        onLoadMore();
        paginate.adapterChanged();
    }

    /**
     * Paginate calls this near the end of the list, and the error row's retry calls it too. It
     * advances page before the request, so page always names the page in flight.
     */
    @Override
    public synchronized void onLoadMore() {
        Log.d(TAG, "onLoadMore ");
        loadingMoreFailed = false;
        loading = true;
        page++;
        getTickets(page);
    }

    @Override
    public boolean isLoading() {
        Log.d(TAG, "isLoading ");
        return loading;
    }

    /**
     * Paginate stops asking for pages once the last requested page equals totalPage; with
     * totalPage 3, no further onLoadMore follows the request for page 3.
     */
    @Override
    public boolean hasLoadedAllItems() {
        Log.d(TAG, "hasLoadedAllItems ");
        return page == totalPage;
    }

    @Override
    public boolean hasLoadingErrorOccurred() {
        Log.d(TAG, "hasLoadingErrorOccurred ");
        return loadingMoreFailed;
    }

    /**
     * Sets the same flag as the later-page error callbacks, so hasLoadingErrorOccurred reports
     * true.
     */
    @Override
    public void onLoadMoreFailed() {
        Log.d(TAG, "onLoadMoreFailed ");
        loadingMoreFailed = true;
    }

    /**
     * Clears the provider's listener only when this activity is still the one registered, so the
     * provider no longer holds it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (ticketProvider == null)
            ticketProvider = new TicketProvider();

        if (ticketProvider.getListener() == this)
            ticketProvider.setListener(null);
    }
}
