/*
 * Room database holding only the Airport table, built once into a file named Airport and reused on
 * every later call; main-thread queries are allowed, so the DAO may run on the UI thread.
 */
package com.dranotor.bookflight.essetials;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.dranotor.bookflight.models.InternationalCity.Airport;

@Database(entities = {Airport.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {
    public abstract AirportDAO getAirportDAO();

    private static AppDataBase mAppDataBase;

    public static AppDataBase getAppDataBaseInstance(Context context) {
        if (mAppDataBase == null) {
            mAppDataBase = Room.databaseBuilder(context, AppDataBase.class, "Airport").allowMainThreadQueries().build();
        }
        return mAppDataBase;
    }
}
