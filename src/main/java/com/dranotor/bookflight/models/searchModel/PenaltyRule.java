/*
 * Serializable, Gson-mapped model of one fare penalty entry: an amount, a percent and the deadline
 * or condition it applies to, along with a Persian label for that condition.
 */
package com.dranotor.bookflight.models.searchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PenaltyRule implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization of this class compatible when fields are
     * added or reordered, as long as the types stay compatible.
     */
    private static final long serialVersionUID = -5217711841032931385L;
    @SerializedName("PenaltyAmount")
    @Expose
    private Integer penaltyAmount;

    /**
     * Declared as Object, so Gson keeps whatever JSON type the server sends (string, number,
     * object or null) instead of forcing one shape.
     */
    @SerializedName("ByDateTime")
    @Expose
    private Object byDateTime;

    @SerializedName("By")
    @Expose
    private Object by;

    @SerializedName("Persian_By")
    @Expose
    private String persianBy;

    /**
     * A primitive int, so a missing "Percent" in the JSON leaves it at 0 rather than null.
     */
    @SerializedName("Percent")
    @Expose
    private int percent;

    public Object getByDateTime() {
        return byDateTime;
    }

    public void setByDateTime(Object byDateTime) {
        this.byDateTime = byDateTime;
    }

    public Object getBy() {
        return by;
    }

    public void setBy(Object by) {
        this.by = by;
    }

    public String getPersianBy() {
        return persianBy;
    }

    public void setPersianBy(String persianBy) {
        this.persianBy = persianBy;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(Integer percent) {
        this.percent = percent;
    }

    public Integer getPenaltyAmount() {
        return penaltyAmount;
    }

    public void setPenaltyAmount(Integer penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }
}
