/*
 * Wraps the fragment's root view to show passenger counts and cabin class and to forward taps on
 * those two areas to an OnMFViewHolderClickListener. setFlightClassType also writes the class into
 * the static Constants.FILTER_SEARCH_CLASS_TYPE, which other code reads as the search filter.
 */
package fragments.MainFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.essetials.Constants;
import com.rahbal.R;

/**
 * Used as a plain holder around an already inflated view; all lookups happen once, in the
 * constructor.
 */
public class MainFragment_VH extends RecyclerView.ViewHolder {

    private TextView
            adult_count,
            child_count,
            infant_count,
            flight_class;
    private OnMFViewHolderClickListener onMFViewHolderClickListener;
    private View passenger_count;

    public MainFragment_VH(View itemView) {
        super(itemView);
        adult_count = (TextView) itemView.findViewById(R.id.adult_count);
        child_count = (TextView) itemView.findViewById(R.id.child_count);
        infant_count = (TextView) itemView.findViewById(R.id.infant_count);
        flight_class = (TextView) itemView.findViewById(R.id.btnFlightClass);
        flight_class.setOnClickListener(new OnFlightClassClickListener());
        passenger_count = itemView.findViewById(R.id.passengersLayout);
        passenger_count.setOnClickListener(new OnPassengerCountClickListener());
    }

    public void setOnMFViewHolderClickListener(OnMFViewHolderClickListener onMFViewHolderClickListener) {
        this.onMFViewHolderClickListener = onMFViewHolderClickListener;
    }

    public void setFlightClassType(int item) {
        // The value is stored before the switch, so an item outside 0 to 4 is still saved even
        // though the label is left unchanged.
        Constants.FILTER_SEARCH_CLASS_TYPE = item;
        // Maps 0 to all classes, 1 economy, 2 business, 3 first and 4 premium, each to its string
        // resource.
        switch (item) {
            case 0:
                flight_class.setText(itemView.getContext().getResources().getString(R.string.all_classes_fa));
                break;
            case 1:
                flight_class.setText(itemView.getContext().getResources().getString(R.string.economy_class_fa));
                break;
            case 2:
                flight_class.setText(itemView.getContext().getResources().getString(R.string.business_class_fa));
                break;

            case 3:
                flight_class.setText(itemView.getContext().getResources().getString(R.string.first_class_fa));
                break;

            case 4:
                flight_class.setText(itemView.getContext().getResources().getString(R.string.premium_class_fa));
                break;
        }
    }

    /**
     * The adult count is always shown. Child and infant rows are hidden when their count is 0; for
     * example, (2, 0, 1) shows the adult and infant rows and hides the child row.
     */
    public void setPassengerCount(int adult, int child, int infant) {
        adult_count.setText(adult + itemView.getContext().getString(R.string.adult));
        if (child != 0) {
            child_count.setVisibility(View.VISIBLE);
            child_count.setText(child + itemView.getContext().getString(R.string.child));
        } else
            child_count.setVisibility(View.GONE);
        if (infant != 0) {
            infant_count.setVisibility(View.VISIBLE);
            infant_count.setText(infant + itemView.getContext().getString(R.string.infant));
        } else infant_count.setVisibility(View.GONE);
    }
    /**
     * Clicks before a listener is set are ignored because of the null check.
     */
    private class OnPassengerCountClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (onMFViewHolderClickListener != null)
                onMFViewHolderClickListener.onPassengerCountClicked();
        }
    }

    private class OnFlightClassClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (onMFViewHolderClickListener != null)
                onMFViewHolderClickListener.onFlightClassClicked();
        }
    }

    /**
     * Implemented by MainFragment, which opens the passenger and class dialogs.
     */
    public interface OnMFViewHolderClickListener {
        void onPassengerCountClicked();

        void onFlightClassClicked();
    }
}
