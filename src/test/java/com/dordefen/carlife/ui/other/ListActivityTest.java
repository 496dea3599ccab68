/*
 * Tests the generic list screen with each presenter: open data loaded from the server, official
 * links loaded from an asset, and a server call that fails. open starts ListActivity from a plain
 * host activity through ListActivity.start, then builds the list from the captured intent, so the
 * presenter reaches the screen the same way the app passes it. row lays out the RecyclerView so a
 * row exists to read and tap, and assertTapOpens checks that the tap opens WebActivity with the
 * row's title and link.
 */
package com.dordefen.carlife.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.BaseListAdapter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.WebActivity;
import com.dordefen.entity.OpenData;
import com.dordefen.network.CarLifeApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    /**
     * The intent is captured from the host and not built by hand, so whatever start puts into it,
     * the presenter included, is exactly what ListActivity receives.
     */
    private static ListActivity open(ListContract.Presenter presenter) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ListActivity.start(home, presenter);
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ListActivity.class, started).setup().get();
    }

    /** The row at a position, laid out so it can be read and tapped. */
    public static View row(RecyclerView list, int position) {
        // An exact 480 by 1600 size makes the RecyclerView create and bind the rows on layout;
        // without it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the next started intent from the list activity, so it must be called right after a tap
     * and before anything else is started.
     */
    private static void assertTapOpens(ListActivity activity, View row, String title, String link) {
        row.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("title"));
        assertEquals(link, web.getStringExtra("link"));
    }

    @Test
    public void openDataRowsComeFromTheServerAndOpenTheirLink() {
        // The default client is used, so the rows come from the test server and are awaited until
        // there are three.
        ListActivity activity = open(new OpenDataPresenter(new CarLifeApiClient()));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("行動服務資訊", ((TextView) activity.findViewById(R.id.textView_title)).getText().toString());
        // The progress bar is hidden once the rows have arrived.
        assertEquals(View.GONE, activity.findViewById(R.id.ContentLoadingProgressBar).getVisibility());

        View first = row(list, 0);
        assertEquals("道路交通事故處理", ((TextView) first.findViewById(R.id.textView_title)).getText().toString());
        assertTapOpens(activity, first, "道路交通事故處理", "https://www.carlife.example/opendata/accident");
    }

    @Test
    public void officialLinksComeFromTheAssetWithTheirIcons() {
        // No wait is needed here: the item count is asserted right after setup, so the asset rows
        // are already in the adapter.
        ListActivity activity = open(new LikeDataPresenter());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("官網連結", ((TextView) activity.findViewById(R.id.textView_title)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());

        View second = row(list, 1);
        ImageView icon = second.findViewById(R.id.imageView_menu_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The icon's drawable must have been created from the resource named by the item's image,
        // here ic_like_news.
        assertEquals(R.mipmap.ic_like_news, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTapOpens(activity, second, "最新消息", "https://www.carbrand.example/news/");

        // a row that showed no icon shows the icon of the item it is reused for
        OpenData noIcon = new OpenData("即時路況", "https://www.carlife.example/opendata/traffic");
        OpenData news = new OpenData("最新消息", "https://www.carbrand.example/news/");
        news.setImage("ic_like_news");
        BaseListAdapter adapter = (BaseListAdapter) list.getAdapter();
        adapter.swapData(Arrays.asList(noIcon, news));
        // One holder is created and bound twice, first to the item without an icon and then to the
        // one with an icon, as a recycled row would be.
        BaseListAdapter.ViewHolder reused = (BaseListAdapter.ViewHolder) adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(reused, 0);
        adapter.onBindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.imageViewIcon.getVisibility());
    }

    @Test
    public void aFailedOpenDataCallEndsTheLoadingWithNoRows() {
        // The client's base URL points to a "gone/" path on the test server, so the open-data call
        // fails.
        ListActivity activity = open(new OpenDataPresenter(new CarLifeApiClient(TestServer.get().getBaseUrl() + "gone/")));
        View progress = activity.findViewById(R.id.ContentLoadingProgressBar);
        // Loading ends when the progress bar is hidden, which is awaited before the empty list and
        // the toast are checked.
        TestServer.waitUntil(() -> progress.getVisibility() == View.GONE);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("網路連線失敗,請稍後再試", ShadowToast.getTextOfLatestToast());
    }
}
