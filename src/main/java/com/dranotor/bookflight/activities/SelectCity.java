/*
 * Shows a list of cities grouped under header rows and returns the tapped city to the caller as
 * the "City" extra with RESULT_OK, or RESULT_CANCELED from the back button. Text typed in the
 * search box goes to a DelayHandler, which waits before it calls filterResult. The first time,
 * filterResult moves the adapter from the headered list to the plain ListOfCities data, then runs
 * the adapter's filter. Clearing the box, by editing or with the search-icon button, cancels any
 * pending filter and puts the headered list back. The type flag records which of the two data sets
 * the adapter holds.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.ListOfCitiesAdapter;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.ListOfCities;

import java.util.ArrayList;

public class SelectCity extends ParentActivity {
    private ListOfCitiesAdapter adapter;
    private ListView list;
    private ListOfCities objects;
    private ArrayList<Object> headeredObjects;
    private Button backBtn;
    private Toolbar myToolbar;
    private EditText search;
    private Button buttonSearch;
    /**
     * False while the adapter shows the headered list. filterResult sets it to true when it swaps
     * in the plain city list. Clearing the search sets it back to false, so the next search swaps
     * again.
     */
    private Boolean type = false;
    private DelayHandler delayHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        delayHandler = new DelayHandler();
        overridePendingTransition(R.anim.in_down, R.anim.out_down);
        EditText editText = findViewById(R.id.city_select_search);
        editText.setTypeface(Utils.getFontIranSans(this));
        Button button = findViewById(R.id.search_icon);
        button.setTypeface(Utils.getFontAwesome(this));
        // initialToolbar assigns buttonSearch, which the search watcher set up in bindViews writes
        // to when the text changes.
        initialToolbar();
        bindViews();

    }

    private void bindViews() {

        // init() is called before getInstance() so the singleton is ready; objects keeps the plain
        // data set that filterResult later gives the adapter.
        ListOfCities.init();
        objects = ListOfCities.getInstance();
        list = (ListView) findViewById(R.id.cities_list);
        headeredObjects = new ArrayList<>();
        // The adapter starts with its own copy of the list that includes header rows.
        headeredObjects.addAll(ListOfCities.getInstance().getListWithHeaders());
        adapter = new ListOfCitiesAdapter(this, android.R.layout.simple_list_item_1, headeredObjects);
        list.setAdapter(adapter);

        search = (EditText) findViewById(R.id.city_select_search);
        if (search != null)
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A non-empty query schedules a delayed filter instead of filtering on every
                    // keystroke.
                    if (s.length() != 0) {
                        delayHandler.start(s.toString());
                    } else {
                        // Removing pending runs stops a filter scheduled for earlier text from
                        // replacing the restored headered list. Resetting type makes the next
                        // search swap the data set again.
                        delayHandler.mHandler.removeCallbacks(delayHandler);
                        buttonSearch.setText(getString(R.string.search_icon));
                        adapter.updateDataSet(ListOfCities.getInstance().getListWithHeaders());
                        type = false;
                    }
                }
            });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are not City instances, so taps on them do nothing; only a City is
                // sent back.
                if (parent.getItemAtPosition(position) instanceof City) {
                    City selected = (City) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra("City", selected);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    public void initialToolbar() {
        Typeface typeface = Utils.getFontAwesome(this);
        myToolbar = findViewById(R.id.search_toolbar);
        backBtn = myToolbar.findViewById(R.id.back_button);
        buttonSearch = myToolbar.findViewById(R.id.search_icon);
        buttonSearch.setTypeface(typeface);
        buttonSearch.setText(getString(R.string.search_icon));
        backBtn.setTypeface(typeface);
        setSupportActionBar(myToolbar);
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires afterTextChanged with an empty string, and that branch
                // restores the full list.
                search.setText("");
                buttonSearch.setText(getString(R.string.search_icon));
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void filterResult(String queryString) {
        // On the first filter after a reset, the adapter's data is switched to objects so the
        // filter runs over cities only; later calls skip this swap.
        if (!type) {
            adapter.updateDataSet(objects);
            type = true;
        }
        // The button now shows the remove icon; its click handler clears the search.
        buttonSearch.setText(getString(R.string.remove_icon));
        adapter.getFilter().filter(queryString);
    }

    /**
     * A Runnable that reposts itself on a Handler created in the constructor. After enough runs it
     * calls filterResult with the last stored query.
     */
    private class DelayHandler implements Runnable {

        private Handler mHandler;
        private String queryString;
        int sec = 0;

        public DelayHandler() {
            mHandler = new Handler();
        }

        @Override
        public void run() {

            // Trace for one start call: the first run comes at 500 ms with sec 0. The runs at 500,
            // 1000 and 1500 ms repost and raise sec to 1, 2 and 3. The run at 2000 ms sees sec 3,
            // resets it and filters, so filtering happens about two seconds after start.
            if (sec <= 2) {
                mHandler.postDelayed(this, 500);
                sec++;
            } else {
                sec = 0;
                mHandler.removeCallbacks(this);
                filterResult(queryString);
            }
        }

        public void start(String queryString) {
            this.queryString = queryString;
            mHandler.postDelayed(this, 500);
            // Storing the new query and resetting sec restarts the count, and the latest text is
            // the one filtered.
            sec = 0;

        }
    }
}
