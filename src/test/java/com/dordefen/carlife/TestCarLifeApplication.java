package com.dordefen.carlife;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The application under test (Robolectric takes Test + the manifest's application class): it
 * starts the replacement server and points the app at it before the app's own start-up runs.
 */
public class TestCarLifeApplication extends CarLifeApplication {
    @Override
    public void onCreate() {
        TestServer.get();
        forgetFileProviderRoots();
        super.onCreate();
    }

    /**
     * Each test has storage folders of its own, while FileProvider keeps the roots it first read
     * for the whole run; they are read again for this test.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
