package kotlinx.android.synthetic.main.activity_multi_destination_flight_detail

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.dranotor.bookflight.R

/**
 * The views of layout activity_multi_destination_flight_detail, reached by id from the activity
 * that shows it (what the Kotlin Android Extensions plugin generated for that layout).
 */
val Activity.rcvOriginDest: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rcvOriginDest)
