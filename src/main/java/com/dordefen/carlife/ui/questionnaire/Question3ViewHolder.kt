/*
 * Holds the views of one scoring question row: four icon and label pairs plus row containers, all
 * looked up once per holder for a RecyclerView adapter.
 */
package com.dordefen.carlife.ui.questionnaire

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dordefen.carlife.R

class Question3ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val ivScore1 = view.findViewById<ImageView>(R.id.ivScore1)
    val ivScore2 = view.findViewById<ImageView>(R.id.ivScore2)
    val ivScore3 = view.findViewById<ImageView>(R.id.ivScore3)
    val ivScore4 = view.findViewById<ImageView>(R.id.ivScore4)

    val tvScore1 = view.findViewById<TextView>(R.id.tvScore1)
    val tvScore2 = view.findViewById<TextView>(R.id.tvScore2)
    val tvScore3 = view.findViewById<TextView>(R.id.tvScore3)
    val tvScore4 = view.findViewById<TextView>(R.id.tvScore4)

    /**
     * No container field exists for score 1, so only options 2 to 4 can be reached as whole rows
     * through this holder.
     */
    val llScore2 = view.findViewById<LinearLayout>(R.id.llScore2)
    val llScore3 = view.findViewById<LinearLayout>(R.id.llScore3)
    val llScore4 = view.findViewById<LinearLayout>(R.id.llScore4)
}
