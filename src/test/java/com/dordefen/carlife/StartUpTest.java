/*
 * Checks application start-up against the shared replacement server: launching alone must fill the
 * local node table with four rows, and a node fetch from a path the server does not serve must
 * fail with retrofit's HttpException.
 */
package com.dordefen.carlife;

import com.dordefen.carlife.repository.NodeRep;
import com.dordefen.network.CarLifeApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void startUpFillsTheNodeTableFromTheServer() {
        TestServer.waitUntil(() -> CarLifeApplication.getDb().getNodeDao().getNodes().blockingGet().size() == 4);
    }

    @Test(expected = retrofit2.HttpException.class)
    public void aFailedNodeFetchReportsItsOwnError() {
        new NodeRep(new CarLifeApiClient(TestServer.get().getBaseUrl() + "gone/")).getDataWithRestTable().blockingGet();
    }
}
