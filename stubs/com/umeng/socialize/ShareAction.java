// Stand-in for UMeng's share action (WeChat is not to be had here): share() writes what it would
// hand to the platform to the log under the tag UMeng.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
  private Object mMedia;
  private SHARE_MEDIA mPlatform;

  public ShareAction(Activity activity) {
  }

  public ShareAction withMedia(Object media) {
    mMedia = media;
    return this;
  }

  public ShareAction setPlatform(SHARE_MEDIA platform) {
    mPlatform = platform;
    return this;
  }

  public void share() {
    Log.i("UMeng", "share to " + mPlatform + ": " + mMedia);
  }
}
