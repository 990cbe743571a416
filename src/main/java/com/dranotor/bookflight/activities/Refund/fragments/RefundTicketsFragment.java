/*
 * Shows the user's tickets as a paged list and lets them start a refund for one ticket.
 * onCreateView builds the adapter and asks a TicketProvider for page one. The provider answers
 * through onTicketSuccess or one of the error callbacks, and each of these checks whether `page`
 * is still the first page. When the first response's total count spans more than one page,
 * setUpPagination binds Paginate to the RecyclerView. Paginate then polls isLoading,
 * hasLoadedAllItems and hasLoadingErrorOccurred, and calls onLoadMore to fetch the next page. The
 * fields page, loading, totalPage and loadingMoreFailed are the state these callbacks share;
 * refund clicks go to the host activity.
 */
package com.dranotor.bookflight.activities.Refund.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.Refund.ViewHolders.RefundTicketsFragment_VH;
import com.dranotor.bookflight.adapters.MyTicketsAdapter;
import com.dranotor.bookflight.controller.TicketProvider;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.models.pagination.CustomErrorListItemCreator;
import com.dranotor.bookflight.models.pagination.CustomLoadingListItemCreator;
import com.dranotor.bookflight.models.pagination.OnCustomErrorItemListener;
import com.dranotor.bookflight.models.ticket.Entity;
import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.models.ticket.TicketResponse;
import com.dranotor.bookflight.viewholders.FailedResponse_VH;
import com.paginate.Paginate;

public class RefundTicketsFragment extends Fragment implements
        MyTicketsAdapter.TicketRefundListener,
        TicketProvider.TicketListener,
        MyTicketsAdapter.TicketsAdapterListener,
        FailedResponse_VH.OnFailedResponseClickListener,
        OnCustomErrorItemListener,
        Paginate.Callbacks
{
    /**
     * Host activity, set in onAttach and cleared in onDetach; it receives the ticket chosen for
     * refund.
     */
    private OnRefundTicketsFragmentListener mListener;
    private RecyclerView tickets;
    private MyTicketsAdapter adapter;
    /**
     * Created once and reused; only its page number changes between requests.
     */
    private TicketRequest ticketRequest;
    /**
     * Created lazily by bindProvider, so every page request goes through one provider that reports
     * back to this fragment.
     */
    private TicketProvider provider;
    private RefundTicketsFragment_VH viewHolder;

    private FailedResponse_VH failedResponseVh;
    private View view;

    public static final String TAG = RefundTicketsFragment.class.getName();
    ////pagination properties
    private final int LOAD_MORE_THRESHOLD = 10;
    private CustomErrorListItemCreator errorListItemCreator;
    private CustomLoadingListItemCreator loadingListItemCreator;
    private Paginate paginate;
    /**
     * Set in onLoadMore and cleared in onTicketSuccess and setUpPagination; Paginate reads it
     * through isLoading so it does not start a second load while one is running.
     */
    private boolean loading;
    private final int FIRST_PAGE = 1;
    private final int PAGE_SIZE = 10;
    /**
     * Number of the page last requested. The callbacks compare it with FIRST_PAGE to choose
     * between the full-screen states and the pagination footer.
     */
    private int page = FIRST_PAGE;
    /**
     * Derived from the server's total count in bindTotalCount; hasLoadedAllItems compares page
     * against it.
     */
    private int totalPage = 0;
    /**
     * Reported to Paginate through hasLoadingErrorOccurred, so the footer shows the error row from
     * errorListItemCreator instead of the loading row.
     */
    private boolean loadingMoreFailed = false;

    public RefundTicketsFragment()
    {
        // Required empty public constructor
    }

    /**
     * The arguments bundle stays empty because the fragment needs no input.
     */
    public static RefundTicketsFragment newInstance()
    {
        RefundTicketsFragment fragment = new RefundTicketsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view             = inflater.inflate(R.layout.fragment_refund_tickets, container, false);
        viewHolder       = new RefundTicketsFragment_VH(view);

        tickets = (RecyclerView) view.findViewById(R.id.refundTicketsRecyclerView);
        adapter = new MyTicketsAdapter(getActivity(), Constants.TICKET_VIEW_TYPE.REFUND_TYPE);
        adapter.setTicketRefundListener(this);
        adapter.setTicketsAdapterListener(this);
        tickets.setAdapter(adapter);

        failedResponseVh = new FailedResponse_VH(view);
        failedResponseVh.setOnFailedResponseClickListener(this);

        // Fields outlive a recreated view on the same instance, so page is reset before the first
        // request.
        page = FIRST_PAGE;
        getTickets(FIRST_PAGE);
        return view;
    }

    private void getTickets(int pageNumber)
    {
        // Only the first page shows the full-screen progress bar; later pages rely on Paginate's
        // loading row.
        if(pageNumber == FIRST_PAGE)
        {
            viewHolder.setProgressbarVisibilityStatus(View.VISIBLE);
        }
        bindProvider();
        if(ticketRequest == null)
        {
            ticketRequest = new TicketRequest();
        }
        ticketRequest.setPageNumber(pageNumber);
        // The response comes back through one of the TicketListener callbacks below.
        provider.ticketAction(getActivity(), ticketRequest);
    }

    private void bindProvider()
    {
        if(provider == null)
        {
            provider = new TicketProvider();
            provider.setListener(this);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Fails at attach time, so a host that lacks the listener is caught before any refund
        // click.
        if (context instanceof OnRefundTicketsFragmentListener)
        {
            mListener = (OnRefundTicketsFragmentListener) context;
        } else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnRefundTicketsFragmentListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
        provider.setListener(null);
    }

    @Override
    public void onTicketsCLicked(Entity object)
    {

    }

    @Override
    public void onRefundButtonClicked(Entity object)
    {
        // A ticket without a request id cannot be passed on for refund, so a fixed short message
        // is shown instead.
        if(object != null && object.getRequestId() != null)
        {
            mListener.onRefundTickets(object);
        }else
        {
            Toast.makeText(getActivity(),"در حال حاضر امکان استرداد وجود ندارد",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onTicketSuccess(TicketResponse response)
    {
        // Hidden on every success, including later pages where it was never shown.
        viewHolder.setProgressbarVisibilityStatus(View.GONE);
        // Only onLoadMore increments page, so the initial load and first-page retries still take
        // this branch.
        if(page == FIRST_PAGE)
        {

            handleFirstPageSuccess(response);
        }else
        {/*After first page*/
            handleAfterFirstPageSuccess(response);
        }
        // Cleared after the data is set, so Paginate may trigger the next page.
        loading = false;
    }

    private void handleAfterFirstPageSuccess(TicketResponse response)
    {
        // A page shorter than PAGE_SIZE is treated as the last page, and the error flag is
        // cleared.
        if (response.getResultObject().getEntities().size() < PAGE_SIZE) {//it's last page
            loadingMoreFailed = false;
        }
        adapter.setData(response.getResultObject().getEntities());
    }

    private void handleFirstPageSuccess(TicketResponse response)
    {

        // An empty first page shows the no-ticket text. Otherwise, pagination is set up only when
        // the total spans more than one page; for example, a total count of 8 gives totalPage 1,
        // so Paginate is never bound.
        int numberOfEntities = response.getResultObject().getEntities().size();
        if(numberOfEntities > 0)
        {
            adapter.setData(response.getResultObject().getEntities());
            bindTotalCount(response.getResultObject().getTotalCount());
            if (totalPage > FIRST_PAGE) {//we have more than 1 page
                setUpPagination();
            }
        }else
        {
            viewHolder.setNoTicketTextVisibilityStatus(View.VISIBLE);
        }
    }

    /**
     * Must run before the totalPage check in handleFirstPageSuccess, which depends on the value
     * set here.
     */
    private void bindTotalCount(int totalCount) {
        // Division rounded up. For example, 25 tickets give 3 pages and 20 tickets give 2.
        totalPage = (totalCount + PAGE_SIZE - 1)/PAGE_SIZE;
    }


    @Override
    public void onTicketHasError(String error)
    {
        if(page == FIRST_PAGE)
        {
            handleFirstPageHasError(error);
        }else
        {/*After first page*/
            // After the first page, an error keeps the list as it is. It sets a code on the error
            // row, raises the failure flag, and calls adapterChanged so Paginate redraws its
            // footer as the error row.
            errorListItemCreator.setErrorCode(700);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    /**
     * The server's error text is shown twice, as a toast and in the failed layout, and the retry
     * button is hidden.
     */
    private void handleFirstPageHasError(String error) {
        Toast.makeText(getActivity(), error,Toast.LENGTH_LONG).show();
        viewHolder.setProgressbarVisibilityStatus(View.GONE);
        view.findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setFailedMessageText(error);
        failedResponseVh.setRetryButton_VS(View.GONE);
    }

    @Override
    public void onTicketServerError()
    {
        Log.d(TAG,"onTicketServerError ");
        if(page == FIRST_PAGE) {
            handleFirstPageServerError();

        }else
        {/*After first page*/
            errorListItemCreator.setErrorCode(500);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    /**
     * Server failure on the first page shows a fixed message with no retry button.
     */
    private void handleFirstPageServerError() {
        view.findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        viewHolder.setProgressbarVisibilityStatus(View.GONE);
        failedResponseVh.setFailedMessageText(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.");
        failedResponseVh.setRetryButton_VS(View.GONE);
    }

    @Override
    public void onUnauthorizedUser(String unauthorizedMessage)
    {
        Toast.makeText(getActivity(), unauthorizedMessage, Toast.LENGTH_SHORT).show();
        // An unauthorized response on any page opens the login screen after a toast.
        Intent intent = new Intent(getActivity(), LogIn.class);
        startActivity(intent);
    }

    @Override
    public void onTicketsNotReceived() {
        Log.d(TAG,"onTicketsNotReceived ");
        if(page == FIRST_PAGE)
        {
            handleFirstPageReceivingError();

        }else
        {/*After first page*/
            errorListItemCreator.setErrorCode(600);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    /**
     * Unlike the other first-page failures, this one shows the retry button, which leads to
     * onFailedResponseClicked.
     */
    private void handleFirstPageReceivingError() {
        view.findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        viewHolder.setProgressbarVisibilityStatus(View.GONE);
        failedResponseVh.setFailedMessageText(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.");
        failedResponseVh.setRetryButton_VS(View.VISIBLE);
    }


    @Override
    public void onFailedResponseClicked()
    {
        Log.d(TAG, "onFailedResponseClicked ");
        view.findViewById(R.id.failedLayout).setVisibility(View.GONE);
        // Reached from the first-page failed layout, so page is already FIRST_PAGE and the whole
        // list is requested again.
        getTickets(FIRST_PAGE);
    }

    @Override
    public void onCustomErrorItemCallBack()
    {
        Log.d(TAG,"onCustomErrorItemCallBack ");
        loadingMoreFailed = false;
        // page is decremented because onLoadMore increments it, so the failed page is requested
        // again; for example, a failure on page 3 goes back to 2 and then requests 3.
        page--;
        onLoadMore();
        paginate.adapterChanged();
    }

    public interface OnRefundTicketsFragmentListener
    {
        void onRefundTickets(Entity object);
    }
    @Override
    public void onLoadMore() {
        Log.d(TAG, "onLoadMore ");
        loadingMoreFailed = false;
        loading = true;
        // Pre-increment, so page already holds the number being requested when the callbacks check
        // it.
        getTickets(++page);
    }

    @Override
    public boolean isLoading()
    {
        Log.d(TAG,"isLoading ");
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems()
    {
        Log.d(TAG, "hasLoadedAllItems ");
        // True as soon as the last page has been requested, since onLoadMore increments page
        // before the answer arrives; with totalPage 3, loading stops after page 3 is sent.
        return page == totalPage;
    }

    @Override
    public boolean hasLoadingErrorOccurred()
    {
        Log.d(TAG,"hasLoadingErrorOccurred ");
        return loadingMoreFailed;
    }
    @Override
    public void onLoadMoreFailed() {
        Log.d(TAG,"onLoadMoreFailed ");
        // Raises the same flag that the error callbacks raise.
        loadingMoreFailed = true;
    }
    private void setUpPagination()
    {
        // Unbinds any earlier instance so a retried first page does not leave two Paginate
        // bindings on the same RecyclerView.
        if (paginate != null) {
            paginate.unbind();
        }
        loadingListItemCreator = new CustomLoadingListItemCreator();
        errorListItemCreator   = new CustomErrorListItemCreator();
        errorListItemCreator.setOnCustomErrorItemListener(this);
        loading = false;
        // Page one is already shown, so counting restarts there and the first onLoadMore requests
        // page 2.
        page = FIRST_PAGE;
        // Paginate calls onLoadMore once the user scrolls within LOAD_MORE_THRESHOLD items of the
        // end; both the loading and error rows use the custom creators.
        paginate = Paginate.with(tickets, this)
                .setLoadingTriggerThreshold(LOAD_MORE_THRESHOLD)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(loadingListItemCreator)
                .addErrorListItem(true)
                .setCustomErrorItemCreator(errorListItemCreator)
                .build();
    }

}
