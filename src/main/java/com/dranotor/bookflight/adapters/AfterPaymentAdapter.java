/*
 * Pages through a list of ResultObjectIssue objects, one AfterPaymentDetailFragment per item, each
 * getting its item as a Parcelable argument under the "flight" key.
 */
package com.dranotor.bookflight.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.fragments.AfterPaymentDetailFragment;
import com.dranotor.bookflight.models.pnr.ResultObjectIssue;

import java.util.ArrayList;
import java.util.List;

public class AfterPaymentAdapter extends FragmentPagerAdapter {
    /**
     * Holds the adapter's own list, filled from the caller's list, so later changes to that list
     * do not change the page count.
     */
    private List<ResultObjectIssue> objectIssue = new ArrayList<>() ;
    public AfterPaymentAdapter(FragmentManager fm, List<ResultObjectIssue> objectIssue) {
        super(fm);
        this.objectIssue.addAll(objectIssue);
    }

    @Override
    public Fragment getItem(int position) {
        AfterPaymentDetailFragment afterPaymentDetailFragment = new AfterPaymentDetailFragment() ;
        Bundle bundle = new Bundle() ;
        // The pager only asks for positions below getCount, so this index always points at an
        // existing item.
        bundle.putParcelable("flight", objectIssue.get(position));
        afterPaymentDetailFragment.setArguments(bundle);
       return afterPaymentDetailFragment ;
    }

    @Override
    public int getCount() {
        return  objectIssue.size();
    }
}
