/*
 * Room data access for the Airport table: read every row, empty the table, insert one airport or a
 * whole list, and delete a single row matched by its primary key.
 */
package com.dranotor.bookflight.essetials;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.dranotor.bookflight.models.InternationalCity.Airport;

import java.util.List;

@Dao
public interface AirportDAO {

    @Query("SELECT * FROM Airport")
    List<Airport> getAirports();

    @Query("DELETE FROM Airport")
    void deleteAirportTable();

    @Insert
    void insertOneByOne(Airport airport);

    @Insert
    void insertAll(List<Airport> airport);

    @Delete
    void delete(Airport airport);
}
