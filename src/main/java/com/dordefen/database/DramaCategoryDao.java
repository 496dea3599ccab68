package com.dordefen.database;

import android.arch.persistence.room.Dao;

/**
 * The Data Access Object for the DramaCategory class.
 */
@Dao
public abstract class DramaCategoryDao {

}
