/*
 * Shows the user's push messages in two swipeable tabs, split by each message's kind, and lets the
 * user open messages, mark them read, mark all of them read or delete them. getMessageList fetches
 * the list through Retrofit and falls back to a copy cached in CarPreference. setPushObjs fills
 * pushObjs1, pushObjs2 and the unread badge, and only then does setViewPager build the two
 * CEventRecyclerView pages over those lists. Status changes go through setHttpSetMessageStatus:
 * initHttpData builds comma-joined id and status strings, OkHttp posts them on a worker thread,
 * and statusResultRunnable applies the result through hanlder2. tabType records the visible tab
 * and picks the list every action uses, and badge is handed back as the "badge" result extra when
 * the user presses back.
 */
package com.dordefen.carlife.ui.events;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dordefen.base.mvp.IPresenter;
import com.dordefen.carlife.R;
import com.dordefen.carlife.tracker.TrackerHub;
import com.dordefen.carlife.ui.base.BaseCarLifeActivity;
import com.dordefen.carlife.utils.CarLifeUtils;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.models.PushObj;
import com.dordefen.carlife.utils.preference.CarPreference;
import com.dordefen.carlife.utils.retrofit.IRetrofit;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;
import com.dordefen.carlife.view.CEventRecyclerView;
import com.dordefen.utils.CarLifeUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class EventActivity extends BaseCarLifeActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView textViewNothing;
    /**
     * The page for messages whose kind is "1", built over pushObjs1. kind2List below is built over
     * pushObjs2 and holds every other kind.
     */
    private CEventRecyclerView kind1List;
    private CEventRecyclerView kind2List;
    /**
     * The unread count. setPushObjs adds one for each message whose read flag is "N", and
     * countBadge recounts it from zero across both lists.
     */
    private int badge;
    private ConstraintLayout cSLayoutActivityEvenTop;
    private ConstraintLayout cSLayoutActivityEvenBottom;
    private TextView txvActivityEvenDel;
    private TextView txvActivityEvenSelect;
    private TextView txvActivityEvenAllSelect;
    private TextView txvActivityEvenAllRead;
    private TextView txvActivityEvenRead;
    /**
     * The list an action was started on, assigned pushObjs1 or pushObjs2 itself.
     * statusResultRunnable compares it by identity (==) to choose which page to delete from, so it
     * must never hold a copy.
     */
    private List<PushObj> pushObjsItem;
    /**
     * The comma-joined message ids sent as the "messageID" form field. strArray and strStatusArray
     * are both rebuilt by initHttpData for each request.
     */
    private String strArray;
    private List<PushObj> pushObjs1;
    private List<PushObj> pushObjs2;
    private DisplayMetrics displayMetrics;
    /**
     * The kind of the message whose id equals messageID, set by setPushObjs. When it is non-null,
     * setViewPager selects that message's tab and opens the message.
     */
    private String messageKind;
    private TextView textView;
    private TextView textView2;
    /**
     * Both handlers are created in init with no Looper argument, so they post to the thread that
     * runs setViewPager, which is the thread of the Retrofit callback.
     */
    private Handler hanlder;
    private Handler hanlder2;
    /**
     * Positions of the selected rows, as strings from the page's getArrayList. initHttpData parses
     * each one as an int index into the matching list.
     */
    private ArrayList<String> takeSetArray;
    /**
     * Ids sent in the last status request. Both runnables read this after the response arrives, so
     * it is replaced only when a new request starts.
     */
    private ArrayList<String> takeMsgId;
    private ArrayList<String> takeMsgStatus;
    private String strStatusArray;
    /**
     * Raw body of the last setMessageStatus response. The worker thread writes it before posting
     * statusResultRunnable, which parses it.
     */
    String statusResponse;
    private EventAdapter eventAdapter;
    /**
     * Message id from the "message_id" extra. It is an empty string when the screen was started
     * through start(Context).
     */
    private String messageID;
    private TextView textViewNew1;
    private TextView textViewNew2;
    private int rvType = 0;
    /**
     * 1 while the first tab is shown and 2 while the second is shown. It starts at 1 to match the
     * first tab, which is shown at startup.
     */
    private int tabType = 1;
    /**
     * Request code for PushImageActivity. onActivityResult acts only on results that carry this
     * code.
     */
    private final int REQUEST_READ = 1;

    /**
     * The lists are created here because setPushObjs appends to them before any view exists.
     * messageID stays null until setupActivityComponent reads the extra.
     */
    public EventActivity() {
        pushObjs1 = new ArrayList<>();
        pushObjs2 = new ArrayList<>();
        messageID = null;
        messageKind = null;
        badge = 0;
    }

    /**
     * Delegates with an empty id. setPushObjs sets messageKind only when a message id equals
     * messageID, so normally no message is opened directly.
     */
    public static void start(Context context) {
        start(context, "");
    }

    /**
     * setupActivityComponent reads the id back. A message with that id makes setViewPager select
     * its tab and open it in PushImageActivity.
     */
    public static void start(Context context, String messageId) {
        Intent intent = new Intent(context, EventActivity.class);
        intent.putExtra("message_id", messageId);
        context.startActivity(intent);
    }

    /**
     * Looks up the shared action views and creates both handlers. It must run before the
     * CEventRecyclerView constructors in setViewPager, because they receive hanlder2 and these
     * views.
     */
    private void init() {
        hanlder = new Handler();
        hanlder2 = new Handler();
        txvActivityEvenAllRead = findViewById(R.id.txvActivityEvenAllRead);
        txvActivityEvenAllSelect = findViewById(R.id.txvActivityEvenAllSelect);
        txvActivityEvenSelect = findViewById(R.id.txvActivityEvenSelect);
        txvActivityEvenRead = findViewById(R.id.txvActivityEvenRead);
        txvActivityEvenDel = findViewById(R.id.txvActivityEvenDel);
        cSLayoutActivityEvenTop = findViewById(R.id.cSLayoutActivityEvenTop);
        cSLayoutActivityEvenBottom = findViewById(R.id.cSLayoutActivityEvenBottom);
        cSLayoutActivityEvenTop.setVisibility(View.VISIBLE);
        // Only the all-read button is wired here. setViewPager wires select, read and delete to
        // actionClickListener, and wires all-select to its own listener.
        txvActivityEvenAllRead.setOnClickListener(allReadClickListener);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_event;
    }

    /**
     * This screen has no presenter; this class makes every request itself.
     */
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
        // The id must be read before getMessageList, because setPushObjs compares each message id
        // with messageID.
        if (getIntent().hasExtra("message_id"))
            messageID = getIntent().getStringExtra("message_id");
        getMessageList();
        TrackerHub.getInstance(this).setScreenName("瀏覽活動與通知");
    }

    @Override
    protected void initEventAndData() {
    }

    /**
     * Marks every message on the visible tab as read. It passes status 1 and mode 3, and mode 3
     * makes initHttpData send the id of every item in pushObjsItem and ignore takeSetArray.
     */
    private View.OnClickListener allReadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.txvActivityEvenAllRead) {
                takeSetArray = new ArrayList<>();
                pushObjsItem = new ArrayList<>();
                if (tabType == 1) {
                    takeSetArray.addAll(kind1List.getArrayList());
                    pushObjsItem = pushObjs1;
                    // Clears the page's long-press state before the request, so it is reset even
                    // if the request fails.
                    kind1List.resetShowOnLongClickItem();
                } else if (tabType == 2) {
                    takeSetArray.addAll(kind2List.getArrayList());
                    pushObjsItem = pushObjs2;
                    kind2List.resetShowOnLongClickItem();
                }

                // Checks the list size rather than the selection, because mode 3 sends the whole
                // list. An empty tab shows a toast and sends nothing.
                if (pushObjsItem.size() > 0) {
                    setHttpSetMessageStatus(takeSetArray, 1, 3, pushObjsItem);
                } else {
                    Toast.makeText(getApplicationContext(), "目前尚無任何消息", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Builds both tabs and both pages. Each Retrofit callback calls it once, after the lists are
     * filled, because each CEventRecyclerView receives its list when it is constructed.
     */
    private void setViewPager() {

        init();
        tab1 = LayoutInflater.from(this).inflate(R.layout.view_tab, null);
        TextView textView_tab_title = tab1.findViewById(R.id.textView_tab_title);
        // The first tab starts with the selected-title color and the second tab starts grey, the
        // same colors tabSelectedListener applies later.
        textView_tab_title.setTextColor(ContextCompat.getColor(this, R.color.white_alpha100));
        textViewNew1 = tab1.findViewById(R.id.textView_new);
        textView_tab_title.setText("活動消息");

        tab2 = LayoutInflater.from(this).inflate(R.layout.view_tab, null);
        TextView textView_tab_title2 = tab2.findViewById(R.id.textView_tab_title);
        textViewNew2 = tab2.findViewById(R.id.textView_new);
        textView_tab_title2.setTextColor(Color.parseColor("#868686"));
        textView_tab_title2.setText("愛車服務");

        textViewNothing = findViewById(R.id.textView_nothing);
        tabLayout = findViewById(R.id.tabsr);
        viewPager = findViewById(R.id.viewPager);

        eventAdapter = new EventAdapter();

        //取得螢幕的尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The callbacks below index pushObjs1 by the page's row position, so each row position
        // must match pushObjs1's order.
        kind1List = new CEventRecyclerView(hanlder2, this, pushObjs1, dm, txvActivityEvenRead,
                txvActivityEvenAllSelect, txvActivityEvenDel, new CEventRecyclerView.OnDataHasNewData() {
            @Override
            public void OnDataState(boolean state) {
                // Shows or hides the first tab's "new" marker, as the page reports.
                if (state) {
                    textViewNew1.setVisibility(View.VISIBLE);
                } else textViewNew1.setVisibility(View.GONE);
            }

            @Override
            public void OnItemClick(int position) {
                // Opens the message for a result. When PushImageActivity returns RESULT_OK,
                // onActivityResult recounts the badge with the returned "id".
                Intent intent = new Intent(EventActivity.this, PushImageActivity.class);
                intent.putExtra("message_id", pushObjs1.get(position).getId());
                startActivityForResult(intent, REQUEST_READ);
            }

            @Override
            public void OnItemRead(int position) {
                // A row marked read on the page itself recounts the badge through countBadge, by
                // the row's message id.
                String id = pushObjs1.get(position).getId();
                countBadge(id);
            }
        });
        eventAdapter.addView(kind1List, "活動消息");

        // Both pages share these three action views. actionClickListener uses tabType to pick
        // which page and list to act on.
        txvActivityEvenSelect.setOnClickListener(actionClickListener);
        txvActivityEvenRead.setOnClickListener(actionClickListener);
        txvActivityEvenDel.setOnClickListener(actionClickListener);

        // Same wiring as kind1List, over pushObjs2, with the second tab's "new" marker.
        kind2List = new CEventRecyclerView(hanlder2, this, pushObjs2, dm, txvActivityEvenRead,
                txvActivityEvenAllSelect, txvActivityEvenDel, new CEventRecyclerView.OnDataHasNewData() {
            @Override
            public void OnDataState(boolean state) {
                if (state) {
                    textViewNew2.setVisibility(View.VISIBLE);
                } else textViewNew2.setVisibility(View.GONE);
            }

            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(EventActivity.this, PushImageActivity.class);
                intent.putExtra("message_id", pushObjs2.get(position).getId());
                startActivityForResult(intent, REQUEST_READ);
            }

            @Override
            public void OnItemRead(int position) {
                String id = pushObjs2.get(position).getId();
                countBadge(id);
            }
        });

        txvActivityEvenAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects all rows only on the visible page; the other page keeps its selection.
                if(tabType == 1)
                    kind1List.allSelect();
                else if(tabType == 2)
                    kind2List.allSelect();
            }
        });
        eventAdapter.addView(kind2List, "愛車服務");

        // setupWithViewPager creates one tab for each page added above. getTabAt(0) and
        // getTabAt(1) below rely on exactly two pages, and their custom views replace the default
        // tab look.
        viewPager.setAdapter(eventAdapter);
        tabLayout.setupWithViewPager(viewPager);
        View.inflate(getApplicationContext(), R.layout.view_tab, null);
        tabLayout.getTabAt(0).setCustomView(tab1);
        tabLayout.getTabAt(1).setCustomView(tab2);

        // Added after the tabs exist. Until the first tab change, tabType keeps its starting value
        // of 1.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        if (messageKind != null) {
            // A kind of "1" selects the first tab (position 0) and any other kind
            // selects the second (position 1). This matches how setPushObjs splits messages into
            // pushObjs1 and pushObjs2.
            tabLayout.getTabAt(messageKind.equals("1") ? 0 : 1).select();
            // Reached only when setPushObjs found a message with this id, so the opened message is
            // in the list.
            Intent intent = new Intent(EventActivity.this, PushImageActivity.class);
            intent.putExtra("message_id", messageID);
            startActivityForResult(intent, REQUEST_READ);
        }
    }

    String pid = null;
    /**
     * Custom tab views inflated in setViewPager. The tab listener reads their title view to
     * recolor it.
     */
    View tab2;
    View tab1;

    /**
     * Shows a loading dialog, and both callbacks cancel it. setViewPager runs in either callback,
     * so the pages are always built. An error Syscode leaves both lists empty, and a failure shows
     * the cached copy.
     */
    private void getMessageList() {
        CarLifeUtils.showLoadingDialog(this);
        Timber.e(ServiceGenerator.MMMS_URL);
        ServiceGenerator
                .createService(IRetrofit.class, ServiceGenerator.MMMS_URL)
                .getMessageList(SSOUtils.getToken())
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        Timber.e("getMessageList" + response.body());
                        CarLifeUtils.cancelLoadingDialog();
                        // An error status has no body, so the last cached response is used.
                        JsonObject jResult = response.body() != null ? response.body() : new CarPreference(EventActivity.this).getFcmMsg();
                        try {
                            // Any Syscode other than "200" shows Sysmsg in a dialog and never
                            // calls setPushObjs, so both tabs stay empty.
                            String code = jResult.get("Syscode").getAsString();
                            if (code.equals("200")) {
                                // Only a "200" response is cached. onFailure and an error status
                                // later fall back to this cached copy.
                                new CarPreference(EventActivity.this).setFcmMsg(jResult);
                                setPushObjs(jResult);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(EventActivity.this);
                                builder.setTitle("系統訊息");
                                builder.setMessage(jResult.get("Sysmsg").getAsString());
                                builder.setPositiveButton("確定", (dialog, which) -> {
                                    dialog.dismiss();
                                });
                                final AlertDialog alertDialog = builder.create();
                                // The button is tinted in OnShowListener because
                                // AlertDialog.getButton returns the button only after the dialog
                                // has been shown.
                                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialog) {
                                        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                        button.setTextColor(Color.parseColor("#C93232"));
                                    }
                                });
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            Log.d("p//","Exception");
                            Timber.e(e.toString());
                        }
                        setViewPager();
                    }


                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Timber.e("onFailure:" + call);
                        CarLifeUtils.cancelLoadingDialog();
                        // Uses the cached copy without checking its Syscode.
                        setPushObjs(new CarPreference(EventActivity.this).getFcmMsg());
                        setViewPager();
                    }
                });
    }


    /**
     * Appends to pushObjs1, pushObjs2 and badge without clearing them first. Example: entries of
     * kind "1", "2" and "1" with read flags "N", "Y" and "N" put two messages in pushObjs1 and one
     * in pushObjs2, and raise badge by 2.
     */
    private void setPushObjs(JsonObject jResult) {
        Timber.e("setPushObjs:" + jResult);
        if (jResult.isJsonNull()) return;
        PushObj pushObjTemp;
        // A response with no "data" array leaves both lists and the badge unchanged.
        if (!jResult.has("data")) return;
        JsonArray jsonArray = jResult.getAsJsonArray("data");
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject data = jsonArray.get(i).getAsJsonObject();
            // image and link may be JSON null and become Java null. The other fields, and
            // custom.kind, are read without null checks, so a missing one throws.
            pushObjTemp = new PushObj(
                    data.get("id").getAsString(),
                    data.get("title").getAsString(),
                    data.get("content").getAsString(),
                    data.get("date").getAsString(),
                    data.get("image").isJsonNull() ? null : data.get("image").getAsString(),
                    data.get("link").isJsonNull() ? null : data.get("link").getAsString(),
                    data.get("read").getAsString(),
                    data.getAsJsonObject("custom").get("kind").getAsString()
            );
            if (data.get("read").getAsString().equals("N"))
                badge += 1;
            if(messageID != null && messageID.equals(data.get("id").getAsString())){
                messageKind = pushObjTemp.getKind();
            }
            // Only kind "1" goes to the first list, and every other kind value goes to the second.
            if (pushObjTemp.getKind().equals("1")) {
                pushObjs1.add(pushObjTemp);
            } else {
                pushObjs2.add(pushObjTemp);
            }
        }
    }


    /**
     * Hands the current unread count back as the "badge" extra with RESULT_OK.
     */
    private void resultBadge() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("badge", badge);
        setResult(RESULT_OK, resultIntent);

    }

    @Override
    public void onBackPressed() {
        // Must come before super.onBackPressed, which finishes the activity; a result set after
        // finish is not delivered.
        resultBadge();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects the "id" extra from PushImageActivity; it is passed straight to countBadge.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_READ) {
                String id = data.getStringExtra("id");
                countBadge(id);
            }
        }
    }

    /**
     * Marks the message with this id read in whichever list holds it, tells that page, and
     * recounts badge from both lists. Example: reads N, N in pushObjs1 and N in pushObjs2, and the
     * first id read, gives badge 1 + 1 = 2. An unknown id only recounts. id must be non-null,
     * since id.equals is called.
     */
    private void countBadge(String id) {
        badge = 0;
        for (int i = 0; i < pushObjs1.size(); i++) {
            if (id.equals(pushObjs1.get(i).getId())) {
                pushObjs1.get(i).setRead("Y");
                kind1List.setMessageReadType(id);
            }
            if (pushObjs1.get(i).getRead().equals("N")) {
                badge++;
            }
        }
        for (int i = 0; i < pushObjs2.size(); i++) {
            if (id.equals(pushObjs2.get(i).getId())) {
                pushObjs2.get(i).setRead("Y");
                kind2List.setMessageReadType(id);
            }
            if (pushObjs2.get(i).getRead().equals("N")) {
                badge++;
            }
        }
    }

    /**
     * Handles delete, read-selected and select mode for the visible tab. Delete sends status 2 in
     * mode 2 after a confirmation, and read sends status 1 in mode 1. Both act on the rows
     * selected on the page, and an empty selection shows a toast instead.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txvActivityEvenDel:
                    takeSetArray = new ArrayList<>();
                    pushObjsItem = new ArrayList<>();
                    if (tabType == 1) {
                        takeSetArray.addAll(kind1List.getArrayList());
                        pushObjsItem = pushObjs1;
                    } else if (tabType == 2) {
                        takeSetArray.addAll(kind2List.getArrayList());
                        pushObjsItem = pushObjs2;
                    }
                    if (takeSetArray.size() > 0) {
                        // The dialog can't be cancelled by touching outside it, so only the two
                        // buttons close it. The request is sent only on the positive button.
                        new AlertDialog.Builder(EventActivity.this, R.style.AlertDialogTheme).setMessage("是否刪除已選取資料，刪除之資料將無法復原。").setPositiveButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setHttpSetMessageStatus(takeSetArray, 2, 2, pushObjsItem);
                            }
                        }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).setCancelable(false).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "請先選擇訊息", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.txvActivityEvenRead:
                    takeSetArray = new ArrayList<>();
                    pushObjsItem = new ArrayList<>();
                    if (tabType == 1) {
                        takeSetArray.addAll(kind1List.getArrayList());
                        pushObjsItem = pushObjs1;
                    } else if (tabType == 2) {
                        takeSetArray.addAll(kind2List.getArrayList());
                        pushObjsItem = pushObjs2;
                    }
                    if (takeSetArray.size() > 0) {
                        setHttpSetMessageStatus(takeSetArray, 1, 1, pushObjsItem);
                    } else {
                        Toast.makeText(getApplicationContext(), "請先選擇訊息", Toast.LENGTH_SHORT).show();
                    }

                    break;
                // Toggles the page's checkbox mode and the bottom bar separately. The page's
                // getSelectBtn drives the first toggle and the bar's visibility drives the second.
                // An empty list shows a toast and changes nothing.
                case R.id.txvActivityEvenSelect:
                    if (tabType == 1) {
                        if (pushObjs1.size() > 0) {
                            if (kind1List.getSelectBtn() == 0) {
                                kind1List.showChbox();
                            } else {
                                kind1List.closeChbox();
                            }
                            // Selection mode swaps all-read for all-select in the top bar and
                            // shows the bottom bar; leaving it reverses both.
                            if (cSLayoutActivityEvenBottom.getVisibility() == View.GONE) {
                                cSLayoutActivityEvenBottom.setVisibility(View.VISIBLE);
                                txvActivityEvenAllRead.setVisibility(View.GONE);
                                txvActivityEvenAllSelect.setVisibility(View.VISIBLE);
                            } else {
                                txvActivityEvenAllRead.setVisibility(View.VISIBLE);
                                txvActivityEvenAllSelect.setVisibility(View.GONE);
                                cSLayoutActivityEvenBottom.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "目前尚無訊息可選擇", Toast.LENGTH_SHORT).show();
                        }
                    } else if (tabType == 2) {
                        if (pushObjs2.size() > 0) {
                            if (kind2List.getSelectBtn() == 0) {
                                kind2List.showChbox();
                            } else {
                                kind2List.closeChbox();
                            }
                            if (cSLayoutActivityEvenBottom.getVisibility() == View.GONE) {
                                cSLayoutActivityEvenBottom.setVisibility(View.VISIBLE);
                                txvActivityEvenAllRead.setVisibility(View.GONE);
                                txvActivityEvenAllSelect.setVisibility(View.VISIBLE);
                            } else {
                                txvActivityEvenAllRead.setVisibility(View.VISIBLE);
                                txvActivityEvenAllSelect.setVisibility(View.GONE);
                                cSLayoutActivityEvenBottom.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "目前尚無訊息可選擇", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Mode of the last status request: 1 marks the selected rows read, 2 deletes the selected
     * rows, and 3 marks the whole list read.
     */
    private int selectEnd;

    /**
     * Marks each id of the last request read. Every countBadge call recounts the whole badge, so
     * the count after the last id counts every id sent.
     */
    private Runnable countBadgeRunnable = new Runnable() {
        @Override
        public void run() {
            for (int z = 0; z <= takeMsgId.size() - 1; z++) {
                countBadge(takeMsgId.get(z));
            }
        }
    };
    /**
     * Runs on hanlder2 after setMessageStatus returns. Nothing changes locally unless Syscode is
     * "200". A delete acts on the list the request was sent for; the selection closed is that of
     * the tab current when it runs.
     */
    private Runnable statusResultRunnable = new Runnable() {
        @Override
        public void run() {
            JSONObject jsonObj;
            try {
                // A body that isn't JSON, or has no Syscode, is only logged, and the list and
                // selection mode stay as they were.
                jsonObj = new JSONObject(statusResponse);
                if (jsonObj.getString("Syscode").equals("200")) {
                    // A delete removes each sent id from the list. Any other mode marks them read
                    // through countBadgeRunnable and recounts the badge.
                    if (selectEnd == 2) {
                        for (int i = 0; i <= takeMsgId.size() - 1; i++) {
                            if (pushObjsItem == pushObjs1) {
                                kind1List.delete(takeMsgId.get(i));
                            } else if (pushObjsItem == pushObjs2) {
                                kind2List.delete(takeMsgId.get(i));
                            }
                        }
                    } else {
                        // Read modes are applied through hanlder, in a later message, after this
                        // runnable has closed the selection.
                        hanlder.post(countBadgeRunnable);
                    }
                    if (tabType == 1) {
                        kind1List.closeChbox();
                    } else if (tabType == 2) {
                        kind2List.closeChbox();
                    }
                    // Puts the bars back in their normal state, the same state a tab change sets.
                    cSLayoutActivityEvenBottom.setVisibility(View.GONE);
                    txvActivityEvenAllRead.setVisibility(View.VISIBLE);
                    txvActivityEvenAllSelect.setVisibility(View.GONE);
                    Toast.makeText(EventActivity.this, "設置成功！", Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fills takeMsgId and takeMsgStatus, then joins each with commas. Example: mode 1, positions
     * "0" and "2", ids a, b and c, and status 1 give strArray "a,c" and strStatusArray "1,1". One
     * item gives no commas. At least one item is required, because get(0) throws on an empty list.
     */
    private void initHttpData(List<PushObj> pushObjList, int selectEnd, int takeMsgStatu, ArrayList<String> takeSetArray) {
        strArray = "";
        strStatusArray = "";
        // Mode 3 takes every item of pushObjList in order, whatever is selected.
        if(selectEnd == 3){
            for (int z = 0; z <= pushObjList.size() - 1; z++) {
                takeMsgId.add(pushObjList.get(z).getId());
                takeMsgStatus.add(String.valueOf(takeMsgStatu));
            }
            if (pushObjList.size() > 1) {
                for (int y = 0; y <= takeMsgId.size() - 1; y++) {
                    strArray += y == 0 ? takeMsgId.get(y)
                            : "," + takeMsgId.get(y);
                }

            } else {
                strArray = takeMsgId.get(0);
            }

            if (pushObjList.size() > 1) {
                for (int y = 0; y <= takeMsgStatus.size() - 1; y++) {
                    strStatusArray += y == 0 ? takeMsgStatus.get(y)
                            : "," + takeMsgStatus.get(y);
                }
            } else {
                strStatusArray = takeMsgStatus.get(0);
            }

        }else{
            // Each selected position is parsed as an int and must be a valid index into
            // pushObjList, or this throws.
            for (int z = 0; z <= takeSetArray.size() - 1; z++) {
                int index = Integer.parseInt(takeSetArray.get(z));
                takeMsgId.add(pushObjList.get(index).getId());
                takeMsgStatus.add(String.valueOf(takeMsgStatu));
            }

            if (takeSetArray.size() > 1) {
                for (int y = 0; y <= takeMsgId.size() - 1; y++) {
                    strArray += y == 0 ? takeMsgId.get(y)
                            : "," + takeMsgId.get(y);
                }

            } else {
                strArray = takeMsgId.get(0);
            }

            if (takeSetArray.size() > 1) {
                for (int y = 0; y <= takeMsgStatus.size() - 1; y++) {
                    strStatusArray += y == 0 ? takeMsgStatus.get(y)
                            : "," + takeMsgStatus.get(y);
                }
            } else {
                strStatusArray = takeMsgStatus.get(0);
            }
        }

        // Kept in a field so that statusResultRunnable, which runs after the response arrives,
        // knows whether the request was a delete (2) or a read.
        this.selectEnd = selectEnd;
    }

    /**
     * The parameter order is status, then mode; initHttpData takes mode, then status. Example:
     * delete calls this with 2 and 2, and all-read calls it with 1 and 3.
     */
    private void setHttpSetMessageStatus(ArrayList<String> takeSetArray, int takeMsgStatu, int selectEnd, List<PushObj> pushObjList) {
        // These must be reset before initHttpData, because it appends to them and the runnables
        // read them after the response.
        takeMsgId = new ArrayList<>();
        takeMsgStatus = new ArrayList<>();
        initHttpData(pushObjList, selectEnd, takeMsgStatu, takeSetArray);

        OkHttpClient client = new OkHttpClient();
        // The server receives the joined ids, the matching joined statuses and the SSO token as
        // form fields.
        FormBody formBody = new FormBody.Builder()
                .add("messageID", strArray)
                .add("Status", strStatusArray)
                .add("token", SSOUtils.getToken())
                .build();

        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(new CarLifeUtil().DOMAIN_URL + "MMMS/index.php/setMessageStatus/index/")
                .post(formBody)
                .build();

        final okhttp3.Call call = client.newCall(request);
        // call.execute() blocks, so it runs on its own thread. The result is handed back through
        // hanlder2 so that statusResultRunnable touches the views on the thread that created the
        // handler. On IOException nothing is posted, and the list stays in selection mode.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    okhttp3.Response response = call.execute();
                    // Shared with statusResultRunnable, which parses it after the post.
                    statusResponse = response.body().string();
                    hanlder2.post(statusResultRunnable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Returns at once; the local lists change only when statusResultRunnable runs after a
        // "200" response.
        thread.start();
    }

    /**
     * Tab position 1 sets tabType to 2, and any other position sets it to 1. Each switch clears
     * the other page's long-press state and checkboxes and hides the bottom bar, so selection mode
     * never carries over.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                if (tab.getCustomView().findViewById(R.id.textView_tab_title) != null) {
                    textView = tab.getCustomView().findViewById(R.id.textView_tab_title);
                    textView.setTextColor(ContextCompat.getColor(EventActivity.this, R.color.white_alpha100));
                }
                if (tab.getPosition() == 1) {
                    kind1List.resetShowOnLongClickItem();
                    cSLayoutActivityEvenBottom.setVisibility(View.GONE);
                    txvActivityEvenAllRead.setVisibility(View.VISIBLE);
                    txvActivityEvenAllSelect.setVisibility(View.GONE);
                    kind1List.closeChbox();
                    tabType = 2;
                } else {
                    cSLayoutActivityEvenTop.setVisibility(View.VISIBLE);
                    kind2List.resetShowOnLongClickItem();
                    cSLayoutActivityEvenBottom.setVisibility(View.GONE);
                    txvActivityEvenAllRead.setVisibility(View.VISIBLE);
                    txvActivityEvenAllSelect.setVisibility(View.GONE);
                    kind2List.closeChbox();
                    tabType = 1;
                }
            } catch (NullPointerException npe) {
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

            // Turns the title of the tab being left grey, the color used for unselected tabs in
            // setViewPager.
            if (tab.getCustomView().findViewById(R.id.textView_tab_title) != null) {
                textView2 = tab.getCustomView().findViewById(R.id.textView_tab_title);
                textView2.setTextColor(Color.parseColor("#868686"));
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * Serves a fixed list of prebuilt views. instantiateItem adds the stored view and returns it
     * as the page key, isViewFromObject compares by identity, and destroyItem only detaches the
     * view, so it is reused later. setViewPager adds both pages before calling setAdapter.
     */
    class EventAdapter extends PagerAdapter {
        private final List<View> mViewList = new ArrayList<>();
        /**
         * Titles kept parallel to mViewList by index. setupWithViewPager reads them through
         * getPageTitle to name the tabs.
         */
        private final List<String> mFragmentTitleList = new ArrayList<>();

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        public void addView(View view, String title) {
            mViewList.add(view);
            mFragmentTitleList.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
