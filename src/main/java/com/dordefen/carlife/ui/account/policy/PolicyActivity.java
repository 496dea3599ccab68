/*
 * Shows a legal text (privacy policy, member terms, or the terms on first use) as an expandable
 * list of paragraphs fetched over the network. The launch extras "data" and "firstAppUse" choose
 * the title and the request made in setupActivityComponent. A successful response hands its
 * preface, update date and paragraphs to setUpAdapter, which wraps them in groups through
 * makeGenres and opens them all. In first-use mode the user can leave only with the checkbox
 * ticked, and the activity then finishes with RESULT_OK. The request's Disposable is kept so
 * onDestroy can cancel it, and the adapter stays null until a load succeeds.
 */
package com.dordefen.carlife.ui.account.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.ui.qa.Artist;
import com.dordefen.carlife.ui.qa.Genre;
import com.dordefen.entity.PolicyData;
import com.dordefen.entity.PolicyRawDataResponse;
import com.dordefen.network.CarLifeSSOApiClient;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PolicyActivity extends BaseCarLifeActivity {

  /**
   * Stored under the "data" extra; picks the title and, outside first use, which document is
   * requested.
   */
  public static final int MODE_POLICY = 0;
  public static final int MODE_MEMBER = 1;
  /**
   * Request code used by startFirstUseApp; the result is RESULT_OK only once the terms have been
   * accepted.
   */
  public static final int PolicyActivity_REQUEST_CODE = 1;

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
      MODE_POLICY, MODE_MEMBER
  }) public @interface DataMode {
  }

  /**
   * Null until setUpAdapter runs after a successful response, so every use of it has to allow for
   * null.
   */
  public PolicyAdapter adapter;
  private RecyclerView recyclerView;
  private CarLifeSSOApiClient carLifeSSOApiClient = new CarLifeSSOApiClient();
  /**
   * Assigned only in first-use mode; it stays null otherwise.
   */
  private CheckBox checkBox;
  /**
   * Holds the one request started in setupActivityComponent so onDestroy can cancel it.
   */
  private Disposable disposable;
  boolean firstAppUse;

  /**
   * Launches in member mode with the first-use flag and waits for a result; the activity can only
   * be left by accepting or by a blocked back press.
   */
  public static void startFirstUseApp(Activity context) {
    Intent intent = new Intent(context, PolicyActivity.class);
    intent.putExtra("data", MODE_MEMBER);
    intent.putExtra("firstAppUse", true);
    context.startActivityForResult(intent, PolicyActivity_REQUEST_CODE);
  }

  /**
   * Plain launch with no result; firstAppUse falls back to false, so no checkbox is shown.
   */
  public static void start(Context context, @DataMode int data) {
    Intent intent = new Intent(context, PolicyActivity.class);
    intent.putExtra("data", data);
    context.startActivity(intent);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The adapter is null if the data never loaded, and the resulting exception is caught and only
    // logged.
    try {
      adapter.onSaveInstanceState(outState);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // the adapter only exists once the policy data has been loaded
    if (adapter != null) {
      adapter.onRestoreInstanceState(savedInstanceState);
    }
  }

  @Override public void onBackPressed() {
    // The flag is tested first so the null checkBox of the other modes is never read.
    if (firstAppUse && !checkBox.isChecked()) {
      Toast.makeText(this, "請同意條款", Toast.LENGTH_SHORT).show();
      return;
    }
    if (firstAppUse) {
      // Set before super.onBackPressed finishes the activity, so the caller receives RESULT_OK.
      setResult(Activity.RESULT_OK);
    }
    super.onBackPressed();
  }

  @Override protected void setupActivityComponent() {
    super.setupActivityComponent();

    //Intent comes in data number is different mode
    int data = getIntent().getIntExtra("data", MODE_POLICY);
    // Missing extra means false, as with start(); only startFirstUseApp sets it.
    firstAppUse = getIntent().getBooleanExtra("firstAppUse", false);
    // A value outside the two modes sets no title here and, further down, starts no request.
    switch (data) {
      case MODE_POLICY:
        setTitle("隱私權政策");
        break;
      case MODE_MEMBER:
        setTitle("會員條款");
        break;
    }
    //on first app use the terms must be accepted through the checkbox and confirm button
    if (firstAppUse) {
      // Replaces the mode title; the close control is hidden so that leaving goes through the
      // confirm button or a back press that requires the checkbox.
      setTitle("使用條款");
      imageViewClose.setVisibility(View.GONE);
      LinearLayout linearLayoutCheck =
          findViewById(R.id.linearLayout_check);
      linearLayoutCheck.setVisibility(View.VISIBLE);
      checkBox = findViewById(R.id.checkBox_confirm);
      TextView textViewConfirm = findViewById(R.id.textView_confirm);
      textViewConfirm.setVisibility(View.VISIBLE);
      // The confirm button's background tracks the checkbox: a fixed colour when ticked, gray when
      // not.
      checkBox.setOnCheckedChangeListener(
          new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if (isChecked) {
                textViewConfirm.setBackgroundColor(Color.parseColor("#C93232"));
              } else {
                textViewConfirm.setBackgroundColor(Color.GRAY);
              }
            }
          });
      // Confirm only ends the activity with RESULT_OK when the box is ticked; otherwise it shows a
      // toast and stays.
      textViewConfirm.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (checkBox.isChecked()) {
            setResult(Activity.RESULT_OK);
            finish();
          } else {
            Toast.makeText(v.getContext(), "請同意條款", Toast.LENGTH_SHORT).show();
          }
        }
      });
    }

    //init the recyclerview
    recyclerView = findViewById(R.id.recyclerView_second);
    // Change animations are turned off so rows rebound on expand or collapse are not cross-faded.
    RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
    if (animator instanceof DefaultItemAnimator) {
      ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
    }
    LinearLayoutManager mManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(mManager);

    //request the data for the current mode
    if (firstAppUse) {
      // First use always loads this document, whatever the "data" extra says.
      disposable = carLifeSSOApiClient.getFirstPagePolicy()
          .subscribe(new Consumer<PolicyRawDataResponse>() {
                       @Override public void accept(PolicyRawDataResponse response)
                           throws Exception {
                         // A failure flag in the response and a thrown error both end in the same
                         // toast, and the list is left empty.
                         if (response.isSuccess()) {
                           setUpAdapter(
                               response.getPolicyRDataResponse().getPolicyDataResponse()
                                   .getPreface(),
                               response.getPolicyRDataResponse().getPolicyDataResponse()
                                   .getLastUpdateDate(),
                               response.getPolicyRDataResponse().getPolicyDataResponse()
                                   .getParagraphs());
                         } else {
                           message("網路連線失敗");
                         }
                       }
                     },
              new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) throws Exception {
                  message("網路連線失敗");
                }
              });
    } else {
      // Each mode has its own endpoint, but the response is handled the same way for both.
      switch (data) {
        case MODE_POLICY:
          disposable = carLifeSSOApiClient.getPolicyData()
              .subscribe(new Consumer<PolicyRawDataResponse>() {
                           @Override public void accept(PolicyRawDataResponse response)
                               throws Exception {
                             if (response.isSuccess()) {
                               setUpAdapter(
                                   response.getPolicyRDataResponse().getPolicyDataResponse()
                                       .getPreface(),
                                   response.getPolicyRDataResponse()
                                       .getPolicyDataResponse()
                                       .getLastUpdateDate(),
                                   response.getPolicyRDataResponse()
                                       .getPolicyDataResponse()
                                       .getParagraphs());
                             } else {
                               message("網路連線失敗");
                             }
                           }
                         },
                  new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                      message("網路連線失敗");
                    }
                  });

          break;
        case MODE_MEMBER:

          disposable = carLifeSSOApiClient.getUserTermsData()
              .subscribe(new Consumer<PolicyRawDataResponse>() {
                           @Override public void accept(PolicyRawDataResponse response)
                               throws Exception {
                             if (response.isSuccess()) {
                               setUpAdapter(
                                   response.getPolicyRDataResponse().getPolicyDataResponse()
                                       .getPreface(),
                                   response.getPolicyRDataResponse()
                                       .getPolicyDataResponse()
                                       .getLastUpdateDate(),
                                   response.getPolicyRDataResponse()
                                       .getPolicyDataResponse()
                                       .getParagraphs());
                             } else {
                               message("網路連線失敗");
                             }
                           }
                         },
                  new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                      message("網路連線失敗");
                    }
                  });

          break;
      }
    }
  }

  @Override protected void onDestroy() {
    // Cancels a request still in flight so its callbacks cannot run against a destroyed activity.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    super.onDestroy();
  }

  private void message(String msg) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  //init and setup the recyclerview
  public void setUpAdapter(String title, String date,
      List<PolicyData> policyDataResponseList) {

    // Replaces any earlier adapter with one built from fresh groups, then opens every group.
    List<Genre> genres =
        makeGenres(title, date, policyDataResponseList);
    adapter = new PolicyAdapter(genres);
    // Mirrors the library's expanded state into Genre.isExpandable.
    adapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
      @Override public void onGroupExpanded(ExpandableGroup group) {
        ((Genre) group).isExpandable = true;
      }

      @Override public void onGroupCollapsed(ExpandableGroup group) {
        ((Genre) group).isExpandable = false;
      }
    });

    // Detaching first means the list rebinds fully from the new adapter instead of carrying over
    // the old one.
    recyclerView.setAdapter(null);
    recyclerView.setAdapter(adapter);

    final int size = adapter.getGroups().size();
    // toggleGroup and isGroupExpanded take flat positions, so groups are opened last to first to
    // keep each group's index equal to its flat position. With three groups of one child each,
    // opening index 2 leaves flat 0 and 1 still pointing at groups 0 and 1; going forward, opening
    // group 0 would put its child at flat 1.
    for (int j = size - 1; j >= 0; j--) {
      expandGroup(j);
    }
  }

  public void expandGroup(int position) {
    // Returns early because toggling an expanded group would collapse it.
    if (adapter.isGroupExpanded(position)) {
      return;
    }
    adapter.toggleGroup(position);
  }

  private List<Genre> makeGenres(String title, String date,
      List<PolicyData> policyDataResponseList) {

    // The list is the header group first, then one group per paragraph; a null paragraph list
    // throws in the loop.
    List<Genre> genres = new ArrayList<Genre>();
    List<Artist> artists;
    // Header group with id -1, an empty name and no children; it only carries the preface and date
    // for PolicyAdapter's position-0 row.
    Genre genre = new Genre(-1, "", new ArrayList<Artist>());
    genre.setHeaderCustomTitle(title);
    genre.setHeaderCustomDate(date);
    genres.add(genre);
    int i = 0;
    for (PolicyData policyData : policyDataResponseList) {
      artists = new ArrayList<Artist>();
      artists.add(new Artist(policyData.getContent()));
      // Each paragraph becomes a group named by its title, with a single child holding its
      // content. Ids count from 0 in response order, so two paragraphs give ids -1, 0 and 1.
      genres.add(new Genre(i, policyData.getTitle(), artists));
      i++;
    }

    return genres;
  }

  @Override protected int getLayout() {
    return R.layout.activity_policy;
  }

  /**
   * No presenter is used; all loading happens in this activity.
   */
  @Override protected IPresenter getPresenter() {
    return null;
  }

  @Override protected void initEventAndData() {

  }
}
