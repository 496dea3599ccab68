/*
 * Declares the Room queries on the Node table, with RxJava Single results for asynchronous reads
 * and plain values or lists for direct calls.
 */
package com.dordefen.carlife.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import com.dordefen.entity.Node;

import io.reactivex.Single;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

@Dao
public interface NodeDao {
    /**
     * Two nodeType values: the _v2 queries need an exact match, while the LIKE filters also accept
     * a fragment.
     */
    String NODE_TYPE_SERVICE = "保養廠";
    String NODE_TYPE_SHOW = "展廳";

    @Retention(RetentionPolicy.SOURCE)
    @interface NodeType {
    }


    @Query("SELECT * FROM Node")
    Single<List<Node>> getNodes();

    /**
     * The node whose id equals the argument, or null. A null argument matches nothing.
     */
    @Query("SELECT * FROM Node WHERE nodeID = :arg0")
    Node getNodeByNodeIdDirect(String arg0);

    /**
     * With no matching row the Single fails instead of emitting.
     */
    @Query("SELECT * FROM Node WHERE nodeID = :arg0")
    Single<Node> getNodeByNodeId(String arg0);


    /**
     * Substring match: a null argument makes the pattern null so no row matches, while an empty
     * string gives '%%' and matches every row.
     */
    @Query("SELECT * FROM Node WHERE nodeType   LIKE '%' || :arg0 || '%'")
    Single<List<Node>> getAllByType(String arg0);

    @Query("SELECT * FROM Node WHERE address   LIKE '%' || :arg0 || '%'")
    Single<List<Node>> getNodesByCompany(String arg0);


    @Query("SELECT * FROM Node WHERE address   LIKE '%' || :arg0 || '%' AND nodeType LIKE '%' || :arg3 || '%'")
    Single<List<Node>> getNodesByCompany(String arg0, String arg3);


    /**
     * The search text may appear in address, nodeName or company, but nodeType must equal arg3
     * exactly.
     */
    @Query("SELECT * FROM Node WHERE (address   LIKE '%' || :arg0 || '%' OR nodeName  LIKE '%' || :arg0 || '%'" +
            "OR company  LIKE '%' || :arg0 || '%')  AND nodeType = :arg3")
    Single<List<Node>> getNodesByCompany_v2(String arg0, String arg3);

    @Query("SELECT * FROM Node WHERE (address   LIKE '%' || :arg0 || '%' OR nodeName  LIKE '%' || :arg0 || '%'" +
            "OR company  LIKE '%' || :arg0 || '%')  AND nodeType = :arg3")
    List<Node> getNodesByCompany_v2k(String arg0, String arg3);

    /**
     * Orders by the sum of absolute degree differences, not true distance: from (25.0, 121.5), a
     * node at (25.1, 121.3) scores 0.1 + 0.2 = 0.3. Ties have no defined order.
     */
    @Query("SELECT * FROM Node WHERE nodeType LIKE '%' || :arg3 || '%' ORDER BY ABS(latitude - :arg0) + ABS(longitude - :arg1) ASC")
    Single<List<Node>> getNodeByDistance(double arg0, double arg1, String arg3);

    @Query("SELECT * FROM Node WHERE nodeType LIKE '%' || :arg3 || '%' AND company LIKE '%' || :arg4 || '%' ORDER BY ABS(latitude - :arg0) + ABS(longitude - :arg1) ASC")
    Single<List<Node>> getNodeByDistance_v2(double arg0, double arg1, String arg3, String arg4);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Transaction
    void insertAll(List<Node> nodes);

    @Query("DELETE FROM Node")
    void deleteAll();
}
