/*
 * Room generates this DAO; the Single variants run their query when subscribed.
 */
package com.dordefen.carlife.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.dordefen.carlife.entity.Car;

import io.reactivex.Single;

import java.util.List;

/**
 * The account's cars, one row per licence number (id = its hashCode).
 */
@Dao
public interface CarDao {

    /**
     * REPLACE: a row whose key clashes with an existing one overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Car result);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Car> results);

    @Query("DELETE FROM car WHERE id = :id")
    void delete(int id);

    @Query("DELETE FROM car")
    void deleteAll();

    /**
     * When no row matches, Room reports it as an error on this Single. getCarDirect returns null
     * in that case instead and runs on the calling thread.
     */
    @Query("SELECT * FROM car WHERE id = :id")
    Single<Car> getCar(int id);

    @Query("SELECT * FROM car WHERE id = :id")
    Car getCarDirect(int id);

    @Query("SELECT * FROM car")
    Single<List<Car>> getCars();

    @Query("SELECT * FROM car WHERE carFrom IN (:froms)")
    Single<List<Car>> getExclusiveCars(int... froms);
}
