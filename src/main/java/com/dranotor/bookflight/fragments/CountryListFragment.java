/*
 * Lets the user pick a country from a searchable list, hands the choice to a registered
 * ClickListenerCountrySelect, and then removes itself. onCreateView inflates the layout and styles
 * the toolbar buttons. Every onResume rebuilds the list adapter and the search watcher. Typing
 * filters the adapter and switches the search button to a remove icon, while clearing the text
 * restores the full list. The listener must be set through setClickListenerCountrySelect before a
 * country is tapped.
 */
package com.dranotor.bookflight.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.NationalityAdapter;
import com.dranotor.bookflight.essetials.Utils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CountryListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CountryListFragment extends Fragment {
    private static final String TYPE = "TYPE";
    int type;
    private EditText search;
    private Button buttonSearch;
    private Button backBtn;
    private View view;
    private Toolbar myToolbar;
    /**
     * Kept so the next bindItems can detach the watcher bound to the old adapter before attaching
     * a new one; without this, each resume would stack another watcher on the same field.
     */
    private TextWatcher searchWatcher;

    public CountryListFragment() {
    }

    public static CountryListFragment newInstance(int type) {
        CountryListFragment fragment = new CountryListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, type keeps the int default of 0.
            type = getArguments().getInt(TYPE);
        }

    }

    ClickListenerCountrySelect clickListenerCountrySelect;

    public void setClickListenerCountrySelect(ClickListenerCountrySelect clickListenerCountrySelect) {
        this.clickListenerCountrySelect = clickListenerCountrySelect;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_country_list, container, false);
        // Runs before onResume, so buttonSearch is already assigned by the time the search watcher
        // can touch it.
        initialToolbar();
        return view;
    }

    /**
     * bindItems runs on every resume. Each resume builds a new adapter and replaces the previous
     * text watcher on the search field.
     */
    @Override
    public void onResume() {
        super.onResume();
        bindItems();
    }

    private void bindItems() {
        RecyclerView recyclerViewCountry = (RecyclerView) view.findViewById(R.id.list_country);
        recyclerViewCountry.setLayoutManager(new LinearLayoutManager(getActivity()));

        final NationalityAdapter nationalityAdapter = new NationalityAdapter(getActivity());
        nationalityAdapter.setClickNationalityListener(new NationalityAdapter.ClickNationalityListener() {
            @Override
            public void onClickCountry(String country) {
                // The callback is told first, and then this fragment is removed with the
                // slide-down animations; the fragment must still be attached so that getActivity
                // returns an activity.
                clickListenerCountrySelect.onClickCountry(country);
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_down, R.anim.out_down).remove(CountryListFragment.this).commit();

            }
        });

        recyclerViewCountry.setAdapter(nationalityAdapter);

        search = (EditText) view.findViewById(R.id.city_select_search);
        // Removes only the watcher from the previous bindItems; on the first run searchWatcher is
        // null and nothing is removed.
        if (search != null && searchWatcher != null)
            search.removeTextChangedListener(searchWatcher);
        if (search != null)
            search.addTextChangedListener(searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence cs, int start, int before, int count) {
                    // Non-empty text filters the adapter and shows the remove icon. Empty text
                    // restores the whole list through clearAndAddAll, and that includes text
                    // cleared by the search button.
                    if (cs.length() != 0) {
                        nationalityAdapter.getFilter().filter(cs);
                        buttonSearch.setText(getString(R.string.remove_icon));
                    } else {
                        buttonSearch.setText(getString(R.string.search_icon));
                        nationalityAdapter.clearAndAddAll();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
    }

    /**
     * Receives the country string that NationalityAdapter reports when a row is tapped.
     */
    public interface ClickListenerCountrySelect {
        void onClickCountry(String city);
    }

    public void initialToolbar() {

        ((EditText) view.findViewById(R.id.city_select_search)).setTypeface(Utils.getFontIranSans(getActivity()));
        backBtn = (Button) view.findViewById(R.id.back_button);
        buttonSearch = (Button) view.findViewById(R.id.search_icon);
        buttonSearch.setTypeface(Utils.getFontAwesome(getActivity()));
        buttonSearch.setText(getString(R.string.search_icon));
        backBtn.setTypeface(Utils.getFontAwesome(getActivity()));
        // Tapping the button clears the field, which fires the watcher's empty branch and restores
        // the full list; search is assigned in bindItems, which runs on resume before the user can
        // tap.
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
                buttonSearch.setText(getString(R.string.search_icon));
            }
        });
        // The back button gets its icon font but stays hidden, and no click handler is attached to
        // it here.
        backBtn.setVisibility(View.INVISIBLE);


    }
}
