/*
 * Group row holder that ignores expand requests while it sits at adapter position 0, so the header
 * row never opens; collapsing is inherited unchanged.
 */
package com.dordefen.carlife.ui.account.policy;

import android.view.View;

import com.dordefen.carlife.ui.qa.GenreViewHolder;

public class PGenreViewHolder extends GenreViewHolder {

  public PGenreViewHolder(View itemView) {
    super(itemView);
  }

  @Override public void expand() {
    if (getAdapterPosition() != 0) {
      super.expand();
    }
  }

  @Override public void collapse() {
    super.collapse();
  }
}
