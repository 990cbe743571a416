/*
 * Wraps one mutable boolean checked state, set at construction and changed later only through
 * setChecked.
 */
package com.dranotor.bookflight.models.FilterModels;

public class CheckedBoxModel {
    private boolean isChecked;

    public CheckedBoxModel(boolean checked){
        this.isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
