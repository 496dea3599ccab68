/*
 * Group header row used by both QA adapters. It shows the group title and, on bind, sets the
 * background colour from the group's isExpandable flag. On the library's expand and collapse
 * callbacks it switches between the expanded and normal colours and turns the arrow by half a
 * turn.
 */
package com.dordefen.carlife.ui.qa;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class GenreViewHolder extends GroupViewHolder {
    private int bkResource = R.color.qa_normal_bk;
    public TextView genreName;
    public ImageView arrow;
    private ImageView icon;

    public GenreViewHolder(View itemView) {
        super(itemView);
        genreName = itemView.findViewById(R.id.list_item_genre_name);
        arrow = itemView.findViewById(R.id.list_item_genre_arrow);


    }

    /**
     * Only Genre and QAAdapterData groups get their title written; any other group type leaves the
     * old text of a recycled row.
     */
    public void setGenreTitle(ExpandableGroup genre) {
        if (genre instanceof Genre) {
            genreName.setText(genre.getTitle());

        }else if(genre instanceof QAAdapterData){
            genreName.setText(genre.getTitle());

        }
    }


    /**
     * Both branches set a colour, so a recycled holder never keeps the background of the group it
     * showed before.
     */
    public void bindBkResource(BaseGenre genre) {
        if (genre.isExpandable) {
            itemView.setBackgroundResource(R.color.qa_expand_bk);
        } else {
            itemView.setBackgroundResource(R.color.qa_normal_bk);

        }
    }

    /**
     * Callback triggered when this group is expanded.
     */
    @Override
    public void expand() {
        itemView.setBackgroundResource(R.color.qa_expand_bk);
        animateExpand();
    }

    /**
     * Callback triggered when this group is collapsed.
     */
    @Override
    public void collapse() {
        itemView.setBackgroundResource(R.color.qa_normal_bk);
        animateCollapse();
    }

    private void animateExpand() {
        // Rotates the arrow from 360 to 180 degrees around its centre over 300 ms. setFillAfter
        // keeps it at 180 after the animation ends, so it points the opposite way.
        RotateAnimation rotate =
                new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);

    }

    private void animateCollapse() {
        // The reverse turn, from 180 back to 360, leaves the arrow in its starting orientation.
        RotateAnimation rotate =
                new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }
}
