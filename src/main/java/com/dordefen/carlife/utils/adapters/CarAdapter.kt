/*
 * Feeds a ViewPager one page per CarObj, each showing the car's name and a photo loaded by Glide.
 * instantiateItem inflates and attaches a page and returns its root view as the page key.
 * isViewFromObject compares against that key and destroyItem removes it. The list is read
 * directly, so changing it needs notifyDataSetChanged.
 */
package com.dordefen.carlife.utils.adapters

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dordefen.carlife.R
import com.dordefen.carlife.utils.models.CarObj
import com.dordefen.carlife.utils.retrofit.ServiceGenerator

import java.util.ArrayList

class CarAdapter (var context: Context, var list: ArrayList<CarObj>): PagerAdapter(){

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as RelativeLayout
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated unattached because addView below attaches it exactly once.
        val view = layoutInflater.inflate(R.layout.item_car, container, false)
        val ivCar = view.findViewById<ImageView>(R.id.ivCar)
        val tvCarName = view.findViewById<TextView>(R.id.tvCarName)
        // The photo URL is PHOTO_HOST with the relative pic_url appended.
        Glide.with(context).load(ServiceGenerator.PHOTO_HOST+list[position].pic_url).into(ivCar)
        tvCarName.text = list[position].name

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

}
