package com.dranotor.bookflight.models.transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of account transactions. TotalCount is the number of rows over all pages.
 */
public class ResultObjectTransaction {

    @SerializedName("Entities")
    @Expose
    private List<EntityTransaction> entities = null;
    /**
     * A primitive, so a missing TotalCount reads as 0 (one page).
     */
    @SerializedName("TotalCount")
    @Expose
    private int totalCount;

    public List<EntityTransaction> getEntities() {
        return entities;
    }

    public void setEntities(List<EntityTransaction> entities) {
        this.entities = entities;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
