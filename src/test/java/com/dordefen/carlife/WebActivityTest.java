/*
 * Checks that both web screens show the title and load the link they are given. The first half
 * goes through WebActivity.start from a bare host activity and builds the screen from the intent
 * that start recorded, so the extra names are whichever ones start uses. The second half builds
 * WebActivityNew from an intent whose "title" and "link" extras are written by hand. assertShows
 * reads the title view and the web view's last loaded URL through its shadow.
 */
package com.dordefen.carlife;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void startShowsTheTitleAndLoadsTheLinkInBothNames() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(host, "紅利積點", "https://www.carbrand.example/p");
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is checked and then replayed to build the screen.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertShows(Robolectric.buildActivity(WebActivity.class, started).setup().get(),
                "紅利積點", "https://www.carbrand.example/p");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivityNew.class)
                .putExtra("title", "車主手冊").putExtra("link", "https://www.carbrand.example/m");
        assertShows(Robolectric.buildActivity(WebActivityNew.class, intent).setup().get(),
                "車主手冊", "https://www.carbrand.example/m");
    }

    private static void assertShows(Activity activity, String title, String url) {
        assertEquals(title, ((TextView) activity.findViewById(R.id.textView_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
