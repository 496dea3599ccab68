/*
 * Shows a list of QuestionObj rows in a RecyclerView and picks one of five layouts per row from
 * questionType: 1 is single choice, 2 is multiple choice, 3 is up to four score options, 4 is a
 * memo field, and anything else is a question header. Each bind redraws the selection state from
 * the row's answerValue alone. Taps change nothing here. They go, with the row position, to the
 * ItemClick passed to setItemClickListener, so the owner must update items and notify the adapter
 * before a new choice appears.
 */
package com.dordefen.carlife.ui.questionnaire

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dordefen.carlife.R

/**
 * items is kept by reference, so changes the caller makes to that list show up after a notify
 * call. context is used only to get a LayoutInflater.
 */
class QuestionAdapter(val items: ArrayList<QuestionObj>,val context : Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setItemClickListener is called, and every handler uses a safe call, so taps
     * before then do nothing.
     */
    var itemClick : ItemClick? = null

    // questionType holds the numeric view type; rows without one are question headers
    override fun getItemViewType(position: Int): Int {
        // A questionType that is not numeric makes toInt throw NumberFormatException, while null
        // falls back to 0, the header type.
        return items.get(position).questionType?.toInt() ?: 0
    }

    /**
     * viewType comes from getItemViewType, and any value other than 1 to 4, such as 0, gets the
     * header layout and a QuestionViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View
        var holder: RecyclerView.ViewHolder? =null
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_question_1, parent, false)
            holder = Question1ViewHolder(view)
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_question_2, parent, false)
            holder = Question2ViewHolder(view)
        } else if (viewType == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.item_question_3, parent, false)
            holder = Question3ViewHolder(view)
        } else if (viewType == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.item_question_4, parent, false)
            holder = Question4ViewHolder(view)
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_question_text, parent, false)
            holder = QuestionViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItemClickListener(itemClick: ItemClick) {
        this.itemClick = itemClick
    }

    /**
     * Holders are recycled, so each branch sets both the selected and the unselected image and
     * reassigns click listeners instead of relying on what an earlier row left behind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val data = items[position]
        var mHolder: RecyclerView.ViewHolder? =null

        if (holder.itemViewType==1) {
            mHolder = holder as Question1ViewHolder
            mHolder.tvOptionText.setText(data.optionText)
            mHolder.ivSingleOption.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The listener captures the position passed to this bind, and the ItemClick
                    // decides what the tap changes.
                    itemClick?.onSingleClicked(position)
                }
            })
            // Any non-null answerValue counts as chosen for single and multiple options, whatever
            // its content.
            if (data.answerValue!=null)
            mHolder.ivSingleOption.setImageResource(R.drawable.single_selected)
            else
                mHolder.ivSingleOption.setImageResource(R.drawable.single_unselect)

        } else if (holder.itemViewType==2) {
            mHolder = holder as Question2ViewHolder
            mHolder.tvOptionText.setText(data.optionText)
            mHolder.ivMultiOption.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    itemClick?.onMultiClicked(position)
                }
            })
            if (data.answerValue!=null)
            mHolder.ivMultiOption.setImageResource(R.drawable.multi_selected)
            else
                mHolder.ivMultiOption.setImageResource(R.drawable.multi_unselect)
        } else if (holder.itemViewType==3) {
            mHolder = holder as Question3ViewHolder
            mHolder.tvScore1.setText(data.score1)
            mHolder.ivScore1.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    itemClick?.onScoreClicked(position, 1)
                }
            })
            // A score option shows as chosen when answerValue equals its text: with score2 "3" and
            // answerValue "3", ivScore2 gets score_selected and score1 gets score_unselect.
            if (data.score1.equals(data.answerValue))
                mHolder.ivScore1.setImageResource(R.drawable.score_selected)
            else
                mHolder.ivScore1.setImageResource(R.drawable.score_unselect)

            // A null score hides its slot with INVISIBLE, which keeps its space in the row, so the
            // remaining slots stay in the same places.
            if (data.score2!=null) {
                mHolder.llScore2.visibility=View.VISIBLE
                mHolder.tvScore2.setText(data.score2)
                mHolder.ivScore2.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        itemClick?.onScoreClicked(position, 2)
                    }
                })
                if (data.score2.equals(data.answerValue))
                    mHolder.ivScore2.setImageResource(R.drawable.score_selected)
                else
                    mHolder.ivScore2.setImageResource(R.drawable.score_unselect)
            }
            else
                mHolder.llScore2.visibility=View.INVISIBLE

            if (data.score3!=null) {
                mHolder.llScore3.visibility=View.VISIBLE
                mHolder.tvScore3.setText(data.score3)
                mHolder.ivScore3.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        itemClick?.onScoreClicked(position, 3)
                    }
                })
                if (data.score3.equals(data.answerValue))
                    mHolder.ivScore3.setImageResource(R.drawable.score_selected)
                else
                    mHolder.ivScore3.setImageResource(R.drawable.score_unselect)
            }
            else
                mHolder.llScore3.visibility=View.INVISIBLE

            if (data.score4!=null) {
                mHolder.llScore4.visibility=View.VISIBLE
                mHolder.tvScore4.setText(data.score4)
                mHolder.ivScore4.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        itemClick?.onScoreClicked(position, 4)
                    }
                })
                if (data.score4.equals(data.answerValue))
                    mHolder.ivScore4.setImageResource(R.drawable.score_selected)
                else
                    mHolder.ivScore4.setImageResource(R.drawable.score_unselect)
            }
            else
                mHolder.llScore4.visibility=View.INVISIBLE


        } else if (holder.itemViewType==4) {
            mHolder = holder as Question4ViewHolder
            // A null answerValue shows as empty text, and the field is refilled from the model on
            // every bind.
            mHolder.etMemo.setText(data.answerValue ?: "")

            // Taps on the memo field go out as onEditClicked, and this adapter never writes back
            // into answerValue.
            mHolder.etMemo.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    itemClick?.onEditClicked(position)
                }
            })

        } else {
            mHolder = holder as QuestionViewHolder
            mHolder.tvQuestionText.setText(data.questionText)
            // The group header is only shown above the first row
            if (position == 0) {
                mHolder.rlTop.visibility = View.VISIBLE
                mHolder.tvGroupText.setText(data.groupText)
            } else {
                // GONE takes away the header's space on later rows, unlike the INVISIBLE used for
                // empty score slots.
                mHolder.rlTop.visibility = View.GONE
            }
        }

    }

    /**
     * Callbacks receive the adapter position, and onScoreClicked also receives the tapped slot
     * number from 1 to 4 rather than the score text.
     */
    interface ItemClick{
        abstract fun onSingleClicked(position:Int)
        abstract fun onMultiClicked(position:Int)
        abstract fun onScoreClicked(position:Int , score:Int)
        abstract fun onEditClicked(position:Int)
    }

}
