/*
 * Shows a web-hosted about page inside this activity, under a custom toolbar whose only active
 * control is a back button. onCreate inflates the layout, runs the slide-in transition, sets up
 * the toolbar and then loads the page.
 */
package com.dranotor.bookflight.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class AboutUsActivity extends AppCompatActivity {
    private Toolbar myToolbar;
    private ImageButton toolbarNavigationButton;
    private WebView webView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        initialToolbar();
        webView = (WebView)findViewById(R.id.web_about);
        // A WebViewClient keeps link navigation inside this WebView instead of handing the URLs to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://travel-agency.example/aboutus??AppVersion");

    }

    public void initialToolbar() {
        myToolbar = findViewById(R.id.toolbar_about);
        ImageButton three_dots = myToolbar.findViewById(R.id.three_dots);
        toolbarNavigationButton = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        toolbarNavigationButton.setImageResource(R.drawable.ic_back);
        TextView txtView = myToolbar.findViewById(R.id.toolbar_txt);
        txtView.setVisibility(View.GONE);
        // INVISIBLE, unlike the GONE used for the text view above, hides the three-dots button but
        // keeps its space, so the toolbar layout does not shift.
        three_dots.setVisibility(View.INVISIBLE);
        toolbarNavigationButton.setVisibility(View.VISIBLE);
        toolbarNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the system back handling so that the toolbar button and hardware
                // back behave the same.
                AboutUsActivity.this.onBackPressed();
            }
        });
        setSupportActionBar(myToolbar);
        TextView title = myToolbar.findViewById(R.id.title);
        title.setText(R.string.aboutUs);
        title.setTypeface(Utils.getBoldFont(this));


    }
}
