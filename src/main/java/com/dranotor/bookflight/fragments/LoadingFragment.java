/*
 * Shows a loading page whose description text and back-to-main button are driven from outside
 * through public setters. onCreateView inflates the layout, wires the button and styles the text,
 * and the setters use the fields it fills, so they may only be called after the view exists. The
 * button slides in from the right or out to the left, and its visibility changes only when the
 * slide ends.
 */
package com.dranotor.bookflight.fragments;

import activity.MainActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class LoadingFragment extends Fragment {

    public static final String TAG = LoadingFragment.class.getSimpleName();
    private Button button;
    private TextView textDiscribe;
    View view;

    public static LoadingFragment newInstance() {
        LoadingFragment fragment = new LoadingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.loading_page, container, false);
        button = (Button) view.findViewById(R.id.backToMain);
        // Finishes this activity together with the ones below it in the task that share its
        // affinity, then starts MainActivity, so going back from the new main screen does not
        // return here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.finishAffinity(getActivity());
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
        init();
        return view;
    }

    private void init() {
        textDiscribe = (TextView) view.findViewById(R.id.text);
        textDiscribe.setTypeface(Utils.getFont(view.getContext()));
    }

    /**
     * Replaces the description with the issue string; the typeface set in init stays in place.
     */
    public void setIssueText() {
        textDiscribe.setText(R.string.issue);
    }

    /**
     * Only VISIBLE and GONE are handled; any other value, such as INVISIBLE, does nothing.
     */
    public void setBackToMainVisibilityStatus(final int visibilityStatus) {
        switch (visibilityStatus) {
            case View.VISIBLE:
                // Starts off screen by the width from Utils.getWidth and slides to its resting
                // place over 300 ms; the visibility is applied only when the slide ends.
                button.setTranslationX(Utils.getWidth(getActivity()));
                button.animate().translationX(0).setDuration(300).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        button.setVisibility(visibilityStatus);
                    }
                });
                break;
            case View.GONE:
                // Stops any slide still running, then resets the offset to 0 so the 3000 ms slide
                // to the left always starts from the resting position.
                button.animate().cancel();

                button.setTranslationX(0);

                button.animate().translationX(-Utils.getWidth(getActivity())).setDuration(3000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        button.setVisibility(visibilityStatus);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the same text view that init styles, by the same id.
     */
    public void setBookingStatusVisibilityStatus(int visibility) {
        view.findViewById(R.id.text).setVisibility(visibility);
    }
}
