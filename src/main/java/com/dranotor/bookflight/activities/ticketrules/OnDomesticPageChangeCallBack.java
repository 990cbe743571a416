package com.dranotor.bookflight.activities.ticketrules;

/**
 * Told by OnDomesticTicketRulesPagerChangeListener when a page or tab of the domestic rules is
 * selected.
 */
public interface OnDomesticPageChangeCallBack {
    void onDomesticPageChanged(int pageSelected);
}
