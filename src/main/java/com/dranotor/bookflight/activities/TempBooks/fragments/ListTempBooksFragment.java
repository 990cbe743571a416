/*
 * Lists stored bookings and hands a tapped one to the host activity. onCreateView builds the row
 * adapter and starts a request through TempBookProvider, covering the screen with a loading
 * fragment; the provider's callbacks remove that fragment and either fill the adapter or show a
 * message. Results are also saved in an activity-scoped TempBooksViewModel, which onResume uses to
 * refill a new adapter when the screen comes back. Row taps and hidden-state changes reach the
 * host through OnTempBooksFragmentListener, which the host must implement.
 */
package com.dranotor.bookflight.activities.TempBooks.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.TempBooksViewModel;
import com.dranotor.bookflight.activities.TempBooks.ViewHolders.ListTempBooksFragment_VH;
import com.dranotor.bookflight.activities.TempBooks.adapters.MyTempBooksAdapter;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.fragments.GeneralLoadingFragment;
import com.dranotor.bookflight.models.TempBook.ListOfTempBookResponse;
import com.dranotor.bookflight.models.TempBook.TempBookProvider;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.models.ticket.Entity;
import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.requests.RawRequest;

public class ListTempBooksFragment extends Fragment implements TempBookProvider.OnListOfTempBooksListener, MyTempBooksAdapter.OnTempBookListener, RawRequest.TokenListener {

    public static final String TAG = ListTempBooksFragment.class.getSimpleName();
    /**
     * Set in onAttach and cleared in onDetach; calls through it assume the fragment is attached.
     */
    private OnTempBooksFragmentListener mListener;
    private MyTempBooksAdapter myTempBookAdapter;
    private ListTempBooksFragment_VH viewHolder;
    /**
     * Created on the first list request and reused for later ones, so its listener is registered
     * once.
     */
    private TempBookProvider provider = null;
    private SharedPrefManager manager;
    private View rootView;
    /**
     * Scoped to the host activity, so the entities it holds outlive this fragment's view.
     */
    private TempBooksViewModel viewModel;

    public ListTempBooksFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with an empty argument bundle.
     */
    public static ListTempBooksFragment newInstance(String param1, String param2) {
        ListTempBooksFragment fragment = new ListTempBooksFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_temp_books, container, false);

        viewHolder = new ListTempBooksFragment_VH(rootView);
        myTempBookAdapter = new MyTempBooksAdapter(getActivity());
        myTempBookAdapter.setOnTempBookListener(this);
        viewHolder.setAdapter(myTempBookAdapter);
        // manager must be set before getTempBooks, which checks token expiry and reads the stored
        // credentials through it.
        manager = new SharedPrefManager(getActivity());
        getTempBooks();


        return rootView;
    }

    private void setUpViewModel() {
        // ViewModelProviders.of(getActivity()) returns the same instance for the same activity, so
        // entities saved here survive a rebuilt view.
        viewModel = ViewModelProviders.of(getActivity()).get(TempBooksViewModel.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }


    @Override
    public void onResume() {
        super.onResume();
        // The view model is only set here, so onTempBookSuccess relies on onResume having run
        // before a reply arrives.
        setUpViewModel();
        if (viewHolder == null) {
            viewHolder = new ListTempBooksFragment_VH(rootView);
            myTempBookAdapter = new MyTempBooksAdapter(getActivity());
            myTempBookAdapter.setOnTempBookListener(this);
            viewHolder.setAdapter(myTempBookAdapter);
        } else if (myTempBookAdapter != null) {
            // A fresh adapter is filled from the entities last saved to the view model instead of
            // sending a new request.
            myTempBookAdapter = new MyTempBooksAdapter(getActivity());
            myTempBookAdapter.setOnTempBookListener(this);
            myTempBookAdapter.setData(viewModel.getEntities());
            viewHolder.setAdapter(myTempBookAdapter);
        } else {
            myTempBookAdapter.setOnTempBookListener(this);
        }
    }


    private void getTempBooks() {
        // The progress bar stays visible until onTempBookSuccess hides it.
        viewHolder.setProgressbarVisibilityStatus(View.VISIBLE);
        provideTempBook();

    }

    private void provideTempBook() {
        // A list request is only sent with an unexpired token. Otherwise the stored email and
        // password start a login; onTokenSuccess asks for the list again, and onTokenFailed
        // finishes the activity.
        if (!manager.isExpired()) {
            if (provider == null) {
                provider = new TempBookProvider();
                provider.setOnListOfTempBookListener(this);
            }
            provider.getListOfTempBook(getActivity(), new TicketRequest());
            openLoadingFragment();
        } else {
            RawRequest rawRequest = new RawRequest(getActivity(), manager.getEmail(), manager.getPassword());
            rawRequest.setListener(this);
            rawRequest.execute();
        }
    }

    private void openLoadingFragment() {
        // Tagged so closeLoadingFragment can find it again; commitNow applies the add immediately
        // rather than queuing it.
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                .add(R.id.fragment_temp_books, new GeneralLoadingFragment(), GeneralLoadingFragment.TAG)
                .commitNow();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; attaching to any other context fails at once with
        // a RuntimeException.
        if (context instanceof OnTempBooksFragmentListener) {
            mListener = (OnTempBooksFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnTempBooksFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach: ");
        mListener = null;
        // The adapter's listener is released as well, since it refers to this fragment.
        if (myTempBookAdapter != null) {
            myTempBookAdapter.setListenerNull();
        }
    }

    @Override
    public void onTempBookClicked(Entity entity) {
        mListener.onTempBookClicked(entity);
    }

    @Override
    public void onTempBookSuccess(ListOfTempBookResponse response) {
        Log.d(TAG, "onTempBookSuccess: ");
        closeLoadingFragment();
        viewHolder.setProgressbarVisibilityStatus(View.GONE);
        // An empty entity list shows the no-ticket text instead and leaves both the adapter and
        // the view model untouched.
        if (response.getResultObject().getEntities().size() > 0) {
            myTempBookAdapter.setData(response.getResultObject().getEntities());
            viewModel.saveEntities(response.getResultObject().getEntities());
        } else {
            viewHolder.setNoTicketTextVisibilityStatus(View.VISIBLE);
        }
    }

    private void closeLoadingFragment() {
        // Skipped when there is no activity or it is finishing, so a late reply does not run a
        // transaction on a host being torn down.
        if(getActivity() != null && !getActivity().isFinishing()) {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .remove(getChildFragmentManager().findFragmentByTag(GeneralLoadingFragment.TAG))
                    .commitNow();
        }
    }

    @Override
    public void onTempBookServerError() {
        System.out.println("ListTempBooksFragment.onTempBookServerError");
        closeLoadingFragment();
        // The loading fragment is removed first; the toast needs an activity, so a detached
        // fragment stops here.
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), "مشکلی پیش آمده است", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTempBookHasError(String errorMessage) {
        System.out.println("ListTempBooksFragment.onTempBookHasError");
        closeLoadingFragment();
        // Same order as the server-error case: remove the loading fragment, then show a toast only
        // while attached.
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), "در حال حاضر، امکان ارائه سرویس وجود ندارد", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTokenSuccess(TokenModelGetter modelGetter) {
        // Retries only while attached, since provideTempBook needs the activity for its request.
        if (getActivity() != null) provideTempBook();
    }

    @Override
    public void onTokenFailed(String error) {
        // A failed login ends the activity rather than leaving an empty list behind.
        if (getActivity() != null) getActivity().finish();
    }


    /**
     * Implemented by the host activity, which receives taps on rows and this fragment's
     * hidden-state changes.
     */
    public interface OnTempBooksFragmentListener {
        void onListOfTempsHiddenChanged(boolean hidden);

        void onTempBookClicked(Entity entity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards every hidden change to the host, which relies on mListener being set between
        // onAttach and onDetach.
        mListener.onListOfTempsHiddenChanged(hidden);
    }


}
