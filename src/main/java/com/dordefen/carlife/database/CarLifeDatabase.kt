/*
 * Room database holding the Node and Car tables, with one DAO per table; schema export is off and
 * the version comes from DB_VERSION.
 */
package com.dordefen.carlife.database

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase

import com.dordefen.carlife.entity.Car
import com.dordefen.entity.Node

@Database(entities = [Node::class, Car::class], exportSchema = false, version = CarLifeDatabase.DB_VERSION)
abstract class CarLifeDatabase: RoomDatabase() {

    abstract fun getNodeDao(): NodeDao
    abstract fun getCarDao(): CarDao
    companion object {
        const val DATABASE_NAME = "carlife-database"
        const val DB_VERSION = 1
    }
}
