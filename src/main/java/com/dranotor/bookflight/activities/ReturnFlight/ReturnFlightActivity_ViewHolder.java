/*
 * Finds the return-flight toolbar views and wires their buttons. The constructor looks up each
 * view from the given root and sets the back icon. It also fills a bold title and a depart-date
 * subtitle from UserData and Utils. A tap on the back icon goes to the listener set through
 * setOnReturnFlightActivityInteractionListener, while the filter button only logs; the remaining
 * setters change text, icon or visibility.
 */
package com.dranotor.bookflight.activities.ReturnFlight;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;

public class ReturnFlightActivity_ViewHolder extends RecyclerView.ViewHolder
{
    private final Toolbar myToolbar;
    private final TextView toolbarFiltertext = null;
    private final TextView toolbarTitle;
    private final TextView toolbarSubtitle;
    private final ImageButton toolbarNavigation;
    private Button filterAction;
    private OnReturnFlightActivityInteractionListener onReturnFlightActivityInteractionListener;

    public ReturnFlightActivity_ViewHolder(final View itemView)
    {
        super(itemView);
        System.out.println("ReturnFlightActivity_ViewHolder");
        // The UserData singleton must already hold an origin and a destination, since the title
        // reads both.
        UserData userData = UserData.getInstance();

        // get first toolbar
        myToolbar = (Toolbar) itemView.findViewById(R.id.available_toolbar);
        toolbarNavigation = (ImageButton) myToolbar.findViewById(R.id.toolbar_navigation_btn);
        toolbarNavigation.setImageResource(R.drawable.ic_back);
        toolbarNavigation.setOnClickListener(new OnCloseIconCLickListener());
        toolbarTitle = (TextView) myToolbar.findViewById(R.id.text_toolbar_flight);
        toolbarTitle.setTypeface(Utils.getBoldFont(itemView.getContext()));
        // The title puts the destination first, then the "to" string, then the origin. The
        // return-way label is added only for a round trip, otherwise an empty string.
        toolbarTitle.setText(userData.getDestination().getName() + " " + itemView.getContext().getResources().getString(R.string.to) + " " + userData.getOrigin().getName() + "  " + ((userData.isRounded() ? itemView.getContext().getResources().getString(R.string.backWay) : "")));
        toolbarSubtitle = (TextView) itemView.findViewById(R.id.toolbar_subtitle);
        // The subtitle shows the depart date as Utils formats it.
        toolbarSubtitle.setText(Utils.getDepartDateLong());

        filterAction = (Button) itemView.findViewById(R.id.btnFilter);
        // This handler only logs and does not call onFilterActionClicked on the listener.
        filterAction.setOnClickListener(new OnFilterActionListener());


    }


    /**
     * Must be called before the back icon is tapped, since the close handler calls the listener
     * without a null check.
     */
    public void setOnReturnFlightActivityInteractionListener(OnReturnFlightActivityInteractionListener onReturnFlightActivityInteractionListener)
    {
        this.onReturnFlightActivityInteractionListener = onReturnFlightActivityInteractionListener;
    }

    public void setFilterActionButtonVisibilityStatus(int status)
    {
        filterAction.setVisibility(status);
    }

    public void setToolbarFiltertextVisibilityStatus(int status)
    {
        if (toolbarFiltertext != null)
        {
            toolbarFiltertext.setVisibility(status);
        }
    }

    public void setToolbarTitleText(String toolbarTitle)
    {
        this.toolbarTitle.setText(toolbarTitle);
    }

    /**
     * Overload that takes a string resource id instead of text.
     */
    public void setToolbarTitleText(int res)
    {
        toolbarTitle.setText(res);
    }

    public void setToolbarTitleVisibilityStatus(int visibilityStatus)
    {
        toolbarTitle.setVisibility(visibilityStatus);
    }

    public void setToolbarSubtitletext(String toolbarSubtitleText)
    {
        toolbarSubtitle.setText(toolbarSubtitleText);
    }

    public void setToolbarSubtitleVisibilityStatus(int visibilityStatus)
    {
        toolbarSubtitle.setVisibility(visibilityStatus);
    }

    /*
     *  set navigation image
     * */

    public void setToolbarNavigationImageResource(int res) {
        toolbarNavigation.setImageResource(res);
    }

    ////INTERFACES
    public interface OnReturnFlightActivityInteractionListener
    {
        void onFilterActionClicked();

        void onCloseClicked();
    }

    ////LISTENERS
    private class OnFilterActionListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            System.out.println("ReturnFlightActivity_ViewHolder");
            System.out.println("OnFilterActionListener.onClick");
        }
    }

    private class OnCloseIconCLickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            System.out.println("ReturnFlightActivity_ViewHolder");
            System.out.println("OnCloseIconCLickListener.onClick");
            // Forwards the back-icon tap to whatever the listener's onCloseClicked does.
            onReturnFlightActivityInteractionListener.onCloseClicked();
        }
    }
}
