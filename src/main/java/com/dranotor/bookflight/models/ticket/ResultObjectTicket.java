package com.dranotor.bookflight.models.ticket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of tickets (also the page of held bookings from "myreserves"). TotalCount is the
 * number of rows over all pages, from which the screens derive the page count.
 */
public class ResultObjectTicket {

    @SerializedName("Entities")
    @Expose
    private List<Entity> entities = null;
    /**
     * A primitive, so a missing TotalCount reads as 0 (one page).
     */
    @SerializedName("TotalCount")
    @Expose
    private int totalCount;

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
