package com.dordefen.carlife;

/**
 * The application under test (Robolectric takes Test + the manifest's application class): it
 * starts the replacement server and points the app at it before the app's own start-up runs.
 */
public class TestCarLifeApplication extends CarLifeApplication {
    @Override
    public void onCreate() {
        TestServer.get();
        super.onCreate();
    }
}
