/*
 * Lists the user's transactions one page at a time. onCreate sets up the toolbar and the list,
 * then asks TransactionProvider for page 1, and the provider answers through the
 * TransactionListener callbacks. Each callback branches on the page field: a page-1 result drives
 * full-screen states (spinner, empty text, failure panel), while a later page goes to the adapter
 * or becomes an error row at the list end. When page 1 reports more than one page in total,
 * Paginate is bound to the RecyclerView and drives further loads through onLoadMore, isLoading,
 * hasLoadedAllItems and hasLoadingErrorOccurred. These share page, loading and loadingMoreFailed.
 */
package com.dranotor.bookflight.activities.MyTransaction;

import android.content.Intent;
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
import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.adapters.TransactionAdapter;
import com.dranotor.bookflight.controller.TransactionProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.pagination.CustomErrorListItemCreator;
import com.dranotor.bookflight.models.pagination.CustomLoadingListItemCreator;
import com.dranotor.bookflight.models.pagination.OnCustomErrorItemListener;
import com.dranotor.bookflight.models.transactions.TransactionRequest;
import com.dranotor.bookflight.models.transactions.TransactionResponse;
import com.dranotor.bookflight.viewholders.FailedResponse_VH;
import com.paginate.Paginate;

public class TransactionsActivity extends ParentActivity implements TransactionProvider.TransactionListener, FailedResponse_VH.OnFailedResponseClickListener, Paginate.Callbacks, OnCustomErrorItemListener {
    private static final String TAG = TransactionsActivity.class.getSimpleName();
    private SharedPrefManager manager;
    private TransactionProvider provider;
    private RecyclerView recyclerViewTransaction;
    private TransactionRequest transactionRequest;
    private LinearLayoutManager linearLayoutManager;
    private TransactionAdapter transactionAdapter;
    private FailedResponse_VH failedResponseVh;
    /**
     * Set true in onLoadMore, and set back to false only in onTransactionSuccess and
     * setUpPagination. Paginate reads it through isLoading.
     */
    private boolean loading;


    //region paging
    private final int LOAD_MORE_THRESHOLD = 10;
    private final int FIRST_PAGE = 1;
    /**
     * Entities expected per page. It is used to count pages from totalCount and to spot a short
     * page.
     */
    private final int PAGE_SIZE = 10;
    private CustomLoadingListItemCreator loadingListItemCreator;
    private CustomErrorListItemCreator errorListItemCreator;
    /**
     * Number of the page most recently requested, not the last one received. Every callback
     * compares it with FIRST_PAGE to pick its handling.
     */
    private int page = FIRST_PAGE;
    /**
     * Stays 0 until page 1 succeeds with entities. At 0 or 1, Paginate is never bound.
     */
    private int totalPage = 0;
    private boolean loadingMoreFailed = false;
    private Paginate paginate;
    //endregion

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_transaction_2);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        manager = new SharedPrefManager(this);
        initialToolbar();
        bindViews();
        getTransaction(FIRST_PAGE);
    }

    /**
     * Unbinds any earlier Paginate before building a new one, so that setting up again after a
     * page-1 reload does not leave two instances on the same RecyclerView. It also resets loading
     * and page. The error row reports back to onCustomErrorItemCallBack.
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

        // With a threshold of 10, Paginate asks for more once the list end comes within about ten
        // items of the visible rows.
        paginate = Paginate.with(recyclerViewTransaction, this)
                .setLoadingTriggerThreshold(LOAD_MORE_THRESHOLD)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(loadingListItemCreator)
                .addErrorListItem(true)
                .setCustomErrorItemCreator(errorListItemCreator)
                .build();
    }

    /**
     * Only page 1 shows the full-screen spinner, because later pages have Paginate's loading row.
     * One TransactionRequest is reused, and only its page number changes between calls.
     */
    private void getTransaction(int pageNumber) {
        if (pageNumber == FIRST_PAGE)
            findViewById(R.id.transaction_progress).setVisibility(View.VISIBLE);
        bindProvider();
        if (transactionRequest == null)
            transactionRequest = new TransactionRequest();
        transactionRequest.setPageNumber(pageNumber);
        provider.transactionAction(this, transactionRequest);
    }

    /**
     * Creates the provider once, on first use, and registers this activity as its listener. Later
     * calls reuse the same provider.
     */
    private void bindProvider() {
        if (provider == null) {
            provider = new TransactionProvider();
            provider.setListener(this);
        }
    }

    private void initialToolbar() {
        Toolbar myToolbar = findViewById(R.id.transaction_toolbar);
        ImageButton three_dots = myToolbar.findViewById(R.id.three_dots);
        three_dots.setVisibility(View.GONE);
        ImageButton toolbar_navigation_btn = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        myToolbar.findViewById(R.id.toolbar_navigation_btn).setVisibility(View.INVISIBLE);
        TextView toolbar_txt = myToolbar.findViewById(R.id.toolbar_txt);
        toolbar_txt.setVisibility(View.VISIBLE);
        toolbar_navigation_btn.setImageResource(R.drawable.ic_back);
        toolbar_navigation_btn.setVisibility(View.VISIBLE);
        TextView toolbarTitle = myToolbar.findViewById(R.id.title);
        toolbarTitle.setTypeface(Utils.getBoldFont(this));
        toolbarTitle.setText(R.string.my_transaction);
        setSupportActionBar(myToolbar);
        toolbar_navigation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The trakonesh_txt view gets its font here and is made visible by handleFirstPageSuccess when
     * page 1 has no entities.
     */
    private void bindViews() {
        ((TextView) findViewById(R.id.trakonesh_txt)).setTypeface(Utils.getFont(this));
        recyclerViewTransaction = (RecyclerView) findViewById(R.id.recycle_transaction);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewTransaction.setLayoutManager(linearLayoutManager);
        transactionAdapter = new TransactionAdapter(this);
        recyclerViewTransaction.setAdapter(transactionAdapter);
        // The failure panel's holder is built on the activity root so it can reach the
        // failed-response views. Its retry click comes back to onFailedResponseClicked.
        failedResponseVh = new FailedResponse_VH(findViewById(R.id.activity_my_transaction));
        failedResponseVh.setOnFailedResponseClickListener(this);
    }

    @Override
    public void onTransactionSuccess(TransactionResponse response) {
        // Hides the page-1 spinner on every success. For later pages the spinner is already
        // hidden.
        findViewById(R.id.transaction_progress).setVisibility(View.GONE);
        // Branches on the page field, not on the number that was sent.
        if (page == FIRST_PAGE) {
            handleFirstPageSuccess(response);
        } else {
            handleAfterFirstPagesSuccess(response);
        }
        // Clearing loading makes isLoading report idle, so Paginate can trigger the next
        // onLoadMore.
        loading = false;
    }

    /**
     * A page shorter than PAGE_SIZE, for example 4 entities, clears loadingMoreFailed. Whether the
     * list has ended is decided separately by hasLoadedAllItems.
     */
    private void handleAfterFirstPagesSuccess(TransactionResponse response) {
        if (response.getResultObject().getEntities().size() < PAGE_SIZE) {
            loadingMoreFailed = false;
        }
        transactionAdapter.setData(response.getResultObject().getEntities());
    }

    /**
     * With zero entities, page 1 shows the empty text and no list. Otherwise it fills the adapter
     * and computes totalPage, and Paginate is attached only for more than one page. For example,
     * totalCount 11 gives 2 pages and binds Paginate, while totalCount 7 gives 1 page and no
     * loading row.
     */
    private void handleFirstPageSuccess(TransactionResponse response) {
        int numberOfEntities = response.getResultObject().getEntities().size();
        if (numberOfEntities > 0) {
            transactionAdapter.setData(response.getResultObject().getEntities());
            bindTotalCount(response.getResultObject().getTotalCount());
            if (totalPage > 1) {
                setUpPagination();
            }
        } else {
            findViewById(R.id.trakonesh_txt).setVisibility(View.VISIBLE);
        }
    }

    private void bindTotalCount(int totalCount) {
        // Integer division rounded up. For example, totalCount 25 gives (25 + 9) / 10 = 3 pages.
        // hasLoadedAllItems compares page against this value.
        totalPage = (totalCount + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    /**
     * A later-page failure tags the error row with a code chosen by the callback (700 here, 500
     * for server errors, 600 when nothing was received). It then sets loadingMoreFailed and calls
     * adapterChanged so Paginate redraws its end row as the error row. page keeps the failed page
     * number.
     */
    @Override
    public void onTransactionHasError(String error) {
        if (page == FIRST_PAGE) {
            handleFirstPageError(error);
        } else {
            errorListItemCreator.setErrorCode(700);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    /**
     * This panel hides the retry button, so the user cannot retry from it.
     * handleFirstPageReceivingError is the only page-1 failure that shows retry.
     */
    private void handleFirstPageError(String error) {
        findViewById(R.id.transaction_progress).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setFailedMessageText(error);
        failedResponseVh.setRetryButton_VS(View.GONE);
    }

    @Override
    public void onTransactionServerError() {
        if (page == FIRST_PAGE) {
            handleFirstPageServerError();
        } else {
            errorListItemCreator.setErrorCode(500);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    /**
     * Reuses the message-only panel with a fixed message, so a page-1 server error also shows no
     * retry button.
     */
    private void handleFirstPageServerError() {
        String message = " \u0628\u0627 \u0639\u0631\u0636 \u067e\u0648\u0632\u0634\u060c \u0633\u0631\u0648\u0631 \u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0642\u0627\u062f\u0631 \u0628\u0647 \u067e\u0627\u0633\u062e\u06af\u0648\u06cc\u06cc \u0646\u06cc\u0633\u062a.";
        handleFirstPageError(message);
    }

    @Override
    public void onTransactionNotReceived() {
        if (page == FIRST_PAGE) {
            handleFirstPageReceivingError();
        } else {
            errorListItemCreator.setErrorCode(600);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    /**
     * Shows the retry button, which leads to onFailedResponseClicked and a fresh page-1 request.
     */
    private void handleFirstPageReceivingError() {
        findViewById(R.id.transaction_progress).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setFailedMessageText("\u0645\u0634\u06a9\u0644\u06cc \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a! \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
        failedResponseVh.setRetryButton_VS(View.VISIBLE);
    }


    /**
     * Shows the message and opens LogIn on top of this screen without finishing it, so going back
     * from LogIn returns here.
     */
    @Override
    public void onUnauthorizedUser(String unauthorizedMessage) {
        Toast.makeText(this, unauthorizedMessage, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, LogIn.class);
        startActivity(intent);
    }

    /**
     * Hides the failure panel and requests page 1 again. page already equals FIRST_PAGE in this
     * path, because the panel appears only in that case.
     */
    @Override
    public void onFailedResponseClicked() {
        findViewById(R.id.failedLayout).setVisibility(View.GONE);
        getTransaction(FIRST_PAGE);
    }

    /**
     * Raises page before sending the request, so the callbacks see the page that was asked for.
     * For example, after page 1 succeeds, page becomes 2 and then page 2 is requested.
     */
    @Override
    public synchronized void onLoadMore() {
        Log.d(TAG, "onLoadMore ");
        loadingMoreFailed = false;
        loading = true;
        getTransaction(++page);
    }

    @Override
    public synchronized boolean isLoading() {
        Log.d(TAG, "isLoading ");
        return loading;
    }

    /**
     * Reports done once the requested page equals totalPage. With totalPage 3, that happens as
     * soon as onLoadMore raises page to 3, before the answer for page 3 arrives.
     */
    @Override
    public boolean hasLoadedAllItems() {
        Log.d(TAG, "hasLoadedAllItems totalPage: " + totalPage);
        return page == totalPage;
    }

    @Override
    public synchronized boolean hasLoadingErrorOccurred() {
        Log.d(TAG, "hasLoadingErrorOccurred " + loadingMoreFailed);
        return loadingMoreFailed;
    }

    /**
     * Sets the same flag that the later-page error callbacks set.
     */
    @Override
    public void onLoadMoreFailed() {
        Log.d(TAG, "onLoadMoreFailed ");
        loadingMoreFailed = true;
    }

    /**
     * Steps page back by one so that onLoadMore's increment requests the failed page again. For
     * example, a failure on page 3 leaves page at 3, this sets it to 2, and onLoadMore asks for 3.
     * adapterChanged then lets Paginate swap the error row for the loading row.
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
     * Clears the provider's listener so callbacks arriving after destruction do not reach this
     * screen. A provider is created first only when none exists, so the setListener call never
     * runs on null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (provider == null) {
            provider = new TransactionProvider();
        }
        provider.setListener(null);
    }
}
