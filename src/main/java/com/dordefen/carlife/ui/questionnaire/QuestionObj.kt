/*
 * One questionnaire row, either header or option: QuestionAdapter reads questionType to choose its
 * layout and answerValue to mark the selection, and every field is mutable.
 */
package com.dordefen.carlife.ui.questionnaire

data class QuestionObj(
        var groupID: String?,
        var groupText: String?,
        var questionID: String?,
        var questionText: String?,
        var questionType: String?,
        var required: Boolean,
        var score1: String?,
        var score2: String?,
        var score3: String?,
        var score4: String?,
        var optionID: String?,
        var optionText: String?,
        var answerValue: String?,
        var nextGroupID : String?
)
