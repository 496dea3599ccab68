package com.dordefen.carlife;

/**
 * The application under test (Robolectric takes Test + the manifest's application class): it
 * starts the replacement server and points the app at it before the app's own start-up runs.
 */
public class TestCarLifeApplication extends CarLifeApplication {
    static {
        // Retrofit delivers Call.enqueue callbacks on the main thread only on Android, which it
        // tells by this name; on the JVM it would call the screens from OkHttp's threads
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    public void onCreate() {
        TestServer.get();
        super.onCreate();
    }
}
