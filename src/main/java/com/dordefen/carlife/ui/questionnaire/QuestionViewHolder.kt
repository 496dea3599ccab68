/*
 * Caches the views of a header row so QuestionAdapter can set the question text and show or hide
 * the group header block without looking the views up again.
 */
package com.dordefen.carlife.ui.questionnaire

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dordefen.carlife.R

class QuestionViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    val tvQuestionText = view.findViewById<TextView>(R.id.tvQuestionText)
    val rlTop = view.findViewById<RelativeLayout>(R.id.rlTop)
    val tvGroupText = view.findViewById<TextView>(R.id.tvGroupText)
}
