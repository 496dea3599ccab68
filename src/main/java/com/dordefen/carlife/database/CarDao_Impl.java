/*
 * Stores and reads Car rows in the SQLite table car through Room, matching each of its seventeen
 * columns to a Car getter or setter. Writes go through one insert-or-replace adapter and two
 * reusable delete statements, and each write runs inside a transaction on the shared RoomDatabase.
 * Reads build a RoomSQLiteQuery, bind ids or carFrom values, and turn cursor rows into Car
 * objects. getCar, getCars and getExclusiveCars defer the query into an RxJava Single that runs it
 * on subscription, while getCarDirect queries at once on the calling thread. The column order in
 * the INSERT string, the bind indexes and the cursor column names must stay in step.
 */
package com.dordefen.carlife.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.dordefen.carlife.entity.Car;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The unchecked warning comes from the raw EntityInsertionAdapter field, which receives Car values
 * in both insertAll methods.
 */
@SuppressWarnings("unchecked")
public class CarDao_Impl implements CarDao {
  /**
   * Owns the connection: every transaction, statement acquire and query below goes through this
   * one database.
   */
  private final RoomDatabase __db;

  /**
   * Writes Car objects with the INSERT OR REPLACE query below. Because the field type is raw, the
   * compiler does not check that what insertAll passes to it is a Car.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCar;

  /**
   * Reusable single-row delete. delete() takes it with acquire and hands it back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable statement that empties the car table, used only by deleteAll().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the three write statements once per DAO, so every call shares the same adapter and
   * delete statements.
   */
  public CarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCar = new EntityInsertionAdapter<Car>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique constraint get replaced instead of
        // aborting the insert. The seventeen placeholders are filled by bind in exactly this
        // column order.
        return "INSERT OR REPLACE INTO `car`(`id`,`nodeType`,`company`,`nodeName`,`tel`,`nodeId`,`carId`,`carFrom`,`carEngineNum`,`vlDate`,`consultant`,`showCenter`,`showCenterPhone`,`carType`,`carCC`,`liabilityDate`,`viDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Car value) {
        // Index 1 is id, bound as a long here and read back with getInt on every read path.
        stmt.bindLong(1, value.getId());
        // Each String field becomes SQL NULL through bindNull when it is null, so nullable fields
        // survive a round trip as null.
        if (value.getNodeType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNodeType());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompany());
        }
        if (value.getNodeName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNodeName());
        }
        if (value.getTel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTel());
        }
        if (value.getNodeId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNodeId());
        }
        if (value.getCarId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCarId());
        }
        // carFrom is bound as a number with no null branch. It is the column getExclusiveCars
        // filters on.
        stmt.bindLong(8, value.getCarFrom());
        if (value.getCarEngineNum() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCarEngineNum());
        }
        // Date-like fields such as vlDate are stored as text exactly as the Car holds them, with
        // no parsing or formatting here.
        if (value.getVlDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVlDate());
        }
        if (value.getConsultant() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getConsultant());
        }
        if (value.getShowCenter() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getShowCenter());
        }
        if (value.getShowCenterPhone() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getShowCenterPhone());
        }
        if (value.getCarType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCarType());
        }
        if (value.getCarCC() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCarCC());
        }
        if (value.getLiabilityDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLiabilityDate());
        }
        if (value.getViDate() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getViDate());
        }
      }
    };
    // Deletes by id. The single placeholder is bound in delete().
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM car WHERE id = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so it removes every row of car.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM car";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Car result) {
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally rolls
    // the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCar.insert(result);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Car> results) {
    // Every Car in the list is written in one transaction, so if any insert throws, none of them
    // are kept. An empty list opens and commits a transaction that writes nothing. Under OR
    // REPLACE, a later Car that conflicts with an earlier one on a unique key replaces it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCar.insert(results);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(int id) {
    // The statement is acquired before the transaction opens and released only after it ends, so
    // the next call can reuse the same compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Index 1 fills the only ? in DELETE FROM car WHERE id = ?.
      _stmt.bindLong(_argIndex, id);
      // The affected-row count is discarded. An id with no row changes nothing and raises no
      // error, and callers cannot tell whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Sits in finally, so the statement is returned even when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Follows the same acquire, transaction, release order as delete(), with nothing to bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<Car> getCar(int id) {
    // The id is bound now, at call time, but the query runs only when the Single is subscribed,
    // and each subscription runs call() again. The Single emits the first matching row, or fails
    // with EmptyResultSetException when no row matches.
    final String _sql = "SELECT * FROM car WHERE id = ?";
    // Pooled query for one argument. It is released only from finalize below, not after the query,
    // so it stays usable for every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    return Single.fromCallable(new Callable<Car>() {
      @Override
      public Car call() throws Exception {
        // Runs on whichever thread subscribes to the Single.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks one of these
          // columns.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
          final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
          final int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
          final int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
          final int _cursorIndexOfNodeId = _cursor.getColumnIndexOrThrow("nodeId");
          final int _cursorIndexOfCarId = _cursor.getColumnIndexOrThrow("carId");
          final int _cursorIndexOfCarFrom = _cursor.getColumnIndexOrThrow("carFrom");
          final int _cursorIndexOfCarEngineNum = _cursor.getColumnIndexOrThrow("carEngineNum");
          final int _cursorIndexOfVlDate = _cursor.getColumnIndexOrThrow("vlDate");
          final int _cursorIndexOfConsultant = _cursor.getColumnIndexOrThrow("consultant");
          final int _cursorIndexOfShowCenter = _cursor.getColumnIndexOrThrow("showCenter");
          final int _cursorIndexOfShowCenterPhone = _cursor.getColumnIndexOrThrow("showCenterPhone");
          final int _cursorIndexOfCarType = _cursor.getColumnIndexOrThrow("carType");
          final int _cursorIndexOfCarCC = _cursor.getColumnIndexOrThrow("carCC");
          final int _cursorIndexOfLiabilityDate = _cursor.getColumnIndexOrThrow("liabilityDate");
          final int _cursorIndexOfViDate = _cursor.getColumnIndexOrThrow("viDate");
          final Car _result;
          // Only the first row is read. Any further rows with the same id would be ignored rather
          // than reported.
          if(_cursor.moveToFirst()) {
            _result = new Car();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpNodeType;
            // getString returns null for SQL NULL, matching the bindNull branches on the write
            // side.
            _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
            _result.setNodeType(_tmpNodeType);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            _result.setCompany(_tmpCompany);
            final String _tmpNodeName;
            _tmpNodeName = _cursor.getString(_cursorIndexOfNodeName);
            _result.setNodeName(_tmpNodeName);
            final String _tmpTel;
            _tmpTel = _cursor.getString(_cursorIndexOfTel);
            _result.setTel(_tmpTel);
            final String _tmpNodeId;
            _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
            _result.setNodeId(_tmpNodeId);
            final String _tmpCarId;
            _tmpCarId = _cursor.getString(_cursorIndexOfCarId);
            _result.setCarId(_tmpCarId);
            // carFrom is read with getInt, like id, so these two fields come back as plain
            // numbers.
            _result.setCarFrom(_cursor.getInt(_cursorIndexOfCarFrom));
            final String _tmpCarEngineNum;
            _tmpCarEngineNum = _cursor.getString(_cursorIndexOfCarEngineNum);
            _result.setCarEngineNum(_tmpCarEngineNum);
            final String _tmpVlDate;
            _tmpVlDate = _cursor.getString(_cursorIndexOfVlDate);
            _result.setVlDate(_tmpVlDate);
            final String _tmpConsultant;
            _tmpConsultant = _cursor.getString(_cursorIndexOfConsultant);
            _result.setConsultant(_tmpConsultant);
            final String _tmpShowCenter;
            _tmpShowCenter = _cursor.getString(_cursorIndexOfShowCenter);
            _result.setShowCenter(_tmpShowCenter);
            final String _tmpShowCenterPhone;
            _tmpShowCenterPhone = _cursor.getString(_cursorIndexOfShowCenterPhone);
            _result.setShowCenterPhone(_tmpShowCenterPhone);
            final String _tmpCarType;
            _tmpCarType = _cursor.getString(_cursorIndexOfCarType);
            _result.setCarType(_tmpCarType);
            final String _tmpCarCC;
            _tmpCarCC = _cursor.getString(_cursorIndexOfCarCC);
            _result.setCarCC(_tmpCarCC);
            final String _tmpLiabilityDate;
            _tmpLiabilityDate = _cursor.getString(_cursorIndexOfLiabilityDate);
            _result.setLiabilityDate(_tmpLiabilityDate);
            final String _tmpViDate;
            _tmpViDate = _cursor.getString(_cursorIndexOfViDate);
            _result.setViDate(_tmpViDate);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result is sent through onError instead, with
          // the SQL text in the message.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed after every run, on success or failure. The statement stays
          // acquired for later subscriptions.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when this callable is garbage collected. Until then, the
        // statement and its bound id stay tied to this Single.
        _statement.release();
      }
    });
  }

  @Override
  public Car getCarDirect(int id) {
    // Same query as getCar, but synchronous. It runs on the calling thread and returns null,
    // rather than throwing, when no row has this id.
    final String _sql = "SELECT * FROM car WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // The query runs immediately and there is no later subscription, so the statement can be
    // released as soon as the cursor is done.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
      final int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
      final int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
      final int _cursorIndexOfNodeId = _cursor.getColumnIndexOrThrow("nodeId");
      final int _cursorIndexOfCarId = _cursor.getColumnIndexOrThrow("carId");
      final int _cursorIndexOfCarFrom = _cursor.getColumnIndexOrThrow("carFrom");
      final int _cursorIndexOfCarEngineNum = _cursor.getColumnIndexOrThrow("carEngineNum");
      final int _cursorIndexOfVlDate = _cursor.getColumnIndexOrThrow("vlDate");
      final int _cursorIndexOfConsultant = _cursor.getColumnIndexOrThrow("consultant");
      final int _cursorIndexOfShowCenter = _cursor.getColumnIndexOrThrow("showCenter");
      final int _cursorIndexOfShowCenterPhone = _cursor.getColumnIndexOrThrow("showCenterPhone");
      final int _cursorIndexOfCarType = _cursor.getColumnIndexOrThrow("carType");
      final int _cursorIndexOfCarCC = _cursor.getColumnIndexOrThrow("carCC");
      final int _cursorIndexOfLiabilityDate = _cursor.getColumnIndexOrThrow("liabilityDate");
      final int _cursorIndexOfViDate = _cursor.getColumnIndexOrThrow("viDate");
      final Car _result;
      // Example: with rows for ids 3 and 7, getCarDirect(7) maps row 7, while getCarDirect(5)
      // reaches the else branch and returns null.
      if(_cursor.moveToFirst()) {
        _result = new Car();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpNodeType;
        _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
        _result.setNodeType(_tmpNodeType);
        final String _tmpCompany;
        _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        _result.setCompany(_tmpCompany);
        final String _tmpNodeName;
        _tmpNodeName = _cursor.getString(_cursorIndexOfNodeName);
        _result.setNodeName(_tmpNodeName);
        final String _tmpTel;
        _tmpTel = _cursor.getString(_cursorIndexOfTel);
        _result.setTel(_tmpTel);
        final String _tmpNodeId;
        _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
        _result.setNodeId(_tmpNodeId);
        final String _tmpCarId;
        _tmpCarId = _cursor.getString(_cursorIndexOfCarId);
        _result.setCarId(_tmpCarId);
        _result.setCarFrom(_cursor.getInt(_cursorIndexOfCarFrom));
        final String _tmpCarEngineNum;
        _tmpCarEngineNum = _cursor.getString(_cursorIndexOfCarEngineNum);
        _result.setCarEngineNum(_tmpCarEngineNum);
        final String _tmpVlDate;
        _tmpVlDate = _cursor.getString(_cursorIndexOfVlDate);
        _result.setVlDate(_tmpVlDate);
        final String _tmpConsultant;
        _tmpConsultant = _cursor.getString(_cursorIndexOfConsultant);
        _result.setConsultant(_tmpConsultant);
        final String _tmpShowCenter;
        _tmpShowCenter = _cursor.getString(_cursorIndexOfShowCenter);
        _result.setShowCenter(_tmpShowCenter);
        final String _tmpShowCenterPhone;
        _tmpShowCenterPhone = _cursor.getString(_cursorIndexOfShowCenterPhone);
        _result.setShowCenterPhone(_tmpShowCenterPhone);
        final String _tmpCarType;
        _tmpCarType = _cursor.getString(_cursorIndexOfCarType);
        _result.setCarType(_tmpCarType);
        final String _tmpCarCC;
        _tmpCarCC = _cursor.getString(_cursorIndexOfCarCC);
        _result.setCarCC(_tmpCarCC);
        final String _tmpLiabilityDate;
        _tmpLiabilityDate = _cursor.getString(_cursorIndexOfLiabilityDate);
        _result.setLiabilityDate(_tmpLiabilityDate);
        final String _tmpViDate;
        _tmpViDate = _cursor.getString(_cursorIndexOfViDate);
        _result.setViDate(_tmpViDate);
      } else {
        _result = null;
      }
      // Unlike getCar, null here is a normal result, so callers must check for it.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, on both the normal and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<Car>> getCars() {
    // Reads every row of car in whatever order SQLite returns them, since there is no ORDER BY.
    // The Single emits an empty list, not an error, when the table is empty.
    final String _sql = "SELECT * FROM car";
    // Has no arguments to bind. As in getCar, it is released only in finalize, so repeated
    // subscriptions can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<Car>>() {
      @Override
      public List<Car> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
          final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
          final int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
          final int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
          final int _cursorIndexOfNodeId = _cursor.getColumnIndexOrThrow("nodeId");
          final int _cursorIndexOfCarId = _cursor.getColumnIndexOrThrow("carId");
          final int _cursorIndexOfCarFrom = _cursor.getColumnIndexOrThrow("carFrom");
          final int _cursorIndexOfCarEngineNum = _cursor.getColumnIndexOrThrow("carEngineNum");
          final int _cursorIndexOfVlDate = _cursor.getColumnIndexOrThrow("vlDate");
          final int _cursorIndexOfConsultant = _cursor.getColumnIndexOrThrow("consultant");
          final int _cursorIndexOfShowCenter = _cursor.getColumnIndexOrThrow("showCenter");
          final int _cursorIndexOfShowCenterPhone = _cursor.getColumnIndexOrThrow("showCenterPhone");
          final int _cursorIndexOfCarType = _cursor.getColumnIndexOrThrow("carType");
          final int _cursorIndexOfCarCC = _cursor.getColumnIndexOrThrow("carCC");
          final int _cursorIndexOfLiabilityDate = _cursor.getColumnIndexOrThrow("liabilityDate");
          final int _cursorIndexOfViDate = _cursor.getColumnIndexOrThrow("viDate");
          // Capacity comes from getCount, so the list is sized to the row count up front.
          final List<Car> _result = new ArrayList<Car>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once,
          // including the first, and stops when it returns false.
          while(_cursor.moveToNext()) {
            final Car _item;
            _item = new Car();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpNodeType;
            _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
            _item.setNodeType(_tmpNodeType);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            _item.setCompany(_tmpCompany);
            final String _tmpNodeName;
            _tmpNodeName = _cursor.getString(_cursorIndexOfNodeName);
            _item.setNodeName(_tmpNodeName);
            final String _tmpTel;
            _tmpTel = _cursor.getString(_cursorIndexOfTel);
            _item.setTel(_tmpTel);
            final String _tmpNodeId;
            _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
            _item.setNodeId(_tmpNodeId);
            final String _tmpCarId;
            _tmpCarId = _cursor.getString(_cursorIndexOfCarId);
            _item.setCarId(_tmpCarId);
            _item.setCarFrom(_cursor.getInt(_cursorIndexOfCarFrom));
            final String _tmpCarEngineNum;
            _tmpCarEngineNum = _cursor.getString(_cursorIndexOfCarEngineNum);
            _item.setCarEngineNum(_tmpCarEngineNum);
            final String _tmpVlDate;
            _tmpVlDate = _cursor.getString(_cursorIndexOfVlDate);
            _item.setVlDate(_tmpVlDate);
            final String _tmpConsultant;
            _tmpConsultant = _cursor.getString(_cursorIndexOfConsultant);
            _item.setConsultant(_tmpConsultant);
            final String _tmpShowCenter;
            _tmpShowCenter = _cursor.getString(_cursorIndexOfShowCenter);
            _item.setShowCenter(_tmpShowCenter);
            final String _tmpShowCenterPhone;
            _tmpShowCenterPhone = _cursor.getString(_cursorIndexOfShowCenterPhone);
            _item.setShowCenterPhone(_tmpShowCenterPhone);
            final String _tmpCarType;
            _tmpCarType = _cursor.getString(_cursorIndexOfCarType);
            _item.setCarType(_tmpCarType);
            final String _tmpCarCC;
            _tmpCarCC = _cursor.getString(_cursorIndexOfCarCC);
            _item.setCarCC(_tmpCarCC);
            final String _tmpLiabilityDate;
            _tmpLiabilityDate = _cursor.getString(_cursorIndexOfLiabilityDate);
            _item.setLiabilityDate(_tmpLiabilityDate);
            final String _tmpViDate;
            _tmpViDate = _cursor.getString(_cursorIndexOfViDate);
            _item.setViDate(_tmpViDate);
            // Each row becomes a new Car, so no object is shared between list entries.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even if mapping a row throws, and a failure reaches the subscriber
          // as an error.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same lifetime rule as in getCar: the query is returned to the pool only when the
        // callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Car>> getExclusiveCars(int... froms) {
    // Builds an IN list with one placeholder per element of froms, so the SQL text depends on the
    // argument count. Example: froms = {1, 3} gives SELECT * FROM car WHERE carFrom IN (?,?), with
    // 1 bound at index 1 and 3 at index 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM car WHERE carFrom IN (");
    // A null array fails here with NullPointerException before any query is built. An empty array
    // yields IN (), which SQLite treats as matching no rows, so the Single emits an empty list.
    final int _inputSize = froms.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The 0 counts the fixed placeholders before the IN list, of which this query has none, so the
    // total equals the number of elements.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are numbered from 1, so element k of froms (counted from 0) goes to index k +
    // 1. Duplicate values are bound as given and only match the same rows again.
    for (int _item : froms) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The bindings are already fixed, so changing the froms array after this call does not affect
    // the query.
    return Single.fromCallable(new Callable<List<Car>>() {
      @Override
      public List<Car> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
          final int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
          final int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
          final int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
          final int _cursorIndexOfNodeId = _cursor.getColumnIndexOrThrow("nodeId");
          final int _cursorIndexOfCarId = _cursor.getColumnIndexOrThrow("carId");
          final int _cursorIndexOfCarFrom = _cursor.getColumnIndexOrThrow("carFrom");
          final int _cursorIndexOfCarEngineNum = _cursor.getColumnIndexOrThrow("carEngineNum");
          final int _cursorIndexOfVlDate = _cursor.getColumnIndexOrThrow("vlDate");
          final int _cursorIndexOfConsultant = _cursor.getColumnIndexOrThrow("consultant");
          final int _cursorIndexOfShowCenter = _cursor.getColumnIndexOrThrow("showCenter");
          final int _cursorIndexOfShowCenterPhone = _cursor.getColumnIndexOrThrow("showCenterPhone");
          final int _cursorIndexOfCarType = _cursor.getColumnIndexOrThrow("carType");
          final int _cursorIndexOfCarCC = _cursor.getColumnIndexOrThrow("carCC");
          final int _cursorIndexOfLiabilityDate = _cursor.getColumnIndexOrThrow("liabilityDate");
          final int _cursorIndexOfViDate = _cursor.getColumnIndexOrThrow("viDate");
          final List<Car> _result = new ArrayList<Car>(_cursor.getCount());
          // Rows are collected as in getCars. A Car whose carFrom is not in froms never appears,
          // and a matching row appears once even if its value is listed twice.
          while(_cursor.moveToNext()) {
            final Car _item_1;
            _item_1 = new Car();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpNodeType;
            _tmpNodeType = _cursor.getString(_cursorIndexOfNodeType);
            _item_1.setNodeType(_tmpNodeType);
            final String _tmpCompany;
            _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            _item_1.setCompany(_tmpCompany);
            final String _tmpNodeName;
            _tmpNodeName = _cursor.getString(_cursorIndexOfNodeName);
            _item_1.setNodeName(_tmpNodeName);
            final String _tmpTel;
            _tmpTel = _cursor.getString(_cursorIndexOfTel);
            _item_1.setTel(_tmpTel);
            final String _tmpNodeId;
            _tmpNodeId = _cursor.getString(_cursorIndexOfNodeId);
            _item_1.setNodeId(_tmpNodeId);
            final String _tmpCarId;
            _tmpCarId = _cursor.getString(_cursorIndexOfCarId);
            _item_1.setCarId(_tmpCarId);
            _item_1.setCarFrom(_cursor.getInt(_cursorIndexOfCarFrom));
            final String _tmpCarEngineNum;
            _tmpCarEngineNum = _cursor.getString(_cursorIndexOfCarEngineNum);
            _item_1.setCarEngineNum(_tmpCarEngineNum);
            final String _tmpVlDate;
            _tmpVlDate = _cursor.getString(_cursorIndexOfVlDate);
            _item_1.setVlDate(_tmpVlDate);
            final String _tmpConsultant;
            _tmpConsultant = _cursor.getString(_cursorIndexOfConsultant);
            _item_1.setConsultant(_tmpConsultant);
            final String _tmpShowCenter;
            _tmpShowCenter = _cursor.getString(_cursorIndexOfShowCenter);
            _item_1.setShowCenter(_tmpShowCenter);
            final String _tmpShowCenterPhone;
            _tmpShowCenterPhone = _cursor.getString(_cursorIndexOfShowCenterPhone);
            _item_1.setShowCenterPhone(_tmpShowCenterPhone);
            final String _tmpCarType;
            _tmpCarType = _cursor.getString(_cursorIndexOfCarType);
            _item_1.setCarType(_tmpCarType);
            final String _tmpCarCC;
            _tmpCarCC = _cursor.getString(_cursorIndexOfCarCC);
            _item_1.setCarCC(_tmpCarCC);
            final String _tmpLiabilityDate;
            _tmpLiabilityDate = _cursor.getString(_cursorIndexOfLiabilityDate);
            _item_1.setLiabilityDate(_tmpLiabilityDate);
            final String _tmpViDate;
            _tmpViDate = _cursor.getString(_cursorIndexOfViDate);
            _item_1.setViDate(_tmpViDate);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closes the cursor on every run, while the statement, with its IN bindings, stays
          // acquired.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the callable is garbage collected, as in getCar and
        // getCars.
        _statement.release();
      }
    });
  }
}
