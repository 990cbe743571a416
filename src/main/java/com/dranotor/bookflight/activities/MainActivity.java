/*
 * Activity that only runs the base creation step; it sets no layout of its own.
 */
package com.dranotor.bookflight.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

@SuppressWarnings("All")
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
