/*
 * Shows the stored multi-destination route list in a window sized to part of the screen, which
 * closes when the user touches outside it. onCreate reads the display size, shrinks the window,
 * then attaches an OriginDestinationAdapter to the recycler view and fills it from the UserData
 * singleton's origin-destination list.
 */
package com.dranotor.bookflight.activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.DisplayMetrics
import com.dranotor.bookflight.R
import com.dranotor.bookflight.adapters.OriginDestinationAdapter
import com.dranotor.bookflight.essetials.UserData
import kotlinx.android.synthetic.main.activity_multi_destination_flight_detail.*

class MultiDestinationFlightDetailActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_destination_flight_detail)

        val dm = DisplayMetrics()
        val windowManager = getWindowManager()
        windowManager.getDefaultDisplay().getMetrics(dm)
        val width = dm.widthPixels
        val height = dm.heightPixels

        // Show as a dialog-sized window: 80% of the screen width, 60% of its height
        getWindow().setLayout((width * 0.8).toInt(),(height*0.6).toInt());
        setFinishOnTouchOutside(true)

        val adapter = OriginDestinationAdapter(this)
        rcvOriginDest.adapter = adapter

        val userData = UserData.getInstance()
        // The adapter copies this list, so later changes to it appear only if setDataSet is called
        // again.
        adapter.setDataSet(userData.getOriginDestinationInformationList())

    }
}
