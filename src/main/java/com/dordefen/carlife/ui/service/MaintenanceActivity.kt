/*
 * Shows the repair progress of one car at a service node, either filled from a JSON "data" extra
 * or fetched from the server for a car the user picks. When the extra carries a non-empty Status,
 * onCreate fills the header, looks up the node in the local database, paints the four-step
 * progress bar and starts the refresh timer. Otherwise the car picker calls selectCar, which sets
 * license before getMaintainStatus sends it. Each successful status response writes the shared
 * Status and NodeID fields, then calls searchByNodeId, setMaintainStatus and countRefresh in that
 * order, because setMaintainStatus reads Status rather than taking a parameter.
 */
package com.dordefen.carlife.ui.service

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ArrayAdapter

import com.dordefen.carlife.CarLifeApplication
import com.dordefen.carlife.R
import com.dordefen.carlife.entity.Car
import com.dordefen.carlife.utils.SSOUtils
import com.dordefen.carlife.utils.retrofit.IRetrofit
import com.dordefen.carlife.utils.retrofit.ServiceGenerator
import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import kotlinx.android.synthetic.main.activity_maintenance.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class MaintenanceActivity : AppCompatActivity() {
    /**
     * NodeID and Status are overwritten both by the launch extra and by every accepted server
     * response. Status holds the raw server label until setMaintainStatus replaces it with the
     * label it displays.
     */
    var NodeID = ""
    var Status = ""
    var recepName = ""
    var planOutDate = ""
    /**
     * license is the plate string that getMaintainStatus sends. It comes either from the "license"
     * extra or from selectCar.
     */
    var license = ""
    var carId:String =""
    private var refreshTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);

        ivClose.setOnClickListener { onBackPressed() }

        // The extra is a JSON object whose Status decides between the prefilled progress view and
        // the empty state. A missing Status key becomes an empty string through the safe call.
        // NodeID, recepname and planoutdate are read with asString directly, so they are expected
        // whenever Status is non-empty.
        if(intent.hasExtra("data")) {
            val json = intent.getStringExtra("data")
            val obj = Gson().fromJson<JsonObject>(json, JsonObject::class.java)
            Status = obj.get("Status")?.asString ?: ""
            if(!Status.isEmpty()){//load Status
                layout_service_nothing.visibility = View.GONE
                // The !! asserts that the "license" extra exists in this branch, because every
                // later refresh sends this value to the server.
                license= intent.getStringExtra("license")!!
                NodeID =  Gson().fromJson<JsonObject>(intent.getStringExtra("data"), JsonObject::class.java).get("NodeID").asString
                Status =  Gson().fromJson<JsonObject>(intent.getStringExtra("data"), JsonObject::class.java).get("Status").asString
                textView_car_num.text = " "+intent.getStringExtra("number")
                Timber.e("NodeID:"+ NodeID+", Status:"+Status );
                tvLicenceNumber.text = " "+intent.getStringExtra("number")
                tvRecepName.text = " " + obj.get("recepname").asString
                tvPlanOutDate.text = " " + obj.get("planoutdate").asString
                // searchByNodeId only starts an asynchronous query. setMaintainStatus paints right
                // away from Status, and countRefresh schedules the first server refresh 60 s
                // later.
                searchByNodeId(NodeID)

                setMaintainStatus()
                countRefresh()
            }else{
                // Without a Status, only a non-empty car number is shown, and no status request is
                // made until a car is picked.
                if (intent.getStringExtra("number")!= null && !intent.getStringExtra("number")!!.isEmpty()){
                    textView_car_num.text = " "+intent.getStringExtra("number")
                }
            }

        }


        // Passing true shows the picker dialog instead of silently selecting the first stored car.
        frameLayout_car_chose.setOnClickListener {
            setUpSpinnerCarData(true)
        }
    }
    override fun onResume() {
        super.onResume()
        // This check runs on every resume, so returning to the screen without signal shows the
        // notice again. It only warns and does not stop any request.
        if (!isOnline()) {
            val builder = AlertDialog.Builder(this)
            with(builder)
            {
                setTitle("系統訊息")
                setMessage("請確認手機訊號後，再重新嘗試。")
                setPositiveButton("確定") { dialog, which ->
                    dialog.cancel()
                }
            }
            val dialog = builder.create()
            // getButton returns the button only after the dialog is shown, so the colour is
            // applied in the show listener.
            dialog.setOnShowListener(DialogInterface.OnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF0000"))
            })
            dialog.show()
        }
    }
    /**
     * Reads the locally stored cars once per subscription. With showSpinner false, the first car
     * is selected and an empty list does nothing. With true, a dialog lists every car's carId.
     */
    fun setUpSpinnerCarData(showSpinner:Boolean){
        CarLifeApplication.getDb().getCarDao().cars
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { cars ->
                    if(!showSpinner){
                        if(cars.size>0){
                            selectCar(cars[0])
                        }
                    }else{
                        val arrayAdapter = ArrayAdapter<String>(this, android.R.layout.select_dialog_item)
                        cars
                                .map { it.carId }
                                .forEach { arrayAdapter.add(it)}

                        AlertDialog.Builder(this).apply {
                            setTitle("選擇車輛")

                            setAdapter(arrayAdapter) { dialog, which ->
                                val car = cars[which]
                                selectCar(car)
                                dialog.dismiss()
                            }
                            setPositiveButton("取消") { dialog, _ ->
                                dialog.dismiss()
                            }
                            create().apply {
                                setOnShowListener {
                                    this.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#C93232"))
                                }
                            }.show()
                        }
                    }

                }, Consumer { e ->
                })
    }

    /**
     * carId doubles as the license, so the stored carId is what the status query sends. The header
     * shows it here without the leading space used by the other header texts.
     */
    fun selectCar(car:Car){
        textView_car_num.text = car.carId
        license= car.carId
        carId= car.carId
        getMaintainStatus()
    }

    /**
     * CountDownTimer fires onFinish once, 60 s after start, and does not repeat. The refresh chain
     * continues only because a successful getMaintainStatus calls countRefresh again, so a failed
     * or empty response ends the periodic refresh. A new timer replaces the running one, so
     * choosing another car does not start a second chain, and onDestroy stops it.
     */
    fun countRefresh(){
        //refresh every 1 min
        refreshTimer?.cancel()
        // The timer runs 60000 ms in total with 1000 ms ticks. onTick is empty, so only onFinish
        // has an effect.
        refreshTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                getMaintainStatus()
            }
        }.start()
    }

    /**
     * Formats the current instant in the fixed GMT+8 offset, whatever the device zone is. For
     * example, 06:30 UTC is shown as 14:30.
     */
    fun getTimeNow():String{
        val df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        df.setTimeZone(TimeZone.getTimeZone("GMT+8"))
        return df.format(Date())
    }

    /**
     * Looks up the node in the local database. When a node is found, it fills the address, name,
     * phone and hours views and attaches the tap handlers. A null node leaves the earlier texts
     * and handlers in place.
     */
    private fun searchByNodeId(nodeId:String) {
        CarLifeApplication.getDb().getNodeDao().getNodeByNodeId(nodeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { node ->
                    node?.let {
                        Timber.e("node="+node)
                        tvAddress.text = node.address
                        tvNode.text = node.company + " "+node.nodeName+node.nodeType
                        tvPhone.text = node.tel
                        // Adds a line break before the afternoon part, so the morning and
                        // afternoon hours sit on separate lines.
                        tvTime.text = node.businessTime.replace(" 下午","\n下午")//營業時間

                        llAddress.setOnClickListener {
                            // A google.navigation:q=lat,lng URI asks for navigation to that point.
                            // setPackage restricts the intent to that one map app, so it resolves
                            // only when that app is installed.
                            val gmmIntentUri = Uri.parse("google.navigation:q=" + node.latitude + "," + node.longitude);
                            val mapIntent =Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            startActivity(mapIntent);

                        }
                        llTel.setOnClickListener {
                            // ACTION_DIAL opens the dialer with the number filled in and places no
                            // call, so no call permission is needed.
                            val intent = Intent(Intent.ACTION_DIAL).apply {
                                data = Uri.parse("tel:" + node.tel)
                            }
                            startActivity(intent)
                        }
                    }

                }, Consumer { e ->
                })
    }

    /**
     * Builds the service on each call and sends the SSO token together with license. A response is
     * accepted only when Syscode is "200" and data has a non-empty Status. A null body, which
     * Retrofit gives for non-2xx responses, shows the empty-state layout instead. onFailure only
     * logs.
     */
    private fun getMaintainStatus() {
        ServiceGenerator.createService(IRetrofit::class.java, ServiceGenerator.OSMS_URL)
                .getMaintainStatus(SSOUtils.getToken(),license)
                .enqueue(object: Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        Timber.e("getMaintainStatus:"+response.body())
                        val obj = response.body()
                        //obj壞掉或是沒有資料時，顯示沒有預約
                        if(obj != null && obj.get("Syscode").asString.equals("200")){
                            val data = obj.getAsJsonObject("data")
                            if(data?.get("Status") != null && !data.get("Status").asString.isEmpty()){
                                layout_service_nothing.visibility =View.GONE
                                // Status is stored raw and translated later by setMaintainStatus,
                                // so each refresh starts again from the server's own label.
                                Status = data.get("Status").asString
                                tvLicenceNumber.text = " " + license
                                tvRecepName.text =  " " + data.get("recepname").asString
                                tvPlanOutDate.text =  " " +data.get("planoutdate").asString
                                NodeID = data.get("NodeID").asString
                                searchByNodeId(NodeID)
                                setMaintainStatus()
                                countRefresh()
                            }else{
                                layout_service_nothing.visibility =View.VISIBLE
                            }
                        }else{
                            layout_service_nothing.visibility =View.VISIBLE
                        }
                    }
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        Timber.e("onFailure:"+call)
                    }
                })
    }

    private fun setMaintainStatus() {
        // Two server labels are first renamed to display steps, which overwrites the field. One of
        // four steps is then highlighted: earlier steps get white text, the current step also gets
        // the mt_bg background, and later steps stay grey. For example, 完工檢查 gives tvStatus3 the
        // background, tvStatus1 to tvStatus3 white text and tvStatus4 grey.
        if(Status == "待工中"){
            //待工中 顯示為「派工中」狀態
            Status = "派工中"
        }else if(Status == "完工清潔"){
            //完工清潔 顯示為「完工檢查」狀態
            Status = "完工檢查"
        }

        if(Status == "派工中"){
            ivStatus.setImageResource(R.drawable.mt_standby)
            tvStatus1.setBackgroundResource(R.drawable.mt_bg)
            tvStatus2.setBackgroundResource(android.R.color.transparent)
            tvStatus3.setBackgroundResource(android.R.color.transparent)
            tvStatus4.setBackgroundResource(android.R.color.transparent)

            tvStatus1.setTextColor(Color.parseColor("#ffffff"))
            tvStatus2.setTextColor(Color.parseColor("#6A6A6A"))
            tvStatus3.setTextColor(Color.parseColor("#6A6A6A"))
            tvStatus4.setTextColor(Color.parseColor("#6A6A6A"))
        }else if(Status == "維修中"){
            ivStatus.setImageResource(R.drawable.mt_proceed)
            tvStatus2.setBackgroundResource(R.drawable.mt_bg)
            tvStatus1.setBackgroundResource(android.R.color.transparent)
            tvStatus3.setBackgroundResource(android.R.color.transparent)
            tvStatus4.setBackgroundResource(android.R.color.transparent)

            tvStatus2.setTextColor(Color.parseColor("#ffffff"))
            tvStatus1.setTextColor(Color.parseColor("#ffffff"))
            tvStatus3.setTextColor(Color.parseColor("#6A6A6A"))
            tvStatus4.setTextColor(Color.parseColor("#6A6A6A"))
        }else if(Status == "完工檢查"){
            ivStatus.setImageResource(R.drawable.mt_check)
            tvStatus3.setBackgroundResource(R.drawable.mt_bg)
            tvStatus1.setBackgroundResource(android.R.color.transparent)
            tvStatus2.setBackgroundResource(android.R.color.transparent)
            tvStatus4.setBackgroundResource(android.R.color.transparent)

            tvStatus3.setTextColor(Color.parseColor("#ffffff"))
            tvStatus1.setTextColor(Color.parseColor("#ffffff"))
            tvStatus2.setTextColor(Color.parseColor("#ffffff"))
            tvStatus4.setTextColor(Color.parseColor("#6A6A6A"))
        }else if(Status == "交車準備"){
            ivStatus.setImageResource(R.drawable.mt_complete)
            tvStatus4.setBackgroundResource(R.drawable.mt_bg)
            tvStatus1.setBackgroundResource(android.R.color.transparent)
            tvStatus2.setBackgroundResource(android.R.color.transparent)
            tvStatus3.setBackgroundResource(android.R.color.transparent)

            tvStatus4.setTextColor(Color.parseColor("#ffffff"))
            tvStatus1.setTextColor(Color.parseColor("#ffffff"))
            tvStatus2.setTextColor(Color.parseColor("#ffffff"))
            tvStatus3.setTextColor(Color.parseColor("#ffffff"))
        }else{
            // Any label outside the four steps closes the screen. finish only schedules the close,
            // so the update time below is still written.
            finish()
        }
        tvUpdateTime.text = "資料更新時間："+getTimeNow()
    }

    override fun onDestroy() {
        refreshTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Returns true while the active network is connected or still connecting, so a network that is
     * coming up counts as online. No active network returns false.
     */
    fun isOnline(): Boolean {
        var isOnline=false;
        val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            isOnline=true;
        }
        return isOnline
    }
}
