package com.dordefen.database;

import android.arch.persistence.room.Dao;

/**
 * Data Access Object for the DramaInfo class.
 */

@Dao
public abstract class DramaDao {

}
