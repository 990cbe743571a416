/*
 * Screen with a tab bar linked to a ViewPager whose pages come from HotelFlightsPagerAdapter,
 * under a toolbar titled my_reserves whose back button closes the activity. onCreate runs these
 * steps in order: it inflates the layout, sets up the toolbar, links the tabs to the pager, turns
 * the pager 180 degrees and only then installs the adapter and a page listener. The activity
 * implements both fragment interaction interfaces so that HotelTicketFragment and
 * FlightTicketFragment can attach to it. Both callbacks are empty. The page listener only prints
 * to standard output.
 */
package com.dranotor.bookflight.activities.HotelFlightBooks;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class Hotel_FlightTicketsActivity extends AppCompatActivity implements HotelTicketFragment.OnHotelFragmentInteractionListener,
        FlightTicketFragment.OnTicketFragmentInteractionListener {


    private final String TAG = "Hotel_FlightActivity";
    private TabLayout tableLayout;
    private ViewPager viewPager;
    private TextView toolbarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_flight_tickets);
        initialToolbar();
        tableLayout = (TabLayout) findViewById(R.id.tab_hotel_flight);
        viewPager = (ViewPager) findViewById(R.id.view_pager_hotel_flight);

        // The tabs are linked here, before setUpViewPager gives the pager its adapter, from which
        // the tab titles are taken.
        tableLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Turning the pager 180 degrees reverses the order in which pages are laid out and the
        // swipe direction, so page 0 sits at the right-hand edge. Pages must turn their own
        // content back to appear upright.
        viewPager.setRotation(180);

        setUpViewPager();
    }

    @Override
    public void onHotelFragmentInteraction() {

    }


    private void setUpViewPager() {
        HotelFlightsPagerAdapter hotelFlightsAdapter = new HotelFlightsPagerAdapter(getSupportFragmentManager(),
                this);
        viewPager.setAdapter(hotelFlightsAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0 :
                        // FragmentPagerAdapter tags each fragment it adds as
                        // "android:switcher:<pager id>:<position>". This lookup finds page 0's
                        // fragment only if the pager adapter uses that scheme and has already
                        // created the page, and the cast assumes page 0 holds a
                        // FlightTicketFragment.
                        FlightTicketFragment flightTicketFragment = (FlightTicketFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_hotel_flight + ":" + viewPager.getCurrentItem());
                        if (flightTicketFragment != null) {
                            System.out.println("not null");
                        }else{
                            System.out.println("null");
                        }
                        break;
                    case 1 :
                        System.out.println("position = [" + position + "]");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onFlightFragmentInteraction() {

    }

    /**
     * Hides the overflow button, shows the navigation button with the ic_back image and sets the
     * bold-font my_reserves title before making the toolbar the action bar. The navigation button
     * is first made invisible and then visible again, so it ends up shown.
     */
    public void initialToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageButton three_dots = (ImageButton) myToolbar.findViewById(R.id.three_dots);
        three_dots.setVisibility(View.GONE);
        ImageButton toolbar_navigation_btn = ((ImageButton) myToolbar.findViewById(R.id.toolbar_navigation_btn));
        myToolbar.findViewById(R.id.toolbar_navigation_btn).setVisibility(View.INVISIBLE);
        TextView toolbar_txt = ((TextView) myToolbar.findViewById(R.id.toolbar_txt));
        toolbar_txt.setVisibility(View.VISIBLE);
        toolbar_navigation_btn.setImageResource(R.drawable.ic_back);
        toolbar_navigation_btn.setVisibility(View.VISIBLE);
        toolbarTitle = ((TextView) myToolbar.findViewById(R.id.title));
        toolbarTitle.setTypeface(Utils.getBoldFont(this));
        toolbarTitle.setText(R.string.my_reserves);

        setSupportActionBar(myToolbar);
        toolbar_navigation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen directly with finish instead of going through onBackPressed.
                finish();
            }
        });
    }


}
