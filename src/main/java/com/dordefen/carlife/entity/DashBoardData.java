/*
 * Gson-mapped record of a dashboard entry (id, name, fix, reason) plus the name of an image
 * resource. The three getImage methods turn that name into a Drawable through getOrininal, then
 * apply a red tint, a yellow tint or no tint, taking the colours from app resources. The image
 * name must be set or deserialized before any getImage call.
 */
package com.dordefen.carlife.entity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.dordefen.carlife.R;
import com.google.gson.annotations.Expose;

public class DashBoardData {
    @Expose private int id;
    @Expose private String name;
    @Expose private String fix;
    @Expose private String reason;
    @Expose private String image;

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Looks the name up among the app package's mipmap resources. getIdentifier returns 0 when no
     * such resource exists, and getDrawable then throws Resources.NotFoundException.
     */
    private Drawable getOrininal(Context context) {
        // resolve the mipmap resource named by the image field
        int resId = context.getResources().getIdentifier(image, "mipmap", context.getPackageName());

        return context.getResources().getDrawable(resId);
    }

    public Drawable getImageRed(Context context){
        Drawable drawable = getOrininal(context);
        // mutate gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        drawable.mutate();
        // MULTIPLY scales each pixel by the tint, so white areas take the full red and black areas
        // stay black.
        drawable.setColorFilter(ContextCompat.getColor(context, R.color.color_red), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    public Drawable getImageWhite(Context context) {
        Drawable drawable = getOrininal(context);
        drawable.clearColorFilter();
        return drawable;
    }

    public Drawable getImageYellow(Context context) {
        Drawable drawable = getOrininal(context);
        drawable.mutate();
        drawable.setColorFilter(ContextCompat.getColor(context, R.color.color_yellow), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFix(String fix) {
        this.fix = fix;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }

    public int getId() {
        return id;
    }

    public String getFix() {
        return fix;
    }
}
