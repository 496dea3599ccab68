/*
 * Backs the Room database with two tables, Node and car, and hands out their DAOs.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and checks the version 1
 * schema and runs the registered callbacks on create and open. The helper itself comes from the
 * factory in the configuration. The invalidation tracker watches the same two table names,
 * clearAllTables empties both in one transaction, and each DAO getter builds its implementation
 * once and then reuses it.
 */
package com.dordefen.carlife.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class CarLifeDatabase_Impl extends CarLifeDatabase {
  /**
   * Set at most once by getCarDao, and _nodeDao likewise by getNodeDao; volatile so a thread
   * reading it outside the lock sees a fully built instance.
   */
  private volatile CarDao _carDao;

  private volatile NodeDao _nodeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version. The first hash after the delegate is the same string that
    // createAllTables writes into room_master_table, which gives the helper a stored identity to
    // compare when it opens an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Every Node column is NOT NULL and nodeID is the text primary key, so a REPLACE insert
        // with an existing nodeID overwrites that row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Node` (`company` TEXT NOT NULL, `nodeType` TEXT NOT NULL, `nodeID` TEXT NOT NULL, `nodeName` TEXT NOT NULL, `tel` TEXT NOT NULL, `address` TEXT NOT NULL, `businessTime` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `IsPHEVSite` INTEGER NOT NULL, PRIMARY KEY(`nodeID`))");
        // In car only id and carFrom are NOT NULL; these flags must agree with the notNull
        // arguments in validateMigration, or the check there throws.
        db.execSQL("CREATE TABLE IF NOT EXISTS `car` (`id` INTEGER NOT NULL, `nodeType` TEXT, `company` TEXT, `nodeName` TEXT, `tel` TEXT, `nodeId` TEXT, `carId` TEXT, `carFrom` INTEGER NOT NULL, `carEngineNum` TEXT, `vlDate` TEXT, `consultant` TEXT, `showCenter` TEXT, `showCenterPhone` TEXT, `carType` TEXT, `carCC` TEXT, `liabilityDate` TEXT, `viDate` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single identity row, even when this runs
        // on a file that already has one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6286d130b934bc6dd67febee30c9d43c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped; room_master_table stays.
        db.execSQL("DROP TABLE IF EXISTS `Node`");
        db.execSQL("DROP TABLE IF EXISTS `car`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the tracker is initialised and before any callback runs, so
        // both work against an already set mDatabase.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onOpen(db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        // Column arguments are name, type, notNull and primary key position, where 1 marks the
        // first key column and 0 a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsNode = new HashMap<String, TableInfo.Column>(10);
        _columnsNode.put("company", new TableInfo.Column("company", "TEXT", true, 0));
        _columnsNode.put("nodeType", new TableInfo.Column("nodeType", "TEXT", true, 0));
        _columnsNode.put("nodeID", new TableInfo.Column("nodeID", "TEXT", true, 1));
        _columnsNode.put("nodeName", new TableInfo.Column("nodeName", "TEXT", true, 0));
        _columnsNode.put("tel", new TableInfo.Column("tel", "TEXT", true, 0));
        _columnsNode.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsNode.put("businessTime", new TableInfo.Column("businessTime", "TEXT", true, 0));
        _columnsNode.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsNode.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsNode.put("IsPHEVSite", new TableInfo.Column("IsPHEVSite", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNode = new TableInfo("Node", _columnsNode, _foreignKeysNode, _indicesNode);
        final TableInfo _existingNode = TableInfo.read(db, "Node");
        // TableInfo equality covers columns, foreign keys and indices. Any difference, such as a
        // nullable company column, aborts the open and puts both descriptions in the message.
        if (! _infoNode.equals(_existingNode)) {
          throw new IllegalStateException("Migration didn't properly handle Node(com.dordefen.entity.Node).\n"
                  + " Expected:\n" + _infoNode + "\n"
                  + " Found:\n" + _existingNode);
        }
        final HashMap<String, TableInfo.Column> _columnsCar = new HashMap<String, TableInfo.Column>(17);
        _columnsCar.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCar.put("nodeType", new TableInfo.Column("nodeType", "TEXT", false, 0));
        _columnsCar.put("company", new TableInfo.Column("company", "TEXT", false, 0));
        _columnsCar.put("nodeName", new TableInfo.Column("nodeName", "TEXT", false, 0));
        _columnsCar.put("tel", new TableInfo.Column("tel", "TEXT", false, 0));
        _columnsCar.put("nodeId", new TableInfo.Column("nodeId", "TEXT", false, 0));
        _columnsCar.put("carId", new TableInfo.Column("carId", "TEXT", false, 0));
        _columnsCar.put("carFrom", new TableInfo.Column("carFrom", "INTEGER", true, 0));
        _columnsCar.put("carEngineNum", new TableInfo.Column("carEngineNum", "TEXT", false, 0));
        _columnsCar.put("vlDate", new TableInfo.Column("vlDate", "TEXT", false, 0));
        _columnsCar.put("consultant", new TableInfo.Column("consultant", "TEXT", false, 0));
        _columnsCar.put("showCenter", new TableInfo.Column("showCenter", "TEXT", false, 0));
        _columnsCar.put("showCenterPhone", new TableInfo.Column("showCenterPhone", "TEXT", false, 0));
        _columnsCar.put("carType", new TableInfo.Column("carType", "TEXT", false, 0));
        _columnsCar.put("carCC", new TableInfo.Column("carCC", "TEXT", false, 0));
        _columnsCar.put("liabilityDate", new TableInfo.Column("liabilityDate", "TEXT", false, 0));
        _columnsCar.put("viDate", new TableInfo.Column("viDate", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCar = new TableInfo("car", _columnsCar, _foreignKeysCar, _indicesCar);
        final TableInfo _existingCar = TableInfo.read(db, "car");
        if (! _infoCar.equals(_existingCar)) {
          throw new IllegalStateException("Migration didn't properly handle car(com.dordefen.carlife.entity.Car).\n"
                  + " Expected:\n" + _infoCar + "\n"
                  + " Found:\n" + _existingCar);
        }
      }
    }, "6286d130b934bc6dd67febee30c9d43c", "cc02f9a1e222f0a10eef5bd4181f5807");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables exactly, or observers of a table would not be
    // notified of its changes.
    return new InvalidationTracker(this, "Node","car");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: if either throws, setTransactionSuccessful is skipped
      // and endTransaction rolls both back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Node`");
      _db.execSQL("DELETE FROM `car`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even on failure. The checkpoint cursor is closed at once
      // because only its side effect is wanted, and VACUUM runs only outside a transaction because
      // SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CarDao getCarDao() {
    // Double-checked locking: the unlocked read is the fast path, and the second null check inside
    // the lock stops two threads from each creating a CarDao_Impl.
    if (_carDao != null) {
      return _carDao;
    } else {
      synchronized(this) {
        if(_carDao == null) {
          _carDao = new CarDao_Impl(this);
        }
        return _carDao;
      }
    }
  }

  @Override
  public NodeDao getNodeDao() {
    if (_nodeDao != null) {
      return _nodeDao;
    } else {
      synchronized(this) {
        if(_nodeDao == null) {
          _nodeDao = new NodeDao_Impl(this);
        }
        return _nodeDao;
      }
    }
  }
}
