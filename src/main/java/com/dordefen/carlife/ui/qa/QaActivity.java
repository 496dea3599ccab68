/*
 * Shows the Q&A screen as two lists. The first list shows categories that the presenter fetches
 * from the network. The second list sits in a panel that slides in from the right and shows
 * expandable question/answer groups built from the bundled qa.json asset. Tapping a category picks
 * the asset entry at the same row index and slides the panel in. Searching reuses the same panel
 * to show the presenter's filtered matches. isSecondPageShow, lastClickPosition and searchView are
 * shared by the click, back and search handlers, and searchView exists only after
 * onCreateOptionsMenu has run.
 */
package com.dordefen.carlife.ui.qa;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.BaseListAdapter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.entity.QaData;
import com.dordefen.carlife.entity.QaDataDetailDict;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.utils.IoHelper;
import com.dordefen.entity.QA;
import com.dordefen.entity.Subcategories;
import com.dordefen.network.CarLifeApiClient;
import com.dordefen.utils.gson.CarLifeApiGson;
import com.google.gson.Gson;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class QaActivity extends BaseCarLifeActivity<QaPresenter> implements QaContract.View {
  public GenreAdapter adapter;
  /**
   * True while the detail panel is slid in; category taps and the back key use it to decide
   * whether to close the panel instead.
   */
  boolean isSecondPageShow = false;
  private ConstraintLayout constraintLayout;
  private RecyclerView recyclerViewSecond;
  private FrameLayout frameLayoutSearch;
  /**
   * Group position of the group currently expanded in the second list, or -1 when none is open; it
   * lets expanding one group collapse the previous one.
   */
  private int lastClickPosition = -1;
  /**
   * Created on the activity's thread; it is used to post the delayed full refresh after a group
   * switch.
   */
  private Handler handler = new Handler();
  /**
   * Stays null until onCreateOptionsMenu finds the search action view.
   */
  SearchView searchView = null;
  private BaseListAdapter<QA> baseListAdapter;
  private TextView textViewSearchNothing;
  private View lastClickView;

  public static void start(Context context) {
    context.startActivity(new Intent(context, QaActivity.class));
  }

  @Override public void showMessage(String message) {
    super.showMessage(message);
  }

  @Override protected QaPresenter getPresenter() {
    return new QaPresenter(new CarLifeApiClient());
  }

  @Override protected int getLayout() {
    return R.layout.activity_qa;
  }

  public QaData qaData;
  /**
   * The network fetch of the category list is only started here, and its result arrives later
   * through attachQAData. The asset is read synchronously on the calling thread.
   */
  @Override protected void initEventAndData() {
    presenter.fetchQaData();
    Gson gson = CarLifeApiGson.createStandardApiGson();
    InputStream inputStream  = null;
    InputStreamReader inputStreamReader = null;
    try {
      inputStream = getAssets().open("qa.json");
      inputStreamReader = new InputStreamReader(inputStream);
      // If opening or parsing the asset fails, the exception is only printed and qaData keeps its
      // previous value.
      qaData = gson.fromJson(inputStreamReader, QaData.class);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      IoHelper.tryToClose(inputStreamReader);
      IoHelper.tryToClose(inputStream);
    }
    // Fills the second list with the first category so that adapter exists before state is saved
    // or restored. This needs qaData to hold at least one detail dict.
    setUpAdapter(qaData.getQaDataDetailDicts().get(0));
  }

  @Override protected void onSaveInstanceState(final Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Relies on adapter having been created in initEventAndData; every later setUpAdapter call
    // replaces it.
    adapter.onSaveInstanceState(savedInstanceState);
  }

  @Override protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    adapter.onRestoreInstanceState(savedInstanceState);
  }

  @Override public void showLoading() {

  }

  @Override public void completeLoading() {

  }

  @Override protected void setupActivityComponent() {
    super.setupActivityComponent();
    constraintLayout = findViewById(R.id.ConstraintLayout);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    recyclerViewSecond = findViewById(R.id.recyclerView_second);
    frameLayoutSearch = findViewById(R.id.frameLayout_search);
    textViewSearchNothing = findViewById(R.id.textView_nothing);
    // The panel's width is 0 until it is measured, so it is pushed off-screen to the right only on
    // the first layout pass. The listener removes itself so later layouts don't reset the
    // translation.
    frameLayoutSearch.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            frameLayoutSearch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            frameLayoutSearch.setTranslationX(frameLayoutSearch.getWidth());
          }
        });
    // Turning off change animations makes notifyDataSetChanged redraw rows in place without
    // cross-fading them.
    RecyclerView.ItemAnimator itemAnimator = recyclerViewSecond.getItemAnimator();
    if (itemAnimator instanceof DefaultItemAnimator) {
      ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }
    recyclerViewSecond.setLayoutManager(linearLayoutManager);
    RecyclerView recyclerView = findViewById(R.id.recyclerView_first);
    LinearLayoutManager linearLayoutManagerFirst = new LinearLayoutManager(this);
    linearLayoutManagerFirst.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManagerFirst);
    recyclerView.setHasFixedSize(false);
    baseListAdapter = new BaseListAdapter<>(new BaseListAdapter.OnBaseListEventListener<QA>() {
      @Override public void OnBindView(BaseListAdapter.ViewHolder holder, QA data) {

        holder.itemView.setBackgroundColor(Color.parseColor("#333333"));
        holder.imageViewIcon.setVisibility(View.GONE);

        holder.textViewTitle.setText(data.getItemname());
        holder.itemView.setOnClickListener(view -> {
          // While the panel is open, tapping any category only closes the panel.
          if (isSecondPageShow) {
            hideDetailSecondPage();
          } else {
            searchView.setVisibility(View.GONE);
            // The row index doubles as the index into the asset's detail dicts, so row i of the
            // server list opens asset entry i.
            setUpAdapter(qaData.getQaDataDetailDicts().get(holder.getAdapterPosition()));
            setTitle(data.getItemname());
            toggleSearchNothingUI(false);
            showDetailSecondPage();
          }

        });
      }
    });
    recyclerView.setAdapter(baseListAdapter);
  }

  /**
   * Builds one group per key, pairing key i with text i as that group's only child. For example,
   * keys [a, b] and texts [x, y] give Genre(0, a, [x]) and Genre(1, b, [y]). There must be at
   * least as many texts as keys.
   */
  private List<Genre> makeGenres(QaDataDetailDict data) {
    List<Genre> genres = new ArrayList<>();
    for (int i = 0; i < data.getKey().size(); ++i) {
      List<Artist> artists = new ArrayList<>();
      artists.add(new Artist(data.getText().get(i)));
      genres.add(new Genre(i, data.getKey().get(i), artists));
    }
    return genres;
  }

  /**
   * Each call builds a fresh adapter, so any expansion state from the previous list is dropped.
   */
  public void setUpAdapter(QaDataDetailDict data) {
    final List<Genre> genres = makeGenres(data);
    adapter = new GenreAdapter(genres);
    // The new adapter starts with every group closed.
    lastClickPosition = -1;
    adapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
      @Override public void onGroupExpanded(ExpandableGroup group) {
        Genre genre = (Genre) group;
        genre.isExpandable = true;
        int position = genre.position;
        // When a different group was already open, that group is collapsed, and after 500 ms the
        // whole list is redrawn so rows reflect the new layout. Expanding the first group, or the
        // same group again, skips this.
        if (position != lastClickPosition && lastClickPosition != -1) {
          adapter.toggleGroup(lastClickPosition + 1);
          handler.postDelayed(new Runnable() {
            @Override public void run() {
              adapter.notifyDataSetChanged();
            }
          }, 500);
        }
        ((LinearLayoutManager) recyclerViewSecond.getLayoutManager()).scrollToPositionWithOffset(
            position, 0);

        lastClickPosition = position;
      }

      @Override public void onGroupCollapsed(ExpandableGroup group) {
        Genre genre = (Genre) group;
        genre.isExpandable = false;
        // Only clears the tracking when the collapsed group is the one being tracked, so
        // collapsing a stale group leaves the current one recorded.
        if (genre.position == lastClickPosition) {
          lastClickPosition = -1;
        }
      }
    });

    recyclerViewSecond.setAdapter(null);
    recyclerViewSecond.setAdapter(adapter);
  }

  @Override public void attachQAData(List<QA> data) {
    baseListAdapter.swapData(data);
  }

  /**
   * Called for an empty query or for zero matches: it shows the "nothing found" text and removes
   * the list.
   */
  @Override public void setUpUiFindNothing() {
    toggleSearchNothingUI(true);
    recyclerViewSecond.setAdapter(null);
  }

  @Override public void setUpUiFindSomething(QaDataDetailDict searchData) {
    // The query may have been cleared while the debounced search ran; in that case the late
    // results are emptied and discarded.
    if (searchView.getQuery().toString().isEmpty()){
      searchData.getKey().clear();
      searchData.getText().clear();
      toggleSearchNothingUI(true);
    } else {
      toggleSearchNothingUI(false);
      setUpAdapter(searchData);
    }
  }

  @Override public QaData getQaData() {
    return qaData;
  }

  /**
   * Back first closes the panel and restores the title. If the title was hidden, search mode is
   * active, so the search view is collapsed as well.
   */
  @Override public void onBackPressed() {
    if (isSecondPageShow) {
      hideDetailSecondPage();
      setTitle("行車安全Q&A");
      if (textViewTitle.getVisibility() == View.GONE) {
        searchView.onActionViewCollapsed();
        textViewTitle.setVisibility(View.VISIBLE);
      }
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Assigns searchView, adjusts its width, hint and close icon, and hands it to the presenter so
   * query changes reach the search pipeline.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.qa_menu, menu);
    MenuItem menuItem = menu.findItem(R.id.action_search);
    SearchManager searchManager =
        (SearchManager) getSystemService(SEARCH_SERVICE);
    if (menuItem != null) {
      searchView = (SearchView) menuItem.getActionView();
      searchView.setMaxWidth(Integer.MAX_VALUE);
      searchView.setQueryHint("搜尋關鍵字查詢問題");
      ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
      closeButton.setImageResource(R.drawable.ic_close_search_24dp);
      // Opening search slides the panel in with the "nothing found" text visible until the first
      // results arrive.
      searchView.setOnSearchClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          toggleSearchNothingUI(true);
          showDetailSecondPage();
          textViewTitle.setVisibility(View.GONE);
        }
      });
      searchView.setOnCloseListener(new SearchView.OnCloseListener() {
        @Override public boolean onClose() {
          hideDetailSecondPage();
          textViewTitle.setVisibility(View.VISIBLE);
          // Returning false keeps SearchView's default close behaviour of clearing and collapsing
          // the field.
          return false;
        }
      });
    }

    if (null != searchView) {
      searchView.setSearchableInfo(
          searchManager.getSearchableInfo(getComponentName()));
      presenter.setUpSearch(searchView);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override public void toggleSearchNothingUI(boolean show) {
    if (show){
      textViewSearchNothing.setVisibility(View.VISIBLE);
    } else {
      textViewSearchNothing.setVisibility(View.GONE);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Handle action bar item clicks here.
    int id = item.getItemId();

    // The search item is not consumed here, so its action view expands in the normal way.
    if (id == R.id.action_search) {
      return false;
    }
    presenter.setUpSearch(searchView);
    return super.onOptionsItemSelected(item);
  }

  /**
   * Builds one entry per subcategory, carrying index i with its subname and answer.
   */
  private List<QAAdapterData> makeQAAdapterData(List<Subcategories> subcategoriesList) {
    List<QAAdapterData> groups = new ArrayList<>();
    for (int i = 0; i < subcategoriesList.size(); ++i) {
      groups.add(
          new QAAdapterData(i, subcategoriesList.get(i).getSubname(), subcategoriesList.get(i).getAnswer()));
    }
    return groups;
  }

  /**
   * Slides the panel from its off-screen offset to 0 over 300 ms.
   */
  final void showDetailSecondPage() {
    frameLayoutSearch.animate()
        .translationX(0)
        .setDuration(300)
        .start();
    isSecondPageShow = true;
  }

  /**
   * Resets group tracking, shows the search icon again, empties the second list and slides the
   * panel back out by its own width.
   */
  final void hideDetailSecondPage() {
    lastClickPosition = -1;
    searchView.setVisibility(View.VISIBLE);
    recyclerViewSecond.setAdapter(null);
    frameLayoutSearch.animate()
        .translationX(frameLayoutSearch.getWidth())
        .setDuration(300)
        .start();
    isSecondPageShow = false;
  }
}
