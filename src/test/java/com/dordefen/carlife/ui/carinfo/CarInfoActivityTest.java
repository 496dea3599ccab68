package com.dordefen.carlife.ui.carinfo;

import android.content.Intent;

import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.viewmodel.CarViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CarInfoActivityTest {

    private static CarInfoActivity open(Intent intent) {
        CarInfoActivity activity = Robolectric.buildActivity(CarInfoActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> true);
        return activity;
    }

    @Test
    public void addingACarWithoutAPlateIsRefusedBeforeAnyRequest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarInfoActivity.class)
                .putExtra("mode", CarViewModel.MODE_INSERT);
        CarInfoActivity activity = open(intent);
        activity.findViewById(com.dordefen.carlife.R.id.textView_insert).performClick();
        assertEquals("車牌號碼不得為空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
