/*
 * Shows a list of push messages as a FrameLayout that holds a vertical RecyclerView and an
 * empty-state text, and lets the user mark rows read or delete them. The adapter binds rows from
 * pushItems, a copy of the caller's pushObjs list; delete removes rows from both lists, and
 * notifyData refreshes the list and reports through OnDataHasNewData whether any row is still
 * unread ("N"). showChbox turns on a checkbox selection mode and closeChbox turns it off; checked
 * positions are kept in both a string set and a SparseBooleanArray, which the public getters
 * expose. Each row's read and delete actions POST a status to the server on a new thread and
 * handle the JSON answer on the given handler.
 */
package com.dordefen.carlife.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordefen.carlife.R;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.models.PushObj;
import com.dordefen.utils.CarLifeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CEventRecyclerView extends FrameLayout {
    private Handler handler;
    /**
     * Checked row positions as decimal strings; the TreeSet sorts them as text, so for rows 2 and
     * 10 iteration gives "10" before "2".
     */
    private Set<String> setListCHBSelect;
    /**
     * Checked row positions mapped to true; unchecking deletes the key, so size() is the number of
     * checked rows, which getSize returns and which sets the action text colours.
     */
    private SparseBooleanArray arrayBooleanCHB;
    /**
     * showChbox and selectBtn are 1 while selection mode is on and 0 otherwise; selectAll is 1
     * from allSelect until a row is unchecked or closeChbox runs; itemSize is the count last
     * returned by getItemCount; selectPushBtn holds the status of the request being answered.
     */
    private int selectBtn, selectAll, itemSize, showChbox,selectPushBtn;
    private OnDataHasNewData onDataHasNewData;
    private Context context;
    private DisplayMetrics displayMetrics;
    private int tk = 0;
    private String key, key2;
    private TextView txvActivityEvenDel, txvActivityEvenRead,textViewNothing;
    /**
     * Row positions whose read/delete panel is open after a long press; resetShowOnLongClickItem
     * sets each position of pushObjs to false.
     */
    private SparseBooleanArray arrayBooleanShowOnLong;
    /**
     * Callbacks to the host: OnDataState gets whether any row is unread, OnItemClick gets a title
     * tap outside selection mode, and OnItemRead gets the row's current position after a
     * successful read answer.
     */
    public interface OnDataHasNewData {
        void OnDataState(boolean dataState);
        void OnItemClick(int itemPosition);
        void OnItemRead(int itemPosition);
    }

    /**
     * pushObjs is the caller's list and pushItems is this view's own copy, which is the list the
     * adapter binds; delete removes rows from both.
     */
    private List<PushObj> pushObjs,pushItems= new ArrayList<>();

    public CEventRecyclerView(Handler handler,@NonNull Context context, List<PushObj> pushObjs, DisplayMetrics displayMetrics,
                              TextView txvActivityEvenRead, TextView textViewNothing, TextView txvActivityEvenDel,
                              OnDataHasNewData onDataHasNewData) {
        super(context);
        arrayBooleanCHB = new SparseBooleanArray();
        setListCHBSelect = new TreeSet<>();
        this.handler = handler;
        this.displayMetrics = displayMetrics;
        this.txvActivityEvenDel = txvActivityEvenDel;
        this.txvActivityEvenRead = txvActivityEvenRead;
        this.pushObjs = pushObjs;
        this.context = context;
        selectBtn = 0;
        selectAll = 0;
        showChbox = 0;
        // The empty-state view is inflated here from view_nothing with no parent, then centred,
        // hidden and added after the list so it draws above it.
        this.textViewNothing = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.view_nothing, null);

        arrayBooleanShowOnLong = new SparseBooleanArray();
        resetShowOnLongClickItem();

        RecyclerView rvFragEven = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFragEven.setLayoutManager(layoutManager);
        rvFragEven.setHasFixedSize(false);
        eventAdapter = new EventAdapter();
        rvFragEven.setAdapter(eventAdapter);

        addView(rvFragEven);

        this.textViewNothing.setGravity(Gravity.CENTER);
        this.textViewNothing.setVisibility(GONE);

        addView(this.textViewNothing);

        this.onDataHasNewData = onDataHasNewData;

        // notifyData below then shows the empty text if the copy is empty and reports the initial
        // unread state to the host.
        pushItems.clear();
        pushItems.addAll(pushObjs);

        notifyData();
    }

    /**
     * Returns the count cached by getItemCount, so it stays 0 until the RecyclerView has asked the
     * adapter for its size.
     */
    public int getItemSize() {
        return itemSize;
    }

    /**
     * Checks positions 0 to itemSize - 1 and marks selectAll so that later binds stay checked.
     */
    public void allSelect() {
        selectAll = 1;
        // The loop bound comes from itemSize, not from pushItems, so it covers the rows counted at
        // the last getItemCount.
        for (int i = 0; i <= itemSize - 1; i++) {
            setListCHBSelect.add(String.valueOf(i));
            arrayBooleanCHB.put(i, true);
        }
        eventAdapter.notifyDataSetChanged();
    }

    public int getSelectBtn() {
        return selectBtn;
    }

    /**
     * Leaves selection mode and forgets every checked position; the refresh rebinds rows, which
     * hides their checkboxes.
     */
    public void closeChbox() {
        showChbox = 0;
        selectAll = 0;
        selectBtn = 0;
        setListCHBSelect.clear();
        arrayBooleanCHB.clear();

        eventAdapter.notifyDataSetChanged();
    }

    /**
     * Enters selection mode and closes any open action panel; in this mode taps on a row's title
     * or date toggle its checkbox instead of opening the message or its panel.
     */
    public void showChbox() {
        showChbox = 1;
        selectBtn = 1;
        resetShowOnLongClickItem();
        eventAdapter.notifyDataSetChanged();
    }

    public int getSize() {
        return arrayBooleanCHB.size();
    }

    public SparseBooleanArray getArray() {
        return arrayBooleanCHB;
    }

    public Set getArrayList() {
        return setListCHBSelect;
    }

    /**
     * Removes rows with this id from both lists, then closes all action panels and refreshes. It
     * does not call notifyData, so neither the empty text nor the unread report is updated here.
     */
    public void delete(String id) {
        for (int i = 0; i < pushItems.size(); i++) {
            if (pushItems.get(i).getId().equals(id))
                pushItems.remove(pushItems.get(i));
        }

        for (int i = 0; i < pushObjs.size(); i++) {
            if (pushObjs.get(i).getId().equals(id))
                pushObjs.remove(pushObjs.get(i));
        }
        resetShowOnLongClickItem();
        eventAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the first row with this id as read ("Y") and refreshes through notifyData, so the host
     * learns whether unread rows remain; an id with no match changes nothing.
     */
    public void setMessageReadType(String messageId){
        for (int i = 0; i < pushItems.size(); i++) {
            if (pushItems.get(i).getId().equals(messageId)){
                pushItems.get(i).setRead("Y");
                notifyData();
                break;
            }
        }
    }

    /**
     * The unread scan stops at the first "N" row, so OnDataState is called exactly once per call:
     * true if any row reads "N", false otherwise, including for an empty list.
     */
    public void notifyData() {
        if (pushItems.size() == 0){
            textViewNothing.setVisibility(VISIBLE);
        } else {
            textViewNothing.setVisibility(GONE);
        }
        eventAdapter.notifyDataSetChanged();
        for (PushObj pushObj : pushItems) {
            if (pushObj.getRead().equals("N")) {
                onDataHasNewData.OnDataState(true);
                return;
            }
        }
        onDataHasNewData.OnDataState(false);
    }

    /**
     * Only positions below pushObjs.size() are set; a position that was never set also reads as
     * false from SparseBooleanArray.get.
     */
    public void resetShowOnLongClickItem() {
        for (int i = 0; i < pushObjs.size(); i++) {
            arrayBooleanShowOnLong.put(i, false);
        }
    }

    private EventAdapter eventAdapter;

    public void setCheckDataList() {
    }

    /**
     * Binds pushItems; the view type it reports is the row layout id itself, and
     * onCreateViewHolder inflates that id.
     */
    class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private String reCode;
        private int itemPosition;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int layoutId) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

            // layoutId is the view type from getItemViewType, which is R.layout.adapter_event_item
            // for every row.
            return new ViewHolder(
                    inflater.inflate(layoutId, viewGroup, false)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Set the tag before bindView, because the checked-change listener reads the row index
            // from the tag, not from position.
            if (viewHolder instanceof ViewHolder) {
                ((ViewHolder) viewHolder).chbAdapterEvenItemSelect.setTag(position);
                ((ViewHolder) viewHolder).bindView(pushItems.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            // Caches the count in itemSize, which allSelect and getItemSize read.
            itemSize = pushItems.size();
            return pushItems.size();
        }

        /**
         * This runs on the thread of handler. It reads reCode, itemPosition and selectPushBtn as
         * set for the request whose answer it handles, just before it runs.
         */
        private Runnable handleStatusAnswer = new Runnable() {
            @Override
            public void run() {
                try {
                    // A Syscode other than "200" does nothing and shows no message; a body that is
                    // not JSON or has no Syscode ends in the printed JSONException.
                    JSONObject json = new JSONObject(reCode);
                    String status = json.getString("Syscode");
                    if (status.equals("200")) {
                        // Status 2 is sent by the delete action, so the row is removed locally;
                        // any other status tells the host that the row at its current position was
                        // read.
                        if (selectPushBtn == 2)
                            delete(pushItems.get(itemPosition).getId());
                        else
                            onDataHasNewData.OnItemRead(itemPosition);

                        Toast.makeText(context, "設置成功！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Sends status for the row at itemPosition; selectBtn is copied into selectPushBtn and
         * decides how a "200" answer is handled.
         */
        private void setHttpSetMessageStatus(int status, int itemPosition,int selectBtn) {
            selectPushBtn = selectBtn;
            this.itemPosition = itemPosition;
            // The row is kept by reference: other answers may move it before this one arrives.
            final PushObj item = pushItems.get(itemPosition);
            OkHttpClient client = new OkHttpClient();
            // 建立RequestBody物件，準備使用POST上傳
            FormBody requestBody = new FormBody.Builder()
                    // 設定上傳參數key/value
                    .add("messageID", pushItems.get(itemPosition).getId())
                    .add("Status", String.valueOf(status))
                    .add("token", SSOUtils.getToken())
                    .build();

            // 建立request物件
            Request request = new Request.Builder()
                    .url(new CarLifeUtil().DOMAIN_URL + "MMMS/index.php/setMessageStatus/index/")
                    .post(requestBody)
                    .build();


            // execute() blocks until the response arrives, so it runs on the new thread below
            // rather than on the caller's thread.
            final Call call = client.newCall(request);

            // 於背景執行緒同步呼叫，結果交由 handler 處理
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Response response = call.execute();
                        final String body = response.body().string();
                        // A Handler runs its tasks one after another on its looper's thread, so
                        // setting the shared fields and running the answer in one task keeps
                        // another answer from changing them in between.
                        handler.post(() -> {
                            reCode = body;
                            EventAdapter.this.itemPosition = pushItems.indexOf(item);
                            selectPushBtn = selectBtn;
                            handleStatusAnswer.run();
                        });
                    } catch (IOException e) {
                        // On IOException nothing is posted, so the row stays as it is and no
                        // message is shown.
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.adapter_event_item;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements ICEventRecyclerView {
            private ConstraintLayout cSLoutAdapterEventItemMain, cSLAdapterEvenItemRight;
            private TextView textViewDate, textViewTitle, textViewNew, txvRightRead, txvRightDel;
            private CheckBox chbAdapterEvenItemSelect;
            private LinearLayout lLoutAdapterEvenItemRight;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                cSLoutAdapterEventItemMain = itemView.findViewById(R.id.cSLoutAdapterEventItemMain);
                txvRightRead = itemView.findViewById(R.id.txvRightRead);
                txvRightDel = itemView.findViewById(R.id.txvRightDel);
                lLoutAdapterEvenItemRight = itemView.findViewById(R.id.lLoutAdapterEvenItemRight);
                chbAdapterEvenItemSelect = itemView.findViewById(R.id.chbAdapterEvenItemSelect);
                cSLAdapterEvenItemRight = itemView.findViewById(R.id.cSLAdapterEvenItemRight);
                textViewDate = itemView.findViewById(R.id.textView_date);
                textViewTitle = itemView.findViewById(R.id.textView_subtitile);
                textViewNew = itemView.findViewById(R.id.textView_new);

                // 內容區寬度 = 螢幕寬度 - 勾選框寬度
                ConstraintLayout.LayoutParams lpTextViewDate = (ConstraintLayout.LayoutParams) cSLAdapterEvenItemRight.getLayoutParams();
                // measure(0, 0) passes UNSPECIFIED specs, so the checkbox reports its natural
                // width, which is subtracted from the screen width.
                chbAdapterEvenItemSelect.measure(0, 0);
                lpTextViewDate.width = displayMetrics.widthPixels - chbAdapterEvenItemSelect.getMeasuredWidth();

                // 設置右側button高度、寬度
                cSLoutAdapterEventItemMain.measure(0, 0);
                ConstraintLayout.LayoutParams lpRightLinearLayout =
                        (ConstraintLayout.LayoutParams) lLoutAdapterEvenItemRight.getLayoutParams();
                // The panel height matches the measured natural height of the row's main layout.
                lpRightLinearLayout.height = cSLoutAdapterEventItemMain.getMeasuredHeight();
                // The panel width is the screen width divided by 2.2 and truncated: a
                // 1080-pixel-wide screen gives 490 pixels.
                lpRightLinearLayout.width = (int) (displayMetrics.widthPixels / 2.2);

            }

            @Override
            public void reStartRV(int itemPosition) {

            }

            public void bindView(PushObj pushObj, int position) {

                // Only the long-pressed row shows its read/delete panel.
                if (arrayBooleanShowOnLong.get(position)) {
                    lLoutAdapterEvenItemRight.setVisibility(View.VISIBLE);
                } else {
                    lLoutAdapterEvenItemRight.setVisibility(View.GONE);
                }

                // 若未讀，消息標題顯示白色字
                if (pushObj.getRead().equals("N")) {
                    textViewNew.setVisibility(View.VISIBLE);
                    textViewTitle.setTextColor(Color.WHITE);
                } else {
                    textViewNew.setVisibility(View.GONE);
                    textViewTitle.setTextColor(Color.parseColor("#868686"));
                }

                // position is captured at bind time; setHttpSetMessageStatus reads the row at that
                // position when it builds the request.
                txvRightDel.setOnClickListener(view -> {

                    new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                            .setMessage("是否刪除已選取資料，刪除之資料將無法復原。")
                            .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // 刪除消息
                                    setHttpSetMessageStatus(2, position,2);
                                    lLoutAdapterEvenItemRight.setVisibility(View.GONE);
                                }
                            })
                            .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).setCancelable(false).show();


                });

                // The flags are reset, but no refresh is requested; this row's panel is hidden
                // directly by the line above the reset.
                txvRightRead.setOnClickListener(view -> {
                    // 設定已讀
                    setHttpSetMessageStatus(1, position,1);
                    lLoutAdapterEvenItemRight.setVisibility(View.GONE);
                    resetShowOnLongClickItem();
                });

                // 勾選狀態變更時更新選取清單
                chbAdapterEvenItemSelect.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    int index = (int) compoundButton.getTag();
                    String s = String.valueOf(index);
                    if (isChecked) {
                        setListCHBSelect.add(s);
                        arrayBooleanCHB.put(index, true);
                    } else {
                        setListCHBSelect.remove(s);
                        arrayBooleanCHB.delete(index);
                        // Any uncheck ends select-all, so later binds stop re-checking rows.
                        selectAll = 0;
                    }

                    // The action texts turn orange when at least one row is checked and grey when
                    // none is.
                    if (arrayBooleanCHB.size() > 0) {
                        txvActivityEvenDel.setTextColor(Color.parseColor("#ff9500"));
                        txvActivityEvenRead.setTextColor(Color.parseColor("#ff9500"));
                    } else {
                        txvActivityEvenDel.setTextColor(Color.parseColor("#666666"));
                        txvActivityEvenRead.setTextColor(Color.parseColor("#666666"));
                    }
                });

                // 控制勾選框狀態與顯示與否
                chbAdapterEvenItemSelect.setChecked(arrayBooleanCHB.get(position, false));
                visibilityChbCtrl();
                if (selectAll == 1) {
                    // selectAll stays 1 until closeChbox or a row is unchecked, so until then every
                    // bind re-checks the row, and through the listener re-adds its index.
                    chbAdapterEvenItemSelect.setChecked(true);
                }

                textViewTitle.setText(pushObj.getTitle());
                // Keeps the first ten characters of the date; a date shorter than ten characters
                // throws StringIndexOutOfBoundsException.
                textViewDate.setText(pushObj.getDate().substring(0, 10));
                textViewDate.setOnClickListener((view) -> {
                    if (selectBtn == 1)
                        elseItemCtrlChb(position);
                });

                textViewTitle.setOnLongClickListener((view) -> {
                    if (selectBtn != 1) {
                        resetShowOnLongClickItem();
                        // Opening one row's panel closes all others, and the full refresh rebinds
                        // the rows so the change shows.
                        arrayBooleanShowOnLong.put(position, true);
                        eventAdapter.notifyDataSetChanged();
                    } else {
                        elseItemCtrlChb(position);
                    }
                    // Returning true consumes the long press, so the title's click listener does
                    // not also run.
                    return true;
                });

                textViewTitle.setOnClickListener((view) -> {
                    if (selectBtn != 1) {
                        // Outside selection mode a tap passes the bind-time position to the host.
                        onDataHasNewData.OnItemClick(position);
                    } else {
                        elseItemCtrlChb(position);
                    }
                });

            }

            private void visibilityChbCtrl() {
                // Only 0 and 1 are handled; any other value leaves the checkbox visibility as it
                // was.
                if (showChbox == 1) {
                    chbAdapterEvenItemSelect.setVisibility(VISIBLE);
                } else if (showChbox == 0) {
                    chbAdapterEvenItemSelect.setVisibility(GONE);
                }
            }

            /**
             * setChecked also fires the checked-change listener, which makes the same change to
             * the set and the array, so the add or remove here leaves them as the listener set
             * them.
             */
            private void elseItemCtrlChb(int i) {
                String s = String.valueOf(i);

                if (chbAdapterEvenItemSelect.isChecked()) {
                    chbAdapterEvenItemSelect.setChecked(false);
                    setListCHBSelect.remove(s);
                    arrayBooleanCHB.delete(i);
                } else {
                    chbAdapterEvenItemSelect.setChecked(true);
                    setListCHBSelect.add(s);
                    arrayBooleanCHB.put(i, true);
                }

                if (arrayBooleanCHB.size() > 0) {
                    txvActivityEvenDel.setTextColor(Color.parseColor("#ff9500"));
                    txvActivityEvenRead.setTextColor(Color.parseColor("#ff9500"));
                } else {
                    txvActivityEvenDel.setTextColor(Color.parseColor("#666666"));
                    txvActivityEvenRead.setTextColor(Color.parseColor("#666666"));
                }
            }
        }
    }
}
