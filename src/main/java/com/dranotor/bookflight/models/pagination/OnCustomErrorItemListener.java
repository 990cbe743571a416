package com.dranotor.bookflight.models.pagination;

/**
 * Told when the retry button of a paginated list's error row (CustomErrorListItemCreator) is
 * clicked, so the failed page can be asked for again.
 */
public interface OnCustomErrorItemListener {

    void onCustomErrorItemCallBack();
}
