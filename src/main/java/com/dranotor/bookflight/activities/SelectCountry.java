/*
 * Lets the user pick an international airport and returns it as the "InternationalityCity" extra
 * with RESULT_OK, or RESULT_CANCELED from the back button. onCreate reads the multi-end-point
 * airport codes from an asset and opens the Room database. It then fills the
 * InternationalAirportsResponse singleton from stored rows, or requests airports over the network
 * when the table is empty, and builds the list. The adapter is built on a CustomThread from the
 * singleton's data, and onFinishThread attaches it to the RecyclerView on the UI thread. Search
 * input is delayed by DelayHandler before the adapter's filter runs, and is refused with a toast
 * until the adapter exists.
 */
package com.dranotor.bookflight.activities;

import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.CountryAdapter;
import com.dranotor.bookflight.customView.CustomThread;
import com.dranotor.bookflight.essetials.AppDataBase;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SelectCountry extends ParentActivity implements CustomThread.FinishedThreadListener {
    private Button backBtn;
    private Button buttonSearch;
    /**
     * Codes read from the asset; a chosen airport whose code appears here is marked as multi end
     * point before it is returned.
     */
    private ArrayList<MultiEndPointCity> multiendAirports;
    private RecyclerView recyclerViewCountry;
    private CountryAdapter countryAdapter;
    private EditText search;
    private static final String TAG = SelectCountry.class.getSimpleName();
    private CustomThread customThread;
    private DelayHandler delayHandler;
    private AppDataBase mAppDataBase;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        delayHandler = new DelayHandler();
        overridePendingTransition(R.anim.in_down, R.anim.out_down);
        // The codes are loaded first so they are in place before any airport can be clicked.
        extractMultiEndPointAirports();
        EditText editText = findViewById(R.id.city_select_search);
        editText.setTypeface(Utils.getFontIranSans(this));
        Button button = findViewById(R.id.search_icon);
        button.setTypeface(Utils.getFontAwesome(this));
        // initialToolbar assigns buttonSearch, which both the search watcher and filterResult
        // write to.
        initialToolbar();
        // allowMainThreadQueries lets getInternationalAirports query the DAO directly on the UI
        // thread during onCreate.
        mAppDataBase = Room.databaseBuilder(this, AppDataBase.class, "Airport")
                .allowMainThreadQueries()
                .build();
        // Runs before bindItems so the singleton can already hold stored airports when the
        // background runnable reads it.
        getInternationalAirports();
        bindItems();
    }

    private void extractMultiEndPointAirports() {
        try {
            InputStream is = getAssets().open("AllMultiEndAirports.json");
            // The buffer is sized from available() and filled by a single read, and the bytes are
            // decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            System.out.println(json);
            Gson gson = new Gson();
            // TypeToken keeps the generic element type, so Gson builds MultiEndPointCity objects
            // for the list.
            Type type = new TypeToken<ArrayList<MultiEndPointCity>>() {
            }.getType();
            multiendAirports = (ArrayList<MultiEndPointCity>) gson.fromJson(json, type);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    private void bindItems() {
        // The progress view stays visible until onFinishThread hides it.
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        recyclerViewCountry = findViewById(R.id.select_countries);
        recyclerViewCountry.setLayoutManager(new LinearLayoutManager(this));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ArrayList<Airport> arrayListAll = new ArrayList<>();
                // Copies whatever result list the singleton holds at the moment the runnable runs.
                arrayListAll.addAll(InternationalAirportsResponse.getInstance(SelectCountry.this).getResultObject());
                ArrayList<Airport> arrayListFilter = new ArrayList<>();
                // The shown list starts with at most the first 100 airports: 250 airports give
                // 100, 40 give all 40.
                for (int i = 0; i < Math.min(100, arrayListAll.size()); i++) {
                    arrayListFilter.add(arrayListAll.get(i));
                }
                countryAdapter = new CountryAdapter(SelectCountry.this, arrayListAll, arrayListFilter);
                countryAdapter.setAdapterType(100);
                // Calls the listener registered below, which is this activity's onFinishThread,
                // from the thread that runs this runnable.
                customThread.getFinishedThreadListener().onFinishThread();
            }
        };
        customThread = new CustomThread(runnable);
        // The listener is set before start() because the runnable reads it when it finishes.
        customThread.setFinishedThreadListener(this);
        customThread.start();


        search = findViewById(R.id.city_select_search);
        if (search != null)
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // countryAdapter stays null until the background runnable builds it. Typing
                    // before then shows the wait toast and clears the field.
                    if (countryAdapter != null) {
                        if (s.length() != 0) {
                            delayHandler.start(s.toString());
                        } else {
                            buttonSearch.setText(getString(R.string.search_icon));
                            // An empty query puts the search icon back and resets the adapter
                            // through clearAndAddAll.
                            countryAdapter.clearAndAddAll();
                        }
                    } else {
                        Toast.makeText(SelectCountry.this, R.string.wait_str, Toast.LENGTH_SHORT).show();
                        search.setText("");
                    }
                }
            });
    }

    public void initialToolbar() {
        EditText editText = findViewById(R.id.city_select_search);
        editText.setTypeface(Utils.getFontIranSans(this));
        backBtn = findViewById(R.id.back_button);
        buttonSearch = findViewById(R.id.search_icon);
        buttonSearch.setTypeface(Utils.getFontAwesome(this));
        buttonSearch.setText(getString(R.string.search_icon));
        backBtn.setTypeface(Utils.getFontAwesome(this));
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field fires the watcher's empty-text branch, which resets the list.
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

    @Override
    public void onFinishThread() {
        // The callback can arrive off the UI thread, so hiding the progress view and setting the
        // adapter are posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.progress).setVisibility(View.GONE);
                countryAdapter.setClickCountryListener(new CountryAdapter.ClickCountryListener() {

                    @Override
                    public void onClickCountry(Airport airport) {
                        Intent intent = new Intent();
                        // Matches by code; any match sets the multi-end-point flag on the airport
                        // before it is put in the intent.
                        for (MultiEndPointCity multiendAirport : multiendAirports) {
                            if (multiendAirport.code.equals(airport.getCode())) {
                                airport.setMultiEndPoint();
                            }
                        }
                        intent.putExtra("InternationalityCity", airport);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    // Clicks on domestic airports produce no result on this screen.
                    @Override
                    public void onClickCountry(DomesticAirport airport) {

                    }

                });
                recyclerViewCountry.setAdapter(countryAdapter);
            }
        });
    }

    /**
     * Gson target for each asset entry; only the "code" field is read.
     */
    private class MultiEndPointCity {
        @Expose
        @SerializedName("code")
        public String code;
    }

    private class DelayHandler implements Runnable {

        private Handler mHandler;
        private String queryString;
        int sec = 0;

        public DelayHandler() {
            mHandler = new Handler();
        }

        @Override
        public void run() {
            // Same timing as in SelectCity: one start call leads to the filter about two seconds
            // later, at the fourth run.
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
            sec = 0;

        }
    }

    /**
     * Filters the adapter, which holds the full list, and switches the button to the remove icon.
     */
    private void filterResult(String queryString) {
        countryAdapter.getFilter().filter(queryString);
        buttonSearch.setText(getString(R.string.remove_icon));
    }

    private void getInternationalAirports() {
        // If the table is empty, the base path is changed to "api/Flight/" and the airports are
        // requested through RetrofitRequests. Otherwise the stored rows are copied into the
        // singleton.
        if (mAppDataBase.getAirportDAO().getAirports().size() == 0) {
            ApiClient.changeUrl("api/Flight/");
            RetrofitRequests.getInstance(this).getInternationalAirports(this);
        } else {
            InternationalAirportsResponse
                    .getInstance(this)
                    .setResultObject(mAppDataBase
                            .getAirportDAO()
                            .getAirports()
                    );
        }
    }

}
