/*
 * Shows flight search results in a RecyclerView, one row per proposal, and narrows them with a
 * chain of user filters. Two lists are kept, the full list and a filtered list, and the isFilterd
 * flag decides which one the item count, row binding, row taps and the sort methods use. Each
 * public filter toggle stores its choice in a twenty-slot flag list, switches filtering on and
 * reruns filter with every stored flag. filter rebuilds the filtered list section by section and
 * tells the listener whether to show the empty-state view. Binding stores the row's proposal in
 * tempProposal, and the private bind helpers read it to fill the row's views. setListener must be
 * called before the first bind, tap or filter, because the listener is called there without a null
 * check.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirlineName;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.rahbal.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Every row uses one layout for the whole list, picked from the round-trip setting; the context
 * serves for resources, app-private files and image loading.
 */
public class ForeignFlightAdapter extends RecyclerView.Adapter<ForeignFlightAdapter.HolderView> {
    /*private variables*/
    private final int TWO_WAY_FLIGHT_VIEW_TYPE = 2;
    /**
     * These two view types are matched by the switch in onCreateViewHolder; getItemViewType
     * returns only these two, so a layout is always inflated.
     */
    private final int ONE_WAY_FLIGHT_VIEW_TYPE = 1;
    /**
     * Indices into a proposal's flight groups: group 0 is the outbound leg and group 1 the return
     * leg. The bind helpers also compare their direction argument with DEPART_FLIGHT to choose
     * between the outbound and the return TextView.
     */
    private int RETURN_FLIGHT = 1;
    private int DEPART_FLIGHT = 0;
    /**
     * Result of the last filter run. While isFilterd is true it is the displayed list, and inside
     * filter its emptiness decides whether a section narrows it or seeds it from the full list.
     */
    private ArrayList<FlightProposal> flightProposalsFilter = new ArrayList<>();
    /**
     * Full result list, filled with the constructor's proposals and replaced by showAll; the sort
     * methods reorder it in place while filtering is off.
     */
    private ArrayList<FlightProposal> flightProposals = new ArrayList<>();
    /*flight picked listener interface instance*/
    private FlightChooseListener listener = null;
    /**
     * Selects the displayed list. Every toggle method sets it to true before calling filter, and
     * it goes back to false in clearFilters or when filter finds no stored flag set.
     */
    private boolean isFilterd = false;
    /**
     * Proposal of the row being bound. onBindViewHolder sets it before calling the bind helpers,
     * which read it instead of taking it as an argument, so they give the right row's data only
     * inside a bind.
     */
    private FlightProposal tempProposal;
    /**
     * Twenty stored filter flags, indexed in the order of filter's boolean parameters: 0 airline,
     * 1 charter, 2 system, 3 first, 4 business, 5 economy, 6 to 8 outbound morning, noon and
     * night, 9 price, 10 to 12 return morning, noon and night, 13 to 15 outbound none, one and two
     * stops, 16 to 18 the same for the return leg, 19 premium.
     */
    private List<Boolean> filterItems = new ArrayList<>();
    /**
     * Inclusive price bounds set by filterBasedOnPrice and passed to every filter call; both stay
     * 0 until then, and clearFilters leaves them as they are.
     */
    private long minPrice;
    private long maxPrice;
    /**
     * Airlines currently ticked, changed only by filterBasedOnAirlines and emptied by
     * clearFilters; filter receives this list as its first argument.
     */
    private List<FilterAirlineRow> filterAirlineRows = new ArrayList<>();
    /**
     * Shared user state; its isRounded value picks the row layout here and the set of views each
     * holder looks up.
     */
    private UserData userData;
    /**
     * Airline name lookup; bindAirlineName reads the first map it provides, keyed by airline code.
     */
    private final InternationalAirlineName internationalAirlineName;
    private Context context;


    /**
     * Copies the given proposals into the adapter's own list, so later adds or removes on the
     * caller's list do not change the rows; the proposal objects themselves are shared.
     */
    public ForeignFlightAdapter(Context context, List<FlightProposal> fullFlights) {
        this.context = context;
        this.flightProposals.addAll(fullFlights);
        userData = UserData.getInstance();
        // Creates all twenty flag slots up front, because the toggle methods call set on fixed
        // indices and List.set throws IndexOutOfBoundsException for a slot that does not exist.
        for (int i = 0; i < 20; i++) {
            filterItems.add(false);
        }
        // The airline name lookup is fetched once here and reused by every bind.
        internationalAirlineName = InternationalAirlineName.getInstance(context);
    }


    /**
     * inflates the one way or two way row layout depending on the view type
     */
    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = null;
        // The holder looks up its TextViews from UserData.isRounded rather than from viewType;
        // since getItemViewType reads the same flag, the inflated layout and the looked-up views
        // match as long as that flag does not change between the two calls.
        switch (viewType) {
            case ONE_WAY_FLIGHT_VIEW_TYPE:
                content = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.foreign_flight_row_one_way_tmp, parent, false);
                break;
            case TWO_WAY_FLIGHT_VIEW_TYPE:
                content = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.foreign_flight_row_two_way_tmp, parent, false);
                break;
        }
        return new HolderView(content);
    }


    /**
     * Every position gets the same type, taken from the global round-trip setting and not from the
     * proposal; onBindViewHolder separately picks one-way or two-way binding from the proposal's
     * number of flight groups.
     */
    @Override
    public int getItemViewType(int position) {
        if (!userData.isRounded())
            return ONE_WAY_FLIGHT_VIEW_TYPE;
        else return TWO_WAY_FLIGHT_VIEW_TYPE;
    }


    /**
     * Binds the row at position: picks the proposal from the displayed list, reports empty-state
     * visibility to the listener, stores the proposal in tempProposal, then fills logo, airline
     * name, legs, price, charter label and class. The position indexes the same list getItemCount
     * counted, which is why both choose the list by isFilterd the same way.
     */
    @Override
    public void onBindViewHolder(final HolderView holder, int position) {

        // Each bind that has a row to show hides the empty-state view again, so a view shown by an
        // earlier empty filter result disappears as soon as a row is drawn.
        if (!isFilterd) {
            listener.onZeroFilteredItems(View.GONE);
            // While filtering is off the position indexes the full list, the list getItemCount
            // counted in that mode.
            tempProposal = flightProposals.get(position);
        } else if (isFilterd && flightProposalsFilter.size() == 0)
            listener.onZeroFilteredItems(View.VISIBLE);
        else {
            listener.onZeroFilteredItems(View.GONE);
            tempProposal = flightProposalsFilter.get(position);
        }
        // Airline code, logo, name and cabin class always come from the outbound group, even for a
        // round trip whose return leg is flown by another airline.
        final FlightGroup group = tempProposal.getFlightGroups().get(DEPART_FLIGHT);
        String airlineCode = group.getAirlineCode();
        bindAirlineLogo(holder, airlineCode);
        bindAirlineName(holder, airlineCode);
        // One group binds only the outbound views; any larger count binds groups 0 and 1. Example:
        // a proposal with two groups fills both the outbound and the return parts of the two-way
        // layout.
        if (tempProposal.getFlightGroups().size() == 1)
            bindOneWayFlightInfo(holder);
        else
            bindTwoWayFlightInfo(holder);
        // Price, charter label and class are set on every bind, including the hiding and showing
        // of views, because holders are reused for other rows and would otherwise keep the
        // previous row's state.
        bindFlightPrice(holder,tempProposal);
        bindFlightSystemCharterInfo(holder, tempProposal.getIsCharter());
        bindFlightClassType(holder, tempProposal.getFlightGroups().get(DEPART_FLIGHT).getClassTypeName());
    }

    private void bindAirlineName(HolderView holder, String airlineCode) {
        // "---" stays only when the code fails Utils.isStringValid; otherwise the name mapped to
        // the code in the first lookup map replaces it.
        String airlineName = "---";
        if (Utils.isStringValid(airlineCode))
            airlineName = internationalAirlineName.getInternationalAirlineNames().get(0).get(airlineCode);
        holder.airline_name.setText(airlineName);
    }



    /**
     * Reads only the first pricing entry. The discounted text shows getVisibleTotal and the other
     * text shows getTotalPrice, each followed by a space and the currency word; the undiscounted
     * text is hidden when getWebsite_discount is 0. Example: a visible total of 950000 and a total
     * price of 1000000 with a non-zero discount show both numbers.
     */
    private void bindFlightPrice(HolderView holder,FlightProposal flightProposal) {
        // Visibility is set in both branches because the holder may have been hidden for an
        // earlier row without a discount; setting only GONE would leave the view hidden when the
        // holder is reused for a discounted row.
        if (flightProposal.getPricing().get(0).getWebsite_discount()==0) {
            holder.flightPriceWithoutDiscount.setVisibility(View.GONE);
        }else {
            holder.flightPriceWithoutDiscount.setVisibility(View.VISIBLE);
        }

        // Both prices are appended in their plain string form, with no grouping or conversion.
        holder.flightPriceWithDiscount.setText(flightProposal.getPricing().get(0).getVisibleTotal()+" "+"تومان");
        holder.flightPriceWithoutDiscount.setText(flightProposal.getPricing().get(0).getTotalPrice()+" "+"تومان");
    }



    /**
     * Loads the logo from the app-private file named after the airline code, with the launcher
     * icon as placeholder. A missing or unreadable file makes Picasso report an error, which
     * starts the download path; after a successful download the file exists, so later binds of
     * that airline load from disk.
     */
    private void bindAirlineLogo(final HolderView holder, final String airlineCode) {
        Picasso.with(context).load(context.getFileStreamPath(airlineCode)).placeholder(R.mipmap.ic_launcher).into(holder.airlineLogo, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                // Runs after the local load fails, including the first time an airline is shown,
                // when no file has been saved for it yet.
                getAndSaveAirlineLogo(airlineCode, holder);
            }
        });
    }

    /**
     * Fetches the logo as a PNG from the remote logo folder, using the airline code as the file
     * name, and hands it to a Target that saves and shows it.
     */
    private void getAndSaveAirlineLogo(String airlineCode, final HolderView holder) {
        String airlineLogoUri= "https://travel-agency.example/Content/Images/airlineslogo/"+airlineCode+".png";
        Target target = getTargetAndBindImage(airlineCode, holder);
        // Picasso keeps only a weak reference to a Target, so the tag holds a strong one from the
        // image view until the bitmap arrives; without it the target could be collected and
        // onBitmapLoaded would not run.
        holder.airlineLogo.setTag(target);
        Picasso.with(context).load(airlineLogoUri).into(target);
    }


    /**
     * The target writes the downloaded bitmap to the file bindAirlineLogo reads, then shows it in
     * this holder's logo view. The failure and prepare callbacks do nothing, so the placeholder
     * remains when the download fails.
     */
    private Target getTargetAndBindImage(final String airlineCode, final HolderView holder) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                //create a file to write bitmap data
                try {
                    // MODE_PRIVATE creates or overwrites the file in app-private storage; its name
                    // is the airline code, the same name getFileStreamPath resolves in
                    // bindAirlineLogo, which is what ties the saved file to the later lookup.
                    FileOutputStream ostream = context.openFileOutput(airlineCode, Context.MODE_PRIVATE);
                    // PNG is lossless, so the quality argument of 100 does not change the output;
                    // the saved file decodes to the same pixels.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();
                    // The image is set only after the file has been written and closed; an
                    // IOException while opening or writing skips this line, so the placeholder
                    // stays.
                    holder.airlineLogo.setImageBitmap(bitmap);
                } catch (IOException e) {
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        return target;
    }

    /**
     * Fills the outbound views, then the same eight fields for group 1 into the return views. The
     * proposal must have at least two groups, and the holder must have been built for the
     * round-trip layout so that the return views exist.
     */
    private void bindTwoWayFlightInfo(HolderView holder) {
        bindOneWayFlightInfo(holder);
        bindFlightDepartureTime(holder,RETURN_FLIGHT);
        bindFlightDuration(holder,RETURN_FLIGHT);
        bindFlightArrivalTime(holder,RETURN_FLIGHT);
        bindFlightNumberOfStops(holder,RETURN_FLIGHT);
        bindFlightSourceName(holder,RETURN_FLIGHT);
        bindFlightSourceCode(holder,RETURN_FLIGHT);
        bindFlightDestination(holder,RETURN_FLIGHT);
        bindFlightDestinationCode(holder,RETURN_FLIGHT);
    }

    /**
     * Each helper reads group DEPART_FLIGHT of tempProposal and writes to the outbound views.
     */
    private void bindOneWayFlightInfo(HolderView holder) {
        bindFlightDepartureTime(holder,DEPART_FLIGHT);
        bindFlightDuration(holder,DEPART_FLIGHT);
        bindFlightArrivalTime(holder,DEPART_FLIGHT);
        bindFlightNumberOfStops(holder,DEPART_FLIGHT);
        bindFlightSourceName(holder,DEPART_FLIGHT);
        bindFlightSourceCode(holder,DEPART_FLIGHT);
        bindFlightDestination(holder,DEPART_FLIGHT);
        bindFlightDestinationCode(holder,DEPART_FLIGHT);
    }

    /**
     * show the number of stops of the flight in the given direction
     */
    private void bindFlightNumberOfStops(HolderView holder, int flightDirection) {
        // The count arrives as text; Integer.valueOf throws NumberFormatException for text that is
        // not a whole number, which aborts the whole bind.
        String departFlightNumberOfStops = tempProposal.getFlightGroups().get(flightDirection).getNumberOfStops();
        final int numberOfStops = Integer.valueOf(departFlightNumberOfStops);
        // Example: "2" becomes "2" plus a space and the stops word, while "0", or any count below
        // 1, shows the non-stop text instead of a number.
        if (numberOfStops > 0) {
            departFlightNumberOfStops = departFlightNumberOfStops + " " + context.getResources().getString(R.string.stops);
        } else {
            departFlightNumberOfStops = context.getString(R.string.without_stop);
        }
        // The same local string goes to the outbound or the return view, chosen by comparing the
        // direction with DEPART_FLIGHT.
        if (flightDirection == DEPART_FLIGHT)
            holder.departFlightNumberOfStops.setText(departFlightNumberOfStops);
        else
            holder.returnFlightNumberOfStops.setText(departFlightNumberOfStops);
    }

    private void bindFlightClassType(HolderView holder,String classTypeName){
        // Shows the class name when Utils.isStringValid accepts it and hides the view otherwise;
        // both branches set visibility because reused holders keep the last row's state.
        if(Utils.isStringValid(classTypeName)){
            holder.flightClass.setVisibility(View.VISIBLE);
            holder.flightClass.setText(classTypeName);
        }else {
            holder.flightClass.setVisibility(View.GONE);
        }
    }

    /**
     * isCharter is unboxed, so a null value throws NullPointerException. The label, the background
     * and the text colour depend on it.
     */
    private void bindFlightSystemCharterInfo(HolderView holder,Boolean isCharter){

        // Each branch sets background and text colour together, so a reused holder never mixes the
        // charter background with the system colour.
        if(isCharter){
            holder.flightSystemCharterInfo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.charter_background));
            holder.flightSystemCharterInfo.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.flightSystemCharterInfo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.system_background));
            holder.flightSystemCharterInfo.setTextColor(context.getResources().getColor(R.color.black));
        }
        // The label text follows the same flag: the charter string when true, the system string
        // when false.
        holder.flightSystemCharterInfo.setText(isCharter ? R.string.charter : R.string.system);
    }

    private void bindFlightDestinationCode(HolderView holder, int flightDirection) {
        // Shows the raw destination code of the chosen group, or "---" when the code fails
        // Utils.isStringValid.
        String destinationCode = tempProposal.getFlightGroups().get(flightDirection).getDestination();
        if (!Utils.isStringValid(destinationCode))
            destinationCode = "---";

        if (flightDirection == DEPART_FLIGHT)
            holder.departFlightDestinationCode.setText(destinationCode);
        else
            holder.returnFlightDestinationCode.setText(destinationCode);


    }

    private void bindFlightDestination(HolderView holder, int flightDirection) {
        // Shows the city name for the destination code. "---" appears only for a code that fails
        // the validity check; a valid code with no matching airport gets the empty string from
        // getCityName, so the view is blank.
        String destinationCode = tempProposal.getFlightGroups().get(flightDirection).getDestination();
        String destination = "---";
        if (Utils.isStringValid(destinationCode))
            destination = getCityName(destinationCode);

        if (flightDirection == DEPART_FLIGHT)
            holder.departFlightDestination.setText(destination);
        else
            holder.returnFlightDestination.setText(destination);

    }

    private void bindFlightSourceCode(HolderView holder, int flightDirection) {
        // Same rule as the destination code, for the origin: the raw code or "---".
        String originCode = tempProposal.getFlightGroups().get(flightDirection).getOrigin();
        if (!Utils.isStringValid(originCode))
            originCode = "---";

        if (flightDirection == DEPART_FLIGHT)
            holder.departFlightSourceCode.setText(originCode);
        else
            holder.returnFlightSourceCode.setText(originCode);
    }

    private void bindFlightSourceName(HolderView holder, int flightDirection) {
        // Same rule as the destination name: "---" for an invalid code, and a blank view when no
        // airport matches.
        String originCode = tempProposal.getFlightGroups().get(flightDirection).getOrigin();
        String originName = "---";
        if (Utils.isStringValid(originCode))
            originName = getCityName(originCode);

        if (flightDirection == DEPART_FLIGHT)
            holder.departFlightSource.setText(originName);
        else
            holder.returnFlightSource.setText(originName);
    }

    /**
     * get the arrival time in HH:mm format and update UI
     */
    private void bindFlightArrivalTime(HolderView holder, int flightDirection) {
        // substring(11, 16) keeps characters 11 to 15, the "HH:mm" part of a value laid out as a
        // ten-character date, a separator and a time; for example "...T07:45:00" gives "07:45". A
        // valid value shorter than 16 characters throws StringIndexOutOfBoundsException.
        String arrivalTime = tempProposal.getFlightGroups().get(flightDirection).getArrival();
        if (Utils.isStringValid(arrivalTime))
            arrivalTime = arrivalTime.substring(11, 16);
        else
            arrivalTime = "---";
        if (flightDirection == DEPART_FLIGHT)
            holder.departFlightArrivalTime.setText(arrivalTime);
        else
            holder.returnFlightArrivalTime.setText(arrivalTime);
    }

    /**
     * get the duration time from the flight information and update UI
     */
    private void bindFlightDuration(HolderView holder, Integer flightDirection) {
        // A duration of 0 minutes shows "---"; any other value goes through tripTimeFormatter, for
        // example 135 minutes to "2h : 15m".
        int flightDurationTime = tempProposal.getFlightGroups().get(flightDirection).getDurationTotalMinutes();
        String flightDurationTimeString = "---";
        if (flightDurationTime != 0) {
            flightDurationTimeString = tripTimeFormatter(flightDurationTime);
        }
        if (flightDirection == DEPART_FLIGHT)
            holder.departFlightDurationTime.setText(flightDurationTimeString);
        else
            holder.returnFlightDurationTime.setText(flightDurationTimeString);

    }

    /**
     * get the departure time in HH:mm format
     */
    private void bindFlightDepartureTime(HolderView holder, int flightDirection) {
        // Same cut as the arrival time: characters 11 to 15 of the departure value, or "---" for
        // an invalid value.
        String departureTime = tempProposal.getFlightGroups().get(flightDirection).getDeparture();
        if (Utils.isStringValid(departureTime))
            departureTime = departureTime.substring(11, 16);
        else
            departureTime = "---";
        if (flightDirection == DEPART_FLIGHT)
            holder.departFlightDepartureTime.setText(departureTime);
        else
            holder.returnFlightDepartureTime.setText(departureTime);
    }

    /**
     * Splits total minutes into hours by integer division by 60 and leftover minutes by remainder,
     * then pads by branch. Worked results: 0 gives "0"; 7 gives " 00h : 07m" and 45 gives " 00h :
     * 45m", both with a leading space; 120 gives "02h : 00m"; 65 gives "1h : 05m"; 135 gives "2h :
     * 15m"; 600 gives "10h : 00m"; 725 gives "12h : 05m".
     */
    private String tripTimeFormatter(Integer durationTotalMinutes) {
        int differentHours = durationTotalMinutes / 60;
        int differentMinute = durationTotalMinutes % 60;
        String durationTime = "0";
        if (differentHours == 0) {
            if (differentMinute == 0) {
                durationTime = "0";
            } else if (differentMinute < 10) {
                durationTime = " 00h : 0" + differentMinute + "m";
            } else {
                durationTime = " 00h : " + differentMinute + "m";
            }
        } else {
            if (differentHours < 10) {
                if (differentMinute == 0) {
                    durationTime = "0" + differentHours + "h : 00m";
                } else if (differentMinute < 10) {
                    durationTime = differentHours + "h : 0" + differentMinute + "m";
                } else {
                    durationTime = differentHours + "h : " + differentMinute + "m";
                }
            } else {
                if (differentMinute == 0)
                    durationTime = differentHours + "h : 00m";
                else if (differentMinute < 10)
                    durationTime = differentHours + "h : 0" + differentMinute + "m";
                else
                    durationTime = differentHours + "h : " + differentMinute + "m";
            }
        }
        return durationTime;
    }

    /**
     * Replaces the filtered list's contents with the given proposals. It does not change isFilterd
     * or redraw, so the caller has to do both for the new contents to show, and the next filter
     * run with any flag set clears this list before its first section.
     */
    public void setFlightProposalFilter(List<FlightProposal> mainFlightProposal) {
        flightProposalsFilter.clear();
        flightProposalsFilter.addAll(mainFlightProposal);
    }


    /**
     * Sorts the displayed list by the outbound departure text with colons removed, compared as
     * strings, so values in one fixed layout order by date and then time; equal texts fall back to
     * the difference of getTotal, cheaper first. Example: "0905" sorts before "1430" because '0'
     * comes before '1'.
     */
    public void sortOnTime() {
        // Only the displayed list is sorted; the other list keeps its previous order, so switching
        // filtering on or off shows that list in whatever order it last had.
        if (!isFilterd) {
            Collections.sort(flightProposals, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal lhs, FlightProposal rhs) {
                    /*if times are same, sort them from lower cost to higher*/
                    return lhs.getFlightGroups().get(0).getDeparture().replace(":", "")
                            .equals(rhs.getFlightGroups().get(0).getDeparture().replace(":", ""))
                            ?
                            (int) (lhs.getTotal() - rhs.getTotal())
                            : lhs.getFlightGroups().get(0).getDeparture().replace(":", "")
                            .compareTo(rhs.getFlightGroups().get(0).getDeparture().replace(":", ""));
                }
            });
            // Redraws every row after the in-place sort, since the positions no longer match what
            // the RecyclerView shows.
            notifyDataSetChanged();
        } else {

            // The filtered branch applies the same comparator to the filtered list instead.
            Collections.sort(flightProposalsFilter, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal lhs, FlightProposal rhs) {
                    /*if times are same, sort them from lower cost to higher*/
                    return lhs.getFlightGroups().get(0).getDeparture().replace(":", "")
                            .equals(rhs.getFlightGroups().get(0).getDeparture().replace(":", ""))
                            ?
                            (int) (lhs.getTotal()
                                    -
                                    rhs.getTotal())
                            : lhs.getFlightGroups().get(0).getDeparture().replace(":", "")
                            .compareTo(rhs.getFlightGroups().get(0).getDeparture().replace(":", ""));
                }
            });
            notifyDataSetChanged();
        }

    }

    /**
     * Sorts the active list by the first pricing entry's total.
     */
    public void sortOnCost() {
        // The order comes from the difference of the two totals cast to int, a negative value
        // putting the left flight first. Example: totals 300 and 500 give -200, so the 300 flight
        // comes first. Like sortOnTime, only the displayed list is reordered.
        if (!isFilterd) {
            Collections.sort(flightProposals, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal lhs, FlightProposal rhs) {
                    /*if price are same, sort them from lower time to higher*/
                    return (int) (lhs.getPricing().get(0).getTotal() -
                            rhs.getPricing().get(0).getTotal()) == 0 ?
                            String.valueOf(lhs.getPricing().get(0).getTotal()).replace(":", "")
                                    .compareTo(String.valueOf(rhs.getPricing().get(0).getTotal()).replace(":", ""))
                            : (int) (lhs.getPricing().get(0).getTotal() -
                            rhs.getPricing().get(0).getTotal());

                }
            });
            notifyDataSetChanged();
        } else {

            Collections.sort(flightProposalsFilter, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal lhs, FlightProposal rhs) {
                    /*if price are same, sort them from lower time to higher*/
                    return (int) (lhs.getPricing().get(0).getTotal()
                            -
                            rhs.getPricing().get(0).getTotal()) == 0 ?
                            String.valueOf(lhs.getPricing().get(0).getTotal()).replace(":", "")
                                    .compareTo(String.valueOf(rhs.getPricing().get(0).getTotal()).replace(":", ""))
                            : (int) (lhs.getPricing().get(0).getTotal()
                            -
                            rhs.getPricing().get(0).getTotal());
                }
            });
            notifyDataSetChanged();
        }

    }

    /**
     * Orders by outbound duration, shortest first, on whichever list is displayed.
     */
    public void sortOnShortestFlightTime() {
        if (isFilterd) {
            sortOnShortestFlightTimeWhenFiltered();
        } else {
            sortOnShortestFlightTimeNormalMode();
        }
    }

    /**
     * Compares getDurationTotalMinutes of group 0; -(right - left) equals left - right, so shorter
     * comes first. Example: 90 and 150 minutes give -60, so the 90-minute flight precedes.
     */
    private void sortOnShortestFlightTimeNormalMode() {
        Collections.sort(flightProposals, new Comparator<FlightProposal>() {
            private int leftTime;
            private int rightTime;

            @Override
            public int compare(FlightProposal left, FlightProposal right) {
                try {
                    leftTime = left.getFlightGroups().get(0).getDurationTotalMinutes();
                    rightTime = right.getFlightGroups().get(0).getDurationTotalMinutes();

                } catch (Exception e) {

                }
                return -(rightTime - leftTime);

            }
        });
        notifyDataSetChanged();
    }

    /**
     * In filtered mode the key is the outbound group's getDuration text parsed as an integer,
     * where the unfiltered mode reads getDurationTotalMinutes; the order is again ascending.
     */
    private void sortOnShortestFlightTimeWhenFiltered() {
        Collections.sort(flightProposalsFilter, new Comparator<FlightProposal>() {
            private int leftTime;
            private int rightTime;

            @Override
            public int compare(FlightProposal left, FlightProposal right) {
                try {
                    leftTime = Integer.parseInt(left.getFlightGroups().get(0).getDuration());
                    rightTime = Integer.parseInt(right.getFlightGroups().get(0).getDuration());

                } catch (Exception e) {

                }
                return -(rightTime - leftTime);
            }
        });
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder and the row tap index, chosen by isFilterd.
        return isFilterd == false ? flightProposals.size() : flightProposalsFilter.size();
    }

    /*Show All the Flights*/
    public void showAll(List<FlightProposal> mainFlightProposal) {
        // Replaces only the full list and redraws; while isFilterd is true the rows still come
        // from the filtered list, which this does not touch.
        flightProposals.clear();
        flightProposals.addAll(mainFlightProposal);
        notifyDataSetChanged();
    }


    /**
     * What the earlier filter sections kept, or all flights while they kept none. A copy, so a
     * section can change the filtered list while it reads this one.
     */
    private List<FlightProposal> keptSoFar() {
        // When an earlier section emptied the filtered list, this returns the full list instead;
        // keptNothing is what stops such a fallback from reaching the final result.
        return new ArrayList<FlightProposal>(flightProposalsFilter.size() > 0 ? flightProposalsFilter : flightProposals);
    }

    /**
     * Rebuilds the filtered list from the given flags. Sections run in a fixed order: airline,
     * charter or system, class, outbound time, return time, outbound stops, return stops, price.
     * Each one narrows the filtered list when it already holds flights, or seeds it from the full
     * list with the flights that pass when it is empty. Example: ten flights, the airline section
     * kept four, charter ticked: the four are narrowed to their charter flights rather than picked
     * from all ten.
     */
    public void filter(List<FilterAirlineRow> filterAirlineRows,
                       boolean filterBasedOnAirLine,
                       boolean filterBasedOnCharter,
                       boolean filterBasedOnSystem,
                       boolean filterBasedOnFirstClass,
                       boolean filterBasedOnBusinessClass,
                       boolean filterBasedOnEconomyClass,
                       boolean filterBasedOnMorningTime,
                       boolean filterBasedOnNoonTime,
                       boolean filterBasedOnNightTime,
                       boolean filterBasedOnTicketPrice, long minPrice, long maxPrice,
                       boolean filterBasedOnMorningInRF,
                       boolean filterBasedOnNoonInRF,
                       boolean filterBasedOnNightInRF,
                       boolean filterBasedOnNoneStop,
                       boolean filterBasedOnOneStop,
                       boolean filterBasedOnTwoStop,
                       boolean filterBasedOnNoneStopInRF,
                       boolean filterBasedOnOneStopInRF,
                       boolean filterBasedOnTwoStopInRF,
                       boolean filterBasedOnPremiumClass) {

        // The mode switch reads the stored flags, not the parameters; the toggle methods pass
        // exactly the stored flags, so both agree for those callers.
        boolean isFilterOptionChecked = false;
        for (Boolean filterItem : filterItems) {
            if (filterItem) {
                isFilterOptionChecked = true;
                break;
            }
        }
        // With no flag set, the mode switches off. The stop and price sections below still run,
        // because they sit outside this if-else. A section that kept nothing sets keptNothing,
        // which empties the result after the last section, whatever the later sections seeded.
        boolean keptNothing = false;
        if (!isFilterOptionChecked) {
            isFilterd = false;
        } else {

            // Starting empty makes every run independent of the previous result, so boxes unticked
            // since then leave no trace.
            flightProposalsFilter.clear();
            if (filterBasedOnAirLine) {
                // Union of ticked airlines: for each row in order, every full-list flight whose
                // outbound airline code equals the row's code is added. Example: rows for codes A
                // then B add all A flights, then all B flights, each group in full-list order.
                for (FilterAirlineRow filterAirlineRow : filterAirlineRows) {
                    for (FlightProposal flightProposal : flightProposals) {
                        // The contains test keeps a flight from entering the list twice when the
                        // same code appears in two ticked rows.
                        if (flightProposal.getFlightGroups().get(0).getAirlineCode().equals(filterAirlineRow.getAirlineCode()) && !flightProposalsFilter.contains(flightProposal)) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }
            } else {
                flightProposalsFilter.clear();
            }
            // An airline tick that matched no flight marks the whole result empty, even though the
            // following sections may seed again from the full list.
            keptNothing |= filterBasedOnAirLine && flightProposalsFilter.isEmpty();
            /*Section filter based on charter item*/
            if (filterBasedOnCharter && filterBasedOnSystem) {
                // With both charter and system ticked every flight passes, so the list is only
                // seeded when empty and otherwise left as it is.
                if (flightProposalsFilter.size() <= 0)
                    flightProposalsFilter.addAll(flightProposals);
            } /*filter system && charter has their own condition*/
            else if (filterBasedOnCharter) {
                // Charter only: narrow the current list to charter flights, or seed it with the
                // charter flights of the full list. getIsCharter is unboxed, so a null value
                // throws NullPointerException.
                if (flightProposalsFilter.size() > 0) {
                    // Removal goes through Iterator.remove because removing from an ArrayList
                    // inside a for-each loop throws ConcurrentModificationException; every
                    // narrowing loop below uses the same pattern.
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal p = iterator.next();
                        if (!p.getIsCharter()) {
                                /*remove the current item*/
                            iterator.remove();
                        }
                    }
                } else {
                    for (FlightProposal flightProposal : flightProposals) {
                        if (flightProposal.getIsCharter()) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }
            } else if (filterBasedOnSystem) {
                // System only: the reverse test, keeping or seeding the non-charter flights.
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal p = iterator.next();
                        if (p.getIsCharter()) {
                                /*remove the current item*/
                            iterator.remove();
                        }
                    }
                } else {
                    for (FlightProposal flightProposal : flightProposals) {
                        if (!flightProposal.getIsCharter()) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }
            }

            // Only a ticked charter or system box can mark the result empty here.
            keptNothing |= (filterBasedOnCharter || filterBasedOnSystem) && flightProposalsFilter.isEmpty();
            /*Section filter based on classTypeName*/
            List<Boolean> classTypeCheckBoxItems = new ArrayList<>();
            classTypeCheckBoxItems.add(filterBasedOnEconomyClass);
            classTypeCheckBoxItems.add(filterBasedOnBusinessClass);
            classTypeCheckBoxItems.add(filterBasedOnFirstClass);
            classTypeCheckBoxItems.add(filterBasedOnPremiumClass);
            // The list of four flags only sets the loop count. Each case reads its flag directly,
            // so the order in which the classes are added is economy, first, business, premium.
            // Ticked classes are a union, each taken from what the earlier filters kept.
            List<FlightProposal> classBase = keptSoFar();
            // Cleared only when a class is ticked; with no class ticked the section adds nothing
            // and the list passes through unchanged. classBase was copied before this clear, so
            // clearing does not lose what the earlier sections kept.
            if (classTypeCheckBoxItems.contains(true)) {
                flightProposalsFilter.clear();
            }
            // Example: the base holds A (economy) and B (business); ticking economy and business
            // leaves A then B, and a flight flagged both economy and business is added once
            // because of the contains test.
            for (int i = 0; i < classTypeCheckBoxItems.size(); i++) {
                switch (i) {
                    case 0:
                        if (filterBasedOnEconomyClass) {
                            for (FlightProposal flightProposal : classBase) {
                                // Only the outbound group's class flags are tested; the return
                                // leg's class has no effect on this section.
                                if (flightProposal.getFlightGroups().get(0).isEconomy() && !flightProposalsFilter.contains(flightProposal)) {
                                    flightProposalsFilter.add(flightProposal);
                                }
                            }
                        }
                        break;
                    case 1:
                        if (filterBasedOnFirstClass) {
                            for (FlightProposal flightProposal : classBase) {
                                if (flightProposal.getFlightGroups().get(0).isFirstClass() && !flightProposalsFilter.contains(flightProposal)) {
                                    flightProposalsFilter.add(flightProposal);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (filterBasedOnBusinessClass) {
                            for (FlightProposal flightProposal : classBase) {
                                if (flightProposal.getFlightGroups().get(0).isBusiness() && !flightProposalsFilter.contains(flightProposal)) {
                                    flightProposalsFilter.add(flightProposal);
                                }
                            }
                        }
                        break;
                    case 3: {
                        if (filterBasedOnPremiumClass) {
                            for (FlightProposal flightProposal : classBase) {
                                if (flightProposal.getFlightGroups().get(0).isPremium() && !flightProposalsFilter.contains(flightProposal)) {
                                    flightProposalsFilter.add(flightProposal);
                                }
                            }
                        }
                    }

                }
            }

            // A class tick that matched nothing in its base marks the result empty.
            keptNothing |= classTypeCheckBoxItems.contains(true) && flightProposalsFilter.isEmpty();
            /*Section filter based on departure time*/
            // morning and noon
            boolean morningAndNoon = false;
            // Time windows used below, on the outbound first-leg departure "HH:mm": morning is
            // hours 4 to 11 plus exactly 12:00, noon is hours 12 to 17 plus exactly 18:00, night
            // is hours 18 to 23 and 0 to 3 plus exactly 04:00. So 12:00, 18:00 and 04:00 each fall
            // in two windows.
            if (filterBasedOnMorningTime && filterBasedOnNoonTime) {
                morningAndNoon = true;
            }
            // morning and night
            boolean morningAndNight = false;
            if (filterBasedOnMorningTime && filterBasedOnNightTime) {
                morningAndNight = true;
            }
            // noon and night
            boolean noonAndNight = false;
            if (filterBasedOnNoonTime && filterBasedOnNightTime) {
                noonAndNight = true;
            }
            // The three windows together cover every hour of the day, so no flight is removed; the
            // list is only seeded with the full list when it is empty.
            if (filterBasedOnMorningTime && filterBasedOnNoonTime && filterBasedOnNightTime) {
                if (flightProposalsFilter.size() <= 0) {
                    flightProposalsFilter.addAll(flightProposals);
                }
            } else {
                // Two ticked windows form a union. The filtered list is first narrowed to, or
                // seeded with, morning flights, which removes the noon ones, so the noon flights
                // are then added from the copy taken before narrowing.
                if (morningAndNoon) {
                    // Noon departures are taken from the same set the morning ones come from.
                    List<FlightProposal> noonSource = keptSoFar();
                    // Narrowing keeps a flight when its time matches the morning window, the empty
                    // if-body, and removes it otherwise. Example: 07:30 and 12:00 stay, 12:01 and
                    // 03:59 go.
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            // The time comes from the first flight detail of the outbound group
                            // and is split on ":"; a value without a colon makes index 1 throw
                            // ArrayIndexOutOfBoundsException, and non-digit parts make parseInt
                            // throw NumberFormatException.
                            String[] splitedDepartureTime = p.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {

                            } else {
                                iterator.remove();
                            }
                        }
                    } else {
                        // Seeding case: nothing was kept before, so the morning flights are picked
                        // from the full list.
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }
                    // The contains test stops a 12:00 flight, which matches both the morning and
                    // the noon window, from being added a second time.
                    for (FlightProposal flightProposal : noonSource) {
                        String[] splitedDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                        int hour = Integer.parseInt(splitedDepartureTime[0]);
                        int minute = Integer.parseInt(splitedDepartureTime[1]);

                        if (((hour < 18 && hour >= 12) || (hour == 18 && minute == 0)) && !flightProposalsFilter.contains(flightProposal)) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                } else if (morningAndNight) {
                    // Night departures are taken from the same set the morning ones come from.
                    List<FlightProposal> nightSource = keptSoFar();
                    // Morning and night: narrow to morning, then add night flights from the
                    // earlier copy; a 04:00 flight matches both windows and is added once.
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            String[] splitedDepartureTime = p.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {

                            } else {
                                iterator.remove();
                            }
                        }
                    } else {
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }
                    for (FlightProposal flightProposal : nightSource) {
                        String[] splitedDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                        int hour = Integer.parseInt(splitedDepartureTime[0]);
                        int minute = Integer.parseInt(splitedDepartureTime[1]);

                        if (((hour >= 18) || (hour < 4) || (hour == 4 && minute == 0)) && !flightProposalsFilter.contains(flightProposal)) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                } else if (noonAndNight) {
                    // Night departures are taken from the same set the noon ones come from.
                    List<FlightProposal> nightSource = keptSoFar();
                    // Noon and night: narrow to noon, then add night flights from the earlier
                    // copy; an 18:00 flight matches both windows and is added once.
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            String[] splitedDepartureTime = p.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 12 && hour < 18) || (hour == 18 && minute == 0)) {

                            } else {
                                iterator.remove();
                            }
                        }
                    } else {
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 12 && hour < 18) || (hour == 18 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }
                    for (FlightProposal flightProposal : nightSource) {
                        String[] splitedDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                        int hour = Integer.parseInt(splitedDepartureTime[0]);
                        int minute = Integer.parseInt(splitedDepartureTime[1]);

                        if (((hour >= 18) || (hour < 4) || (hour == 4 && minute == 0)) && !flightProposalsFilter.contains(flightProposal)) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                } else if (filterBasedOnMorningTime) {
                    // Single morning window: narrow or seed with the morning test only.
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            String[] splitedDepartureTime = p.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {

                            } else {
                                iterator.remove();
                            }
                        }
                    } else {
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }
                } else if (filterBasedOnNoonTime) {
                    // Single noon window, the same narrow-or-seed pattern with the noon test.
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            String[] splitedDepartureTime = p.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 12 && hour < 18) || (hour == 18 && minute == 0)) {

                            } else {
                                iterator.remove();
                            }
                        }
                    } else {
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 12 && hour < 18) || (hour == 18 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }
                } else if (filterBasedOnNightTime) {
                    // Single night window; the narrowing test is written as the removal condition,
                    // the complement of the seeding test below.
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            String[] splitedDepartureTime = p.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            // When narrowing to night, departures from 04:01 through hour 17 are
                            // removed, and 04:00, hours 18-23 and 0-3 remain, as when seeding.
                            if ((hour < 18 && hour >= 4) && !(hour == 4 && minute == 0)) {
                                iterator.remove();
                            }
                        }
                    } else {
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 18) || (hour < 4) || (hour == 4 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }
                }
            }

            // Only a ticked outbound time box can mark the result empty here.
            keptNothing |= (filterBasedOnMorningTime || filterBasedOnNoonTime || filterBasedOnNightTime) && flightProposalsFilter.isEmpty();
            // morning and noon in return flight time
            boolean morningAndNoonInRF = false;
            // Return-leg times use the same three windows, read from group 1's own departure time
            // rather than from a flight detail. These flags are set only by the time toggles
            // called with isRounded true, and a ticked return box needs every flight in the base
            // to have a second group, since get(1) throws IndexOutOfBoundsException otherwise.
            if (filterBasedOnMorningInRF && filterBasedOnNoonInRF) {
                morningAndNoonInRF = true;
            }
            // morning and night in return flight time
            boolean morningAndNightInRF = false;
            if (filterBasedOnMorningInRF && filterBasedOnNightInRF) {
                morningAndNightInRF = true;
            }
            // noon and night in return flight time
            boolean noonAndNightInRF = false;
            if (filterBasedOnNoonInRF && filterBasedOnNightInRF) {
                noonAndNightInRF = true;
            }
            // All three return windows: nothing is removed, and the list is seeded only when
            // empty.
            if (filterBasedOnMorningInRF && filterBasedOnNoonInRF && filterBasedOnNightInRF) {
                if (flightProposalsFilter.size() <= 0) {
                    flightProposalsFilter.addAll(flightProposals);
                }
            } else {
                // Return morning and noon: narrow to morning by the return time, then add
                // return-noon flights from the copy taken before narrowing; a 12:00 return
                // departure is added once.
                if (morningAndNoonInRF) {
                    // Noon return departures are taken from the same set the morning ones come from.
                    List<FlightProposal> noonSource = keptSoFar();
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            // Same "HH:mm" split as the outbound section, applied to group 1's
                            // departure time.
                            String[] splitedDepartureTime = p.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {

                            } else {
                                iterator.remove();
                            }
                        }
                    } else {
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }

                    for (FlightProposal flightProposal : noonSource) {
                        String[] splitedDepartureTime = flightProposal.getFlightGroups().get(1).getDepartureTime().split(":");
                        int hour = Integer.parseInt(splitedDepartureTime[0]);
                        int minute = Integer.parseInt(splitedDepartureTime[1]);

                        if (((hour < 18 && hour >= 12) || (hour == 18 && minute == 0)) && !flightProposalsFilter.contains(flightProposal)) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                } else if (morningAndNightInRF) {
                    // Night return departures are taken from the same set the morning ones come from.
                    List<FlightProposal> nightSource = keptSoFar();
                    // Return morning and night: narrow to morning, then add return-night flights
                    // from the earlier copy; a 04:00 return departure matches both and is added
                    // once.
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            String[] splitedDepartureTime = p.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {

                            } else {
                                iterator.remove();
                            }
                        }
                    } else {
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }

                    for (FlightProposal flightProposal : nightSource) {
                        String[] splitedDepartureTime = flightProposal.getFlightGroups().get(1).getDepartureTime().split(":");
                        int hour = Integer.parseInt(splitedDepartureTime[0]);
                        int minute = Integer.parseInt(splitedDepartureTime[1]);

                        if (((hour >= 18) || (hour < 4) || (hour == 4 && minute == 0)) && !flightProposalsFilter.contains(flightProposal)) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                } else if (noonAndNightInRF) {
                    // Night return departures are taken from the same set the noon ones come from.
                    List<FlightProposal> nightSource = keptSoFar();
                    // Return noon and night: narrow to noon, then add return-night flights from
                    // the earlier copy; an 18:00 return departure is added once.
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            String[] splitedDepartureTime = p.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 12 && hour < 18) || (hour == 18 && minute == 0)) {

                            } else {
                                iterator.remove();
                            }
                        }
                    } else {
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 12 && hour < 18) || (hour == 18 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }
                    for (FlightProposal flightProposal : nightSource) {
                        String[] splitedDepartureTime = flightProposal.getFlightGroups().get(1).getDepartureTime().split(":");
                        int hour = Integer.parseInt(splitedDepartureTime[0]);
                        int minute = Integer.parseInt(splitedDepartureTime[1]);

                        if (((hour >= 18) || (hour < 4) || (hour == 4 && minute == 0)) && !flightProposalsFilter.contains(flightProposal)) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                } else if (filterBasedOnMorningInRF) {
                    // Single return windows follow the outbound single-window pattern, on group 1.
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            String[] splitedDepartureTime = p.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {

                            } else {
                                iterator.remove();
                            }
                        }
                    } else {
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 4 && hour < 12) || (hour == 12 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }
                } else if (filterBasedOnNoonInRF) {
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            String[] splitedDepartureTime = p.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 12 && hour < 18) || (hour == 18 && minute == 0)) {

                            } else {
                                iterator.remove();
                            }
                        }
                    } else {
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 12 && hour < 18) || (hour == 18 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }
                } else if (filterBasedOnNightInRF) {
                    if (flightProposalsFilter.size() > 0) {
                        Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                        while (iterator.hasNext()) {
                            FlightProposal p = iterator.next();
                            String[] splitedDepartureTime = p.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            // Removal form of the night test, as in the outbound night section:
                            // 04:01 through 17:59 is removed.
                            if ((hour < 18 && hour >= 4) && !(hour == 4 && minute == 0)) {
                                iterator.remove();
                            }
                        }
                    } else {
                        for (FlightProposal flightProposal : flightProposals) {
                            String[] splitedDepartureTime = flightProposal.getFlightGroups().get(1).getDepartureTime().split(":");
                            int hour = Integer.parseInt(splitedDepartureTime[0]);
                            int minute = Integer.parseInt(splitedDepartureTime[1]);

                            if ((hour >= 18) || (hour < 4) || (hour == 4 && minute == 0)) {
                                flightProposalsFilter.add(flightProposal);
                            }
                        }
                    }
                }
            }
            // Only a ticked return time box can mark the result empty here.
            keptNothing |= (filterBasedOnMorningInRF || filterBasedOnNoonInRF || filterBasedOnNightInRF) && flightProposalsFilter.isEmpty();
        }

        /*Section filter number of stops*/
        boolean noneStopAndOneStop = false;
        // Stop counts are the outbound group's getNumberOfStops parsed as an integer. A flight
        // with three or more stops fails every single test, but survives when all three boxes are
        // ticked, because that case removes nothing.
        if (filterBasedOnNoneStop && filterBasedOnOneStop) {
            noneStopAndOneStop = true;
        }
        // none stop and two stop
        boolean noneStopAndTwoStop = false;
        if (filterBasedOnNoneStop && filterBasedOnTwoStop) {
            noneStopAndTwoStop = true;
        }
        // one stop and two stop
        boolean oneStopAndTwoStop = false;
        if (filterBasedOnOneStop && filterBasedOnTwoStop) {
            oneStopAndTwoStop = true;
        }
        // All three counts ticked: the list is seeded with the full list only when empty,
        // otherwise kept whole.
        if (filterBasedOnNoneStop && filterBasedOnOneStop && filterBasedOnTwoStop) {
            if (flightProposalsFilter.size() <= 0) {
                flightProposalsFilter.addAll(flightProposals);
            }
        } else if (noneStopAndOneStop) {
            // The second count is taken from what the earlier sections kept.
            List<FlightProposal> oneStopSource = keptSoFar();

            // Two counts form a union: narrow to the first count, then add the flights with the
            // second count from the copy taken before narrowing. No contains test is needed, since
            // one flight has one count and the narrowed list holds only the first count.
            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                while (iterator.hasNext()) {
                    FlightProposal p = iterator.next();
                    if (Integer.parseInt(p.getFlightGroups().get(0).getNumberOfStops()) != 0) {
                        iterator.remove();
                    }
                }
            } else {
                // Seeding case for the first count, from the full list.
                for (FlightProposal flightProposal : flightProposals) {
                    if (Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops()) == 0) {
                        flightProposalsFilter.add(flightProposal);
                    }
                }
            }

            // Example: the base has flights with 0, 1 and 2 stops; ticking none and one leaves the
            // 0-stop flights followed by the 1-stop ones, in base order.
            for (FlightProposal flightProposal : oneStopSource) {
                if (Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops()) == 1) {
                    flightProposalsFilter.add(flightProposal);
                }
            }

        } else if (noneStopAndTwoStop) {
            // The second count is taken from what the earlier sections kept.
            List<FlightProposal> twoStopSource = keptSoFar();

            // None and two stops: the same union, with 2 as the second count.
            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                while (iterator.hasNext()) {
                    FlightProposal p = iterator.next();
                    if (Integer.parseInt(p.getFlightGroups().get(0).getNumberOfStops()) != 0) {
                        iterator.remove();
                    }
                }
            } else {
                for (FlightProposal flightProposal : flightProposals) {
                    if (Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops()) == 0) {
                        flightProposalsFilter.add(flightProposal);
                    }
                }
            }

            for (FlightProposal flightProposal : twoStopSource) {
                if (Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops()) == 2) {
                    flightProposalsFilter.add(flightProposal);
                }
            }
        } else if (oneStopAndTwoStop) {
            // The second count is taken from what the earlier sections kept.
            List<FlightProposal> twoStopSource = keptSoFar();

            // One and two stops: narrow to one stop, then add the two-stop flights from the
            // earlier copy.
            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                while (iterator.hasNext()) {
                    FlightProposal p = iterator.next();
                    if (Integer.parseInt(p.getFlightGroups().get(0).getNumberOfStops()) != 1) {
                        iterator.remove();
                    }
                }
            } else {
                for (FlightProposal flightProposal : flightProposals) {
                    if (Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops()) == 1) {
                        flightProposalsFilter.add(flightProposal);
                    }
                }
            }

            for (FlightProposal flightProposal : twoStopSource) {
                if (Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops()) == 2) {
                    flightProposalsFilter.add(flightProposal);
                }
            }
        } else {
            // Single count: narrow to it, or seed with it.
            if (filterBasedOnNoneStop) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal p = iterator.next();
                        if (Integer.parseInt(p.getFlightGroups().get(0).getNumberOfStops()) != 0) {
                            iterator.remove();
                        }
                    }
                } else {
                    for (FlightProposal flightProposal : flightProposals) {
                        if (Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops()) == 0) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }
            } else if (filterBasedOnOneStop) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal p = iterator.next();
                        if (Integer.parseInt(p.getFlightGroups().get(0).getNumberOfStops()) != 1) {
                            iterator.remove();
                        }
                    }
                } else {
                    for (FlightProposal flightProposal : flightProposals) {
                        if (Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops()) == 1) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }
            } else if (filterBasedOnTwoStop) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal p = iterator.next();
                        if (Integer.parseInt(p.getFlightGroups().get(0).getNumberOfStops()) != 2) {
                            iterator.remove();
                        }
                    }
                } else {
                    for (FlightProposal flightProposal : flightProposals) {
                        if (Integer.parseInt(flightProposal.getFlightGroups().get(0).getNumberOfStops()) == 2) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }
            }
        }

        // Only a ticked outbound stop box can mark the result empty here.
        keptNothing |= (filterBasedOnNoneStop || filterBasedOnOneStop || filterBasedOnTwoStop) && flightProposalsFilter.isEmpty();
        /*Section filter number of stops for return flight*/
        boolean noneStopAndOneStopRF = false;
        // Return-leg stop filters apply the same rules to group 1's count, so a ticked box needs
        // every flight in the base to have a second group.
        if (filterBasedOnNoneStopInRF && filterBasedOnOneStopInRF) {
            noneStopAndOneStopRF = true;
        }
        // none stop and two stop
        boolean noneStopAndTwoStopRF = false;
        if (filterBasedOnNoneStopInRF && filterBasedOnTwoStopInRF) {
            noneStopAndTwoStopRF = true;
        }
        // one stop and two stop
        boolean oneStopAndTwoStopRF = false;
        if (filterBasedOnOneStopInRF && filterBasedOnTwoStopInRF) {
            oneStopAndTwoStopRF = true;
        }
        if (filterBasedOnNoneStopInRF && filterBasedOnOneStopInRF && filterBasedOnTwoStopInRF) {
            if (flightProposalsFilter.size() <= 0) {
                flightProposalsFilter.addAll(flightProposals);
            }
        } else if (noneStopAndOneStopRF) {
            // The second count is taken from what the earlier sections kept.
            List<FlightProposal> oneStopSource = keptSoFar();

            // Return none and one stop: narrow to non-stop return legs, then add one-stop return
            // legs from the earlier copy.
            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                while (iterator.hasNext()) {
                    FlightProposal p = iterator.next();
                    if (Integer.parseInt(p.getFlightGroups().get(1).getNumberOfStops()) != 0) {
                        iterator.remove();
                    }
                }
            } else {
                for (FlightProposal flightProposal : flightProposals) {
                    if (Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops()) == 0) {
                        flightProposalsFilter.add(flightProposal);
                    }
                }
            }

            for (FlightProposal flightProposal : oneStopSource) {
                if (Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops()) == 1) {
                    flightProposalsFilter.add(flightProposal);
                }
            }

        } else if (noneStopAndTwoStopRF) {
            // The second count is taken from what the earlier sections kept.
            List<FlightProposal> twoStopSource = keptSoFar();

            // Return none and two stops: the same union, with 2 as the second count.
            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                while (iterator.hasNext()) {
                    FlightProposal p = iterator.next();
                    if (Integer.parseInt(p.getFlightGroups().get(1).getNumberOfStops()) != 0) {
                        iterator.remove();
                    }
                }
            } else {
                for (FlightProposal flightProposal : flightProposals) {
                    if (Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops()) == 0) {
                        flightProposalsFilter.add(flightProposal);
                    }
                }
            }

            for (FlightProposal flightProposal : twoStopSource) {
                if (Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops()) == 2) {
                    flightProposalsFilter.add(flightProposal);
                }
            }
        } else if (oneStopAndTwoStopRF) {
            // The second count is taken from what the earlier sections kept.
            List<FlightProposal> twoStopSource = keptSoFar();

            // Return one and two stops: narrow to one-stop return legs, then add two-stop ones
            // from the earlier copy.
            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                while (iterator.hasNext()) {
                    FlightProposal p = iterator.next();
                    if (Integer.parseInt(p.getFlightGroups().get(1).getNumberOfStops()) != 1) {
                        iterator.remove();
                    }
                }
            } else {
                for (FlightProposal flightProposal : flightProposals) {
                    if (Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops()) == 1) {
                        flightProposalsFilter.add(flightProposal);
                    }
                }
            }

            for (FlightProposal flightProposal : twoStopSource) {
                if (Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops()) == 2) {
                    flightProposalsFilter.add(flightProposal);
                }
            }
        } else {
            // Single return count: narrow to it, or seed with it.
            if (filterBasedOnNoneStopInRF) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal p = iterator.next();
                        if (Integer.parseInt(p.getFlightGroups().get(1).getNumberOfStops()) != 0) {
                            iterator.remove();
                        }
                    }
                } else {
                    for (FlightProposal flightProposal : flightProposals) {
                        if (Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops()) == 0) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }
            } else if (filterBasedOnOneStopInRF) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal p = iterator.next();
                        if (Integer.parseInt(p.getFlightGroups().get(1).getNumberOfStops()) != 1) {
                            iterator.remove();
                        }
                    }
                } else {
                    for (FlightProposal flightProposal : flightProposals) {
                        if (Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops()) == 1) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }
            } else if (filterBasedOnTwoStopInRF) {
                if (flightProposalsFilter.size() > 0) {
                    Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                    while (iterator.hasNext()) {
                        FlightProposal p = iterator.next();
                        if (Integer.parseInt(p.getFlightGroups().get(1).getNumberOfStops()) != 2) {
                            iterator.remove();
                        }
                    }
                } else {
                    for (FlightProposal flightProposal : flightProposals) {
                        if (Integer.parseInt(flightProposal.getFlightGroups().get(1).getNumberOfStops()) == 2) {
                            flightProposalsFilter.add(flightProposal);
                        }
                    }
                }
            }
        }

        // Only a ticked return stop box can mark the result empty here.
        keptNothing |= (filterBasedOnNoneStopInRF || filterBasedOnOneStopInRF || filterBasedOnTwoStopInRF) && flightProposalsFilter.isEmpty();
        /*Section filter based on price*/
        if (filterBasedOnTicketPrice) {
            // Price bounds are inclusive and compared with getTotalPriceInt of the first pricing
            // entry, not the total sortOnCost reads or the visible total shown on the row.
            // Example: bounds 100 and 500 keep 100 and 500, and drop 99 and 501.
            if (flightProposalsFilter.size() > 0) {
                Iterator<FlightProposal> iterator = flightProposalsFilter.iterator();
                while (iterator.hasNext()) {
                    final FlightProposal p = iterator.next();
                    final double currentPrice = p.getPricing().get(0).getTotalPriceInt();
                    if (currentPrice >= minPrice && currentPrice <= maxPrice) {
                    } else {
                        iterator.remove();
                    }
                }
            } else {
                // Seeding case: the flights in range are picked from the full list.
                for (FlightProposal flightProposal : flightProposals) {
                    if (flightProposal.getPricing().get(0).getTotalPriceInt() >= minPrice
                            && flightProposal.getPricing().get(0).getTotalPriceInt() <= maxPrice) {
                        flightProposalsFilter.add(flightProposal);
                    }
                }
            }
        }

        // Example: an airline tick matches nothing and night is ticked; the night section seeds
        // night flights from the full list, yet the result ends empty here and the empty view is
        // shown.
        if (keptNothing) {
            flightProposalsFilter.clear();
        }
        // The empty-state view is shown only when filtering is on and nothing matched. In every
        // other case it is hidden. The list is redrawn in both cases.
        if (isFilterd && flightProposalsFilter.size() == 0) {
            listener.onZeroFilteredItems(View.VISIBLE);
        } else {
            listener.onZeroFilteredItems(View.GONE);
        }
        notifyDataSetChanged();
    }


    /**
     * Resets the mode, every flag (the price one too) and the airline selection, and empties the
     * filtered list. Nothing is redrawn here.
     */
    public void clearFilters() {
        // The flag list is reset in place, so its twenty slots stay available for the toggle
        // methods; minPrice and maxPrice keep their values but are not applied while flag 9 is
        // false.
        isFilterd = false;
        filterAirlineRows.clear();
        for (int i = 0; i < filterItems.size(); i++)
            filterItems.set(i, false);
        flightProposalsFilter.clear();
    }


    /**
     * Adds or removes the airline row, updates flag 0 and reruns every filter. Example: unticking
     * the last airline while no other flag is set makes flag 0 false, filter finds no flag and
     * turns filtering off, so all flights show again.
     */
    public void filterBasedOnAirlines(FilterAirlineRow filterAirlineRow, boolean isChecked) {
        // Filtering is switched on before filter runs; filter switches it off again when no stored
        // flag is set.
        isFilterd = true;
        if (isChecked) {
            filterAirlineRows.add(filterAirlineRow);
        } else {
            // List.remove drops the first row equal to the given one, by FilterAirlineRow's
            // equals.
            filterAirlineRows.remove(filterAirlineRow);
        }
        // The airline flag stays on while any airline box is ticked.
        filterItems.set(0, !filterAirlineRows.isEmpty());
        // All twenty stored flags are passed in filter's parameter order, with the price bounds
        // between flags 9 and 10; every toggle method below repeats the same call, so a new flag
        // needs a slot here and in each of them.
        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }


    /**
     * Stores the charter choice in slot 1 and reruns the whole filter chain.
     */
    public void filterBasedOnCharter(boolean isChecked) {
        isFilterd = true;
        filterItems.set(1, isChecked);
        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }


    /**
     * Stores the system choice in slot 2 and reruns the chain.
     */
    public void filterBasedOnSystem(boolean isChecked) {
        isFilterd = true;
        filterItems.set(2, isChecked);
        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }


    /**
     * Stores the choice in slot 3, which filter reads as the first-class flag.
     */
    public void filterBasedOnFirstClass(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnFirstClass");
        isFilterd = true;
        filterItems.set(3, isChecked);
        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }

    /**
     * Stores the business-class choice in slot 4.
     */
    public void filterBasedOnBusinessClass(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnBusinessClass");
        isFilterd = true;
        filterItems.set(4, isChecked);
        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }

    /**
     * Stores the economy choice in slot 5.
     */
    public void filterBasedOnEconomy(boolean isChecked) {
        isFilterd = true;
        filterItems.set(5, isChecked);
        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }

    /**
     * Stores the premium choice in slot 19, the last parameter of filter.
     */
    public void filterBasedOnPremiumClassChecked(boolean isChecked) {
        System.out.println("ForeignFlightAdapter.filterBasedOnPremiumClassChecked");
        isFilterd = true;
        filterItems.set(19, isChecked);
        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }


    /**
     * The caller's isRounded decides the leg: false stores the morning choice for the outbound leg
     * in slot 6, true for the return leg in slot 10. One call changes one leg only.
     */
    public void filterBasedOnMorningTimeChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FlightAdapter.filterBasedOnMorningTimeChecked");
        isFilterd = true;
        if (!isRounded)
            filterItems.set(6, isChecked);
        else
            filterItems.set(10, isChecked);

        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }


    /**
     * Noon choice: slot 7 for the outbound leg, slot 11 for the return leg.
     */
    public void filterBasedOnAfterNoonTimeChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FlightAdapter.filterBasedOnAfterNoonTimeChecked");
        isFilterd = true;
        if (!isRounded)
            filterItems.set(7, isChecked);
        else
            filterItems.set(11, isChecked);

        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }


    /**
     * Night choice: slot 8 for the outbound leg, slot 12 for the return leg.
     */
    public void filterBasedOnNightTimeChecked(boolean isChecked, boolean isRounded) {
        System.out.println("FlightAdapter.filterBasedOnNightTimeChecked");
        isFilterd = true;
        if (!isRounded)
            filterItems.set(8, isChecked);
        else
            filterItems.set(12, isChecked);

        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }


    /**
     * Stores new inclusive bounds, turns the price flag on and reruns the chain; the price section
     * runs last, so it narrows what the other sections kept.
     */
    public void filterBasedOnPrice(long min, long max) {
        System.out.println("FlightAdapter.filterBasedOnPrice");
        isFilterd = true;
        minPrice = min;
        maxPrice = max;
        isFilterd = true;
        // The price flag is set to true here, and only clearFilters sets it back to false. Until
        // then, later filter calls keep applying the stored minimum and maximum.
        filterItems.set(9, true);
        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }

    /**
     * Non-stop choice: slot 13 for the outbound leg, slot 16 for the return leg.
     */
    public void onNoneStoppedChecked(boolean isChecked, boolean isRounded) {
        System.out.println("ForeignFlightAdapter.onNoneStoppedChecked");
        isFilterd = true;
        if (!isRounded)
            filterItems.set(13, isChecked);
        else
            filterItems.set(16, isChecked);

        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }

    /**
     * One-stop choice: slot 14 for the outbound leg, slot 17 for the return leg.
     */
    public void onOneStoppedChecked(boolean isChecked, boolean isRounded) {
        System.out.println("ForeignFlightAdapter.onOneStoppedChecked");
        isFilterd = true;
        if (!isRounded)
            filterItems.set(14, isChecked);
        else
            filterItems.set(17, isChecked);

        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }

    /**
     * Two-stop choice: slot 15 for the outbound leg, slot 18 for the return leg.
     */
    public void onTwoStoppedChecked(boolean isChecked, boolean isRounded) {
        System.out.println("ForeignFlightAdapter.onTwoStoppedChecked");
        isFilterd = true;
        if (!isRounded)
            filterItems.set(15, isChecked);
        else
            filterItems.set(18, isChecked);

        filter(filterAirlineRows, filterItems.get(0),
                filterItems.get(1),
                filterItems.get(2),
                filterItems.get(3),
                filterItems.get(4),
                filterItems.get(5),
                filterItems.get(6),
                filterItems.get(7),
                filterItems.get(8),
                filterItems.get(9), minPrice, maxPrice,
                filterItems.get(10),
                filterItems.get(11),
                filterItems.get(12),
                filterItems.get(13),
                filterItems.get(14),
                filterItems.get(15),
                filterItems.get(16),
                filterItems.get(17),
                filterItems.get(18),
                filterItems.get(19));
    }



    /**
     * Looks up a row's views once per holder. The return-leg fields are looked up only for the
     * round-trip layout and stay null for one-way rows, so the return bind helpers must not run on
     * one-way holders.
     */
    public class HolderView extends RecyclerView.ViewHolder {
        /**
         * Shown only when the first pricing entry has a non-zero website discount.
         */
        private TextView flightPriceWithoutDiscount;
        private TextView airline_name;
        private ImageView airlineLogo;
        private TextView flightPriceWithDiscount;
        /**
         * The area whose tap reports the row's proposal to the listener.
         */
        private View layoutFlight;
        /**
         * The return stop text exists only in the round-trip layout.
         */
        private TextView departFlightNumberOfStops, returnFlightNumberOfStops;
        private TextView departFlightDestination, returnFlightDestination,
                departFlightSource, returnFlightSource,
                departFlightDestinationCode, returnFlightDestinationCode,
                departFlightSourceCode, returnFlightSourceCode,
                departFlightDepartureTime, returnFlightDepartureTime,
                departFlightArrivalTime, returnFlightArrivalTime,
                departFlightDurationTime, returnFlightDurationTime;
        /**
         * Hidden when the class name fails the validity check.
         */
        private TextView flightClass;
        /**
         * Shows the charter or system label with a matching background and text colour.
         */
        private TextView flightSystemCharterInfo;


        public HolderView(View itemView) {
            super(itemView);
            flightPriceWithoutDiscount = (TextView) itemView.findViewById(R.id.txtFlightPriceWithoutDiscount);
            airline_name = (TextView) itemView.findViewById(R.id.airline_name);
            airlineLogo = (ImageView) itemView.findViewById(R.id.company_photo);
            flightPriceWithDiscount = (TextView) itemView.findViewById(R.id.txtFlightPrice);
            layoutFlight = itemView.findViewById(R.id.flight);
            flightClass=(TextView)itemView.findViewById(R.id.txtClassType);
            flightSystemCharterInfo=(TextView)itemView.findViewById(R.id.txtSystemCharter);

            // The tap listener is attached once per holder and works out the row at tap time, so
            // it stays correct after the holder is rebound to another position.
            layoutFlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or after the data was
                    // reset without a layout pass yet; the tap is ignored then rather than
                    // indexing with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // isFilterd is read at tap time, so the tap indexes the list currently
                    // displayed, the same list getItemCount counted.
                    if (isFilterd)
                        listener.onFlightPicked(flightProposalsFilter.get(position));
                    else
                        listener.onFlightPicked(flightProposals.get(position));
                }
            });

            /*depending on rounded or one way get the views associated with inflated views*/
            if (!UserData.getInstance().isRounded()) {
                // One-way layouts have no return views, so only the outbound ones are looked up;
                // the choice uses the same isRounded flag as getItemViewType.
                getDepartViews();
            } else {
                getBothDepartAndReturnViews();
            }
        }

        /*Find the TextViews that are related to Return flight*/
        private void getBothDepartAndReturnViews() {
            /*find the departure views first*/
            getDepartViews();
            // Return views carry the "Back" suffix in their ids; findViewById returns null for an
            // id the layout does not contain.
            returnFlightDestination = (TextView) itemView.findViewById(R.id.txtDestinationBack);
            returnFlightSource = (TextView) itemView.findViewById(R.id.txtSourceBack);
            returnFlightDestinationCode = (TextView) itemView.findViewById(R.id.txtDestinationCodeBack);
            returnFlightSourceCode = (TextView) itemView.findViewById(R.id.txtSourceCodeBack);
            returnFlightDepartureTime = (TextView) itemView.findViewById(R.id.txtDepartureTimeBack);
            returnFlightArrivalTime = (TextView) itemView.findViewById(R.id.txtArrivalTimeBack);
            returnFlightNumberOfStops = (TextView) itemView.findViewById(R.id.txtNumberOfStopsBack);
            returnFlightDurationTime = (TextView) itemView.findViewById(R.id.txtFlightDurationBack);
        }

        /*Find the TextViews that are related to Departure flight*/
        private void getDepartViews() {
            // Called for every holder, one-way or round trip, so the outbound ids are looked up in
            // both layouts.
            departFlightNumberOfStops = (TextView) itemView.findViewById(R.id.txtNumberOfStops);
            departFlightDestination = (TextView) itemView.findViewById(R.id.txtDestination);
            departFlightSource = (TextView) itemView.findViewById(R.id.txtSource);
            departFlightDestinationCode = (TextView) itemView.findViewById(R.id.txtDestinationCode);
            departFlightSourceCode = (TextView) itemView.findViewById(R.id.txtSourceCode);
            departFlightDepartureTime = (TextView) itemView.findViewById(R.id.txtDepartureTime);
            departFlightArrivalTime = (TextView) itemView.findViewById(R.id.txtArrivalTime);
            departFlightDurationTime = (TextView) itemView.findViewById(R.id.txtFlightDuration);
        }


    }

    /*set the listener*/
    public void setListener(FlightChooseListener listener) {
        // Stores the owner's callbacks; the adapter calls them from binding, row taps and each
        // filter run.
        this.listener = listener;
    }

    /*retrieve the city name from the provided IATA code*/
    private String getCityName(String code) {
        // Scans every airport on each call, so a row bind makes one full pass per origin and
        // destination name. An airport matches when its code contains the given code, and when
        // several match, the last one in list order wins. The name is cut at the first comma, so
        // "City, Country" gives "City"; no match returns the empty string.
        List<Airport> cities = InternationalAirportsResponse.getInstance(context).getResultObject();
        String cityName = "";
        for (Airport city : cities) {
            if (city.getCode().contains(code)) {
                if (city.getAirportCityPersianName().contains(",")) {
                    cityName = city.getAirportCityPersianName().split(",")[0];
                } else
                    cityName = city.getAirportCityPersianName();
            }
        }
        return cityName;
    }

    /**
     * Callbacks the adapter sends to the screen that owns it.
     */
    public interface FlightChooseListener {
        /**
         * Receives the proposal of the tapped row, taken from the displayed list.
         */
        public void onFlightPicked(FlightProposal flight);

        public void onFlightProposalFilterChanged(int filterCount);

        /**
         * Receives View.VISIBLE when filtering is on and nothing matched, View.GONE otherwise;
         * called on binds and at the end of each filter run.
         */
        public void onZeroFilteredItems(int viewVisiblity);
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /* get the clicked view position*/
            final int pos = (int) v.getTag();
            if (listener != null) {
                if (!isFilterd)
                    listener.onFlightPicked(flightProposals.get(pos));
                else
                    listener.onFlightPicked(flightProposalsFilter.get(pos));
            }
        }
    };
}
