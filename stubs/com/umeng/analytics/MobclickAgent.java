// Stand-in for UMeng's analytics agent (UMeng's services are not to be had here): each call is
// written, with its arguments, to the log under the tag UMeng.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Unlike UMeng's agent, which records these events, pages and sign-ins and reports them to UMeng's
 * servers, nothing here is stored or sent, and the Context arguments go unused.
 */
public class MobclickAgent {
  public enum PageMode { AUTO, MANUAL }

  public static void setCatchUncaughtExceptions(boolean enabled) {
    Log.i("UMeng", "setCatchUncaughtExceptions " + enabled);
  }

  public static void setPageCollectionMode(PageMode mode) {
    Log.i("UMeng", "setPageCollectionMode " + mode);
  }

  public static void onProfileSignIn(String puid) {
    Log.i("UMeng", "onProfileSignIn " + puid);
  }

  public static void onProfileSignIn(String provider, String puid) {
    Log.i("UMeng", "onProfileSignIn " + provider + " " + puid);
  }

  public static void onProfileSignOff() {
    Log.i("UMeng", "onProfileSignOff");
  }

  public static void onPageStart(String viewName) {
    Log.i("UMeng", "onPageStart " + viewName);
  }

  public static void onPageEnd(String viewName) {
    Log.i("UMeng", "onPageEnd " + viewName);
  }

  public static void onEvent(Context context, String eventId) {
    Log.i("UMeng", "onEvent " + eventId);
  }

  public static void onEvent(Context context, String eventId, String label) {
    Log.i("UMeng", "onEvent " + eventId + " " + label);
  }

  public static void onEvent(Context context, String eventId, Map<String, String> map) {
    Log.i("UMeng", "onEvent " + eventId + " " + map);
  }

  public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    Log.i("UMeng", "onEventObject " + eventId + " " + map);
  }

  public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
    Log.i("UMeng", "onEventValue " + eventId + " " + map + " " + value);
  }
}
