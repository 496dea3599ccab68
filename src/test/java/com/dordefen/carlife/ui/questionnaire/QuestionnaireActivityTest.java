/*
 * Walks a questionnaire, opened by its authcode extra, through its pages. Each page is awaited by
 * the group title in its first row; answers are tapped inside rows, and tvNext moves to the next
 * page or, on the last one, submits. The activity field is set by open() and read by every helper.
 * row() and waitForGroup() run the main looper for 50 ms before reading view holders, so pending
 * layout and callbacks have run. After submitting, the test asks the server about the same
 * authcode to confirm the form was recorded. A second test checks that an unknown code closes the
 * screen with a toast.
 */
package com.dordefen.carlife.ui.questionnaire;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.TestServer;
import com.dordefen.carlife.utils.retrofit.IRetrofit;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireActivityTest {
    /**
     * Set by open(); every helper reads it, so each test calls open() first.
     */
    private QuestionnaireActivity activity;

    @Test
    public void pagesAreSavedAndTheFormIsSubmitted() throws Exception {
        open("QA2024001");
        waitForGroup("服務滿意度");
        // the 1-5 score: a row of 1-4, then a row holding 5
        assertEquals("5", ((TextView) row(2).findViewById(R.id.tvScore1)).getText().toString());
        // Row 2 is the row whose first score label reads "5"; its ivScore1 is tapped to answer
        // with that score.
        row(2).findViewById(R.id.ivScore1).performClick();
        row(4).findViewById(R.id.ivSingleOption).performClick();
        next();
        waitForGroup("服務項目");
        row(1).findViewById(R.id.ivMultiOption).performClick();
        row(3).findViewById(R.id.ivMultiOption).performClick();
        next();
        waitForGroup("其他意見");
        // On the last page the next button carries the submit label instead.
        assertEquals("送出", ((TextView) activity.findViewById(R.id.tvNext)).getText().toString());

        row(1).findViewById(R.id.etMemo).performClick();
        // Tapping the memo field opens an AlertDialog with its own etMemo; the text is typed there
        // and confirmed with the positive button.
        AlertDialog memo = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) memo.findViewById(R.id.etMemo)).setText("服務親切");
        memo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Submitting while the single-choice question in row 3 is still unanswered gives the
        // please_fill_in toast; once row 3 is answered at the next step, the same tap goes
        // through.
        next();
        assertEquals(activity.getString(R.string.please_fill_in), ShadowToast.getTextOfLatestToast());

        row(3).findViewById(R.id.ivSingleOption).performClick();
        next();
        // The memo dialog is also an AlertDialog, so the identity check makes sure the dialog
        // awaited is the new one shown after submitting.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != memo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming that dialog closes the questionnaire.
        TestServer.waitUntil(() -> activity.isFinishing());

        // A second request for the same authcode now answers with a Sysmsg saying the
        // questionnaire has already been filled in.
        JsonObject again = ServiceGenerator.createService(IRetrofit.class, ServiceGenerator.MRSQ_URL)
                .getQuestionnaireList("QA2024001").execute().body();
        assertEquals("此問卷已填寫完成", again.get("Sysmsg").getAsString());
    }

    @Test
    public void aWrongAuthcodeClosesTheScreen() {
        open("NO-SUCH-CODE");
        // A failed load finishes the activity and leaves an error toast.
        TestServer.waitUntil(() -> activity.isFinishing());
        assertEquals("讀取問卷失敗，請稍後再試。", ShadowToast.getTextOfLatestToast());
    }

    private void open(String authcode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionnaireActivity.class)
                .putExtra("authcode", authcode);
        activity = Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup().get();
    }

    private void waitForGroup(String title) {
        TestServer.waitUntil(() -> {
            // Each poll first moves the main looper clock ahead by 50 ms, so posted work such as
            // the page change runs before the top row is checked.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            RecyclerView.ViewHolder top = list().findViewHolderForAdapterPosition(0);
            // The view holder is null until position 0 has been laid out, so the wait keeps
            // polling.
            return top != null && title.equals(((TextView) top.itemView.findViewById(R.id.tvGroupText)).getText().toString());
        });
    }

    private void next() {
        activity.findViewById(R.id.tvNext).performClick();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.questionRecyclerView);
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers pass only positions on the current page.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }
}
