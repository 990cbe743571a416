/*
 * Shows the rules page in a WebView under a toolbar whose back button closes the screen.
 */
package com.dranotor.bookflight.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class RulesActivity extends ParentActivity {
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rules_coordinat);
        webView = (WebView) findViewById(R.id.web_rules);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);

        initialToolbar();
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // The fixed rules address is loaded as soon as the screen is created.
        webView.loadUrl("https://travelbrand.example/Rules??AppVersion");
    }

    public void initialToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) myToolbar.findViewById(R.id.title);
        title.setText(R.string.rules);
        title.setTypeface(Utils.getBoldFont(this));
        // This second call replaces the bold font, so the title ends up in the IranSans typeface.
        title.setTypeface(Utils.getFontIranSans(this));

        ImageButton three_dots = (ImageButton) myToolbar.findViewById(R.id.three_dots);
        ImageButton ic_back = (ImageButton) myToolbar.findViewById(R.id.toolbar_navigation_btn);
        ic_back.setImageResource(R.drawable.ic_back);
        TextView text_ = (TextView) myToolbar.findViewById(R.id.toolbar_txt);

        text_.setVisibility(View.GONE);
        // INVISIBLE keeps the overflow button's space in the toolbar, while the GONE text view
        // takes none.
        three_dots.setVisibility(View.INVISIBLE);
        ic_back.setVisibility(View.VISIBLE);

        setSupportActionBar(myToolbar);
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }
}
