/*
 * Child row holder for the genre list: it finds the list_item_artist_name text view once, when it
 * is built, and setArtistName writes a name into it on each bind.
 */
package com.dordefen.carlife.ui.qa;

import android.view.View;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class ArtistViewHolder extends ChildViewHolder {

    public TextView childTextView;

    public ArtistViewHolder(View itemView) {
        super(itemView);
        childTextView = itemView.findViewById(R.id.list_item_artist_name);
    }

    public void setArtistName(String name) {
        childTextView.setText(name);
    }
}
