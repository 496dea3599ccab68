/*
 * Child row for one Answer. It holds a text view and an image view from the same layout, and the
 * answer's type decides which of them is shown on each bind.
 */
package com.dordefen.carlife.ui.qa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.GlideApp;
import com.dordefen.carlife.R;
import com.dordefen.entity.Answer;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class QASubViewHolder extends ChildViewHolder {

    public TextView childTextView;
    public ImageView imageView;

    public QASubViewHolder(View itemView) {
        super(itemView);
        childTextView = itemView.findViewById(R.id.list_item_artist_name);
        imageView = itemView.findViewById(R.id.imageView);
    }

    public void setSubData(Answer answer) {
        // For "text" the content is shown as text. For "image" the content is handed to Glide to
        // load into the image view. Any other type hides both views and leaves an empty row. Each
        // branch sets both visibilities because holders are reused across answers of different
        // types.
        if (answer.getType().equals("text")) {
            childTextView.setText(answer.getContent());
            imageView.setVisibility(View.GONE);
            childTextView.setVisibility(View.VISIBLE);
        } else if (answer.getType().equals("image")) {
            GlideApp.with(itemView.getContext()).load(answer.getContent()).into(imageView);
            imageView.setVisibility(View.VISIBLE);
            childTextView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            childTextView.setVisibility(View.GONE);
        }
    }
}
