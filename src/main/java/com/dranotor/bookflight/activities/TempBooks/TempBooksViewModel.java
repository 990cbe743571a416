/*
 * Keeps the last TempBookInfoResponse and a list of Entity items in an AndroidViewModel, so they
 * outlive configuration changes of the owning activity. Plain getters and setters give read and
 * write access.
 */
package com.dranotor.bookflight.activities.TempBooks;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import com.dranotor.bookflight.models.TempBook.TempBookInfoResponse;
import com.dranotor.bookflight.models.ticket.Entity;

import java.util.ArrayList;
import java.util.List;

public class TempBooksViewModel extends AndroidViewModel {

    private TempBookInfoResponse tempBookInfoResponse;
    /**
     * Starts as an empty list, so getEntities returns a non-null list until saveEntities is
     * called.
     */
    private List<Entity> entities = new ArrayList<>();

    public TempBooksViewModel(@NonNull Application application) {
        super(application);
    }

    public TempBookInfoResponse getTempBookInfoResponse() {
        return tempBookInfoResponse;
    }

    public void setTempBookInfoResponse(TempBookInfoResponse tempBookInfoResponse) {
        this.tempBookInfoResponse = tempBookInfoResponse;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show up here.
     */
    public void saveEntities(List<Entity> entities) {
        this.entities = entities;
    }

    public List<Entity> getEntities() {
        return entities;
    }
}
