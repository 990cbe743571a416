/*
 * Lets the user pick a domestic or an international airport and returns it to the calling activity
 * as a result. createIntent passes the list type, and onCreate sets up the toolbar, the
 * DelayHandler, the adapter for that list and the search field, in that order. Typing in the field
 * is passed through DelayHandler, whose onDelayCompleted callback runs the adapter's filter;
 * clearing the field restores the full list. Picking an item finishes with RESULT_OK and the
 * airport under a key that depends on the list type, while back finishes with RESULT_CANCELED.
 */
package com.dranotor.bookflight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.CityAdapter;
import com.dranotor.bookflight.adapters.CountryAdapter;
import com.dranotor.bookflight.essetials.DelayHandler;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;
import com.dranotor.bookflight.models.domesticcities.DomesticAirportsResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AirportsActivity extends AppCompatActivity implements DelayHandler.OnDelayCompletedListener {
    private final String TAG = "AirTourDomesticAirports";
    /**
     * Created before the search field gets its watcher, since the watcher hands typed text to it.
     */
    private DelayHandler delayHandler;
    private EditText search;
    private Button buttonSearch;
    private RecyclerView airportList;
    private List<Airport> internationalAirports;
    private List<DomesticAirport> domesticAirports;
    /**
     * Holds a CountryAdapter or, for domestic airports, a CityAdapter, which must therefore be a
     * CountryAdapter subtype; it stays null until getAirports builds one.
     */
    CountryAdapter airportsAdapter;

    public static Intent createIntent(Context context,int reservationType) {
        Intent intent = new Intent(context, AirportsActivity.class);
        intent.putExtra("ReservationType", reservationType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airports);
        initialToolbar();
        setUpDelayHandler();
        // getAirports must run before bindItems, because bindItems registers the click listener on
        // the adapter created here.
        getAirports();
        bindItems();
    }

    private void getAirports() {
        // 1 = domestic, 2 = international
        int reservationType = getIntent().getIntExtra("ReservationType", 1);
        switch (reservationType) {
            case 1:
                setUpDomesticDataViews();
                break;
            case 2:
                setUpInternationalDataViews();
                break;
            default:
                break;

        }
    }

    private void setUpInternationalDataViews() {
        Log.d(TAG, "setUpInternationalDataViews ");
        this.internationalAirports = InternationalAirportsResponse.getInstance(this).getResultObject();
        airportList = findViewById(R.id.select_countries);
        // The same list is passed as both constructor arguments; the casts throw unless the cached
        // result really is an ArrayList.
        airportsAdapter = new CountryAdapter(this, (ArrayList<Airport>) internationalAirports, (ArrayList<Airport>) internationalAirports);
        airportsAdapter.setAdapterType(100);
        airportList.setAdapter(airportsAdapter);
        airportsAdapter.notifyDataSetChanged();

    }

    private void setUpDomesticDataViews() {
        Log.d(TAG, "setUpDomesticDataViews ");
        this.domesticAirports = DomesticAirportsResponse.getInstance(this).getResultObject();
        airportList = findViewById(R.id.select_countries);
        airportsAdapter = new CityAdapter(this, domesticAirports, domesticAirports);
        // The international adapter is tagged 100 and the domestic one 200 through setAdapterType.
        airportsAdapter.setAdapterType(200);
        airportList.setAdapter(airportsAdapter);
        airportsAdapter.notifyDataSetChanged();
    }


    private void setUpDelayHandler() {
        delayHandler = new DelayHandler();
        delayHandler.setOnDelayCompletedListener(this);
    }

    public void initialToolbar() {
        EditText title = findViewById(R.id.city_select_search);
        title.setTypeface(Utils.getFontIranSans(this));
        Button backBtn = findViewById(R.id.back_button);
        buttonSearch = findViewById(R.id.search_icon);
        buttonSearch.setTypeface(Utils.getFontAwesome(this));
        buttonSearch.setText(getString(R.string.search_icon));
        backBtn.setTypeface(Utils.getFontAwesome(this));
        // The search button clears the field, which runs the empty-text branch of the watcher
        // below and so restores the full list.
        buttonSearch.setOnClickListener(v -> {
            search.setText("");
            buttonSearch.setText(getString(R.string.search_icon));
        });
        backBtn.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });

    }

    private void bindItems() {
        search = findViewById(R.id.city_select_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable searchInput) {
                if (airportsAdapter != null) {
                    // A non-empty edit puts the adapter in typing mode and hands the current text
                    // to DelayHandler instead of filtering on every keystroke; the result arrives
                    // later in onDelayCompleted.
                    if (searchInput.length() != 0) {
                        airportsAdapter.setIsTyping(true);
                        delayHandler.startDelay(searchInput.toString());
                    } else {
                        // Empty text takes the adapter out of typing mode, resets the icon and
                        // refills the list through clearAndAddAll.
                        airportsAdapter.setIsTyping(false);
                        buttonSearch.setText(getString(R.string.search_icon));
                        airportsAdapter.clearAndAddAll();
                    }
                } else {
                    // Input typed before any adapter exists is answered with a wait message, and
                    // the field is cleared.
                    Toast.makeText(AirportsActivity.this, R.string.wait_str, Toast.LENGTH_SHORT).show();
                    search.setText("");
                }


            }
        });
        airportsAdapter.setClickCountryListener(new CountryAdapter.ClickCountryListener() {
            @Override
            public void onClickCountry(Airport internationalCity) {
                Intent intent = new Intent();
                // The result extra key differs by list type, so a caller has to read the key that
                // matches the type it requested.
                intent.putExtra("InternationalityCity", internationalCity);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onClickCountry(DomesticAirport domesticAirport) {
                Intent intent = new Intent();
                intent.putExtra("DomesticAirport",domesticAirport);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }


    @Override
    public void onDelayCompleted(String queryString) {
        Log.d(TAG, "onDelayCompleted ");
        // A search queued before the field was cleared must not filter the restored full list.
        if (search.length() == 0) return;
        filterResult(queryString);
    }

    private void filterResult(String searchInput) {
        //Filtering occurs in background thread in Filter.class to ensure main thread will not be blocked
        airportsAdapter.getFilter().filter(searchInput);
        // Once a filter runs, the search icon becomes the remove icon, and clicking it clears the
        // field.
        buttonSearch.setText(getString(R.string.remove_icon));

    }


    private List<DomesticAirport> extractTopCities() {
        List<DomesticAirport> topCities = new ArrayList<>();
        List<DomesticAirport> allCities = new ArrayList<>();
        int numberOfTopCities = 8;
        int counter = 0;
        Iterator<DomesticAirport> iterator = this.domesticAirports.iterator();
        while (iterator.hasNext() && counter != numberOfTopCities) {
            DomesticAirport currentDomesticAirport = iterator.next();
            if (isCurrentDomesticAirportInListOfTopCities(currentDomesticAirport.getDomesticAirportCode())) {
                iterator.remove();
                topCities.add(currentDomesticAirport);
                counter++;
            }
        }

        allCities.addAll(topCities);
        allCities.addAll(this.domesticAirports);
        return allCities;

    }

    private boolean isCurrentDomesticAirportInListOfTopCities(String domesticAirportCode) {
        return domesticAirportCode.equals("THR") || domesticAirportCode.equals("AWZ")
                || domesticAirportCode.equals("SYZ") || domesticAirportCode.equals("MHD")
                || domesticAirportCode.equals("BND") || domesticAirportCode.equals("IFN") ||
                domesticAirportCode.equals("TBZ");
    }
}
