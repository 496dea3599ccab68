package com.dordefen.carlife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void startUpFillsTheNodeTableFromTheServer() {
        TestServer.waitUntil(() -> CarLifeApplication.getDb().getNodeDao().getNodes().blockingGet().size() == 4);
    }
}
