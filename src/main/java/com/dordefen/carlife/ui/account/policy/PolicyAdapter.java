/*
 * Binds policy groups with PGenreViewHolder rows and content children. Flat position 0 is drawn as
 * a header: it shows the custom title and date, has no arrow and cannot be clicked, and it skips
 * the parent bind. Every other group row first undoes those header changes, because holders are
 * recycled, and is then bound by GenreAdapter. Child rows keep their text free of automatic links.
 */
package com.dordefen.carlife.ui.account.policy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.qa.ArtistViewHolder;
import com.dordefen.carlife.ui.qa.Genre;
import com.dordefen.carlife.ui.qa.GenreAdapter;
import com.dordefen.carlife.ui.qa.GenreViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class PolicyAdapter extends GenreAdapter {
  public PolicyAdapter(List<? extends ExpandableGroup> groups) {
    super(groups);
  }

  @Override
  public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View genreView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_genre, parent, false);

    return new PGenreViewHolder(genreView);
  }

  @Override
  public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition,
      ExpandableGroup group) {

    GenreViewHolder genreViewHolder = (GenreViewHolder) holder;
    TextView textView_refreshDate = genreViewHolder.itemView.findViewById(
        R.id.textView_refreshDate);
    // Flat position 0 is always the first group, which makeGenres makes the header.
    if (flatPosition == 0) {
      if (group instanceof Genre) {
        genreViewHolder.itemView.setBackgroundResource(R.color.policy_header_bk);

        genreViewHolder.itemView.setClickable(false);
        genreViewHolder.arrow.setVisibility(View.GONE);
        textView_refreshDate.setVisibility(View.VISIBLE);
        genreViewHolder.genreName.setText(((Genre) group).getHeaderCustomTitle());
        textView_refreshDate.setText(((Genre) group).getHeaderCustomDate());

        // Returning here stops the parent bind from overwriting the header text with the group's
        // empty name.
        return;
      }
    } else {
      // Restores what the header branch changed, in case this holder was used for the header
      // before.
      genreViewHolder.itemView.setClickable(true);
      genreViewHolder.arrow.setVisibility(View.VISIBLE);
      textView_refreshDate.setVisibility(View.GONE);
    }

    super.onBindGroupViewHolder(holder, flatPosition, group);
  }

  @Override
  public ArtistViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    View artistView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_artist, parent, false);

    ArtistViewHolder artistViewHolder = new ArtistViewHolder(artistView);
    // A mask of 0 turns off automatic linking of URLs, emails and phone numbers in paragraph text.
    artistViewHolder.childTextView.setAutoLinkMask(0);
    return artistViewHolder;
  }
}
