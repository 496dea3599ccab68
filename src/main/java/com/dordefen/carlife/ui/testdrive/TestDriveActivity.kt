/*
 * Runs a test-drive booking form: it loads the bookable cars into a pager, lets the user pick a
 * county, then a town, then a showroom, and submits name, gender, phones and the chosen showroom.
 * The county list is fetched per car and the showroom list per county, town and car. Both are
 * cached in jArrLocation and jArrDealers, and are cleared whenever an earlier choice changes.
 * dialogLocation and dialogDealer show their list when it is cached, otherwise fetch it, and the
 * fetch callback calls them again to open the dialog. checkData validates the form before
 * saveTestDriveData sends it.
 */
package com.dordefen.carlife.ui.testdrive

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatEditText
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.dordefen.carlife.R
import com.dordefen.carlife.utils.AppUtils
import com.dordefen.carlife.utils.SSOUtils
import com.dordefen.carlife.utils.adapters.CarAdapter
import com.dordefen.carlife.utils.models.CarObj
import com.dordefen.carlife.utils.retrofit.IRetrofit
import com.dordefen.carlife.utils.retrofit.ServiceGenerator
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dordefen.carlife.utils.CarLifeUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class TestDriveActivity : AppCompatActivity() {
    /**
     * Filled by getTestDriveCarList and handed to CarAdapter, so the notifyDataSetChanged call
     * after filling shows the new cars.
     */
    val carLists = ArrayList<CarObj>()
    lateinit var carAdapter: CarAdapter
    /**
     * Type codes for dialogWithItems; each tells its shared click handler which field and index
     * the chosen item updates.
     */
    val DIALOG_AREA_CODE = 1
    val DIALOG_GENDER = 0
    val DIALOG_LOCATION = 2
    val DIALOG_TOWN = 3
    val DIALOG_DEALER = 4
    /**
     * Selected item indices, where -1 means nothing chosen; each index is only valid while every
     * earlier step in the county, town, showroom chain is chosen.
     */
    var locationSelectedNumber = -1
    var townSelectedNumber = -1
    var dealerSelectedNumber = -1
    var genderSelectedNumber = -1
    /**
     * Index into carLists of the car on screen; the county, showroom and save requests all read
     * the car name at this index.
     */
    var carScrolledPosition = 0
    /**
     * County list for the current car; null makes dialogLocation fetch it instead of showing a
     * dialog.
     */
    var jArrLocation : JsonArray? = null
    /**
     * Showroom list for the current county and town; null makes dialogDealer fetch it.
     */
    var jArrDealers : JsonArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_drive)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        // Retrofit delivers callbacks on the main thread, so init, which runs now, creates
        // carAdapter before onResponse can use it.
        getTestDriveCarList()
        init()
    }

    fun init(){
        findViewById<LinearLayout>(R.id.llAreaCode).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                dialogWithItems(DIALOG_AREA_CODE, "請選擇區碼",resources.getStringArray(R.array.area_code))
            }
        })
        findViewById<LinearLayout>(R.id.llGender).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                dialogWithItems(DIALOG_GENDER, "請選擇性別",resources.getStringArray(R.array.gender))
            }
        })
        carAdapter = CarAdapter(this, carLists)
        findViewById<ViewPager>(R.id.vpCar).adapter = carAdapter
        findViewById<ViewPager>(R.id.vpCar).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                Timber.e("onPageSelected:"+position)
                // Counties depend on the car, so the cache is always dropped; the town and
                // showroom choices are only cleared when the step before them was set.
                jArrLocation = null
                if(locationSelectedNumber>-1) {
                    locationSelectedNumber = -1
                    findViewById<TextView>(R.id.tvLocation).text=""
                    if (townSelectedNumber > -1) {
                        townSelectedNumber = -1
                        findViewById<TextView>(R.id.tvTown).text=""
                        if(dealerSelectedNumber>-1){
                            jArrDealers=null
                            dealerSelectedNumber=-1
                            findViewById<TextView>(R.id.tvDealer).text=""
                        }
                    }
                }
                // Arrows are recomputed from the page actually selected, which also corrects any
                // arrow-driven change to carScrolledPosition.
                carScrolledPosition=position
                refreshChangeCarBtn()
            }
        })
        findViewById<ImageView>(R.id.ivCarBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Setting currentItem fires onPageSelected, which stores the real position back
                // into carScrolledPosition.
                carScrolledPosition--
                findViewById<ViewPager>(R.id.vpCar).currentItem = carScrolledPosition
            }
        })
        findViewById<ImageView>(R.id.ivCarForward).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                carScrolledPosition++
                findViewById<ViewPager>(R.id.vpCar).currentItem = carScrolledPosition
            }
        })
        findViewById<LinearLayout>(R.id.llLocation).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                dialogLocation()
            }
        })
        findViewById<LinearLayout>(R.id.llTown).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // A county must be chosen first; locationSelectedNumber is only set from a dialog
                // built from jArrLocation, and is reset whenever that cache is cleared, so the !!
                // below has a loaded list.
                if(locationSelectedNumber<0){
                    Toast.makeText(this@TestDriveActivity, "請先選擇縣市",Toast.LENGTH_SHORT).show()
                    return
                }
                val townStringArray = ArrayList<String>()
                // Town names come from the "town" array inside the chosen county entry.
                jArrLocation!!.get(locationSelectedNumber).asJsonObject.getAsJsonArray("town").forEach {
                    townStringArray.add(it.asJsonObject.get("name").asString)
                }
                dialogWithItems(DIALOG_TOWN, "請選擇區域", townStringArray.toArray(arrayOfNulls<String>(townStringArray.size)))
            }
        })
        findViewById<LinearLayout>(R.id.llDealer).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if(townSelectedNumber<0){
                    Toast.makeText(this@TestDriveActivity, "請先選擇區域",Toast.LENGTH_SHORT).show()
                    return
                }
                dialogDealer()
            }
        })
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                checkData()
            }
        })
        findViewById<TextView>(R.id.tvPrivacy).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openPrivacy()
            }
        })
        // For a logged-in user the name, mobile and gender are filled in from the stored profile.
        if(SSOUtils.isLogin()) {
            Timber.e("Gender:"+SSOUtils.getUserLocalProfile().gender)
            findViewById<AppCompatEditText>(R.id.etName).setText(SSOUtils.getUserLocalProfile().name)
            findViewById<AppCompatEditText>(R.id.etMobile).setText(SSOUtils.getAccount())
            val gender = SSOUtils.getUserLocalProfile().gender
            // Profile gender "0" sets index 1, which saveTestDriveData sends as "F"; "1" sets
            // index 0, sent as "M"; any other value leaves gender unchosen.
            if(gender == "0"){//0女1男
                findViewById<TextView>(R.id.tvGender).text="女"
                genderSelectedNumber=1
            }
            else if(gender == "1"){
                findViewById<TextView>(R.id.tvGender).text="男"
                genderSelectedNumber=0
            }
        }
    }

    fun refreshChangeCarBtn(){
        // With fewer than two cars the arrows keep the visibility set by the layout.
        if(carLists.size<2)return
        // For example, with 3 cars, position 0 hides back, position 2 hides forward, and position
        // 1 shows both.
        if(carScrolledPosition==0) {
            findViewById<ImageView>(R.id.ivCarBack).visibility = View.GONE
            findViewById<ImageView>(R.id.ivCarForward).visibility = View.VISIBLE
        }
        else if(carScrolledPosition==carLists.size-1){
            findViewById<ImageView>(R.id.ivCarBack).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivCarForward).visibility = View.GONE
        }
        else{
            findViewById<ImageView>(R.id.ivCarBack).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivCarForward).visibility = View.VISIBLE
        }
    }

    private fun getTestDriveCarList(){
        Timber.e("getTestDriveCarList")
        CarLifeUtils.showLoadingDialog(this)
        val retrofit: IRetrofit = ServiceGenerator.createService(IRetrofit::class.java)
        retrofit.getTestDriveCarList().enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                CarLifeUtils.cancelLoadingDialog()
                val jArr = response.body()
                Timber.e("onResponse:"+jArr)
                // A missing body leaves carLists empty, so the county step never fetches anything.
                jArr?.forEach {
                    carLists.add(CarObj(it.asJsonObject.get("name").asString, it.asJsonObject.get("pic_url").asString))
                }
                refreshChangeCarBtn()
                carAdapter.notifyDataSetChanged()
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                CarLifeUtils.cancelLoadingDialog()
                Timber.e("onFailure:"+call)
            }
        })
    }

    private fun getLocationList(){
        // Nothing is fetched when no car exists at the current position, for example before the
        // car list has arrived.
        if(carLists.size<=carScrolledPosition)return
        CarLifeUtils.showLoadingDialog(this)
        val retrofit: IRetrofit = ServiceGenerator.createService(IRetrofit::class.java)
        retrofit.getLocationList(carLists[carScrolledPosition].name).enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                CarLifeUtils.cancelLoadingDialog()
                val jArr = response.body()
                Timber.e("onResponse:"+jArr)
                // an error page (no body) ends here, as a failure does, instead of asking again
                jArrLocation = jArr ?: return
                // jArrLocation is now set, so this call shows the county dialog instead of
                // fetching again.
                dialogLocation()
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                CarLifeUtils.cancelLoadingDialog()
                Timber.e("onFailure:"+call)
            }
        })
    }

    fun dialogLocation() {
        // First call fetches; the fetch callback calls back in here to show the list.
        if(jArrLocation==null){
            getLocationList()
            return
        }
        val locationStringArray = ArrayList<String>()
        jArrLocation!!.forEach {
            locationStringArray.add(it.asJsonObject.get("location").asString)
        }
        dialogWithItems(DIALOG_LOCATION, "請選擇縣市", locationStringArray.toArray(arrayOfNulls<String>(locationStringArray.size)))
    }

    fun dialogDealer(){
        if(jArrDealers==null){
            // The query uses the county and town labels currently shown, plus the name of the car
            // on screen.
            getTestDriveNodeList(findViewById<TextView>(R.id.tvLocation).text.toString(), findViewById<TextView>(R.id.tvTown).text.toString(), carLists[carScrolledPosition].name)
            return
        }
        val dealerStringArray = ArrayList<String>()
        jArrDealers!!.forEach {
            // Each label is the dealer name, a space, the node name, then the showroom suffix; the
            // item index matches the jArrDealers index used at save time.
            dealerStringArray.add(it.asJsonObject.get("dealername").asString+" "+it.asJsonObject.get("name").asString+"展示中心")
        }
        dialogWithItems(DIALOG_DEALER, "請選擇展示中心", dealerStringArray.toArray(arrayOfNulls<String>(dealerStringArray.size)))
    }

    fun getTestDriveNodeList(location:String, town:String, car_name: String){
        Timber.e("location:"+location+", town:"+town+", car name:"+car_name)
        CarLifeUtils.showLoadingDialog(this)
        val retrofit: IRetrofit = ServiceGenerator.createService(IRetrofit::class.java)
        retrofit.getTestDriveNodeList(location,town,car_name).enqueue(object : Callback<JsonArray> {
            override fun onResponse(call: Call<JsonArray>, response: Response<JsonArray>) {
                CarLifeUtils.cancelLoadingDialog()
                val jArr = response.body()
                Timber.e("onResponse:"+jArr)
                // A missing body leaves jArrDealers null, so the next tap requests the list again.
                jArrDealers = jArr ?: return
                dialogDealer()
            }

            override fun onFailure(call: Call<JsonArray>, t: Throwable) {
                CarLifeUtils.cancelLoadingDialog()
                Timber.e("onFailure:"+call)
            }
        })
    }

    /**
     * telephone and mobile arrive from checkData, already validated or set to the ten-zero
     * default.
     */
    fun saveTestDriveData(telephone:String, mobile:String){
        CarLifeUtils.showLoadingDialog(this)
        val retrofit: IRetrofit = ServiceGenerator.createService(IRetrofit::class.java)
        // The dealer index and jArrDealers!! rely on checkData having rejected a negative
        // dealerSelectedNumber. The dealer's "sr_cd" is sent, and gender index 0 maps to "M",
        // anything else to "F".
        retrofit.saveTestDriveData(carLists[carScrolledPosition].name,findViewById<AppCompatEditText>(R.id.etName).text.toString(),telephone,mobile,jArrDealers!!.get(dealerSelectedNumber).asJsonObject.get("sr_cd").asString,if(genderSelectedNumber==0)"M" else "F").enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                CarLifeUtils.cancelLoadingDialog()
                val jObj = response.body()
                Timber.e("onResponse:"+jObj)
                try {
                    // If the body or its "message" field is missing, the exception is caught below
                    // and no dialog appears.
                    val builder = android.app.AlertDialog.Builder(this@TestDriveActivity, R.style.AlertDialogTheme)
                    builder.setMessage(jObj!!.get("message").asString)
                    builder.setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener{
                        override fun onClick(di: DialogInterface, which: Int) {
                            // The screen closes only when the server reports success; otherwise
                            // the dialog closes and the form stays editable for another try.
                            if (jObj!!.get("success").asBoolean)
                                finish()
                            else
                                di.dismiss()
                        }
                    })

                    builder.show()
                }catch (e: Exception){

                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                CarLifeUtils.cancelLoadingDialog()
                Timber.e("onFailure:"+call)
            }
        })
    }

    /**
     * items holds the labels shown; the clicked index is stored for gender, county, town and
     * showroom, while the area code only keeps its text.
     */
    fun dialogWithItems(type:Int, title:String, items : Array<String> ){
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setItems(items, object : DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, i: Int) {
                if(type==DIALOG_GENDER) {
                    genderSelectedNumber=i
                    findViewById<TextView>(R.id.tvGender).text = items[i]
                }else if(type==DIALOG_AREA_CODE){
                    findViewById<TextView>(R.id.tvAreaCode).text = items[i]
                }else if(type==DIALOG_LOCATION){
                    locationSelectedNumber=i
                    findViewById<TextView>(R.id.tvLocation).text = items[i]
                    // A new county invalidates the town, and the showroom only when a town had
                    // been set.
                    if (townSelectedNumber > -1) {
                        townSelectedNumber = -1
                        findViewById<TextView>(R.id.tvTown).text=""
                        if(dealerSelectedNumber>-1){
                            jArrDealers=null
                            dealerSelectedNumber=-1
                            findViewById<TextView>(R.id.tvDealer).text=""
                        }
                    }
                }else if(type==DIALOG_TOWN){
                    townSelectedNumber=i
                    findViewById<TextView>(R.id.tvTown).text = items[i]
                    // Showrooms are queried per town, so a new town always drops the cached list,
                    // even if no showroom was chosen yet.
                    jArrDealers=null
                    if(dealerSelectedNumber>-1){
                        dealerSelectedNumber=-1
                        findViewById<TextView>(R.id.tvDealer).text=""
                    }
                }else if(type==DIALOG_DEALER){
                    dealerSelectedNumber=i
                    findViewById<TextView>(R.id.tvDealer).text = items[i]
                }
            }
        })
        builder.show()
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops: name, gender, phone,
     * showroom, consent.
     */
    private fun checkData(){
        val name = findViewById<AppCompatEditText>(R.id.etName).text.toString()
        if(name.isEmpty()){
            Toast.makeText(this, "請輸入您的姓名",Toast.LENGTH_SHORT).show()
            return
        }
        if(genderSelectedNumber<0){
            Toast.makeText(this, "請選擇性別",Toast.LENGTH_SHORT).show()
            return
        }

        // A number the user did not give is sent as this ten-zero default.
        var telephone = "0000000000"
        var mobile = "0000000000"

        val areaCode = findViewById<TextView>(R.id.tvAreaCode).text.toString()
        val telephoneTemp = findViewById<AppCompatEditText>(R.id.etTelephone).text.toString()
        val mobileTemp = findViewById<AppCompatEditText>(R.id.etMobile).text.toString()
        // Area code "02" with "12345678" gives telephone "0212345678"; in this branch a mobile is
        // optional.
        if(areaCode.isNotEmpty()&&telephoneTemp.isNotEmpty()) {
            telephone = areaCode + telephoneTemp
            // regexPhone returning true marks a bad format, as the toast below shows, so a badly
            // formatted optional mobile is replaced by the default instead of rejected.
            if(mobileTemp.isNotEmpty()&&!AppUtils().regexPhone(mobileTemp)) {
                mobile = mobileTemp
            }
        }else {
            // Without a full landline the mobile is required and must be well formed.
            if(mobileTemp.isEmpty()){
                Toast.makeText(this, "請填寫聯絡電話",Toast.LENGTH_SHORT).show()
                return
            }else if(AppUtils().regexPhone(mobileTemp)){
                Toast.makeText(this, "行動電話格式錯誤",Toast.LENGTH_SHORT).show()
                return
            }
            mobile = mobileTemp
        }
        Timber.e("telephone:"+telephone+", mobile:"+mobile)

        // A showroom index of zero or above also guarantees jArrDealers is loaded for
        // saveTestDriveData.
        if(dealerSelectedNumber<0){
            Toast.makeText(this, "請選擇預約地點",Toast.LENGTH_SHORT).show()
            return
        }
        if(!findViewById<CheckBox>(R.id.checkBox_agree).isChecked){
            Toast.makeText(this, "未同意個資授權",Toast.LENGTH_SHORT).show()
            return
        }
        saveTestDriveData(telephone,mobile)
    }

    fun openPrivacy(){
        val builder = AlertDialog.Builder(this@TestDriveActivity, R.style.AlertDialogTheme)
        // The consent text is a bundled asset page shown in a WebView inside the dialog.
        val webView = WebView(this@TestDriveActivity)
        webView.loadUrl("file:///android_asset/privacy.html")//個人資料授權
        builder.setView(webView)
        builder.setPositiveButton("關閉", object : DialogInterface.OnClickListener{
            override fun onClick(di: DialogInterface, which: Int) {
                di.dismiss()
            }
        })

        builder.show()
    }

}
