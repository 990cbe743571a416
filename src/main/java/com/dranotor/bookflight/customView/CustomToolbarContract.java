package com.dranotor.bookflight.customView;

/**
 * What a screen implements to hear from its CustomToolbar.
 */
public interface CustomToolbarContract {

    /**
     * For a toolbar with a title and a back button.
     */
    interface NormalContract {
        void onBackClicked();
    }

    /**
     * For a toolbar that can also search: the typed query arrives after the toolbar's delay.
     */
    interface SearchSupportContract {
        void onBackClicked();

        void onSearchQuery(CharSequence query);
    }
}
