// Stand-in for UMeng's share platform settings (UMeng's services are not to be had here): each
// call is written to the log under the tag UMeng.
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {
  /**
   * Only the app id reaches the log and appSecret is dropped, unlike UMeng, which keeps it for
   * WeChat sign-in.
   */
  public static void setWeixin(String appId, String appSecret) {
    Log.i("UMeng", "setWeixin " + appId);
  }

  public static void setWXFileProvider(String authority) {
    Log.i("UMeng", "setWXFileProvider " + authority);
  }
}
