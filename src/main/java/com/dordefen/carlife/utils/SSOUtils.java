/*
 * Keeps the signed-in user's session data. The login token, account, password, duty service,
 * license number and the JSON-serialized UserProfile are written to CarLifePreference under fixed
 * keys, and every getter here returns "" when its key was never saved. Login state depends on the
 * token alone. The version, context, car number and car-number list live only in static fields, so
 * each new process starts with them unset, and they must be set before they are read.
 */
package com.dordefen.carlife.utils;

import android.content.Context;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.config.CarLifePreference;
import com.dordefen.carlife.entity.UserProfile;
import com.google.gson.Gson;

import java.util.ArrayList;

import timber.log.Timber;

public class SSOUtils {
  public static void saveUserProfile(UserProfile userProfile) {
    Gson gson = new Gson();
    String json = gson.toJson(userProfile);
    CarLifePreference.put(CarLifeApplication.getAppContext(), "local_profile", json);
  }

  /**
   * Reads the JSON stored by saveUserProfile. When nothing was saved, the "" default makes Gson
   * return null, so callers must check for null.
   */
  public static UserProfile getUserLocalProfile() {
    Gson gson = new Gson();
    String userString = CarLifePreference.getString(CarLifeApplication.getAppContext(), "local_profile", "");
    return gson.fromJson(userString, UserProfile.class);
  }

  /**
   * The user counts as logged in when a non-empty token is stored, so saveToken("") makes this
   * check return false.
   */
  public static boolean isLogin() {
    return !CarLifePreference.getString(CarLifeApplication.getAppContext(), "login_token", "").isEmpty();
  }

  public static String getToken() {
    return CarLifePreference.getString(CarLifeApplication.getAppContext(), "login_token", "");
  }

  public static String getPassword() {
    return CarLifePreference.getString(CarLifeApplication.getAppContext(), "login_password", "");
  }

  public static void savePassword(String password) {
    CarLifePreference.put(CarLifeApplication.getAppContext(), "login_password", password);
  }


  public static String getAccount() {
    return CarLifePreference.getString(CarLifeApplication.getAppContext(), "login_account", "");
  }

  public static void saveAccount(String account) {
    CarLifePreference.put(CarLifeApplication.getAppContext(), "login_account", account);
  }

  public static void saveToken(String token) {
    CarLifePreference.put(CarLifeApplication.getAppContext(), "login_token", token);
  }


  public static String getDutyService() {
    return CarLifePreference.getString(CarLifeApplication.getAppContext(), "duty_service", "");
  }

  public static void saveDutyService(String dutyService) {
    Timber.e("saveDutyService:" + dutyService);
    CarLifePreference.put(CarLifeApplication.getAppContext(), "duty_service", dutyService);
  }

  /**
   * True once saveDutyService has stored a non-empty value. The result is a boxed Boolean.
   */
  public static Boolean hasDutyService() {
    return !getDutyService().isEmpty();
  }

  public static String getLicenseNumber() {
    return CarLifePreference.getString(CarLifeApplication.getAppContext(), "license_number", "");
  }

  public static void saveLicenseNumber(String licenseNumber) {
    Timber.e("saveLicenseNumber:" + licenseNumber);
    CarLifePreference.put(CarLifeApplication.getAppContext(), "license_number", licenseNumber);
  }

  public static String userVersion;

  public static void setUserVersion(String version) {
    userVersion = version;
  }

  public static String getUserVersion() {
    return userVersion;
  }

  /**
   * Set only by setSPContext and null until that call. It keeps a reference to whatever Context
   * was passed.
   */
  public static Context mainActivityContext;

  public static void setSPContext(Context context) {
    mainActivityContext = context;
  }

  public static Context getSPContext() {
    return mainActivityContext;
  }

  public static String carNumber;

  public static void setCarNumber(String carNumber) {
    SSOUtils.carNumber = carNumber;
  }

  public static String getCarNumber() {
    return carNumber;
  }

  /**
   * The setter stores the caller's list itself, and the getter hands back that same list, so
   * changes through either reference are shared.
   */
  public static ArrayList netCarNumberArray = new ArrayList<>();

  public static void setNetCarNumberArray(ArrayList netCarNumberArray) {
    SSOUtils.netCarNumberArray = netCarNumberArray;
  }

  public static ArrayList getNetCarNumberArray() {
    return netCarNumberArray;
  }

  /**
   * This is the same literal that IRetrofit embeds in the saveQuestionnaireAnswer query and the
   * getIOVAcctInfo path.
   */
  public static String getAppID() {
    return "com.example.OwnerService";
  }
}
