/*
 * Fetches the node list from the API, validates it, replaces every locally stored node with the
 * received ones and emits that same list. The chain is subscribed on the IO scheduler, so the
 * network call and database writes run off the caller's thread.
 */
package com.dordefen.carlife.repository;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.entity.Node;
import com.dordefen.entity.NodeListResponse;
import com.dordefen.exception.ValidateResponseOrThrow;
import com.dordefen.network.CarLifeApiClient;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NodeRep {

    private CarLifeApiClient carLifeApiClient;

    public NodeRep(CarLifeApiClient carLifeApiClient) {
        this.carLifeApiClient = carLifeApiClient;
    }

    public Single<List<Node>> getDataWithRestTable() {
        return  carLifeApiClient.getNodeList()
                                .doOnEvent(new ValidateResponseOrThrow())
                                .flatMap(new Function<NodeListResponse, SingleSource<List<Node>>>() {
                                    @Override
                                    public SingleSource<List<Node>> apply(NodeListResponse response) throws Exception {
                                        // Deleting and then inserting leaves the table with
                                        // exactly the latest list; a validation error thrown in
                                        // doOnEvent ends the chain before the database is touched.
                                        CarLifeApplication.getDb().getNodeDao().deleteAll();
                                        CarLifeApplication.getDb().getNodeDao().insertAll(response.getNodeData());
                                        return Single.just(response.getNodeData());
                                    }
                                })
                                .subscribeOn(Schedulers.io());
    }

}
