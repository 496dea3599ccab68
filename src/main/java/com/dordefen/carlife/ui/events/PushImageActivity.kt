/*
 * Shows one pushed message, identified by the "message_id" intent extra. onCreate starts
 * getMessageDetail, which fetches the message and fills pObj. An unread message is then marked
 * read through setMessageStatus; otherwise the code goes straight to setDetailView. Because
 * setDetailView reads pObj, it runs only after a successful detail response. isRead records that
 * the message is known to be read, and onBackPressed then hands the message id back to the caller
 * as an OK result.
 */
package com.dordefen.carlife.ui.events

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dordefen.carlife.R
import com.dordefen.carlife.WebActivity
import com.dordefen.carlife.utils.SSOUtils
import com.dordefen.carlife.utils.models.PushObj
import com.dordefen.carlife.utils.retrofit.IRetrofit
import com.dordefen.carlife.utils.retrofit.ServiceGenerator
import com.google.gson.JsonObject
import com.dordefen.carlife.utils.CarLifeUtils

import kotlinx.android.synthetic.main.activity_push_image.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class PushImageActivity : AppCompatActivity() {
    /**
     * Allows exactly one automatic retry of the detail request. It is never reset, so a second
     * failure in the same activity closes the screen.
     */
    var reTry = false
    /**
     * Set only by a successful detail response; setDetailView and setRead read it, so neither may
     * run before that.
     */
    lateinit var pObj:PushObj
    /**
     * True once the message was already read or the server confirmed the status change; it gates
     * setRead in onBackPressed.
     */
    var isRead = false
    var messageID: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_image)

        ivClose.setOnClickListener {
            onBackPressed()
        }
        // With no extra, no request is made and only the close button works.
        messageID = intent.getStringExtra("message_id")
        if (messageID != null) {
            getMessageDetail()
        }
        Timber.e("messageID:$messageID")
    }
    private fun getMessageDetail(){
        // When not logged in, no request is sent and nothing is shown.
        if (!SSOUtils.isLogin()) return
        CarLifeUtils.showLoadingDialog(this)
        val service= ServiceGenerator.createService(IRetrofit::class.java,ServiceGenerator.MMMS_URL)
        service.getMessageDetail(SSOUtils.getToken(), messageID).enqueue(object : Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Timber.e("getMessageDetail: " + response.body())
                CarLifeUtils.cancelLoadingDialog()
                response.body()?.apply {
                    // Any other Syscode leaves the screen unfilled, with the loading dialog
                    // already dismissed.
                    if (this["Syscode"].asString == "200") {
                        val data = this["data"].asJsonObject
                        // A JSON null link becomes "" so the emptiness check below can test it.
                        val link = if (data["link"].isJsonNull) "" else data["link"].asString
                        val linkText = data["linktxt"].asString
                        tvUrl.text = linkText

                        // The link text shows only when both text and link are non-empty; for
                        // example, linktxt "More" with a null link gives link "" and hides tvUrl.
                        if (linkText.isNotEmpty()) {
                            if (link.isNotEmpty()) {
                                tvUrl.visibility = View.VISIBLE
                            }
                            else tvUrl.visibility = View.GONE
                        }
                        else
                            tvUrl.visibility = View.GONE

                        // image and link stay null when the JSON value is null, and setDetailView
                        // uses that to skip the photo load and the click handler.
                        pObj = PushObj(
                            id = data["id"].asString,
                            title = data["title"].asString,
                            content = data["content"].asString,
                            date = data["date"].asString,
                            image = if (data["image"].isJsonNull) null
                            else data["image"].asString,
                            link = if (data["link"].isJsonNull) null
                            else data["link"].asString,
                            read = data["read"].asString,
                            kind = data.getAsJsonObject("custom")["kind"].asString
                        )
                        // An unread ("N") message is first marked read on the server, and
                        // setDetailView then runs from that call's callback.
                        if (pObj.read == "N")
                            setMessageStatus()
                        else {
                            isRead = true
                            setDetailView()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Timber.e("onFailure:$call")
                CarLifeUtils.cancelLoadingDialog()
                // The first failure retries once. The second shows a toast and leaves through
                // onBackPressed, where isRead is still false, so no result is set.
                if(reTry) {
                    onBackPressed()
                    Toast.makeText(this@PushImageActivity, "訊息讀取失敗", Toast.LENGTH_SHORT).show()
                }
                else
                {
                    reTry=true
                    getMessageDetail()
                }
            }

        })
    }
    private fun setMessageStatus(){
        CarLifeUtils.showLoadingDialog(this)
        val service= ServiceGenerator.createService(IRetrofit::class.java,ServiceGenerator.MMMS_URL)
        // Sends "1" as the new status for this message id.
        service.setMessageStatus(SSOUtils.getToken(), messageID,"1").enqueue(object : Callback<JsonObject>{
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Timber.e("setMessageStatus: " + response.body())
                CarLifeUtils.cancelLoadingDialog()
                response.body()?.apply {
                    if (this["Syscode"].asString == "200") {
                        isRead = true
                        setDetailView()
                    }
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Timber.e("onFailure:$call")
                CarLifeUtils.cancelLoadingDialog()
                // The detail is still shown on failure, but isRead stays false, so leaving will
                // not report the message as read.
                setDetailView()
            }

        })
    }
    private fun setDetailView(){
        tvDate.text = pObj.date
        tvTitle.text = pObj.title
        tvContent.text = pObj.content
        tvToolbarTitle.text = pObj.title
        pObj.image?.apply {
            ivLoading.visibility = View.VISIBLE
            // The spinner is shown while Glide loads the image into ivPhoto, and both callbacks
            // hide it.
            Glide.with(this@PushImageActivity).load(this).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    ivLoading.visibility = View.GONE
                    // Returning true tells Glide the failure is handled, so the target's own
                    // failure handling is skipped.
                    return true
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    ivLoading.visibility = View.GONE
                    // Returning false lets Glide place the drawable into ivPhoto as usual.
                    return false
                }
            }).into(ivPhoto)
        }
        // A click handler is attached only when a link exists; it opens the link in WebActivity
        // with the message title.
        pObj.link?.apply {
            tvUrl.setOnClickListener {
                WebActivity.start(this@PushImageActivity, pObj.title, pObj.link)
            }
        }
    }
    override fun onBackPressed() {
        // setResult must run before super.onBackPressed finishes the activity, so the caller
        // receives the id.
        if (isRead)
            setRead()
        super.onBackPressed()
    }
    /**
     * Requires pObj to be set; returns the message id under "id" with RESULT_OK.
     */
    fun setRead() {
        val intent = Intent()
        intent.putExtra("id", pObj.id)
        setResult(Activity.RESULT_OK, intent)
    }


}
