/*
 * Stores and reads Node rows in a Room database. The constructor builds one insertion adapter and
 * one shared delete statement. Each query method binds its arguments into a pooled RoomSQLiteQuery
 * and turns every cursor row into a Node from the same ten columns. Methods that return Single
 * only bind arguments when called; the query itself runs each time the Single is subscribed, and
 * the statement is released only when the callable is finalized. The two methods without Single
 * run on the caller's thread and release their statement in a finally block. Writes run inside
 * explicit transactions, so a batch insert or delete either completes or rolls back.
 */
package com.dordefen.carlife.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dordefen.entity.Node;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements NodeDao against a single RoomDatabase. The table name, the ten column names and their
 * order are repeated in every query and row mapping, so a schema change must be made in all of
 * them.
 */
@SuppressWarnings("unchecked")
public class NodeDao_Impl implements NodeDao {
    /**
     * Database that owns the connection, the transactions and the statement pools used by every
     * method.
     */
    private final RoomDatabase __db;
    /**
     * Built once and reused for every insertAll call. It binds a Node's fields to the ten
     * placeholders of an INSERT OR REPLACE statement.
     */
    private final EntityInsertionAdapter __insertionAdapterOfNode;
    /**
     * Pooled DELETE statement. deleteAll must acquire it and give it back with release, even when
     * the delete fails.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only stores the database and prepares the write statements; it runs no SQL yet.
     */
    public NodeDao_Impl(RoomDatabase database) {
        this.__db = database;
        // The bind positions 1 to 10 must match the column order in createQuery below. Swapping
        // two of them silently stores values in the wrong columns.
        this.__insertionAdapterOfNode = new EntityInsertionAdapter<Node>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Node value) {
                // Each nullable text field is bound as SQL NULL when absent, because bindString
                // does not accept a null value. The same pattern repeats for positions 2 to 7.
                if (value.getCompany() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCompany());
                }
                if (value.getNodeType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getNodeType());
                }
                if (value.getNodeID() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNodeID());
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
                if (value.getAddress() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAddress());
                }
                if (value.getBusinessTime() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getBusinessTime());
                }
                // Latitude and longitude are primitive doubles, so they are always bound and never
                // NULL. The distance queries compare these stored values directly.
                stmt.bindDouble(8, value.getLatitude());
                stmt.bindDouble(9, value.getLongitude());
                // The boolean is stored as an integer, 1 for true and 0 for false. The readers map
                // it back with getInt != 0, so any non-zero stored value reads as true.
                stmt.bindLong(10, value.getIsPHEVSite() ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts with an existing row on a unique
                // constraint replaces that row instead of aborting the insert. Re-inserting the
                // same nodes therefore updates them rather than failing.
                return "INSERT OR REPLACE INTO `Node`(`company`,`nodeType`,`nodeID`,`nodeName`,`tel`,`address`,`businessTime`,`latitude`,`longitude`,`IsPHEVSite`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Has no bind arguments, so the pooled statement can be reused as is on every deleteAll
        // call.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Node";
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row inserted so far, leaving the table
     * unchanged. An empty list commits an empty transaction.
     */
    @Override
    public void insertAll(List<Node> nodes) {
        this.__db.beginTransaction();
        try {
            // Binds and executes the adapter's statement once per node in list order. A later node
            // replaces an earlier one that conflicts with it.
            this.__insertionAdapterOfNode.insert(nodes);
            this.__db.setTransactionSuccessful();
        } finally {
            // Must run even when the insert throws; otherwise the transaction stays open on this
            // thread.
            this.__db.endTransaction();
        }
    }

    /**
     * Removes every row in one transaction and returns nothing, so callers cannot tell how many
     * rows were deleted.
     */
    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction starts and released after it ends, so
        // it is returned to the pool whether the delete succeeds or throws.
        SupportSQLiteStatement stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Release comes after endTransaction so the statement is not reused while its
            // transaction is still open.
            this.__preparedStmtOfDeleteAll.release(stmt);
        }
    }

    /**
     * Returns nodes whose nodeType contains the given text anywhere, for example "AC" matches
     * "AC", "DC/AC" and "FAST_AC". SQLite LIKE ignores case for ASCII letters. An empty string
     * matches every row with a non-null nodeType.
     */
    @Override
    public Single<List<Node>> getAllByType(String type) {
        // The argument is bound as a parameter and wrapped in % by SQL concatenation, so quote
        // characters in it cannot break the statement. A literal % or _ in the argument still acts
        // as a wildcard.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Node WHERE nodeType   LIKE '%' || ? || '%'", 1);
        // With null, '%' || NULL || '%' evaluates to NULL, so LIKE never matches and the Single
        // emits an empty list.
        if (type == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, type);
        }
        // The query runs on whatever scheduler subscribes, not on the caller's thread, and runs
        // again on each new subscription with the same bound argument.
        return Single.fromCallable(new Callable<List<Node>>() {
            @Override
            public List<Node> call() throws Exception {
                // Goes through the database so Room's open and thread checks apply to this query.
                Cursor _cursor = NodeDao_Impl.this.__db.query(_statement);
                try {
                    // Column indices are looked up by name once per run. getColumnIndexOrThrow
                    // fails the Single with an exception if the table lacks a column.
                    int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
                    int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
                    int _cursorIndexOfNodeID = _cursor.getColumnIndexOrThrow("nodeID");
                    int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
                    int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfBusinessTime = _cursor.getColumnIndexOrThrow("businessTime");
                    int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    int _cursorIndexOfIsPHEVSite = _cursor.getColumnIndexOrThrow("IsPHEVSite");
                    // getCount is used only as the initial list capacity. The list is filled in
                    // cursor order, which this query leaves unspecified.
                    List<Node> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The constructor arguments follow the same field order as the insert, and
                        // the flag is rebuilt from the stored integer.
                        _result.add(new Node(_cursor.getString(_cursorIndexOfCompany), _cursor.getString(_cursorIndexOfNodeType), _cursor.getString(_cursorIndexOfNodeID), _cursor.getString(_cursorIndexOfNodeName), _cursor.getString(_cursorIndexOfTel), _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfBusinessTime), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getInt(_cursorIndexOfIsPHEVSite) != 0));
                    }
                    return _result;
                } finally {
                    // Closed in finally so a mapping exception does not leak the cursor. The
                    // statement stays acquired for later subscriptions.
                    _cursor.close();
                }
            }

            // The pooled statement is returned only when this callable is garbage collected,
            // because each subscription re-runs call with the same statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Looks up a node by exact nodeID. Unlike getNodeByNodeIdDirect, an empty result becomes an
     * error rather than null.
     */
    @Override
    public Single<Node> getNodeByNodeId(String nodeId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Node WHERE nodeID = ?", 1);
        // A null id binds NULL, and nodeID = NULL is never true in SQL, so the Single always fails
        // with EmptyResultSetException.
        if (nodeId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, nodeId);
        }
        return Single.fromCallable(new Callable<Node>() {
            @Override
            public Node call() throws Exception {
                Node _result;
                Cursor _cursor = NodeDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
                    int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
                    int _cursorIndexOfNodeID = _cursor.getColumnIndexOrThrow("nodeID");
                    int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
                    int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfBusinessTime = _cursor.getColumnIndexOrThrow("businessTime");
                    int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    int _cursorIndexOfIsPHEVSite = _cursor.getColumnIndexOrThrow("IsPHEVSite");
                    // Only the first row is used. If several rows share a nodeID, the others are
                    // ignored and which one comes first is not fixed by the query.
                    if (_cursor.moveToFirst()) {
                        _result = new Node(_cursor.getString(_cursorIndexOfCompany), _cursor.getString(_cursorIndexOfNodeType), _cursor.getString(_cursorIndexOfNodeID), _cursor.getString(_cursorIndexOfNodeName), _cursor.getString(_cursorIndexOfTel), _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfBusinessTime), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getInt(_cursorIndexOfIsPHEVSite) != 0);
                    } else {
                        _result = null;
                    }
                    if (_result != null) {
                        return _result;
                    }
                    // Fails the Single instead of emitting null, because a Single cannot emit a
                    // null value. The message includes the SQL text but not the bound id.
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking lookup by exact nodeID on the caller's thread. It returns null when no row matches
     * or when nodeId is null, and the first row when several match.
     */
    @Override
    public Node getNodeByNodeIdDirect(String nodeId) {
        Node _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Node WHERE nodeID = ?", 1);
        if (nodeId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, nodeId);
        }
        // Executes immediately. Calling this on a thread where the database forbids queries makes
        // this call throw.
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
            int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
            int _cursorIndexOfNodeID = _cursor.getColumnIndexOrThrow("nodeID");
            int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
            int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
            int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            int _cursorIndexOfBusinessTime = _cursor.getColumnIndexOrThrow("businessTime");
            int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            int _cursorIndexOfIsPHEVSite = _cursor.getColumnIndexOrThrow("IsPHEVSite");
            if (_cursor.moveToFirst()) {
                _result = new Node(_cursor.getString(_cursorIndexOfCompany), _cursor.getString(_cursorIndexOfNodeType), _cursor.getString(_cursorIndexOfNodeID), _cursor.getString(_cursorIndexOfNodeName), _cursor.getString(_cursorIndexOfTel), _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfBusinessTime), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getInt(_cursorIndexOfIsPHEVSite) != 0);
            } else {
                _result = null;
            }
            // May be null, so callers must check the result before using it.
            return _result;
        } finally {
            _cursor.close();
            // Unlike the Single variants, the statement goes back to the pool at once, because
            // nothing can run it again.
            _statement.release();
        }
    }

    /**
     * Emits every row in the table, or an empty list when the table is empty. The zero passed to
     * acquire means the query has no parameters to bind.
     */
    @Override
    public Single<List<Node>> getNodes() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Node", 0);
        return Single.fromCallable(new Callable<List<Node>>() {
            @Override
            public List<Node> call() throws Exception {
                Cursor _cursor = NodeDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
                    int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
                    int _cursorIndexOfNodeID = _cursor.getColumnIndexOrThrow("nodeID");
                    int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
                    int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfBusinessTime = _cursor.getColumnIndexOrThrow("businessTime");
                    int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    int _cursorIndexOfIsPHEVSite = _cursor.getColumnIndexOrThrow("IsPHEVSite");
                    // The list is presized to the row count, so even a large table is copied into
                    // memory in one pass.
                    List<Node> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new Node(_cursor.getString(_cursorIndexOfCompany), _cursor.getString(_cursorIndexOfNodeType), _cursor.getString(_cursorIndexOfNodeID), _cursor.getString(_cursorIndexOfNodeName), _cursor.getString(_cursorIndexOfTel), _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfBusinessTime), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getInt(_cursorIndexOfIsPHEVSite) != 0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Despite the parameter name, the text is matched as a substring of the address column, not of
     * company. For example "Road" returns every node whose address contains "Road".
     */
    @Override
    public Single<List<Node>> getNodesByCompany(String company) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Node WHERE address   LIKE '%' || ? || '%'", 1);
        // Null binds NULL, which makes the LIKE unknown for every row, so the result is an empty
        // list.
        if (company == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, company);
        }
        return Single.fromCallable(new Callable<List<Node>>() {
            @Override
            public List<Node> call() throws Exception {
                Cursor _cursor = NodeDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
                    int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
                    int _cursorIndexOfNodeID = _cursor.getColumnIndexOrThrow("nodeID");
                    int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
                    int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfBusinessTime = _cursor.getColumnIndexOrThrow("businessTime");
                    int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    int _cursorIndexOfIsPHEVSite = _cursor.getColumnIndexOrThrow("IsPHEVSite");
                    List<Node> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new Node(_cursor.getString(_cursorIndexOfCompany), _cursor.getString(_cursorIndexOfNodeType), _cursor.getString(_cursorIndexOfNodeID), _cursor.getString(_cursorIndexOfNodeName), _cursor.getString(_cursorIndexOfTel), _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfBusinessTime), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getInt(_cursorIndexOfIsPHEVSite) != 0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Both conditions must hold: address contains the first argument and nodeType contains the
     * second. If either argument is null, no row matches.
     */
    @Override
    public Single<List<Node>> getNodesByCompany(String company, String nodeType) {
        // Placeholder 1 is the address pattern and placeholder 2 is the nodeType pattern; the bind
        // order below follows that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Node WHERE address   LIKE '%' || ? || '%' AND nodeType LIKE '%' || ? || '%'", 2);
        if (company == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, company);
        }
        if (nodeType == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, nodeType);
        }
        return Single.fromCallable(new Callable<List<Node>>() {
            @Override
            public List<Node> call() throws Exception {
                Cursor _cursor = NodeDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
                    int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
                    int _cursorIndexOfNodeID = _cursor.getColumnIndexOrThrow("nodeID");
                    int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
                    int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfBusinessTime = _cursor.getColumnIndexOrThrow("businessTime");
                    int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    int _cursorIndexOfIsPHEVSite = _cursor.getColumnIndexOrThrow("IsPHEVSite");
                    List<Node> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new Node(_cursor.getString(_cursorIndexOfCompany), _cursor.getString(_cursorIndexOfNodeType), _cursor.getString(_cursorIndexOfNodeID), _cursor.getString(_cursorIndexOfNodeName), _cursor.getString(_cursorIndexOfTel), _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfBusinessTime), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getInt(_cursorIndexOfIsPHEVSite) != 0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Matches the search text against address, nodeName or company, and requires an exact
     * nodeType. For example, text "Main" with type "AC" returns AC nodes whose address, name or
     * company contains "Main", but not nodes of type "DC/AC".
     */
    @Override
    public Single<List<Node>> getNodesByCompany_v2(String company, String nodeType) {
        // The same search text fills placeholders 1 to 3, so the OR group needs three binds of one
        // value. nodeType uses = rather than LIKE here, so it is matched exactly and
        // case-sensitively.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Node WHERE (address   LIKE '%' || ? || '%' OR nodeName  LIKE '%' || ? || '%'OR company  LIKE '%' || ? || '%')  AND nodeType = ?", 4);
        // These three blocks bind the same company value; a null search text binds NULL in all
        // three, so the OR group never matches and the list is empty.
        if (company == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, company);
        }
        if (company == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, company);
        }
        if (company == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, company);
        }
        // A null nodeType makes nodeType = NULL never true, so the whole WHERE fails for every
        // row.
        if (nodeType == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, nodeType);
        }
        return Single.fromCallable(new Callable<List<Node>>() {
            @Override
            public List<Node> call() throws Exception {
                Cursor _cursor = NodeDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
                    int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
                    int _cursorIndexOfNodeID = _cursor.getColumnIndexOrThrow("nodeID");
                    int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
                    int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfBusinessTime = _cursor.getColumnIndexOrThrow("businessTime");
                    int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    int _cursorIndexOfIsPHEVSite = _cursor.getColumnIndexOrThrow("IsPHEVSite");
                    List<Node> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new Node(_cursor.getString(_cursorIndexOfCompany), _cursor.getString(_cursorIndexOfNodeType), _cursor.getString(_cursorIndexOfNodeID), _cursor.getString(_cursorIndexOfNodeName), _cursor.getString(_cursorIndexOfTel), _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfBusinessTime), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getInt(_cursorIndexOfIsPHEVSite) != 0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Blocking form of getNodesByCompany_v2 with the same SQL and the same bind rules. It runs on
     * the caller's thread and returns an empty list rather than null when nothing matches.
     */
    @Override
    public List<Node> getNodesByCompany_v2k(String company, String nodeType) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Node WHERE (address   LIKE '%' || ? || '%' OR nodeName  LIKE '%' || ? || '%'OR company  LIKE '%' || ? || '%')  AND nodeType = ?", 4);
        if (company == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, company);
        }
        if (company == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, company);
        }
        if (company == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, company);
        }
        if (nodeType == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, nodeType);
        }
        // The cursor is closed and the statement released in the finally block below, even if
        // building a Node throws.
        Cursor _cursor = this.__db.query(_statement);
        try {
            int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
            int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
            int _cursorIndexOfNodeID = _cursor.getColumnIndexOrThrow("nodeID");
            int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
            int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
            int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            int _cursorIndexOfBusinessTime = _cursor.getColumnIndexOrThrow("businessTime");
            int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
            int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
            int _cursorIndexOfIsPHEVSite = _cursor.getColumnIndexOrThrow("IsPHEVSite");
            List<Node> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new Node(_cursor.getString(_cursorIndexOfCompany), _cursor.getString(_cursorIndexOfNodeType), _cursor.getString(_cursorIndexOfNodeID), _cursor.getString(_cursorIndexOfNodeName), _cursor.getString(_cursorIndexOfTel), _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfBusinessTime), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getInt(_cursorIndexOfIsPHEVSite) != 0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Filters by a nodeType substring and sorts by the sum of the absolute latitude and longitude
     * differences, not by true distance. For example, from (30.0, 120.0) a node at (30.1, 120.2)
     * scores 0.3 and ranks before one at (30.0, 120.4), which scores 0.4.
     */
    @Override
    public Single<List<Node>> getNodeByDistance(double latitude, double longitude, String nodeType) {
        // The query returns every matching row; it has no LIMIT, so callers receive the full
        // sorted list. Ties keep no defined order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Node WHERE nodeType LIKE '%' || ? || '%' ORDER BY ABS(latitude - ?) + ABS(longitude - ?) ASC", 3);
        if (nodeType == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, nodeType);
        }
        // The coordinates are bound as doubles, and the stored REAL columns are compared against
        // them without any unit conversion.
        _statement.bindDouble(2, latitude);
        _statement.bindDouble(3, longitude);
        return Single.fromCallable(new Callable<List<Node>>() {
            @Override
            public List<Node> call() throws Exception {
                Cursor _cursor = NodeDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
                    int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
                    int _cursorIndexOfNodeID = _cursor.getColumnIndexOrThrow("nodeID");
                    int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
                    int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfBusinessTime = _cursor.getColumnIndexOrThrow("businessTime");
                    int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    int _cursorIndexOfIsPHEVSite = _cursor.getColumnIndexOrThrow("IsPHEVSite");
                    List<Node> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new Node(_cursor.getString(_cursorIndexOfCompany), _cursor.getString(_cursorIndexOfNodeType), _cursor.getString(_cursorIndexOfNodeID), _cursor.getString(_cursorIndexOfNodeName), _cursor.getString(_cursorIndexOfTel), _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfBusinessTime), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getInt(_cursorIndexOfIsPHEVSite) != 0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Like getNodeByDistance, but it also requires company to contain the given text. A null in
     * either text argument yields an empty list, because a NULL pattern never matches.
     */
    @Override
    public Single<List<Node>> getNodeByDistance_v2(double latitude, double longitude, String nodeType, String company) {
        // The placeholder order is nodeType, company, latitude, longitude. The binds below must
        // keep this order, since the two doubles come after both text patterns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Node WHERE nodeType LIKE '%' || ? || '%' AND company LIKE '%' || ? || '%' ORDER BY ABS(latitude - ?) + ABS(longitude - ?) ASC", 4);
        if (nodeType == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, nodeType);
        }
        if (company == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, company);
        }
        // Placeholders 3 and 4 are the reference point for the ordering only; they do not filter
        // any rows out.
        _statement.bindDouble(3, latitude);
        _statement.bindDouble(4, longitude);
        return Single.fromCallable(new Callable<List<Node>>() {
            @Override
            public List<Node> call() throws Exception {
                Cursor _cursor = NodeDao_Impl.this.__db.query(_statement);
                try {
                    int _cursorIndexOfCompany = _cursor.getColumnIndexOrThrow("company");
                    int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
                    int _cursorIndexOfNodeID = _cursor.getColumnIndexOrThrow("nodeID");
                    int _cursorIndexOfNodeName = _cursor.getColumnIndexOrThrow("nodeName");
                    int _cursorIndexOfTel = _cursor.getColumnIndexOrThrow("tel");
                    int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    int _cursorIndexOfBusinessTime = _cursor.getColumnIndexOrThrow("businessTime");
                    int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
                    int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
                    int _cursorIndexOfIsPHEVSite = _cursor.getColumnIndexOrThrow("IsPHEVSite");
                    List<Node> _result = new ArrayList<>(_cursor.getCount());
                    // Rows are appended in the SQL sort order, so the first element is the closest
                    // node by this score.
                    while (_cursor.moveToNext()) {
                        _result.add(new Node(_cursor.getString(_cursorIndexOfCompany), _cursor.getString(_cursorIndexOfNodeType), _cursor.getString(_cursorIndexOfNodeID), _cursor.getString(_cursorIndexOfNodeName), _cursor.getString(_cursorIndexOfTel), _cursor.getString(_cursorIndexOfAddress), _cursor.getString(_cursorIndexOfBusinessTime), _cursor.getDouble(_cursorIndexOfLatitude), _cursor.getDouble(_cursorIndexOfLongitude), _cursor.getInt(_cursorIndexOfIsPHEVSite) != 0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the statement to Room's pool only after the callable becomes
                // unreachable, because the Single may run the query again.
                _statement.release();
            }
        });
    }
}
