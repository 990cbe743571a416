/*
 * Holds the domestic and one-way search choices as observable booleans for data binding, creating
 * each field on first use. Reading a field before any setter has run defaults it to true. A setter
 * creates the field without that default and stores the given value.
 */
package com.dranotor.bookflight.models.airtourmodels;

import android.databinding.ObservableBoolean;

public class SearchInputObservables {

    public ObservableBoolean isDomestic;
    public ObservableBoolean isOneWay;

    public void setIsDomestic(boolean domestic){
        if(isDomestic == null) {
            isDomestic = new ObservableBoolean();
        }
        isDomestic.set(domestic);
    }

    public boolean isDomestic(){
      // The true default applies only while the field is still null; once a setter has run, the
      // stored value is returned.
      if(isDomestic == null){
          isDomestic = new ObservableBoolean();
          isDomestic.set(true);
      }
        return isDomestic.get();
    }

    public void setIsOneWay(boolean oneWay) {
        if(isOneWay == null) {
            isOneWay = new ObservableBoolean();
        }
        isOneWay.set(oneWay);
    }

    public boolean isOneWay(){
        if(isOneWay == null){
            isOneWay = new ObservableBoolean();
            isOneWay.set(true);
        }
        return isOneWay.get();
    }


}
