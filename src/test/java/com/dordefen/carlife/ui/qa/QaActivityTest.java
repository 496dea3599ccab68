/*
 * Drives the Q&A screen under Robolectric. open() builds the activity and returns it once the
 * category list has loaded two rows. One test taps a category to show its questions, expands
 * answers and presses back. The other types queries into the toolbar's SearchView and checks the
 * matching rows, that only one answer is open and the empty-result text. Rows come from the shared
 * row helper in ListActivityTest, and text() reads a TextView inside a row by its id.
 */
package com.dordefen.carlife.ui.qa;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dordefen.carlife.ui.other.ListActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class QaActivityTest {

    /**
     * Casts the view found under id to TextView, so the id must name a TextView inside the given
     * row or toolbar.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static QaActivity open() {
        QaActivity activity = Robolectric.buildActivity(QaActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.recyclerView_first);
        // Loading runs asynchronously, so callers get the activity only after the category adapter
        // reports two items; the tests then read row 1 of that list.
        TestServer.waitUntil(() -> categories.getAdapter().getItemCount() == 2);
        return activity;
    }

    @Test
    public void aCategoryOpensItsQuestionsAndAQuestionItsAnswer() {
        QaActivity activity = open();
        RecyclerView categories = activity.findViewById(R.id.recyclerView_first);
        View second = row(categories, 1);
        assertEquals("保養預約", text(second, R.id.textView_title));

        // Tapping a category keeps the same activity and fills recyclerView_second with its
        // questions, while the toolbar title takes the category's name.
        second.performClick();
        assertEquals("保養預約", text(activity.findViewById(R.id.toolbar), R.id.textView_title));
        RecyclerView questions = activity.findViewById(R.id.recyclerView_second);
        assertEquals(2, questions.getAdapter().getItemCount());
        assertEquals("如何取消預約？", text(row(questions, 1), R.id.list_item_genre_name));

        // Expanding question 1 inserts its answer at position 2 (2 rows become 3). Tapping
        // question 0 then puts its answer at position 1, and the count stays 3 (two questions and
        // one answer), which shows the earlier answer closed.
        row(questions, 1).performClick();
        assertEquals("於保養紀錄頁的預約資料中點選取消。", text(row(questions, 2), R.id.list_item_artist_name));
        row(questions, 0).performClick();
        assertEquals("選擇車輛與服務據點後，挑選日期與時段並送出。", text(row(questions, 1), R.id.list_item_artist_name));
        assertEquals("only one question stays open", 3, questions.getAdapter().getItemCount());

        // Back from the question list returns to the categories and restores the screen title
        // instead of finishing the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("行車安全Q&A", text(activity.findViewById(R.id.toolbar), R.id.textView_title));
    }

    @Test
    public void searchShowsTheMatchingQuestionsOrSaysNothingWasFound() {
        QaActivity activity = open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search box is the action view of the toolbar menu item; setIconified(false) expands
        // it before queries are set.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        RecyclerView questions = activity.findViewById(R.id.recyclerView_second);

        search.setQuery("簡訊", false);
        // Before the first result arrives the question list may have no adapter, hence the null
        // check before counting.
        TestServer.waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        assertEquals("如何註冊會員？", text(row(questions, 0), R.id.list_item_genre_name));
        assertEquals("忘記密碼怎麼辦？", text(row(questions, 1), R.id.list_item_genre_name));

        // a question open in the last results leaves none open in the new ones
        row(questions, 1).performClick();
        // The current adapter is kept so the wait below can detect the new results by a different
        // adapter instance being set.
        RecyclerView.Adapter<?> shown = questions.getAdapter();
        search.setQuery("簡訊驗證", false);
        TestServer.waitUntil(() -> questions.getAdapter() != shown);
        row(questions, 0).performClick();
        assertEquals("only one question stays open", 3, questions.getAdapter().getItemCount());

        View nothing = activity.findViewById(R.id.textView_nothing);
        search.setQuery("輪胎", false);
        // A query with no match shows textView_nothing and clears the question list's adapter to
        // null.
        TestServer.waitUntil(() -> nothing.getVisibility() == View.VISIBLE && questions.getAdapter() == null);
    }
}
