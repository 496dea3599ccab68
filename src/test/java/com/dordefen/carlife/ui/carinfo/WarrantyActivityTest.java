/*
 * Checks the warranty screen both from a stored car and on its own. A synced car's screen shows a
 * warranty pager whose first page, when tapped, starts WarrantyActivity, and moving to the next
 * page changes the title, range and date shown. Without a car, the screen neither starts nor
 * stays. It reuses CarInfoActivityTest's syncAccount and openStored, so the car has to be on the
 * server account and in Room first.
 */
package com.dordefen.carlife.ui.carinfo;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarrantyActivityTest {

    private static String text(WarrantyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theCarScreenOpensTheCarsWarrantyCardsAndASwipeShowsTheNextOne() {
        // Logs in with an account TestServer already holds; syncing it then puts ABC1234 in Room
        // for openStored.
        TestServer.logIn("0911111111", "pass1111");
        CarInfoActivityTest.syncAccount("ABC1234");
        CarInfoActivity car = CarInfoActivityTest.openStored("ABC1234");
        assertEquals(View.VISIBLE, car.findViewById(R.id.csLoutActivityCarWarranty).getVisibility());
        ((ViewPager) car.findViewById(R.id.viewpager)).getChildAt(0).performClick();

        Intent intent = shadowOf(car).getNextStartedActivity();
        assertEquals(WarrantyActivity.class.getName(), intent.getComponent().getClassName());
        // The warranty screen is built from the intent the car screen started, so it gets the same
        // extras.
        WarrantyActivity warranty = Robolectric.buildActivity(WarrantyActivity.class, intent).setup().get();
        assertEquals("動力系統延長保固", text(warranty, R.id.text_title));
        ((ViewPager) warranty.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("電裝系統延長保固", text(warranty, R.id.text_title));
        assertEquals("發電機、起動馬達、冷氣壓縮機", text(warranty, R.id.text_range));
        assertEquals("2026-12-31", text(warranty, R.id.text_date));
    }

    @Test
    public void withoutACarTheWarrantyScreenDoesNotStay() {
        Application app = RuntimeEnvironment.getApplication();
        // A blank id with 0 starts nothing, as the null next-started activity shows.
        WarrantyActivity.startActivity(app, " ", 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        WarrantyActivity warranty = Robolectric.buildActivity(WarrantyActivity.class,
                new Intent(app, WarrantyActivity.class)).setup().get();
        // An intent with no extras makes the screen finish during setup.
        assertTrue(warranty.isFinishing());
    }
}
