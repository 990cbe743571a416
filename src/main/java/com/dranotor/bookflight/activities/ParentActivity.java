package com.dranotor.bookflight.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's screens. Its subclasses use only what AppCompatActivity gives them.
 */
public class ParentActivity extends AppCompatActivity {
}
