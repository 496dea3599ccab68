/*
 * Resolves a drawable resource id through the application context via ContextCompat, so callers
 * need no Context of their own.
 */
package com.dordefen.carlife.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.dordefen.carlife.CarLifeApplication;

public class ResUtils {
  public static Drawable getDrawable(@DrawableRes int resId) {
    return ContextCompat.getDrawable(CarLifeApplication.getAppContext(), resId);
  }
}
