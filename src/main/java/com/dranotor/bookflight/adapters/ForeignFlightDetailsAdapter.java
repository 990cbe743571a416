/*
 * Renders one flight group as a vertical timeline in a RecyclerView, with one row more than the
 * group has legs. Row 0 shows the first leg's origin, departure and carrier. Each middle row i
 * shows the stop at leg i-1's destination, the layover until leg i departs, and leg i's details.
 * The final row shows the landing at the last leg's destination. All rows read the leg list taken
 * from the group at construction, and city and carrier names come from shared singleton lookups;
 * date-times must be 'T'-joined strings whose halves parse as yyyy-MM-dd and HH:mm:ss.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirlineName;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ForeignFlightDetailsAdapter extends RecyclerView.Adapter<ForeignFlightDetailsAdapter.ForeignFlightViewHolder> {

    Context context;
    FlightGroup flightGroup;
    List<FlightDetail> flightDetails;

    UserData userData;

    /**
     * Carrier name lookup shared through a singleton; binding reads only the first map of its
     * list, keyed by marketing carrier code.
     */
    private final InternationalAirlineName internationalAirlineNames;

    /**
     * The group must hold at least one leg, since row 0 always reads leg 0.
     */
    public ForeignFlightDetailsAdapter(Context context, FlightGroup flightGroup){
        this.context = context;
        this.flightGroup = flightGroup;
        flightDetails = flightGroup.getFlightDetails();
        userData = UserData.getInstance();
        internationalAirlineNames = InternationalAirlineName.getInstance(context);

    }

    @Override
    public ForeignFlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.foreign_flight_details_row, parent, false);
        return new ForeignFlightViewHolder(view);
    }

    /**
     * Each branch sets the visibility of every view it uses, because a recycled holder can arrive
     * from a different kind of row; dropping one of those calls would leave stale views showing.
     * Leg durations each appear once: leg 0 on row 0, legs 1 to n-2 on their middle rows, and the
     * last leg on the landing row when there are two or more legs. For legs A→B and B→C the rows
     * are: depart A, stop at B, land at C.
     */
    @Override
    public void onBindViewHolder(final ForeignFlightViewHolder holder, final int position) {

        // First row: departure from leg 0's origin.
        if (position == 0) {
            // The logo is first loaded from a file path that Utils derives from the carrier code,
            // with the launcher icon as placeholder; onError falls back to a remote image named by
            // the same code.
            Picasso.with(context).load(Utils.getFileAirlineLogo(context, flightDetails.get(position).getMarketingCarrier())).placeholder(R.mipmap.ic_launcher).into(holder.imageViewAirLine, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                    System.out.println("ForeignFlightDetailsAdapter.onError");
                    Picasso.with(context).load("https://flight-booking.example/Content/Images/airlineslogo//" + flightDetails.get(position).getMarketingCarrier() + ".png").placeholder(R.mipmap.ic_launcher).into(holder.imageViewAirLine);

                }
            });
            holder.imageViewTypeTop.setImageDrawable(context.getResources().getDrawable(R.drawable.departuring_airplane));
            holder.imageViewTypeTop.setVisibility(View.VISIBLE);
            holder.imageViewTypeBottom.setVisibility(View.GONE);
            holder.imageViewTypeBetween.setVisibility(View.GONE);
            holder.textViewOne.setText(getCityName(flightDetails.get(position).getOrigin()) + "(" + flightDetails.get(position).getOrigin() + ")");
            holder.textViewOne.setVisibility(View.VISIBLE);
            holder.textViewOne.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            // Persian labels for departure weekday and local time, flight number and aircraft; the
            // aircraft label's colon comes last, so changeFont gives the aircraft value the
            // English typeface.
            String str = "پرواز : " + getWeekDayFarsi(flightDetails.get(position).getDepartureDateTime()) + " " + flightDetails.get(position).getDepartureTime() + " به وقت محلی" + "\n"
                    + " شماره پرواز: " + flightDetails.get(position).getFlightNumber() + " هواپیما : " + flightDetails.get(position).getAircraft();
            holder.textViewTwo.setText(changeFont(str));
            holder.textViewTwo.setTextSize(12);
            holder.imageViewAirLine.setVisibility(View.VISIBLE);
            holder.airlineName.setVisibility(View.VISIBLE);
            holder.textViewTwoTime.setVisibility(View.GONE);

            // Leg 0's duration shows here, in the middle duration slot of the first row.
            holder.textViewTwoDuration.setText(getDuration(flightDetails.get(position).getDuration()));

            holder.textViewTwoDuration.setVisibility(View.VISIBLE);
            holder.textViewOneDuration.setVisibility(View.GONE);
            holder.textViewThree.setVisibility(View.GONE);
            holder.textViewThreeDuration.setVisibility(View.GONE);

            String airlineCode=flightDetails.get(position).getMarketingCarrier();

            // The carrier name is set only when isStringValid accepts the code.
            if(Utils.isStringValid(airlineCode)){
                holder.airlineName.setText(internationalAirlineNames.getInternationalAirlineNames().get(0).get(airlineCode));
            }

        } else if (position == flightDetails.size()) {
            // Landing row: position equals the leg count, so position - 1 is the last leg.
            holder.imageViewTypeBottom.setImageDrawable(context.getResources().getDrawable(R.drawable.landing_airplane));
            holder.imageViewTypeBottom.setVisibility(View.VISIBLE);
            holder.imageViewTypeTop.setVisibility(View.GONE);
            holder.imageViewTypeBetween.setVisibility(View.GONE);
            holder.textViewThree.setText(getCityName(flightDetails.get(position - 1).getDestination()) + "( " + flightDetails.get(position - 1).getDestination() + " )");
            holder.textViewThree.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.textViewTwo.setTextColor(context.getResources().getColor(R.color.black));

            holder.textViewOne.setVisibility(View.GONE);
            holder.textViewThree.setVisibility(View.VISIBLE);
            holder.textViewTwo.setVisibility(View.VISIBLE);
            holder.textViewTwo.setText("فرود :" + " " + getWeekDayFarsi(flightDetails.get(position - 1).getArrivalDateTime()) + " " + flightDetails.get(position - 1).getArrivalTime() + " به وقت محلی");
            holder.textViewTwo.setTextSize(12);

            // With a single leg its duration already shows on row 0, so the landing row shows the
            // last leg's duration only when there are two or more legs.
            if (flightDetails.size() != 1) {
                holder.textViewOneDuration.setVisibility(View.VISIBLE);
                holder.textViewOneDuration.setText(getDuration(flightDetails.get(position - 1).getDuration()));
            } else {
                holder.textViewOneDuration.setVisibility(View.GONE);
            }
            holder.textViewThreeDuration.setVisibility(View.GONE);
            holder.textViewTwoDuration.setVisibility(View.GONE);
            holder.imageViewAirLine.setVisibility(View.GONE);
            holder.textViewTwoTime.setVisibility(View.GONE);

            holder.airlineName.setVisibility(View.GONE);
        } else {
            // Middle row at position i is the stop between leg i-1 and leg i, so it needs 0 < i <
            // leg count and therefore at least two legs.
            holder.textViewTwoTime.setVisibility(View.VISIBLE);
            // Same logo lookup as row 0, but the first attempt has no placeholder.
            Picasso.with(context).load(Utils.getFileAirlineLogo(context, flightDetails.get(position).getMarketingCarrier())).into(holder.imageViewAirLine, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    Picasso.with(context).load("https://flight-booking.example/Content/Images/airlineslogo//" + flightDetails.get(position).getMarketingCarrier() + ".png").placeholder(R.mipmap.ic_launcher).into(holder.imageViewAirLine);
                }
            });
            holder.imageViewTypeBetween.setImageDrawable(context.getResources().getDrawable(R.drawable.transit));
            holder.imageViewTypeBetween.setVisibility(View.VISIBLE);
            holder.imageViewTypeTop.setVisibility(View.GONE);
            holder.imageViewTypeBottom.setVisibility(View.GONE);
            holder.textViewTwo.setText(getCityName( flightDetails.get(position - 1).getDestination() ) + "(" + flightDetails.get(position - 1).getDestination() + ")");
            holder.textViewTwo.setTextColor(context.getResources().getColor(R.color.colorPrimary));



            // The layover runs from leg i-1's arrival to leg i's departure: arriving at 10:15:00
            // and leaving at 13:40:00 the same day gives 205 minutes, shown as 3 h 25 m followed
            // by the stop-time string resource.
            holder.textViewTwoTime.setText(getStopTime(flightDetails.get(position - 1).getArrivalDateTime(), flightDetails.get(position).getDepartureDateTime()) + context.getString(R.string.stoptime_txt));

            holder.textViewTwoTime.setTextSize(12);
            holder.textViewTwoTime.setTypeface(Utils.getBoldFont(context));
            // Arrival label, weekday and time of the leg that ends at this stop.
            holder.textViewOne.setText(context.getString(R.string.arrival_txt) + getWeekDayFarsi(flightDetails.get(position - 1).getArrivalDateTime()) + " " + flightDetails.get(position - 1).getArrivalTime());
            holder.textViewOne.setTextSize(12);
            if (flightDetails.size() == 1) {
                holder.textViewTwoDuration.setVisibility(View.GONE);
            }
            // For the last leg its duration moves to the landing row's textViewOneDuration, so
            // every duration slot here is hidden; otherwise leg i's duration goes in
            // textViewThreeDuration.
            if (position == (flightDetails.size() - 1)) {
                holder.textViewOneDuration.setVisibility(View.GONE);
                holder.textViewThreeDuration.setVisibility(View.GONE);
                holder.textViewTwoDuration.setVisibility(View.GONE);
            } else {
                holder.textViewThreeDuration.setText(getDuration(flightDetails.get(position).getDuration()));
                holder.textViewOneDuration.setVisibility(View.GONE);
                holder.textViewThreeDuration.setVisibility(View.VISIBLE);
                holder.textViewTwoDuration.setVisibility(View.GONE);
            }

            //showing airLineName
            holder.airlineName.setVisibility(View.VISIBLE);
            String airlineCode=flightDetails.get(position).getMarketingCarrier();
            if(Utils.isStringValid(airlineCode)){
                holder.airlineName.setText(internationalAirlineNames.getInternationalAirlineNames().get(0).get(airlineCode));
            }

            // Same departure text as row 0, but built for leg i and placed in textViewThree.
            String str = "پرواز : " + getWeekDayFarsi(flightDetails.get(position).getDepartureDateTime()) + " " + flightDetails.get(position).getDepartureTime() + " به وقت محلی" + "\n"
                    + " شماره پرواز: " + flightDetails.get(position).getFlightNumber() + " هواپیما : " + flightDetails.get(position).getAircraft();
            holder.textViewThree.setText(changeFont(str));

            holder.textViewThree.setTextSize(12);
            holder.imageViewAirLine.setVisibility(View.VISIBLE);
            holder.textViewOne.setVisibility(View.VISIBLE);
            holder.textViewThree.setVisibility(View.VISIBLE);
            holder.textViewTwo.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Normalizes a duration to hours and minutes. Without a colon the first two characters are
     * hours: '0230' gives '02 : 30', and a three-character '023' also gives '02 : 30' by appending
     * a zero. With a colon, a four-character value such as '02:3' gains a trailing zero to become
     * '02:30'; any other value with a colon passes through unchanged. Null or fewer than three
     * characters returns an empty string.
     */
    private String getDuration(String duration) {
        if (duration == null || duration.length() < 3) {
            return "";
        }
        if (!duration.contains(":")) {
            if (duration.length() == 3) {
                return duration.substring(0, 2) + " : " + duration.substring(2) + "0";

            } else {
                return duration.substring(0, 2) + " : " + duration.substring(2);
            }
        }
        if (duration.length() == 4) {
            return duration + "0";
        }

        return duration;
    }

    @Override
    public int getItemCount() {
        // One extra row for the landing at the final destination.
        return flightDetails.size() + 1;
    }


    /**
     * Holds every view that any kind of row may use; binding toggles visibility rather than
     * inflating a separate layout per row kind.
     */
    public class ForeignFlightViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewTypeTop;
        ImageView imageViewTypeBottom;
        ImageView imageViewTypeBetween;
        ImageView imageViewAirLine;
        TextView textViewOne;
        TextView textViewTwo;
        TextView textViewThree;
        TextView textViewTwoTime;

        TextView airlineName;

        TextView textViewTwoDuration;
        TextView textViewOneDuration;
        TextView textViewThreeDuration;


        public ForeignFlightViewHolder(View itemView) {
            super(itemView);
            imageViewTypeTop = (ImageView) itemView.findViewById(R.id.foreign_flight_detail_top_img);
            imageViewTypeBottom = (ImageView) itemView.findViewById(R.id.foreign_flight_detail_bottom_img);
            imageViewTypeBetween = (ImageView) itemView.findViewById(R.id.foreign_flight_detail_between_img);
            imageViewAirLine = (ImageView) itemView.findViewById(R.id.foreign_flight_detail_air_photo);
            textViewOne = (TextView) itemView.findViewById(R.id.foreign_flight_detail_text_one);
            textViewTwo = (TextView) itemView.findViewById(R.id.foreign_flight_detail_text_two);
            textViewThree = (TextView) itemView.findViewById(R.id.foreign_flight_detail_text_three);
            textViewTwoTime = (TextView) itemView.findViewById(R.id.foreign_flight_detail_text_two_time);
            airlineName= (TextView) itemView.findViewById(R.id.text_airline);
            textViewTwoDuration = itemView.findViewById(R.id.foreign_flight_detail_text_two_duration);
            textViewOneDuration = itemView.findViewById(R.id.foreign_flight_detail_text_one_duration);
            textViewThreeDuration = itemView.findViewById(R.id.foreign_flight_detail_text_three_duration);
        }
    }

    /**
     * Resolves an airport code to the Persian city name, keeping the text before the first comma.
     * Every airport is scanned and the last one whose code contains the given code wins; with no
     * match the result is an empty string.
     */
    private String getCityName(String code) {
        String cityName = "";
        InternationalAirportsResponse internationalAirportsResponse = InternationalAirportsResponse.getInstance(context);
        List<Airport> cities = internationalAirportsResponse.getResultObject();

        for (Airport city : cities) {
            if (city.getCode().contains(code)) {
                if (city.getAirportCityPersianName().contains(",")) {
                    cityName = city.getAirportCityPersianName().split(",")[0];
                } else {
                    cityName = city.getAirportCityPersianName();
                }
            }
        }

        return cityName;
    }

    /**
     * Returns the gap from arrival to departure as 'H h M m'. Both inputs must contain a 'T'; a
     * parse failure is logged and yields '0 h 0 m'. Hours are not rolled into days, so a 25-hour
     * gap stays 25 h.
     */
    private String getStopTime(String stArrivalTime, String stDepartureTime){
        int stopMinute = 0;
        int stopHour = 0;

        String date = stArrivalTime.split("T")[0];
        String time= stArrivalTime.split("T")[1];

        String newDateString = date+" "+time;

        String secondDate = stDepartureTime.split("T")[0];
        String secondTime= stDepartureTime.split("T")[1];

        String secondDateString = secondDate+" "+ secondTime;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date myDate = null;
        Date secondDate_ = null;

        long difference = 0;
        try {
            myDate = sdf.parse(newDateString);
            secondDate_ = sdf.parse(secondDateString);

            difference = secondDate_.getTime() - myDate.getTime();

            // The difference is in milliseconds: dividing by 60000 gives minutes, then /60 gives
            // whole hours and %60 the leftover minutes.
            stopHour = (int) (difference / (1000 * 60)/60);
            stopMinute = (int) (difference / (1000 * 60) % 60);


        } catch (ParseException e) {
            e.printStackTrace();
        }


        String transformedString = stopHour + " h "+ stopMinute+ " m";

        return transformedString;
    }

    /**
     * Parses the date-time the same way as getStopTime and maps it to a weekday name; a parse
     * failure is logged and returns an empty string.
     */
    private String getWeekDayFarsi(String arrivalDateTime) {
        String utfPersianDay = "";
        String date = arrivalDateTime.split("T")[0];

        String time = arrivalDateTime.split("T")[1];

        String newDateString = date + " " + time;


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date myDate = sdf.parse(newDateString);
            // Date.getDay gives 0 for Sunday through 6 for Saturday, so the helper receives 1 to
            // 7, with Saturday as 7.
            int persianDayOfWeek = (myDate.getDay() + 1);
            utfPersianDay = Utils.getDayOFWeekFarsi(persianDayOfWeek);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return utfPersianDay;
    }

    /**
     * Applies the app font up to the last colon and the English typeface from that colon to the
     * end; the string must contain a colon, which both callers' labels ensure.
     */
    private SpannableStringBuilder changeFont(String str) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);
        spannableString.setSpan(Utils.getFontTypefaceSpan(context), 0, str.lastIndexOf(":"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(Utils.getEnglishTypefaceSpan(context), str.lastIndexOf(":"), str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
