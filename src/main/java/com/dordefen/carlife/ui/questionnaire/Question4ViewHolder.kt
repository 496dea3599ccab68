/*
 * Holds the one editable memo field of a free-text questionnaire row for a RecyclerView adapter.
 */
package com.dordefen.carlife.ui.questionnaire

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.dordefen.carlife.R

class Question4ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val etMemo = view.findViewById<EditText>(R.id.etMemo)
}
