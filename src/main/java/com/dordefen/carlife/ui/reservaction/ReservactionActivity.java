/*
 * Lets the user book a maintenance reservation by choosing a car, a service point, a date and a
 * time slot, then sending the booking through the presenter and offering to add it to the
 * calendar. The car, node and push data come from the intent extras, from the car database in
 * onStart or onResume, and from the account JSON read in getIOVAcctInfo. All of them land in the
 * shared ReservactionViewModel that the layout binds to. A chosen service point leads to
 * presenter.fetchTimeList, and attachTimeList turns the returned days into date entries whose
 * selection fills the time spinner. The next button checks each field in turn and books on its
 * second press, while a successful booking shows a dialog whose dismissal finishes the activity
 * with RESULT_OK.
 */
package com.dordefen.carlife.ui.reservaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.R;
import com.dordefen.carlife.config.CarLifePreference;
import com.dordefen.carlife.databinding.ActivityReservactionBinding;
import com.dordefen.carlife.entity.CSData;
import com.dordefen.carlife.entity.Car;
import com.dordefen.carlife.entity.ServiceItem;
import com.dordefen.carlife.funpush.FunPushCustomData;
import com.dordefen.carlife.tracker.TrackerHub;
import com.dordefen.carlife.ui.base.BaseCarLifeDataBindingActivity;
import com.dordefen.carlife.ui.reservaction.service.ServiceNodeActivity;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.utils.retrofit.IRetrofit;
import com.dordefen.carlife.utils.retrofit.ServiceGenerator;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.carlife.viewmodel.ReservactionViewModel;
import com.dordefen.entity.Node;
import com.dordefen.entity.ReserveData;
import com.dordefen.entity.TimeList;
import com.dordefen.entity.TimeListData;
import com.dordefen.network.CarLifeApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ReservactionActivity extends BaseCarLifeDataBindingActivity<ReservactionPresenter> implements ReservationContract.View {

    /**
     * Starts with no extras, so there is no car or node; onStart or onResume then picks the first
     * stored car and getIOVAcctInfo may supply the node.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ReservactionActivity.class));
    }

    /**
     * Presets both car and node, so readSavedAcctInfo keeps this node, because it only fills the
     * node while none is set.
     */
    public static void start(Context context, Car car, Node node)
    {
        Intent starter = new Intent(context, ReservactionActivity.class);
        starter.putExtra(Node.class.getSimpleName(), node);
        starter.putExtra(Car.class.getSimpleName(), car);
        context.startActivity(starter);
    }

    /**
     * Starts in push mode: a non-null funPushCustomData disables the car picker and changes what
     * the next button does.
     */
    public static void start(Context context, FunPushCustomData funPushCustomData)
    {
        Intent starter = new Intent(context, ReservactionActivity.class);
        starter.putExtra("funPushCustomData",funPushCustomData);
        // a push is handled outside any activity
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Started for a result with ReservactionActivity_REQUEST_CODE; dismissing the success dialog
     * returns RESULT_OK to the caller.
     */
    public static void start(Activity context, Car car)
    {
        Intent starter = new Intent(context, ReservactionActivity.class);
        starter.putExtra(Car.class.getSimpleName(), car);
        context.startActivityForResult(starter,ReservactionActivity_REQUEST_CODE);
    }



    public static final int ReservactionActivity_REQUEST_CODE = 22;
    private ActivityReservactionBinding activityReservactionBinding;
    /**
     * Created with the activity and shared by the binding, every listener and the lifecycle
     * loaders, so all of them read and write the same form state.
     */
    private ReservactionViewModel reservactionViewModel = new ReservactionViewModel();
    /**
     * Filled by bookWithServiceCode with the display name of the chosen item and read by
     * getServiceItem for the calendar note.
     */
    private String serviceName;
    private Car car;
    /**
     * Non-null only when the activity was started from a push, and most branches below use it as
     * the push-mode test.
     */
    private FunPushCustomData funPushCustomData;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode{}
    public static final int MODE_ORIGIN = 1;
    public static final int MODE_PUSH = 2;

    /**
     * Read from the "mode" extra and defaults to MODE_ORIGIN when that extra is absent.
     */
    private int mode;
    @Override
    public void showLoading() {
        activityReservactionBinding.contentLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void completeLoading() {
        activityReservactionBinding.contentLoadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reservaction;
    }

    @Override
    protected ReservactionPresenter getPresenter() {
        return new ReservactionPresenter(new CarLifeApiClient());
    }

    @Override
    protected void initEventAndData() {
        // Uses activityReservactionBinding throughout, which initBinding sets. The extras are
        // copied into the view model before any listener can read them.
        mode = getIntent().getIntExtra("mode", MODE_ORIGIN);
        Node node = (Node) getIntent().getSerializableExtra(Node.class.getSimpleName());
        car = (Car) getIntent().getSerializableExtra(Car.class.getSimpleName());
        funPushCustomData = (FunPushCustomData)getIntent().getSerializableExtra("funPushCustomData");
        reservactionViewModel.setFunPushCustomData(funPushCustomData);
        reservactionViewModel.setCarNode(node);
        reservactionViewModel.setCar(car);


        // Gives a page count of two to CirclePageindicator; the pager itself is not added to the
        // layout here.
        ViewPager viewPager = new ViewPager(this) ;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return false;
            }
        });


        // Fills the service spinner with the service item list; bookWithServiceCode later reads
        // items back from it by id.
        activityReservactionBinding.cSpinnerViewService.setUpSpinnerData(CSpinnerView.DATA_SERVICE_ITEM);
        activityReservactionBinding.cSpinnerViewRangeTime.setOnItemSelectedListener(new CSpinnerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CSData data) {


            }
        });
        // Edit of a pushed reservation: hiding this button is the flag the next button tests to
        // cancel and rebook. It also reloads the time list, so a node must already be set.
        activityReservactionBinding.textViewPushEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityReservactionBinding.textViewPushEdit.setVisibility(View.GONE);
                reservactionViewModel.mode.set(MODE_ORIGIN);
                presenter.fetchTimeList(SSOUtils.getToken(), reservactionViewModel.getNode().getNodeID());
            }
        });
        activityReservactionBinding.textViewPushBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Accepts the pushed reservation as it stands, by its reservation id, with the
                // value "1".
                presenter.aiReserveConfirm(funPushCustomData.getReservationID(), "1");
            }
        });

        // A service point can only be picked after a car, so without a car the tap is redirected
        // to the car picker.
        activityReservactionBinding.textViewServiceCompany.setOnClickListener(view -> {
            if (reservactionViewModel.getCar() == null) {
                activityReservactionBinding.textViewCarNum.performClick();
                return;
            }
            ServiceNodeActivity.start(ReservactionActivity.this, reservactionViewModel.getCar());
        });
        activityReservactionBinding.CirclePageindicator.setViewPager(viewPager);
        activityReservactionBinding.textViewServiceCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The previous button appears once a service point name is shown, and it stays
                // visible if the text is cleared later.
                if (!s.toString().isEmpty()) {
                    activityReservactionBinding.textViewPre.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        activityReservactionBinding.textViewNext.setText("下一步");
        activityReservactionBinding.textViewPre.setOnClickListener(view -> {
            activityReservactionBinding.textViewCarNum.performClick();
        });
        // Checks fields in the order car (skipped in push mode), service point, date, time. The
        // first missing one opens its own picker and stops the tap.
        activityReservactionBinding.textViewNext.setOnClickListener(view -> {
            if (reservactionViewModel.isCarNumEmpty() && funPushCustomData == null) {
                activityReservactionBinding.textViewCarNum.performClick();
                return;
            }
            if (reservactionViewModel.isCarServiceEmpty()) {
                activityReservactionBinding.textViewServiceCompany.performClick();
                return;
            }
            if (reservactionViewModel.getDateService().isEmpty()) {
                activityReservactionBinding.cSpinnerViewDateS.openSpinner();
                return;
            }
            if (reservactionViewModel.getTimeService().isEmpty()) {
                activityReservactionBinding.cSpinnerViewRangeTime.openSpinner();
                return;
            }
            // In push mode, booking only proceeds after the edit button was pressed: the old
            // reservation is cancelled first and successCancelReservation books again. In push
            // mode without that press the tap does nothing.
            if (activityReservactionBinding.textViewPushEdit.getVisibility() == View.GONE && funPushCustomData != null)
                presenter.cancelReservation(funPushCustomData.getReservationID(), SSOUtils.getToken());
            else if (funPushCustomData == null)
                if (!activityReservactionBinding.textViewNext.getText().toString().equals("確認預約")) {
                    activityReservactionBinding.textViewNext.setText("確認預約");
                    activityReservactionBinding.CirclePageindicator.onPageSelected(1);
                } else {
                    bookWithServiceCode();
                }


        });
        activityReservactionBinding.textViewCarNum.setOnClickListener(view -> {
            // In push mode the car comes from the push, so the picker is not opened.
            if(funPushCustomData != null) return;
            CarNumChooseActivity.start(ReservactionActivity.this);
        });

        activityReservactionBinding.cSpinnerViewDateS.setOnItemSelectedListener(new CSpinnerView.OnItemSelectedListener<TimeListData, List<TimeRangeData>>() {
            @Override
            public void onItemSelected(CSData<TimeListData, List<TimeRangeData>> data) {
                // Entries without data or without a slot list, such as the leading none entry when
                // it has none, are ignored and leave the current choice unchanged.
                if(data == null) return;
                if(data.getCustomData2()==null) return;
                // An empty slot list still records the date and clears the time spinner and the
                // chosen time, after the warning.
                if (data.getCustomData2().size()==0) {
                    showMessage("此日期未提供預約時間,請重新選擇");
                    reservactionViewModel.setTimeChoose("");
                }
                reservactionViewModel.setDateChoose(data.getName());
                // Hands the day's TimeRangeData list to the time spinner; the raw cast works
                // because TimeRangeData implements CSData.
                activityReservactionBinding.cSpinnerViewRangeTime.setUpSpinnerData((List<CSData>) (List) data.getCustomData2());
            }
        });

        activityReservactionBinding.cSpinnerViewRangeTime.setOnItemSelectedListener(new CSpinnerView.OnItemSelectedListener<TimeListData, TimeList>() {
            @Override
            public void onItemSelected(CSData<TimeListData, TimeList> data) {
                // Stores the slot string of the chosen entry, which TimeRangeData looks up in its
                // day's list by its index.
                reservactionViewModel.setTimeChoose(data.getCustomData2().getTimeSlot());
            }
        });

        // The flag overload of Html.fromHtml exists from API 24, so older devices use the
        // single-argument form. Both render the same text with one phrase coloured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activityReservactionBinding.textMaintenanceUrl.setText(Html.fromHtml("服務廠將根據您的車況現場向您推薦<span style=\"color:#5AA6E2\">定保套餐</span>,亦可輸入本次回廠需特別協助的檢查與保養項目。",
                    Html.FROM_HTML_MODE_COMPACT));
        } else {
            activityReservactionBinding.textMaintenanceUrl.setText(Html.fromHtml("服務廠將根據您的車況現場向您推薦<span style=\"color:#5AA6E2\">定保套餐</span>,亦可輸入本次回廠需特別協助的檢查與保養項目。"));
        }
                activityReservactionBinding.textMaintenanceUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the maintenance page in whatever app handles ACTION_VIEW for the link.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carmaker.example/maintenance.php?type=1"));
                startActivity(i);
            }
        });

        reservactionViewModel.setDefaulUserProfileData(SSOUtils.getUserLocalProfile());
        // Sets the car from the intent again after the profile defaults are applied, then asks for
        // account info, which may supply the node for that car.
        reservactionViewModel.setCar(car);
        getIOVAcctInfo();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initBinding(ViewDataBinding dataBinding) {
        // Attaching the view model here lets the layout show its fields and lets the listeners in
        // initEventAndData reach the same object through the binding.
        activityReservactionBinding = (ActivityReservactionBinding) dataBinding;
        activityReservactionBinding.setReservaction(reservactionViewModel);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // The car picker returns its Car under "dataObject"; with RESULT_OK the intent is
            // assumed to be present.
            case CarNumChooseActivity.REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Car car = (Car) intent.getSerializableExtra("dataObject");
                    reservactionViewModel.setCar(car);
                }
                break;
            case ServiceNodeActivity.REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Node node = (Node) intent.getSerializableExtra("dataObject");
                    // The date and time are cleared before the new node is set, so a slot from the
                    // old node's list cannot be booked at the new one.
                    reservactionViewModel.setDateChoose("");
                    reservactionViewModel.setTimeChoose("");
                    reservactionViewModel.setCarNode(node);
                    presenter.fetchTimeList(SSOUtils.getToken(), reservactionViewModel.getNode().getNodeID());
                    // Makes the time spinner visible again and refreshes its text after the date
                    // and time were cleared.
                    if (activityReservactionBinding.cSpinnerViewRangeTime != null) {
                        activityReservactionBinding.cSpinnerViewRangeTime.setSpinnerVisible(true);
                        activityReservactionBinding.cSpinnerViewRangeTime.setSpinnerText();
                    }
                }
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart acts on SDK above 23 and onResume on SDK 24 and below, so SDK 24 runs this load
        // twice. A car already chosen (from the intent or the picker) skips the database.
        // Otherwise the first stored car is used, and load errors are ignored.
        if (Build.VERSION.SDK_INT > 23) {
            // The load only runs while no car is chosen, so a car from the intent or the picker is
            // never replaced by the stored one.
            if (reservactionViewModel.getCar() == null) {
                CarLifeApplication.getDb().getCarDao().getCars().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cars -> {
                    if (cars.size() > 0) {
                        reservactionViewModel.setCar(cars.get(0));
                    }
                    // Fetches only when the date field rDateS is still empty and both node and car
                    // are known, so a date the user already picked is not reloaded.
                    if(reservactionViewModel.rDateS.get().isEmpty() && reservactionViewModel.getNode()!=null && reservactionViewModel.getCar()!=null)
                        presenter.fetchTimeList(SSOUtils.getToken(), reservactionViewModel.getNode().getNodeID());
                }, throwable -> {
                });
            }
            else
            {
                if(reservactionViewModel.rDateS.get().isEmpty() && reservactionViewModel.getNode()!=null && reservactionViewModel.getCar()!=null)
                    presenter.fetchTimeList(SSOUtils.getToken(), reservactionViewModel.getNode().getNodeID());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onStart for SDK 24 and below; on SDK 24 both methods run this check.
        if (Build.VERSION.SDK_INT <= 24) {
            if (reservactionViewModel.getCar() == null) {
                CarLifeApplication.getDb().getCarDao().getCars().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cars -> {
                    if (cars.size() > 0) {
                        reservactionViewModel.setCar(cars.get(0));
                    }
                    if(reservactionViewModel.rDateS.get().isEmpty() && reservactionViewModel.getNode()!=null && reservactionViewModel.getCar()!=null)
                        presenter.fetchTimeList(SSOUtils.getToken(), reservactionViewModel.getNode().getNodeID());
                }, throwable -> {
                });
            }
            else
            {
                if(reservactionViewModel.rDateS.get().isEmpty() && reservactionViewModel.getNode()!=null && reservactionViewModel.getCar()!=null)
                    presenter.fetchTimeList(SSOUtils.getToken(), reservactionViewModel.getNode().getNodeID());
            }

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT <= 24) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT <= 23) {
        }
    }


    /**
     * Builds the date spinner list with a none entry first, then one TimeDateData per day, each
     * holding one TimeRangeData per slot. Example: two days, the first with three slots, give
     * [none, TimeDateData(0, day0, [slots 0..2]), TimeDateData(1, day1, ...)], so day i sits at
     * list position i + 1.
     */
    @Override
    public void attachTimeList(List<TimeListData> timeListData) {
        List<CSData> dates = new ArrayList<>();
        dates.add(CSpinnerView.createNoneData());
        for(int i  =  0 ;i< timeListData.size();i++)
        {
            TimeListData formatListData = timeListData.get(i);
            List<TimeRangeData> listRanges = new ArrayList<>();
            for (int j = 0; j<formatListData.getTimeList().size();j++)
            {
                // Passes i + j as id, but getId returns childId j, which is also the index into
                // the day's slot list.
                listRanges.add(new TimeRangeData(i+j, j,formatListData));
            }
            dates.add(new TimeDateData(i,timeListData.get(i), listRanges));
        }
        activityReservactionBinding.cSpinnerViewDateS.setUpSpinnerData(dates);

    }

    /**
     * Once the pushed reservation is cancelled, books again with the current form values.
     */
    @Override
    public void successCancelReservation() {
        TrackerHub.getInstance(this).setScreenName("取消預約保養");
        bookWithServiceCode();
    }

    /**
     * serviceItem holds the id of the chosen item, which the spinner copies into its hidden text
     * view. The request is built with the item's code instead, or an empty string for the first
     * item, and the id is put back afterwards, so a later tap after a refused booking finds the
     * item again. serviceName keeps the display name for the calendar note.
     */
    private void bookWithServiceCode() {
        String id = reservactionViewModel.serviceItem.get();
        // The stored id must be numeric, or Integer.valueOf throws; it selects the spinner item
        // whose code and name are read below.
        ServiceItem serviceItem = ((ServiceItem) activityReservactionBinding.cSpinnerViewService.getData(Integer.valueOf(id)));
        serviceName =  serviceItem.getName();
        reservactionViewModel.serviceItem.set(serviceItem.isFirstItem()? "" : serviceItem.getCustomData1());
        // the presenter fills the request's fields before it returns
        presenter.bookingReservation(reservactionViewModel.transformerOut());
        reservactionViewModel.serviceItem.set(id);
    }

    @Override
    public void successAiConfirm() {
        // Builds the reservation shown in the dialog from the push data, with empty strings for
        // the fields the push does not carry, and the current node for the address and phone.
        showBookingSuccessDialog(new ReserveData(funPushCustomData.getReservationID(), funPushCustomData.getSrcID(), "", "", funPushCustomData.getReservDate(), funPushCustomData.getReservTime(), "", funPushCustomData.getLicenseNumber()),
                reservactionViewModel.getNode());
    }

    @Override
    public String getServiceItem()
    {
        // Null until bookWithServiceCode has run, as on the push confirm path; string
        // concatenation then writes "null" into the calendar note.
        return serviceName;
    }

    @Override
    public void showBookingSuccessDialog(ReserveData reserveData, Node node) {

        // Records the screen name for tracking before the dialog is built.
        TrackerHub.getInstance(this).setScreenName("預約保養");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("預約定期保養");
        builder.setMessage("預約成功");
        // Cancel only dismisses, but every dismissal reaches the listener that sets RESULT_OK and
        // finishes.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Adding to the calendar does two things: it opens the calendar editor with an intent and
        // also inserts an event directly through the content resolver.
        builder.setPositiveButton("加入行事曆", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onClick(DialogInterface dialogInterface, int i) {

                // Expects the date as eight digits, year then month then day, and the time as
                // hours:minutes, joined by a space. If parsing fails, d stays null.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
                String rawReservationDate = reserveData.getReservationDate();
                String rawReservationTime = reserveData.getReservationTime();
                Date d = null;
                try {
                    d = sdf.parse(rawReservationDate + " " + rawReservationTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // The event ends three hours after the reservation time.
                Calendar cal = Calendar.getInstance();
                // Without a parsed time the calendar stays at now, so the event starts now. With
                // 09:30 parsed, cal ends at 12:30 on the same day.
                if (d != null) {
                    cal.setTime(d);
                }
                cal.add(Calendar.HOUR_OF_DAY, 3);

                String reservationID = reserveData.getReservationID();


                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra(CalendarContract.Events.TITLE, "標題：Car Life 預約保養提醒");
                // The editor intent gets a calendar id derived from the reservation id's hash,
                // while the direct insert below uses calendar 1.
                intent.putExtra(CalendarContract.Events.CALENDAR_ID, (long) reservationID.hashCode());
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, d!=null? d.getTime() : cal.getTime().getTime());
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, cal.getTime().getTime());

                if(node!=null)
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, node.getAddress());
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);
                // Built once and used by both the editor intent and the direct insert; the service
                // point lines are left out when node is null.
                String description =
                        "附註：" + "\n"+
                                (node == null?"":"服務廠名稱：" + node.getNodeName() + node.getNodeType() + "\n") +
                                (node == null?"":"服務廠電話：" + node.getTel() + "\n") +
                                "車主姓名：" + reservactionViewModel.userName.get() + "\n" +
                                "車牌號碼：" + reservactionViewModel.carNum.get() + "\n" +
                                "保養項目：" + getServiceItem() + "\n" +
                                "交代事項：" + reservactionViewModel.note.get();
                intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
                startActivity(intent);


                // Dismissing here fires the dismiss listener, which finishes this activity while
                // the calendar editor opens.
                dialogInterface.dismiss();

                // Any failure of the direct insert, such as missing calendar permission or a null
                // uri from insert, is caught and printed, and the editor intent is already started
                // by then.
                try {
                    Date startDate = d!=null?d:cal.getTime();
                    Date endDate = cal.getTime();
                    ContentResolver cr = getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Events.DTSTART, startDate.getTime());
                    values.put(CalendarContract.Events.DTEND, endDate.getTime());
                    values.put(CalendarContract.Events.TITLE, "標題：Car Life 預約保養提醒");
                    values.put(CalendarContract.Events.DESCRIPTION, description);
                    if(node !=null)
                        values.put(CalendarContract.Events.EVENT_LOCATION, node.getAddress());
                    values.put(CalendarContract.Events.CALENDAR_ID, 1);
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance()
                            .getTimeZone().getID());
                    System.out.println(Calendar.getInstance().getTimeZone().getID());
                    Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
                    // The new event's id is the last path segment of the uri returned by insert.
                    long eventId = Long.parseLong(uri.getLastPathSegment());

                    // Remember the calendar event id for this reservation.
                    Map<String, Long> mapOld = CarLifePreference.loadMap("calendar_map", ReservactionActivity.this);
                    // Keyed by reservation id, so saving the same reservation again replaces its
                    // earlier event id.
                    mapOld.put(reserveData.getReservationID(), eventId);
                    CarLifePreference.saveMap(mapOld,"calendar_map", ReservactionActivity.this);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }


            }
        });
        // Every dismissal, from either button or a back press, returns RESULT_OK and closes the
        // screen.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                finish();
            }
        });
        final AlertDialog alertDialog = builder.create();
        // The buttons exist only once the dialog is shown, so both are recoloured in the show
        // listener.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#C93232"));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#C93232"));
            }
        });
        alertDialog.show();


    }


    /**
     * Finds the saved service node for the current car in the account JSON, which is fetched and
     * kept raw under "saveUserSP" first (a failed fetch reads the copy kept last time). When not
     * logged in it returns early without showing the loader.
     */
    private void getIOVAcctInfo() {
        if(!SSOUtils.isLogin())
            return;

        showLoading();
        // Runs asynchronously, and both outcomes end in readSavedAcctInfo, which hides the loader
        // shown just above.
        ServiceGenerator.createService(IRetrofit.class, ServiceGenerator.MMMS_URL).getIOVAcctInfo(SSOUtils.getToken()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    // Keeps the raw account JSON even when it matches no car, so a later failed
                    // fetch can read this copy.
                    getSharedPreferences("saveUserSP", Context.MODE_PRIVATE).edit().putString("saveUserSP", response.body().toString()).apply();
                }
                readSavedAcctInfo();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                readSavedAcctInfo();
            }
        });
    }

    /**
     * Parses the saved account JSON and scans Data.scooters for the current car. With nothing
     * saved, the default "0" parses to a number, getAsJsonObject throws, and the error is only
     * logged. A missing field or a null car ends the scan the same way.
     */
    private void readSavedAcctInfo() {
        try {
            String json = SSOUtils.getSPContext().getSharedPreferences("saveUserSP", Context.MODE_PRIVATE).getString("saveUserSP", "0");
            Gson gson = new Gson();
            JsonElement jsonObj = gson.fromJson(json, JsonElement.class);
            JsonObject obj = jsonObj.getAsJsonObject();
            JsonArray carsArray = obj.getAsJsonObject("Data").getAsJsonArray("scooters");
            for (int i = 0; i < carsArray.size(); i++) {
                // Matches the car id against licenseNumber. Only the first matching entry is used,
                // and only while no service point is chosen (by the intent, a push or the list).
                if (reservactionViewModel.getNode() == null && carsArray.get(i).getAsJsonObject().get("licenseNumber").getAsString().equals(car.getCarId())) {
                    JsonObject dutyServiceObj = carsArray.get(i).getAsJsonObject().getAsJsonObject("dutyService");
                    // Builds the node from the dutyService fields in constructor order, and every
                    // one of the ten fields must be present with the right type.
                    Node node = new Node(dutyServiceObj.get("company").getAsString(),  dutyServiceObj.get("nodeType").getAsString(), dutyServiceObj.get("nodeID").getAsString(), dutyServiceObj.get("nodeName").getAsString(), dutyServiceObj.get("tel").getAsString(), dutyServiceObj.get("address").getAsString(), dutyServiceObj.get("businessTime").getAsString(), dutyServiceObj.get("latitude").getAsDouble(), dutyServiceObj.get("longitude").getAsDouble(), dutyServiceObj.get("IsPHEVSite").getAsBoolean());
                    reservactionViewModel.setCarNode(node);
                    // Fetches only with an empty date field rDateS and both node and car set, the
                    // same guard the lifecycle loaders use.
                    if(reservactionViewModel.rDateS.get().isEmpty() && reservactionViewModel.getNode()!=null && reservactionViewModel.getCar()!=null)
                        presenter.fetchTimeList(SSOUtils.getToken(), reservactionViewModel.getNode().getNodeID());
                    break;
                }
            }


        } catch (Exception e) {
            Timber.e(e.getMessage());
        }

        // Runs after both success and a caught error, so the loader from getIOVAcctInfo is always
        // hidden.
        completeLoading();


    }


    /**
     * One date entry of the date spinner: its name is the day's date, the first data is the day
     * itself, and the second is the slot list that the date listener hands to the time spinner.
     */
    public class TimeDateData implements CSData<TimeListData, List<TimeRangeData>> {

        private int id;
        private TimeListData timeListData;
        private List<TimeRangeData> timeRangeData = new ArrayList<>();

        public TimeDateData(int id , TimeListData timeListData, List<TimeRangeData> timeRangeData) {
            this.timeListData = timeListData;
            this.timeRangeData = timeRangeData;
            this.id = id;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return timeListData.getDate();
        }

        @Override
        public TimeListData getCustomData1() {
            return timeListData;
        }

        @Override
        public List<TimeRangeData> getCustomData2() {
            return timeRangeData;
        }
    }
    /**
     * One time slot entry: its name and slot are read from the day's list by childId on each call,
     * so childId must stay a valid index into that list.
     */
    public class TimeRangeData implements CSData<TimeListData, TimeList> {

        private int id;
        private int childId;
        private TimeListData timeListData;

        public TimeRangeData(int id, int childId, TimeListData timeListData) {
            this.timeListData = timeListData;
            this.childId = childId;
            this.id = id;
        }

        @Override
        public int getId() {
            return childId;
        }

        @Override
        public String getName() {
            return timeListData.getTimeList().get(this.childId).getTimeSlot();
        }

        @Override
        public TimeListData getCustomData1() {
            return timeListData;
        }

        @Override
        public TimeList getCustomData2() {
            return timeListData.getTimeList().get(this.childId);
        }
    }

}
