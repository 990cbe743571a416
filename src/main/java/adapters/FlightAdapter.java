/*
 * Binds flight search proposals to RecyclerView rows and keeps a sortable, filterable view of
 * them. The adapter owns four lists: the available flights, the fullFlights list, the rows shown
 * while unfiltered, and the last filter result; isFilterd decides which list onBindViewHolder,
 * getItemCount and the click handler read. Each filterBasedOn* method records one checkbox in
 * filterItems, sets isFilterd and reruns filter, which rebuilds the result stage by stage
 * (airline, charter/system, class, departure time, price) and tells the listener whether it is
 * empty. A row tap passes the proposal to FlightChooseListener, or opens an alert for round-trip
 * rows tagged as blocked. Airline logos are read from app-private files named by airline code and
 * downloaded and saved there when missing.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Airline;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;
import com.dranotor.bookflight.models.domesticcities.DomesticAirlineName;
import com.dranotor.bookflight.models.searchModel.FlightGroup;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.rahbal.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Implements OnAlertConfirmListener only so showSnack can register this adapter on the alerts it
 * opens; the confirm callback just logs.
 */
public class FlightAdapter extends RecyclerView.Adapter<FlightAdapter.HolderView> implements AlertDialogueBuilder.OnAlertConfirmListener {
    // Global variables
    private final int NON_REFUNDABLE = 2;
    /**
     * Lookup used by binAirlineName to turn an airline code into the text shown in the row.
     */
    private final DomesticAirlineName domesticAirlineName;
    /**
     * Resolved once in the constructor; fullCapactity is compared against each flight group's
     * status name in bindParentCard to decide whether a row is disabled.
     */
    private String nonRefundable;
    private String fullCapactity;
    /**
     * Colours are resolved once at construction so that binding a row does not go back to the
     * resources for each one.
     */
    private int redColor, blackColor, whiteColor, lightGray;

    // Members
    private List<Boolean> filterItems = new ArrayList<>();
    /**
     * Airline rows the user has ticked, in tick order; filter's airline stage walks them in this
     * order, so matched flights appear grouped by row.
     */
    private List<FilterAirlineRow> filterAirlineRows = new ArrayList<>();
    /**
     * Used for resources, private file access, Picasso loads and the alert dialogs, so it must
     * outlive the adapter's use.
     */
    private Context context;
    /**
     * Flights handed in at construction; every filter stage seeds from this list when the result
     * is empty, and sorting sorts it while unfiltered.
     */
    private ArrayList<FlightProposal> flightProposals = new ArrayList<>();
    /**
     * Appended after the other flights by updateDataSet, so after any sort they stay at the bottom
     * in their own order.
     */
    private ArrayList<FlightProposal> fullFlights = new ArrayList<>();
    /**
     * Result of the last filter run; while isFilterd is true it is the list whose positions the
     * rows and the click tags refer to.
     */
    private ArrayList<FlightProposal> flightProposalsFilter = new ArrayList<>();
    /**
     * Rows shown while unfiltered; it starts as a copy of flightProposals without fullFlights and
     * is rebuilt by updateDataSet and showAvailable.
     */
    private ArrayList<FlightProposal> mainFlightProposal = new ArrayList<>();
    /**
     * Price range from the last filterBasedOnPrice call; every setter passes it to filter, but the
     * price stage only reads it while slot 9 of filterItems is true.
     */
    private long maxPrice;
    private long minPrice;
    /**
     * Proposal of the row currently being bound, set first in onBindViewHolder and read by
     * bindCharter_or_System, so those helpers must run after it is assigned.
     */
    private FlightProposal tempProposal;
    /**
     * Stays null until setListener; onBindViewHolder and filter call it without a null check, so
     * setListener has to be called before the first bind or filter.
     */
    private FlightChooseListener listener = null;
    /**
     * Replaced by showSnack on every blocked tap; only the latest dialog is referenced.
     */
    private AlertDialogueBuilder alertDialogueBuilder;
    private UserData userData;
    /**
     * Chooses between mainFlightProposal and flightProposalsFilter; every filterBasedOn* sets it
     * true, and clearFilters or a filter call with no flag set turns it false.
     */
    private boolean isFilterd = false;
    private List<Airline> airlineNamesList;
    private static final String TAG = "FlightAdapter";

    /**
     * Callback the hosting screen implements to receive the picked flight and to show or hide its
     * empty-result message.
     */
    public interface FlightChooseListener {
        /**
         * Receives the proposal at the tapped position of whichever list is active.
         */
        void onFlightPicked(FlightProposal flighProposal);

        /**
         * Receives View.VISIBLE when a filtered result is empty and View.GONE otherwise, ready to
         * apply to an empty-state view.
         */
        void onZeroFilteredItems(int visibility);
    }


    /**
     * Copies the elements of both lists into adapter-owned lists, so later adds or removals on the
     * caller's lists do not change what the adapter shows; the proposals themselves are shared.
     */
    public FlightAdapter(Context context, List<FlightProposal> flightProposals, ArrayList<FlightProposal> fullFlights) {
        this.context = context;

        // Adding list to members
        this.flightProposals.addAll(flightProposals);
        this.fullFlights.addAll(fullFlights);
        // The shown rows start without fullFlights; they are appended only once updateDataSet
        // runs, for instance after a sort.
        this.mainFlightProposal.addAll(this.flightProposals);

        // Singleton
        userData = UserData.getInstance();

        // Initializing filters
        this.filterItems.add(false);
        // Together with the add just above, this builds ten slots, all false, read by index in
        // every filter setter: 0 airline, 1 charter, 2 system, 3 firstclass, 4 business, 5
        // economy, 6 morning, 7 afternoon, 8 night, 9 price.
        this.filterItems.add(false);
        this.filterItems.add(false);
        this.filterItems.add(false);
        this.filterItems.add(false);
        this.filterItems.add(false);
        this.filterItems.add(false);
        this.filterItems.add(false);
        this.filterItems.add(false);
        this.filterItems.add(false);


        this.airlineNamesList = new ArrayList<>();

        // Colours and strings must be ready before the first bind, since the bind helpers read
        // these fields directly.
        extractColorResources();
        extractStringResources();

        // Shared instance keyed by this context; binAirlineName reads its first name map.
        this.domesticAirlineName = DomesticAirlineName.getInstance(context);
    }

    /**
     * Caches the two strings compared or shown during binding.
     */
    private void extractStringResources() {
        nonRefundable = context.getResources().getString(R.string.non_refundable);
        fullCapactity = context.getResources().getString(R.string.full_capacity);
    }

    /**
     * Caches the colours used for text and row backgrounds.
     */
    private void extractColorResources() {
        redColor = context.getResources().getColor(R.color.red);
        blackColor = context.getResources().getColor(R.color.black);
        whiteColor = context.getResources().getColor(R.color.white);
        lightGray = context.getResources().getColor(R.color.light_gray);
    }

    /**
     * Inflates the row without attaching it, since RecyclerView attaches the returned holder's
     * view itself.
     */
    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_flight, parent, false);
        HolderView holderView = new HolderView(content);
        return holderView;
    }

    /**
     * Picks the proposal from the active list, then fills the row through the helpers; the order
     * matters because bindCharter_or_System reads tempProposal rather than a parameter.
     */
    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        // Every bind also reports the empty-state visibility to the listener, so the message
        // tracks whichever list is driving the rows.
        if (!isFilterd) {
            listener.onZeroFilteredItems(View.GONE);
            tempProposal = mainFlightProposal.get(position);
        } else if (isFilterd && flightProposalsFilter.size() == 0) {
            listener.onZeroFilteredItems(View.VISIBLE);
        } else {
            listener.onZeroFilteredItems(View.GONE);
            tempProposal = flightProposalsFilter.get(position);
        }

        // Only the first flight group drives the row: time, class, status, airline and stops all
        // come from it.
        FlightGroup flightGroup = tempProposal.getFlightGroups().get(0);

        bindFlightTime(holder, flightGroup);

        // Bindinf class
        bindClass(holder, flightGroup);

        // Parent card
        bindParentCard(holder, flightGroup);

        // Add system text to view
        bindCharter_or_System(holder);

        // The tag normally holds the row position for the click handler; for a round trip it is
        // replaced by -2 when the system code is "M" and then by -1 when the flight is a charter,
        // so a charter with system "M" ends up as -1.
        holder.layoutFlight.setTag(position);
        holder.layoutFlight.setOnClickListener(clickListener);

        // if system is mahan and round trip requested
        if (tempProposal.getSystem().equals("M") && userData.isRounded())
            holder.layoutFlight.setTag(-2);

        // if flight is charter and round trip requested
        if (tempProposal.getIsCharter() && userData.isRounded())
            holder.layoutFlight.setTag(-1);

        // The airline code doubles as the cached logo's file name and as the key for the textual
        // name.
        String airlineCode = flightGroup.getAirlineCode();
        bindAirlineLogo(holder, airlineCode);

        // Stops
        bindNumberOfStopsVisibility(holder, flightGroup);
        // Ticket price
        bindTicketPrice(holder, tempProposal);

        // Bind AirLine textual name
        binAirlineName(holder, airlineCode);
    }

    /**
     * Shows characters 11 to 15 of the departure string, e.g. "HH:mm" from a value shaped like
     * yyyy-MM-ddTHH:mm:ss; a string shorter than 16 characters makes substring throw.
     */
    private void bindFlightTime(HolderView holder, FlightGroup flightGroup) {
        holder.flightTime.setText(flightGroup.getDeparture().substring(11, 16));
    }

    /**
     * The stop count arrives as a string; Integer.valueOf throws NumberFormatException if it is
     * not numeric. Zero or fewer hides the label, and any positive count shows it.
     */
    private void bindNumberOfStopsVisibility(HolderView holder, FlightGroup flightGroup) {
        int numberOfStopsInt = Integer.valueOf(flightGroup.getNumberOfStops());

        if (numberOfStopsInt > 0)
            holder.textViewNumberOfStops.setVisibility(View.VISIBLE);
        else
            holder.textViewNumberOfStops.setVisibility(View.GONE);
    }

    /**
     * Falls back to "---" when Utils.isStringValid rejects the code; otherwise the name comes from
     * the first map returned by getDomesticAirlineNames.
     */
    private void binAirlineName(HolderView holder, String airlineCode) {
        String airLineName = "---";

        if (Utils.isStringValid(airlineCode))
            airLineName = domesticAirlineName.getDomesticAirlineNames().get(0).get(airlineCode);

        holder.airline_name.setText(airLineName);
    }

    /**
     * Charter rows get the charter background with white text and the rest get the system
     * background with black text; both branches set every property so recycled rows carry nothing
     * over.
     */
    private void bindCharter_or_System(HolderView holder) {
        if (tempProposal.getIsCharter()) {
            holder.textSystem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.charter_background));
            holder.textSystem.setTextColor(whiteColor);
        } else {
            holder.textSystem.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.system_background));
            holder.textSystem.setTextColor(blackColor);
        }

        // The label text is chosen from the same getIsCharter flag as the colours above.
        holder.textSystem.setText(tempProposal.getIsCharter() ? R.string.charter : R.string.system);
    }

    /**
     * Tries the locally saved logo first; Picasso's error callback starts the download path, which
     * saves the logo so later binds hit the local file.
     */
    private void bindAirlineLogo(final HolderView holder, final String airlineCode) {

        // Path to a file in the app's private files directory named exactly by the airline code,
        // the same name getTargetAndBindImage writes to.
        File fileStreamPath = context.getFileStreamPath(airlineCode);

        // The launcher icon stays visible while loading and when both the local file and the
        // download fail.
        Picasso.with(context)
                .load(fileStreamPath)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imageLogo, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "onSuccess ");
                    }

                    @Override
                    public void onError() {
                        Log.d(TAG, "onError ");
                        // A missing or unreadable local file lands here and triggers one download
                        // for this row.
                        getAndSaveAirlineLogo(airlineCode, holder);
                    }
                });
    }

    /**
     * Downloads the airline's PNG logo from the remote base path and hands it to a Target that
     * both saves and shows it.
     */
    private void getAndSaveAirlineLogo(final String airlineCode, final HolderView holder) {
        Log.d(TAG, "getAndSaveAirlineLogo ");

        String LOGO_BASE_APP = "https://flights.example/Content/Images/airlineslogo/";
        String airlineLogoUri = LOGO_BASE_APP + airlineCode + ".png";

        Target target = getTargetAndBindImage(airlineCode, holder);
        // Picasso keeps only a weak reference to a Target, so storing it as the view's tag keeps
        // it alive until the download finishes.
        holder.imageLogo.setTag(target);
        Picasso.with(context)
                .load(airlineLogoUri)
                .into(target);
    }

    /**
     * Builds the Target that receives the downloaded logo for this holder and airline code.
     */
    private Target getTargetAndBindImage(final String airlineCode, final HolderView holder) {

        Log.d(TAG, "getTargetAndBindImage ");

        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Cache the logo locally and show it
                try {
                    // Writes into the private file read back by bindAirlineLogo, replacing any
                    // existing file of that name.
                    FileOutputStream ostream = context.openFileOutput(airlineCode, Context.MODE_PRIVATE);
                    // PNG is lossless, so the quality value 100 has no effect on the saved bytes.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                    ostream.close();

                    // The image is set only after the file is written; if writing throws
                    // IOException the placeholder stays and nothing is cached.
                    holder.imageLogo.setImageBitmap(bitmap);


                } catch (IOException e) {
                    // Logs the failure and leaves the row showing the placeholder.
                    Log.e("IOException", e.getLocalizedMessage());
                }

            }

            // A failed download is ignored, so the placeholder set in bindAirlineLogo remains.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        return target;
    }

    // Binding the non refundable text
    private void bindNonRefundableText(HolderView holder) {
        if (tempProposal != null && !tempProposal.getIsCharter() && tempProposal.getRefundMethod() == NON_REFUNDABLE) {
            holder.textClass.setTextColor(redColor);
            holder.textClass.setText(nonRefundable);
        }
    }

    /**
     * Bind the flight group status text and enable or disable the row
     * depending on whether the flight is at full capacity
     *
     * @param holder      view holder to find the matched view in
     * @param flightGroup the flight group which holds the status for this particular flight
     */
    private void bindParentCard(HolderView holder, FlightGroup flightGroup) {
        // If status is not null
        if (flightGroup.getStatusName() != null && !TextUtils.isEmpty(flightGroup.getStatusName())) {
            holder.textStatus.setVisibility(View.VISIBLE);
            holder.textStatus.setText(flightGroup.getStatusName());
            // A status equal to the cached full-capacity string disables the row, hides the class
            // text and greys the background; any other status re-enables it, which recycled rows
            // need.
            if (flightGroup.getStatusName().equals(fullCapactity)) {
                holder.layoutFlight.setEnabled(false);
                holder.textClass.setVisibility(View.GONE);
                holder.layoutFlight.setBackgroundColor(lightGray);
            } else {
                holder.layoutFlight.setEnabled(true);
                holder.textClass.setVisibility(View.VISIBLE);
                holder.layoutFlight.setBackgroundColor(whiteColor);
            }
        } else {
            // With no status text the row is enabled and uses the system background instead of a
            // plain colour.
            holder.textStatus.setVisibility(View.GONE);
            holder.layoutFlight.setEnabled(true);
            holder.textClass.setVisibility(View.VISIBLE);
            holder.layoutFlight.setBackgroundResource(R.drawable.system_background);
        }
    }

    /**
     * Reads only the first pricing entry; the extra price view is hidden when that entry's website
     * discount is exactly 0.
     */
    private void bindTicketPrice(HolderView holder, FlightProposal tempProposal) {
        if (tempProposal.getPricing().get(0).getWebsite_discount() == 0)
            holder.withoutDiscountView.setVisibility(View.GONE);
        else
            holder.withoutDiscountView.setVisibility(View.VISIBLE);

        // The visible total and the total price go to two separate text views, one shown beside
        // the other when a discount exists.
        holder.textDiscountedPrice.setText(tempProposal.getPricing().get(0).getVisibleTotal());
        holder.textDsicountLessPrice.setText(tempProposal.getPricing().get(0).getTotalPrice());
    }

    /**
     * Binding the class type for each particular flight row
     *
     * @param holder      view holder of the row
     * @param flightGroup the flight group which holds the class type
     */
    private void bindClass(HolderView holder, FlightGroup flightGroup) {
        // Builds the class label as name followed by an optional fare id, e.g. class name "X" and
        // fare id "Y" give "X( Y )", while an invalid fare id gives just "X".
        StringBuilder classTypeBuilder = new StringBuilder();
        // Appending class type
        classTypeBuilder.append(appendClassTypeName(flightGroup._getClassTypeName()));
        // Checking and Appending flight fare id
        classTypeBuilder.append(appendFlightFareId(flightGroup.getClass_()));

        // Colours the label red when the class type name equals the non_refundable string
        // resource, otherwise black, so recycled rows are reset each time.
        if (isFlightNonRefundable(flightGroup._getClassTypeName()))
            holder.textClass.setTextColor(redColor);
        else
            holder.textClass.setTextColor(blackColor);

        holder.textClass.setText(classTypeBuilder);
    }

    /**
     * Compares against the resource text, so the server's class type name must match that string
     * exactly for the red colour to apply.
     */
    private boolean isFlightNonRefundable(String classTypeName) {
        return context.getString(R.string.non_refundable).equals(classTypeName);
    }

    /**
     * Appending flight fare id to class type name
     *
     * @param flightFareId flight fare id to check to if it's valid
     * @return the appended string or empty string
     */
    private String appendFlightFareId(String flightFareId) {
        // Wraps a valid fare id in parentheses with inner spaces; anything Utils.isStringValid
        // rejects adds nothing.
        if (Utils.isStringValid(flightFareId))
            return "( " + flightFareId + " )";
        return "";
    }

    /**
     * Returns the flight class type name if it's valid, otherwise the
     * economy class name
     *
     * @param classTypeName Class type name of the flight group
     * @return the class type string
     */
    private String appendClassTypeName(String classTypeName) {
        // An invalid class type name falls back to the economy_class_fa resource string.
        if (Utils.isStringValid(classTypeName))
            return classTypeName;
        return context.getString(R.string.economy_class_fa);
    }

    /**
     * Rebuilds the unfiltered rows as the given list followed by fullFlights, then redraws, so
     * fullFlights always trail the given order.
     */
    public void updateDataSet(List<FlightProposal> flightProposals) {
        // Clear main flight proposals
        mainFlightProposal.clear();
        // Add new flight proposals
        mainFlightProposal.addAll(flightProposals);
        // Appended after the new list, which keeps those flights at the end regardless of the sort
        // just applied.
        mainFlightProposal.addAll(fullFlights);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter the base used
     * by sorting and filtering.
     */
    public List<FlightProposal> getDataSet() {
        return flightProposals;
    }

    // For filtering
    public void setFlightProposalFilter(List<FlightProposal> flightProposal) {
        // Replaces the filtered result wholesale; it does not set isFilterd or redraw, so the rows
        // change only on the next redraw while filtered.
        flightProposalsFilter.clear();
        flightProposalsFilter.addAll(flightProposal);
    }

    /**
     * Sorts the active list by departure and then by total, then rebuilds the shown rows through
     * updateDataSet.
     */
    public void sortOnTime() {
        if (!isFilterd) {
            Collections.sort(flightProposals, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal lhs, FlightProposal rhs) {
                    // Strips colons and compares the remaining strings lexicographically, which
                    // orders times correctly when both use the same fixed width, e.g. "08:30" →
                    // "0830" sorts before "14:05" → "1405".
                    String o1 = lhs.getFlightGroups().get(0).getDeparture().replace(":", "");
                    String o2 = rhs.getFlightGroups().get(0).getDeparture().replace(":", "");

                    if (o1.equals(o2)) {
                        // Equal departures are ordered by the difference of their totals, lower
                        // total first.
                        if (Integer.parseInt(String.valueOf(lhs.getTotal())) - Integer.parseInt(String.valueOf(rhs.getTotal())) != 0)
                            return Integer.parseInt(String.valueOf(lhs.getTotal())) - Integer.parseInt(String.valueOf(rhs.getTotal()));
                        else
                            return Integer.parseInt(String.valueOf(lhs.getTotal())) - Integer.parseInt(String.valueOf(rhs.getTotal()));
                    } else {
                        return o1.compareTo(o2);
                    }
                }
            });

            // Rebuilds mainFlightProposal as the sorted available flights plus fullFlights and
            // redraws.
            updateDataSet(flightProposals);
        } else {

            // While filtered the result list is sorted in place, and it is that list the rows
            // read.
            Collections.sort(flightProposalsFilter, new Comparator<FlightProposal>() {
                @Override
                public int compare(FlightProposal lhs, FlightProposal rhs) {
                    String o1 = lhs.getFlightGroups().get(0).getDeparture().replace(":", "");
                    String o2 = rhs.getFlightGroups().get(0).getDeparture().replace(":", "");

                    if (o1.equals(o2)) {
                        if (Integer.parseInt(String.valueOf(lhs.getTotal())) - Integer.parseInt(String.valueOf(rhs.getTotal())) != 0)
                            return Integer.parseInt(String.valueOf(lhs.getTotal())) - Integer.parseInt(String.valueOf(rhs.getTotal()));
                        else
                            return Integer.parseInt(String.valueOf(lhs.getTotal())) - Integer.parseInt(String.valueOf(rhs.getTotal()));
                    } else {
                        return o1.compareTo(o2);
                    }
                }
            });

            // Also overwrites mainFlightProposal with the sorted filtered list plus fullFlights,
            // which is what shows after returning to the unfiltered state until it is rebuilt.
            updateDataSet(flightProposalsFilter);
        }
    }

    /**
     * Sorts the active list by the first pricing entry's total, cheapest first, then rebuilds the
     * shown rows through updateDataSet.
     */
    public void sortOnCost() {
        if (!isFilterd) {
            Collections.sort(flightProposals, new Comparator<FlightProposal>() {
                @Override
                public int compare(final FlightProposal object1, final FlightProposal object2) {

                    // Compares the integer parts first and falls back to Double.compare only when
                    // they match, e.g. 100.7 vs 100.2 gives 100 - 100 = 0, so Double.compare
                    // returns a positive value and 100.2 comes first.
                    if ((int) object1.getPricing().get(0).getTotal() -
                            (int) object2.getPricing().get(0).getTotal() == 0)

                        return Double.compare(object1.getPricing().get(0).getTotal(), object2.getPricing().get(0).getTotal());

                    else
                        return ((int) object1.getPricing().get(0).getTotal() -
                                (int) object2.getPricing().get(0).getTotal());
                }
            });

            // Same rebuild as in sortOnTime: sorted available flights followed by fullFlights.
            updateDataSet(flightProposals);
        } else {

            Collections.sort(flightProposalsFilter, new Comparator<FlightProposal>() {
                @Override
                public int compare(final FlightProposal object1, final FlightProposal object2) {

                    if ((int) object1.getPricing().get(0).getTotal() -
                            (int) object2.getPricing().get(0).getTotal() == 0)

                        return Double.compare(object1.getPricing().get(0).getTotal(), object2.getPricing().get(0).getTotal());

                    else
                        return ((int) object1.getPricing().get(0).getTotal() -
                                (int) object2.getPricing().get(0).getTotal());
                }
            });

            // The filtered list is already sorted in place; this also replaces the unfiltered rows
            // with it plus fullFlights.
            updateDataSet(flightProposalsFilter);
        }


    }

    /**
     * Counts the list the binds read, so positions in onBindViewHolder and in the click tags
     * always refer to the same list.
     */
    @Override
    public int getItemCount() {
        if (!isFilterd)
            return mainFlightProposal.size();
        return flightProposalsFilter.size();
    }

    /**
     * While unfiltered, drops fullFlights from the shown rows by resetting them to the available
     * flights; while filtered only the redraw happens.
     */
    public void showAvailable() {
        if (!isFilterd) {
            mainFlightProposal.clear();
            mainFlightProposal.addAll(flightProposals);
        }

        notifyDataSetChanged();
    }

    /**
     * What the earlier filter stages kept, or all flights while they kept none. A copy, so a
     * stage can change the filtered list while it reads this one.
     */
    private ArrayList<FlightProposal> keptSoFar() {
        return new ArrayList<>(flightProposalsFilter.size() > 0 ? flightProposalsFilter : flightProposals);
    }

    /**
     * Each boolean is the current value of one filterItems slot; filterAirlineRows supplies the
     * airline names and minPrice/maxPrice the inclusive price range.
     */
    public void filter(List<FilterAirlineRow> filterAirlineRows, boolean airline, boolean charter, boolean system,
                       boolean firstclass, boolean businessClass, boolean economyClass, boolean morningTime, boolean afternoonTime,
                       boolean nightTime, boolean priceFilter, long minPrice, long maxPrice) {

        // Scans the stored slots rather than the arguments, so a direct call that passes flags
        // without setting filterItems still returns early here.
        boolean checked = false;

        for (Boolean bool : filterItems)
            if (bool) {
                checked = true;
                break;
            }

        // With no slot set the adapter goes back to the unfiltered rows: isFilterd turns false,
        // the listener hides the empty message and the list is redrawn from mainFlightProposal.
        if (!checked) {
            isFilterd = false;
            if (isFilterd && flightProposalsFilter.size() == 0) {
                listener.onZeroFilteredItems(View.VISIBLE);
            } else {
                listener.onZeroFilteredItems(View.GONE);
                notifyDataSetChanged();
            }

            return;
        }


        // The result is rebuilt from scratch on every call, so a filter that was unticked stops
        // having any effect.
        flightProposalsFilter.clear();
        // Keeps flights whose first group's airline name equals a ticked row's name, in row order,
        // skipping duplicates so a flight matching two rows appears once.
        if (airline) {
            for (FilterAirlineRow airlineRow : filterAirlineRows) {
                for (FlightProposal index : flightProposals) {
                    if (index.getFlightGroups().get(0).getAirlineName().equals(airlineRow.getAirlineName())) {
                        if (!flightProposalsFilter.contains(index))
                            flightProposalsFilter.add(index);
                    }
                }
            }
        } else
            flightProposalsFilter.clear();
        // Records that an active airline filter matched nothing, so the final result is empty even
        // though later stages reseed the list from flightProposals.
        boolean keptNothing = airline && flightProposalsFilter.isEmpty();

        // From here on, each stage narrows the current result when it is non-empty and otherwise
        // seeds it from flightProposals. A stage that kept nothing sets keptNothing, which empties
        // the result after the last stage, whatever the later stages seeded.
        if ((charter) && (system)) {
            // With both charter and system ticked every flight passes this stage: a non-empty
            // result is left as is and an empty one is seeded with all flights.
            if (flightProposalsFilter.size() > 0) {

            } else {
                flightProposalsFilter.addAll(flightProposals);
            }
        } else if (charter) {
            // Narrowing keeps only charter flights; seeding takes the charter flights from
            // flightProposals.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();
                    if (!index.getIsCharter())
                        iterator.remove();
                }
            } else {
                // Seeding from flightProposals happens when the airline stage was off or kept
                // nothing; in the second case keptNothing still empties the final result.
                for (FlightProposal index : flightProposals)
                    if (index.getIsCharter())
                        flightProposalsFilter.add(index);
            }


        } else if (system) {

            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();
                    if (index.getIsCharter())
                        iterator.remove();
                }
            } else {
                for (FlightProposal index : flightProposals)
                    if (!index.getIsCharter())
                        flightProposalsFilter.add(index);
            }
        }

        // Set only when this stage was active and left nothing, e.g. charter ticked with no
        // charter flights in the airline result.
        keptNothing |= (charter || system) && flightProposalsFilter.isEmpty();
        // The pair flags choose the branches that join two class types; all three ticked is
        // handled first as no narrowing.
        boolean firstclick_eco = firstclass && economyClass;
        boolean firstclick_bus = firstclass && businessClass;
        boolean eco_bus = economyClass && businessClass;
        // Snapshot taken before the class stage changes the list, so a two-type branch can add its
        // second type from what the earlier stages kept.
        ArrayList<FlightProposal> classBase = keptSoFar();

        // With every class ticked the stage passes everything through, seeding all flights if the
        // list is empty.
        if ((firstclass) && (economyClass) && (businessClass)) {
            if (flightProposalsFilter.size() > 0) {

            } else {
                flightProposalsFilter.addAll(flightProposals);
            }
        } else if (firstclick_eco) {

            // Narrows to the class type string that the firstclass-only branch tests, or seeds
            // those flights from flightProposals.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();
                    if (!index.getFlightGroups().get(0)._getClassTypeName().equals("\u0641\u0631\u0633\u062a \u06a9\u0644\u0627\u0633"))
                        iterator.remove();
                }
            } else {
                for (FlightProposal index : flightProposals)
                    if (index.getFlightGroups().get(0)._getClassTypeName().equals("\u0641\u0631\u0633\u062a \u06a9\u0644\u0627\u0633"))
                        flightProposalsFilter.add(index);
            }

            // Adds, from the snapshot, flights whose class type matches the string the
            // economyClass-only branch tests, e.g. earlier result [A first-type, B economy-type, C
            // other] → narrowing leaves [A] → this loop adds B → [A, B].
            for (FlightProposal index : classBase)
                if (index.getFlightGroups().get(0)._getClassTypeName().equals("\u0627\u06a9\u0648\u0646\u0648\u0645\u06cc") && !flightProposalsFilter.contains(index))
                    flightProposalsFilter.add(index);


        } else if (firstclick_bus) {

            // Same first step as the firstclass-only branch; the business-type flights are added
            // afterwards from the snapshot.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();
                    if (!index.getFlightGroups().get(0)._getClassTypeName().equals("\u0641\u0631\u0633\u062a \u06a9\u0644\u0627\u0633"))
                        iterator.remove();
                }
            } else {
                for (FlightProposal index : flightProposals)
                    if (index.getFlightGroups().get(0)._getClassTypeName().equals("\u0641\u0631\u0633\u062a \u06a9\u0644\u0627\u0633"))
                        flightProposalsFilter.add(index);
            }

            // Adds flights from the snapshot whose class type matches the string the
            // businessClass-only branch tests, skipping any already kept.
            for (FlightProposal index : classBase)
                if (index.getFlightGroups().get(0)._getClassTypeName().equals("\u0628\u06cc\u0632\u0646\u0633") && !flightProposalsFilter.contains(index))
                    flightProposalsFilter.add(index);

        } else if (eco_bus) {

            // Narrows to the string the economyClass-only branch tests; business-type flights are
            // added afterwards from the snapshot.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();
                    if (!index.getFlightGroups().get(0)._getClassTypeName().equals("\u0627\u06a9\u0648\u0646\u0648\u0645\u06cc"))
                        iterator.remove();
                }
            } else {
                for (FlightProposal index : flightProposals)
                    if (index.getFlightGroups().get(0)._getClassTypeName().equals("\u0627\u06a9\u0648\u0646\u0648\u0645\u06cc"))
                        flightProposalsFilter.add(index);
            }

            // Adds business-type flights from the snapshot that are not already present, after the
            // economy-type flights.
            for (FlightProposal index : classBase)
                if (index.getFlightGroups().get(0)._getClassTypeName().equals("\u0628\u06cc\u0632\u0646\u0633") && !flightProposalsFilter.contains(index))
                    flightProposalsFilter.add(index);


        } else if (firstclass) {

            // A single ticked class narrows the current result to that class type, or seeds it
            // from flightProposals when empty.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();
                    if (!index.getFlightGroups().get(0)._getClassTypeName().equals("\u0641\u0631\u0633\u062a \u06a9\u0644\u0627\u0633"))
                        iterator.remove();
                }
            } else {
                for (FlightProposal index : flightProposals)
                    if (index.getFlightGroups().get(0)._getClassTypeName().equals("\u0641\u0631\u0633\u062a \u06a9\u0644\u0627\u0633"))
                        flightProposalsFilter.add(index);
            }

        } else if (businessClass) {

            // Keeps only flights whose first group's class type equals the string this branch
            // tests.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();
                    if (!index.getFlightGroups().get(0)._getClassTypeName().equals("\u0628\u06cc\u0632\u0646\u0633"))
                        iterator.remove();
                }
            } else {
                for (FlightProposal index : flightProposals)
                    if (index.getFlightGroups().get(0)._getClassTypeName().equals("\u0628\u06cc\u0632\u0646\u0633"))
                        flightProposalsFilter.add(index);
            }


        } else if (economyClass) {

            // Keeps only flights whose first group's class type equals the string this branch
            // tests.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();
                    if (!index.getFlightGroups().get(0)._getClassTypeName().equals("\u0627\u06a9\u0648\u0646\u0648\u0645\u06cc"))
                        iterator.remove();
                }
            } else {
                for (FlightProposal index : flightProposals)
                    if (index.getFlightGroups().get(0)._getClassTypeName().equals("\u0627\u06a9\u0648\u0646\u0648\u0645\u06cc"))
                        flightProposalsFilter.add(index);
            }
        }
        // Flags an active class filter that left nothing; the reseeding in the time stage cannot
        // undo that.
        keptNothing |= (firstclass || businessClass || economyClass) && flightProposalsFilter.isEmpty();
        boolean morning_afternoon = morningTime && afternoonTime;
        boolean morning_night = morningTime && nightTime;
        boolean afternoon_night = afternoonTime && nightTime;
        // Snapshot of the result before the time stage, used by the two-band branches to add their
        // second band.
        ArrayList<FlightProposal> timeBase = keptSoFar();


        // All three bands together cover the whole day, so the stage passes everything through.
        if ((morningTime) && (afternoonTime) && (nightTime)) {
            if (flightProposalsFilter.size() > 0) {

            } else {
                flightProposalsFilter.addAll(flightProposals);
            }
        } else if (morning_afternoon) {

            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();

                    // Parses the first flight detail's departure time as "HH:mm"; a value without
                    // a colon or with non-numeric parts makes parsing throw.
                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    // Morning band: hours 4 to 11 at any minute plus exactly 12:00, e.g. 04:00 and
                    // 11:59 pass while 12:01 does not.
                    if (((hour >= 4) && (hour < 12)) || ((hour == 12) && (minute == 0))) {
                        continue;
                    } else {
                        iterator.remove();
                    }
                }
            } else {
                for (FlightProposal index : flightProposals) {
                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    if (((hour >= 4) && (hour < 12)) || ((hour == 12) && (minute == 0)))
                        flightProposalsFilter.add(index);
                }
            }

            // The second band is appended from the result as it stood before the first band,
            // skipping flights the first band already kept.
            for (FlightProposal index : timeBase) {

                String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                int hour = Integer.parseInt(departure[0]);
                int minute = Integer.parseInt(departure[1]);

                // Afternoon band: hours 12 to 17 plus exactly 18:00, so 12:00 also matches here
                // but is skipped when the morning band already kept it.
                if ((((hour >= 12) && (hour < 18)) || ((hour == 18) && (minute == 0))) && !flightProposalsFilter.contains(index))
                    flightProposalsFilter.add(index);
            }

        } else if (morning_night) {

            // First keeps the morning band as in the morning-only branch, then adds night flights
            // from the snapshot.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();
                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");

                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    if (((hour >= 4) && (hour < 12)) || ((hour == 12) && (minute == 0))) {
                        continue;
                    } else
                        iterator.remove();
                }
            } else {
                for (FlightProposal index : flightProposals) {
                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    if (((hour >= 4) && (hour < 12)) || ((hour == 12) && (minute == 0)))
                        flightProposalsFilter.add(index);

                }
            }

            for (FlightProposal index : timeBase) {
                String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                int hour = Integer.parseInt(departure[0]);
                int minute = Integer.parseInt(departure[1]);

                // Night band wraps midnight: hour 18 or later, hour before 4, or exactly 04:00,
                // e.g. 23:15 and 03:59 pass while 04:30 does not.
                if ((((hour >= 18) || (hour < 4)) || ((hour == 4) && (minute == 0))) && !flightProposalsFilter.contains(index))
                    flightProposalsFilter.add(index);

            }

        } else if (afternoon_night) {

            // First keeps the afternoon band, then adds night flights from the snapshot.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();

                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    // 18:00 matches the afternoon band here and the night band below; the contains
                    // check keeps it from being added twice.
                    if (((hour >= 12) && (hour < 18)) || ((hour == 18) && (minute == 0))) {
                        continue;
                    } else {
                        iterator.remove();
                    }
                }
            } else {
                for (FlightProposal index : flightProposals) {
                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    if (((hour >= 12) && (hour < 18)) || ((hour == 18) && (minute == 0)))
                        flightProposalsFilter.add(index);
                }
            }

            for (FlightProposal index : timeBase) {
                String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                int hour = Integer.parseInt(departure[0]);
                int minute = Integer.parseInt(departure[1]);

                if ((((hour >= 18) || (hour < 4)) || ((hour == 4) && (minute == 0))) && !flightProposalsFilter.contains(index))
                    flightProposalsFilter.add(index);
            }

        } else if (morningTime) {

            // A single band narrows the current result or seeds it from flightProposals, using the
            // morning boundaries above.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();
                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");

                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    if (((hour >= 4) && (hour < 12)) || ((hour == 12) && (minute == 0))) {
                    } else {
                        iterator.remove();
                    }
                }
            } else {
                for (FlightProposal index : flightProposals) {
                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    if (((hour >= 4) && (hour < 12)) || ((hour == 12) && (minute == 0)))
                        flightProposalsFilter.add(index);
                }

            }
        } else if (afternoonTime) {

            // Same afternoon boundaries as in the two-band branches, 12:00 through 18:00
            // inclusive.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();

                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    if (((hour >= 12) && (hour < 18)) || ((hour == 18) && (minute == 0))) {
                    } else {
                        iterator.remove();
                    }
                }
            } else {
                for (FlightProposal index : flightProposals) {
                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    if (((hour >= 12) && (hour < 18)) || ((hour == 18) && (minute == 0)))
                        flightProposalsFilter.add(index);
                }

            }
        } else if (nightTime) {

            // Removes the complement of the night band: hours 4 to 17 except exactly 04:00, e.g.
            // 04:00 stays, 04:01 goes, 18:00 stays.
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();

                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    if (((hour < 18) && (hour >= 4)) && !((hour == 4) && (minute == 0)))
                        iterator.remove();
                }
            } else {
                for (FlightProposal index : flightProposals) {
                    String[] departure = index.getFlightGroups().get(0).getFlightDetails().get(0).getDepartureTime().split(":");
                    int hour = Integer.parseInt(departure[0]);
                    int minute = Integer.parseInt(departure[1]);

                    if (((hour >= 18) || (hour < 4)) || ((hour == 4) && (minute == 0)))
                        flightProposalsFilter.add(index);
                }
            }
        }

        // Flags an active time filter that left nothing, for the final clear below.
        keptNothing |= (morningTime || afternoonTime || nightTime) && flightProposalsFilter.isEmpty();
        // The price stage runs last and nothing reseeds after it, so if it empties the list the
        // result stays empty without a flag.
        if (priceFilter) {
            // two situation exists
            if (flightProposalsFilter.size() > 0) {
                for (Iterator<FlightProposal> iterator = flightProposalsFilter.iterator(); iterator.hasNext(); ) {
                    FlightProposal index = iterator.next();
                    // Reads the first pricing entry's integer total price; both range ends are
                    // inclusive, e.g. with 1,000,000 to 2,000,000 a ticket at 2,000,000 is kept.
                    double ticketPrice = index.getPricing().get(0).getTotalPriceInt();

                    if (ticketPrice >= minPrice && ticketPrice <= maxPrice) {

                    } else
                        iterator.remove();
                }
            } else {
                // With an empty result the range is applied to all available flights instead.
                for (FlightProposal index : flightProposals) {
                    if (index.getPricing().get(0).getTotalPriceInt() >= minPrice && index.getPricing().get(0).getTotalPriceInt() <= maxPrice)
                        flightProposalsFilter.add(index);
                }
            }
        }

        // Any active stage that kept nothing makes the whole result empty, whatever later stages
        // seeded.
        if (keptNothing)
            flightProposalsFilter.clear();
        // An empty result shows the listener's empty message. The list is redrawn in both cases.
        if (isFilterd && flightProposalsFilter.size() == 0) {
            listener.onZeroFilteredItems(View.VISIBLE);
        } else {
            listener.onZeroFilteredItems(View.GONE);
        }
        notifyDataSetChanged();

    }

    /**
     * Adds or removes the airline row, keeps slot 0 in step with whether any row is ticked, and
     * reruns the full filter.
     */
    public void filterBasedOnAirlines(FilterAirlineRow filterAirlineRow, boolean checked) {
        Log.d(TAG, "filterBasedOnAirlines ");
        isFilterd = true;
        // Selected airline rows accumulate in filterAirlineRows. remove relies on FilterAirlineRow
        // equality to find the row being unchecked. The flag stays on while any row is ticked.
        if (checked)
            this.filterAirlineRows.add(filterAirlineRow);
        else
            this.filterAirlineRows.remove(filterAirlineRow);
        // Slot 0 turns off as soon as the last airline row is unticked, so the airline stage stops
        // applying.
        filterItems.set(0, !filterAirlineRows.isEmpty());
        this.filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * Stores the charter checkbox in slot 1 and reruns the full filter with every stored slot.
     */
    public void filterBasedOnCharter(boolean isChecked) {
        Log.d(TAG, "filterBasedOnCharter ");
        isFilterd = true;
        filterItems.set(1, isChecked);
        this.filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * Stores the system checkbox in slot 2 and reruns the filter; ticking both charter and system
     * lets all flights through that stage.
     */
    public void filterBasedOnSystem(boolean isChecked) {
        Log.d(TAG, "filterBasedOnSystem ");
        isFilterd = true;
        filterItems.set(2, isChecked);
        this.filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * Resets every slot, the airline rows and the result and returns to the unfiltered rows; it
     * does not redraw, so the caller has to trigger a redraw afterwards.
     */
    public void clearFilters() {
        isFilterd = false;
        filterAirlineRows.clear();
        for (int i = 0; i < filterItems.size(); i++)
            filterItems.set(i, false);

        flightProposalsFilter.clear();
    }

    /**
     * Stores the range used by every later filter call and turns slot 9 on; only clearFilters
     * turns it off again.
     */
    public void filterBasedOnPrice(long min, long max) {
        this.isFilterd = true;
        this.minPrice = min;
        this.maxPrice = max;
        isFilterd = true;
        // Slot 9 is forced on because a range was supplied; the stored min and max are reused by
        // all other setters from now on.
        filterItems.set(9, true);
        this.filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * Stores the firstclass checkbox in slot 3 and reruns the full filter.
     */
    public void filterBasedOnFirstClass(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnFirstClass");
        isFilterd = true;
        filterItems.set(3, isChecked);
        this.filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * Stores the business checkbox in slot 4 and reruns the full filter.
     */
    public void filterBasedOnBusinessClass(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnBusinessClass");
        isFilterd = true;
        filterItems.set(4, isChecked);
        this.filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * Stores the economy checkbox in slot 5 and reruns the full filter.
     */
    public void filterBasedOnEconomy(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnEconomy");
        isFilterd = true;
        filterItems.set(5, isChecked);
        this.filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * Stores the morning checkbox in slot 6 and reruns the full filter.
     */
    public void filterBasedOnMorningTimeChecked(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnMorningTimeChecked");
        isFilterd = true;
        filterItems.set(6, isChecked);
        this.filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * Stores the afternoon checkbox in slot 7 and reruns the full filter.
     */
    public void filterBasedOnAfterNoonTimeChecked(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnAfterNoonTimeChecked");
        isFilterd = true;
        filterItems.set(7, isChecked);
        this.filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * Stores the night checkbox in slot 8 and reruns the full filter.
     */
    public void filterBasedOnNightTimeChecked(boolean isChecked) {
        System.out.println("FlightAdapter.filterBasedOnNightTimeChecked");
        isFilterd = true;
        filterItems.set(8, isChecked);
        this.filter(filterAirlineRows, filterItems.get(0), filterItems.get(1), filterItems.get(2),
                filterItems.get(3), filterItems.get(4), filterItems.get(5), filterItems.get(6),
                filterItems.get(7), filterItems.get(8), filterItems.get(9), minPrice, maxPrice);
    }

    /**
     * Inner class so it can use the adapter's context when setting typefaces; it looks up each row
     * view once per inflated row.
     */
    public class HolderView extends RecyclerView.ViewHolder {

        private final ImageView imageLogo;
        private final TextView textClass, textSystem, textStatus, textDiscountedPrice, textDsicountLessPrice, flightTime,
                textPriceWithDiscount, textPriceWithoutDiscount, textViewNumberOfStops;
        private final View withoutDiscountView;
        private final RelativeLayout layoutFlight;
        private TextView airline_text, airline_name;

        public HolderView(View itemView) {
            super(itemView);
            // Shown or hidden by bindTicketPrice depending on whether the first pricing entry has
            // a website discount.
            withoutDiscountView = itemView.findViewById(R.id.viewWithoutDiscount);
            airline_name = (TextView) itemView.findViewById(R.id.airlineName);
            // These two fields look up the same ids as textDiscountedPrice and
            // textDsicountLessPrice below, so each pair refers to one view.
            textPriceWithDiscount = (TextView) itemView.findViewById(R.id.text_price_with_discount);
            textPriceWithoutDiscount = (TextView) itemView.findViewById(R.id.text_price_without_discount);
            imageLogo = (ImageView) itemView.findViewById(R.id.company_photo);
            textClass = (TextView) itemView.findViewById(R.id.text_class_type);
            // Applies the typeface from Utils.getFontIranSans to the class, system, status and
            // time texts.
            textClass.setTypeface(Utils.getFontIranSans(context));
            textSystem = (TextView) itemView.findViewById(R.id.text_system_charter);
            textSystem.setTypeface(Utils.getFontIranSans(context));
            textStatus = (TextView) itemView.findViewById(R.id.text_status);
            textStatus.setTypeface(Utils.getFontIranSans(context));
            textDiscountedPrice = (TextView) itemView.findViewById(R.id.text_price_with_discount);
            textDsicountLessPrice = (TextView) itemView.findViewById(R.id.text_price_without_discount);
            flightTime = (TextView) itemView.findViewById(R.id.text_flightTime);
            flightTime.setTypeface(Utils.getFontIranSans(context));
            textViewNumberOfStops = (TextView) itemView.findViewById(R.id.text_number_stops);
            // The row's clickable container; it carries the position or blocked tag and the shared
            // click listener.
            layoutFlight = (RelativeLayout) itemView.findViewById(R.id.flight);
        }
    }

    /**
     * One listener shared by all rows, which reads the tag set in onBindViewHolder to tell blocked
     * rows from real positions.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tags -1 and -2 are the blocked-row sentinels set in onBindViewHolder. Any other tag
            // is a position into mainFlightProposal (the rows shown) while unfiltered, or into
            // flightProposalsFilter while filtered.
            int pos = (int) v.getTag();
            // The tag is unboxed to int, so every row must have been bound and tagged before it
            // can be tapped.
            switch (pos) {
                case -1:
                case -2:
                    showSnack(pos);
                    break;
                default:
                    // With no listener set, a tap on an allowed row does nothing.
                    if (listener != null)
                        if (!isFilterd)
                            listener.onFlightPicked(mainFlightProposal.get(pos));
                        else
                            listener.onFlightPicked(flightProposalsFilter.get(pos));
                    break;
            }
        }
    };

    /**
     * Confirming the blocked-row alert has no effect beyond logging.
     */
    @Override
    public void onAlertConfirmClicked(String actionDeterminer) {
        Log.d(TAG, "onAlertConfirmClicked: ");
    }

    /**
     * Must be called before the first bind or filter call, since those notify the listener without
     * checking for null.
     */
    public void setListener(FlightChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Opens an alert for a blocked round-trip row: -1 uses the charterBanned message, -2 the
     * mahanBanned message, and the third constructor argument is 3 in both cases.
     */
    private void showSnack(int tag) {
        switch (tag) {
            case -1:
                alertDialogueBuilder = new AlertDialogueBuilder(context,
                        context.getResources().getString(R.string.charterBanned),
                        3);
                break;
            case -2:
                alertDialogueBuilder = new AlertDialogueBuilder(context,
                        context.getResources().getString(R.string.mahanBanned),
                        3);
                break;
        }

        // The "nothing" action string is handed back to onAlertConfirmClicked, which ignores it.
        alertDialogueBuilder.setOnAlertConfirmListener(this, "nothing");
        alertDialogueBuilder.show();
    }
}
