/*
 * Renders one row per leg of a multi-destination trip in a RecyclerView. setDataSet copies the
 * given list into the adapter's own list and redraws every row. onCreateViewHolder inflates a row,
 * and the holder looks up its five text views once. onBindViewHolder passes the item at that
 * position to bind, which writes the leg number, the origin and destination names, and the
 * departure date in both the Persian calendar and the Gregorian calendar.
 */
package com.dranotor.bookflight.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dranotor.bookflight.R
import com.dranotor.bookflight.calendar.Roozh
import com.dranotor.bookflight.essetials.Utils
import com.dranotor.bookflight.models.OriginDestinationInformation
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar

class OriginDestinationAdapter(val context: Context) : RecyclerView.Adapter<OriginDestinationAdapter.OriginDestination_VH>() {

    private var dataSet: ArrayList<OriginDestinationInformation> = arrayListOf()

    /**
     * Clearing and then adding keeps the same list instance; an empty input leaves no rows.
     */
    fun setDataSet(dataSet: List<OriginDestinationInformation>) {
        this.dataSet.clear()
        this.dataSet.addAll(dataSet)
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OriginDestination_VH {
        val itemView = LayoutInflater.from(context).inflate(R.layout.origin_dest_row,parent,false)

        return OriginDestination_VH(itemView)
    }

    override fun onBindViewHolder(holder: OriginDestination_VH, position: Int) {
        val originDestinationInformation = dataSet[position]

        holder.bind(originDestinationInformation)
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    class OriginDestination_VH(itemView: View): RecyclerView.ViewHolder(itemView) {

        private var numberOfPath: TextView = itemView.findViewById(R.id.txtNumberOfPath)
        private var origin: TextView = itemView.findViewById(R.id.txtOrigin)
        private var destination: TextView = itemView.findViewById(R.id.txtDestination)
        private var shamsiDate: TextView = itemView.findViewById(R.id.txtShamsiDepartureDate)
        private var miladiDate: TextView = itemView.findViewById(R.id.txtMiladiDepartureDate)

        fun bind(originDestinationInformation: OriginDestinationInformation) {

            // adapterPosition is zero-based, so the row at position 0 is labelled path 1 and
            // position 2 is labelled 3.
            val pathNumber = adapterPosition + 1
            numberOfPath.text = "مسیر $pathNumber"
            origin.text = originDestinationInformation.origin.getLocationName()
            destination.text = originDestinationInformation.destination.getLocationName()
            val departPersianCalendar = originDestinationInformation.departurePersianCalendar
            bindShamsiDate(departPersianCalendar)
            bindMiladiDate(originDestinationInformation.departurePersianCalendar)
        }

        /**
         * Roozh keeps the converted date in its day and month fields after PersianToGregorian
         * runs. The day is shown with the month name looked up from the one-based Gregorian month.
         * For example, persianMonth 0 is passed as month 1.
         */
        private fun bindMiladiDate(departPersianCalendar: PersianCalendar) {
            val roozh = Roozh()
            // PersianCalendar months are zero-based, Roozh expects one-based months
            roozh.PersianToGregorian(departPersianCalendar.persianYear, departPersianCalendar.persianMonth + 1, departPersianCalendar.persianDay)
            miladiDate.text = "${roozh.day} ${Utils.getGregurianMonthNameV2(roozh.month)}"
        }

        /**
         * Only the Persian weekday name, day and month name are shown here; the year is omitted.
         */
        private fun bindShamsiDate(departPersianCalendar: PersianCalendar) {
            shamsiDate.text = "${departPersianCalendar.persianWeekDayName} ${departPersianCalendar.persianDay} ${departPersianCalendar.persianMonthName}"
        }
    }
}
