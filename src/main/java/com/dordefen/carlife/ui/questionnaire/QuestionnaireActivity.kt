/*
 * Runs a paged questionnaire. It fetches every question group for the authcode and flattens each
 * question into a header row plus option, score or text rows. It then shows one group's rows at a
 * time through the adapter's shared list. Clicks and the text dialog write answers into those
 * rows. Next checks the required questions and posts the page's answers. It then moves to the next
 * group, or to the group a chosen single-choice option jumps to; on the final page it shows a
 * closing dialog. setQuestionList must run before refreshQuestionList has a currentGID to show.
 */
package com.dordefen.carlife.ui.questionnaire

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import com.dordefen.carlife.R
import com.dordefen.carlife.utils.retrofit.IRetrofit
import com.dordefen.carlife.utils.retrofit.ServiceGenerator
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dordefen.carlife.utils.CarLifeUtils

import kotlinx.android.synthetic.main.activity_questionnaire.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

/**
 * Acts as the adapter's click listener, so every position it receives indexes questionList, the
 * rows of the page on screen.
 */
class QuestionnaireActivity : AppCompatActivity(), QuestionAdapter.ItemClick {

    /**
     * Created in onCreate over questionList; answer changes mutate rows in place and then call
     * notifyDataSetChanged.
     */
    private lateinit var questionAdapter: QuestionAdapter
    /**
     * History of visited group IDs, newest last. refreshQuestionList reads its last entry as the
     * previous group and appends the shown group once; the Previous button removes entries before
     * going back.
     */
    private val prevGIDList = arrayListOf<String>()
    /**
     * Holds the shown group's rows only; the adapter keeps this same list, so it is cleared and
     * refilled rather than replaced.
     */
    private val questionList = arrayListOf<QuestionObj>()
    /**
     * Every row of every group, in server order. Page rows are these same objects, so answers
     * given on a page are still there when the user returns to it.
     */
    private val allQuestionList = arrayListOf<QuestionObj>()
    /**
     * Group IDs in server order; used to find the previous group by position when the history is
     * empty.
     */
    private val groupIdList = arrayListOf<String>()
    private var authcode: String? = null
    /**
     * Group that Next goes to; null or empty makes Next submit. Set from the page's first row,
     * then overwritten during saving by the next group of a chosen type "1" option.
     */
    private var nextGID: String? = null
    private var last_g_ID: String? = null
    private var currentGID: String? = null
    private var prevGID: String? = null

    override fun onSingleClicked(position: Int) {
        Timber.e("$position")
        // The clicked row supplies its own question and option IDs.
        setSingleAnswer(questionList[position].questionID, questionList[position].optionID)
    }

    override fun onMultiClicked(position: Int) {
        Timber.e("$position")
        setMultiAnswer(questionList[position].questionID, questionList[position].optionID)
    }

    override fun onScoreClicked(position: Int, score: Int) {
        Timber.e("$position, $score")
        // score is the button index within the row, 1 to 4, mapped to that row's score text; any
        // other value gives null and clears the question's score. Example: a row holding "5","6"
        // with score 2 gives "6".
        val answer = when (score) {
            1 -> questionList[position].score1
            2 -> questionList[position].score2
            3 -> questionList[position].score3
            4 -> questionList[position].score4
            else -> null
        }
        setScoresAnswer(questionList[position].questionID, answer)
    }

    override fun onEditClicked(position: Int) {
        dialogText(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_questionnaire)

        // Passed unchanged to both service calls, null included when the extra is absent.
        authcode = intent.getStringExtra("authcode")

        questionRecyclerView.layoutManager = QuestionLayoutManager(this, false)

        questionAdapter = QuestionAdapter(questionList, this)
        questionAdapter.setItemClickListener(this)
        questionRecyclerView.adapter = questionAdapter

        tvPrevious.setOnClickListener {
            // Acts only when a previous group exists. The current and target groups are both
            // removed, so refreshQuestionList sees the history as it was before the target was
            // first entered, then re-appends it. Example: history [A,B,C] on C becomes [A] with
            // current B; the refresh gives previous A and history [A,B].
            prevGID?.let { prevGID ->
                prevGIDList.remove(currentGID)
                prevGIDList.remove(prevGID)
                currentGID = prevGID
                refreshQuestionList()
                hideKeyboard(tvPrevious)
            }
        }

        // The page is validated first. Once the current group has no next group, this button
        // submits the whole form; otherwise the page is saved before moving on.
        tvNext.setOnClickListener {
            nextGID?.let {
                nextGroup()
            } ?: run {
                nextGroup(true)
            }
        }

        // Runs after the adapter and buttons are set up, because the response callback fills the
        // list and updates both.
        getQuestionnaireList()
    }

    /**
     * Each question yields a header row of type "0" with the question text, required flag and the
     * group's next group, followed by its answer rows. Every row carries its group ID so a page
     * can be filtered by group, and answers stored on the server are preloaded into answerValue.
     */
    private fun setQuestionList(jObjQuestions: JsonObject?) {
        questionList.clear()

        jObjQuestions?.let { jObjQuestions ->
            last_g_ID = jObjQuestions["last_g_ID"].asString
            currentGID = last_g_ID

            val jArrGroups = jObjQuestions.get("groups")?.asJsonArray
            jArrGroups?.let { jArrGroups ->
                for (m in 0 until jArrGroups.size()) {
                    val jArrGroup = jArrGroups[m]
                    val jObjGroup = jArrGroup.asJsonObject
                    jObjGroup?.let { jObjGroup ->
                        var group_id = jObjGroup["groupID"].asString
                        val group_title = jObjGroup["groupText"].asString
                        groupIdList.add(group_id)
                        val group_r_id = jObjGroup["nextGroupID"]
                        // A JSON null nextGroupID marks the group as the last one;
                        // refreshQuestionList then turns Next into the submit action.
                        val nextGroupID = if (group_r_id.isJsonNull) null else group_r_id.asString

                        val jArrQuestions = jObjGroup.getAsJsonArray("questions")
                        for (n in jArrQuestions) {
                            val jObjQuestion = n.asJsonObject
                            jObjQuestion?.let { jObjQuestion ->
                                val question_id = jObjQuestion["questionID"].asString
                                val question_text = jObjQuestion["questionText"].asString
                                val question_type = jObjQuestion["questionType"].asString
                                val question_req = jObjQuestion["required"].asBoolean
                                allQuestionList.add(
                                        QuestionObj(
                                                group_id,
                                                group_title,
                                                question_id,
                                                question_text,
                                                "0",
                                                question_req,
                                                null,
                                                null,
                                                null,
                                                null,
                                                null,
                                                null,
                                                null,
                                                nextGroupID
                                        )
                                )

                                val jArrAnswers = jObjQuestion.getAsJsonArray("answers")
                                if (question_type != null) {
                                    when (question_type) {
                                        "1", "2" -> {
                                            val jArrOptions = jObjQuestion.getAsJsonArray("options")
                                            for (o in jArrOptions) {
                                                val jObjOption = o.asJsonObject
                                                jObjOption?.let { jObjOption ->
                                                    val option_id = jObjOption["optionID"].asString

                                                    // An option counts as chosen ("1") when any stored
                                                    // answerValue equals its optionID; otherwise it
                                                    // stays null.
                                                    var option_selected: String? = null
                                                    for (p in jArrAnswers) {
                                                        if (option_id == p.asJsonObject["answerValue"].asString) {
                                                            option_selected = "1"
                                                            break
                                                        }
                                                    }

                                                    val option_text = jObjOption["optionText"].asString
                                                    val option_jump = jObjOption["jump"].asBoolean
                                                    // A jump option carries its own target group; other
                                                    // options inherit the group's next group.
                                                    // saveQuestionnaireAnswer reads this from the chosen
                                                    // type "1" option to decide where Next goes.
                                                    val optionNextGroupId = if (option_jump) jObjOption["jumpGroupID"].asString else nextGroupID
                                                    allQuestionList.add(
                                                            QuestionObj(
                                                                    group_id,
                                                                    group_title,
                                                                    question_id,
                                                                    question_text,
                                                                    question_type,
                                                                    question_req,
                                                                    null,
                                                                    null,
                                                                    null,
                                                                    null,
                                                                    option_id,
                                                                    option_text,
                                                                    option_selected,
                                                                    optionNextGroupId
                                                            )
                                                    )
                                                }
                                            }
                                        }
                                        "3" -> {
                                            // Bounds arrive as strings; toInt throws
                                            // NumberFormatException on non-numeric text.
                                            val minValue = jObjQuestion["minValue"].asString.toInt()
                                            val maxValue = jObjQuestion["maxValue"].asString.toInt()
                                            var answer: String? = null
                                            // Only the first stored answer is kept, and it is
                                            // copied into every score row of the question.
                                            if (jArrAnswers.size() > 0) answer = jArrAnswers[0].asJsonObject["answerValue"].asString
                                            var scoreNum = minValue

                                            // each row holds up to four consecutive score values
                                            while (maxValue >= scoreNum) {
                                                // Example: min 1 and max 6 give rows (1,2,3,4) and
                                                // (5,6,null,null); when min exceeds max no score row
                                                // is added.
                                                val score1 = "${scoreNum++}"
                                                val score2 = if (maxValue >= scoreNum) "${scoreNum++}" else null
                                                val score3 = if (maxValue >= scoreNum) "${scoreNum++}" else null
                                                val score4 = if (maxValue >= scoreNum) "${scoreNum++}" else null
                                                allQuestionList.add(
                                                        QuestionObj(
                                                                group_id,
                                                                group_title,
                                                                question_id,
                                                                question_text,
                                                                question_type,
                                                                question_req,
                                                                score1,
                                                                score2,
                                                                score3,
                                                                score4,
                                                                null,
                                                                null,
                                                                answer,
                                                                nextGroupID
                                                        )
                                                )
                                            }
                                        }
                                        "4" -> {
                                            var answer: String? = null
                                            // A text question gets a single row holding its first
                                            // stored answer, if any.
                                            if (jArrAnswers.size() > 0) answer = jArrAnswers[0].asJsonObject["answerValue"].asString
                                            allQuestionList.add(
                                                    QuestionObj(
                                                            group_id,
                                                            group_title,
                                                            question_id,
                                                            question_text,
                                                            question_type,
                                                            question_req,
                                                            null,
                                                            null,
                                                            null,
                                                            null,
                                                            null,
                                                            null,
                                                            answer,
                                                            nextGroupID
                                                    )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                } //for group
            }
        }

        // If jObjQuestions was null, currentGID is left unchanged, so a null currentGID makes the
        // refresh do nothing.
        refreshQuestionList()
    }

    /**
     * Rebuilds the page for currentGID from allQuestionList, then derives the Previous and Next
     * targets and the button states. Does nothing while currentGID is null.
     */
    fun refreshQuestionList() {
        currentGID?.let { currentGID ->
            questionList.clear()

            for (q in allQuestionList) {
                if (currentGID == q.groupID) questionList.add(q)
            }

            // Previous target is the newest history entry. With no history, it is the group listed
            // just before currentGID in groupIdList, and there is none for the first group. The
            // entry is read before currentGID is appended.
            prevGID = if (prevGIDList.size <= 0) {
                var prev: String? = null
                for (m in 0 until groupIdList.size) {
                    if (currentGID == groupIdList[m]) {
                        if (m > 0) prev = groupIdList[m - 1]
                        break
                    }
                }
                prev
            } else prevGIDList[prevGIDList.size - 1]
            if (!prevGIDList.contains(currentGID)) prevGIDList.add(currentGID)

            // The first row is the first question's header, which carries the group's own next
            // group. An empty page gives null and so a submit button.
            nextGID = if (questionList.size > 0) questionList[0].nextGroupID else null

            tvPrevious.visibility = if (prevGID.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvNext.text = if (nextGID.isNullOrEmpty()) "送出" else "下一頁"
            tvNext.visibility = View.VISIBLE

            questionAdapter.notifyDataSetChanged()

            // Each new page starts scrolled to the top.
            nestedScrollView.scrollTo(0, 0)

            Timber.e("currentGID:$currentGID, nextGID:$nextGID, prevID:$prevGID, questionList.size:${questionList.size}, alQ.s:${allQuestionList.size}, prevGIDList:$prevGIDList")
        }
    }

    fun hideKeyboard(view: View) {
        // Uses the given view's window token to close the keyboard of that view's window.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Sets the clicked option to "1" and clears every other row of the same question, header
     * included, so only the clicked option stays chosen.
     */
    fun setSingleAnswer(questionId: String?, optionId: String?) {
        for (q in questionList) {
            if (questionId == q.questionID) {
                if (optionId == q.optionID) q.answerValue = "1" else q.answerValue = null
            }
        }
        questionAdapter.notifyDataSetChanged()
    }

    /**
     * Toggles only the clicked option: a set row becomes null, and a null or empty one becomes
     * "1". Other options keep their state.
     */
    fun setMultiAnswer(questionId: String?, optionId: String?) {
        for (q in questionList) {
            if (questionId == q.questionID) {
                if (optionId == q.optionID) {
                    q.answerValue = if (q.answerValue.isNullOrEmpty()) "1" else null
                }
            }
        }
        questionAdapter.notifyDataSetChanged()
    }

    /**
     * Writes one value into every score row of the question so all its rows show the same
     * selection; the type check skips the header row.
     */
    fun setScoresAnswer(questionId: String?, answer: String?) {
        for (q in questionList) {
            if (questionId == q.questionID && q.questionType == "3")
                q.answerValue = answer
        }
        questionAdapter.notifyDataSetChanged()
    }

    /**
     * Walks consecutive rows grouped by questionID. For a required question it keeps the latest
     * non-null answerValue among its rows. A null or blank value fails the page when the next
     * question starts or at the last row. It reads questionList[0], so the page must not be empty.
     * Example: [Q1 header, Q1 option null, Q1 option "1", Q2 header, Q2 text ""] passes Q1 but
     * fails on the last row because "" is blank.
     */
    private fun checkAnswerSelected(): Boolean {
        var id_check = questionList[0].questionID
        var check = questionList[0].required
        var val_check: String? = null
        for (q in questionList) {
            if (id_check != q.questionID) {
                if (check && val_check.isNullOrBlank()) return false
                id_check = q.questionID
                check = q.required
                val_check = null
            } else if (check) {
                // The elvis keeps an earlier option's value when a later option row is null.
                val_check = q.answerValue ?: val_check
            }
            if (q == questionList.last() && check && val_check.isNullOrBlank()) return false
        }
        return true
    }

    /**
     * realAnswer true marks the final submission; false saves the page and advances. Nothing is
     * sent while a required question is unanswered.
     */
    private fun nextGroup(realAnswer: Boolean = false) {
        if (checkAnswerSelected()) {
            saveQuestionnaireAnswer(authcode, realAnswer)
        } else {
            Toast.makeText(this, R.string.please_fill_in, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The dialog is prefilled with the row's current answer. On confirm it stores whatever was
     * typed, even an empty string, which the required check treats as unanswered.
     */
    private fun dialogText(position: Int) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_question_edittext, null)

        var content = questionList[position].answerValue
        content?.let { dialogView.findViewById<EditText>(R.id.etMemo).setText(it) }

        builder.setView(dialogView)
        builder.setTitle(questionList[position].questionText)
        builder.setPositiveButton("確定") { di: DialogInterface, i: Int ->
            content = dialogView.findViewById<EditText>(R.id.etMemo).text.toString()
            content?.let {
                questionList[position].answerValue = it
                questionAdapter.notifyDataSetChanged()
            }
            hideKeyboard(dialogView)
        }
        builder.setNegativeButton("取消") { di: DialogInterface, i: Int ->
            di.dismiss()
            hideKeyboard(dialogView)
        }
        // Not cancelable, so the dialog closes only through its buttons; the soft input mode opens
        // the keyboard along with it.
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
    }

    /**
     * Shown after a successful final submit; confirming finishes the activity.
     */
    private fun dialogFinished() {
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("填寫完成")
                .setMessage("感謝您的填寫，您的意見將會是我們未來改善服務品質的重要依據！")
                .setPositiveButton("確定") { _, _ -> finish() }
                .setCancelable(false)
                .show()
    }

    /**
     * A body with Syscode "200" is parsed. Any other Syscode, or a failed call, shows an error and
     * closes the screen. A null body only dismisses the loading dialog.
     */
    private fun getQuestionnaireList() {
        CarLifeUtils.showLoadingDialog(this)
        val questionService = ServiceGenerator.createService(IRetrofit::class.java, ServiceGenerator.MRSQ_URL)
        questionService.getQuestionnaireList(authcode)
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        CarLifeUtils.cancelLoadingDialog()
                        val jObj = response.body()
                        Timber.e("$jObj")
                        jObj?.let {
                            if (it.has("Syscode") && it["Syscode"].asString == "200") setQuestionList(it)
                            else errorQuestionnaire()
                        }
                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        Timber.e("onFailure:$call")
                        CarLifeUtils.cancelLoadingDialog()
                        errorQuestionnaire()
                    }
                })
    }

    private fun saveQuestionnaireAnswer(authcode: String?, realAnswer: Boolean) {
        CarLifeUtils.showLoadingDialog(this)

        // A question's rows are consecutive and start with its type "0" header, so these values
        // carry across its rows and are reset at each header.
        var questionID: String? = null
        var answerValue: String? = null
        val jArrAnswers = JsonArray()
        for (i in 0 until questionList.size) {
            val q = questionList[i]
            // The header row only starts a new question. continue skips the emit check, so a
            // question with no rows after its header sends nothing.
            if (q.questionType == "0") {
                questionID = q.questionID
                answerValue = null
                continue
            }
            if (q.answerValue != null) {
                // Type "1" gives the chosen option's ID and moves nextGID to that option's target,
                // which is how a jump changes the next page. Type "2" joins the chosen option IDs
                // with commas; options 3 and 5 give "3,5". Other types send the stored value as
                // is.
                answerValue = when (q.questionType) {
                    "1" -> {
                        q.nextGroupID?.let { nextGID = it }
                        q.optionID
                    }
                    "2" -> if (answerValue == null) q.optionID else "$answerValue,${q.optionID}"
                    else -> q.answerValue
                }
            }

            // Emits one object per question on its last row, that is, when the list ends or the
            // next row belongs to another question.
            if (i == questionList.size - 1 || questionID != questionList[i + 1].questionID) {
                jArrAnswers.add(JsonObject().apply {
                    addProperty("questionID", questionID)
                    addProperty("answerValue", answerValue)
                })
            }
        }

        Timber.e("jArrAnswers:$jArrAnswers")

        val questionnaireService = ServiceGenerator.createService(IRetrofit::class.java, ServiceGenerator.MRSQ_URL)
        // The answers go as a single JSON string, and realAnswer tells the server whether this is
        // the final submission.
        questionnaireService.saveQuestionnaireAnswer(authcode, realAnswer, jArrAnswers.toString())
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        CarLifeUtils.cancelLoadingDialog()
                        val jObj = response.body()
                        Timber.e("$jObj")
                        jObj?.let {
                            // On success, the final submit opens the closing dialog; otherwise the
                            // page moves to nextGID, which the loop above may have changed. A
                            // non-200 code or a failed call leaves the user on the same page.
                            if (it["Syscode"].asString == "200") {
                                if (realAnswer) dialogFinished() else {
                                    currentGID = nextGID
                                    refreshQuestionList()
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        Timber.e("onFailure:$call")
                        CarLifeUtils.cancelLoadingDialog()
                    }
                })
    }

    /**
     * Used when the questionnaire cannot be loaded; the screen closes since there is nothing to
     * show.
     */
    private fun errorQuestionnaire() {
        Toast.makeText(this, "讀取問卷失敗，請稍後再試。", Toast.LENGTH_SHORT).show()
        finish()
    }
}
