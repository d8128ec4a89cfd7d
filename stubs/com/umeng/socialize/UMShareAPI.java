// Stand-in for UMeng's share and sign-in service (WeChat sign-in is not to be had here):
// isInstall asks the package manager for the platform's app; getPlatformInfo answers onStart and
// then onError, unless a test's own call to setPlatformInfo gave the data to answer onComplete with.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
  public static final int ACTION_GET_PROFILE = 2;

  private static UMShareAPI sInstance;

  private final Context mContext;
  private Map<String, String> mPlatformInfo;

  private UMShareAPI(Context context) {
    mContext = context;
  }

  public static synchronized UMShareAPI get(Context context) {
    Context app = context.getApplicationContext();
    if (sInstance == null || sInstance.mContext != app) {
      sInstance = new UMShareAPI(app);
    }
    return sInstance;
  }

  public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
    try {
      mContext.getPackageManager().getPackageInfo(platform.packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /** For tests only: the data that getPlatformInfo answers with. */
  public void setPlatformInfo(Map<String, String> data) {
    mPlatformInfo = data;
  }

  /**
   * The listener is answered before this method returns, unlike UMeng, which answers only after
   * the platform's app comes back.
   */
  public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    listener.onStart(platform);
    if (mPlatformInfo == null) {
      listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("sign-in is not available here"));
    } else {
      listener.onComplete(platform, ACTION_GET_PROFILE, mPlatformInfo);
    }
  }
}
