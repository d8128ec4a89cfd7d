// Stand-in for GroMore's rewarded ad (the ad service is not to be had here): its ecpm info names
// the placeholder network "pangle", the ad unit as rit id, pre-ecpm "0" and no request id.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;

public class GMRewardAd {
  private final String mAdUnitId;

  public GMRewardAd(Activity activity, String adUnitId) {
    mAdUnitId = adUnitId;
  }

  public GMAdEcpmInfo getShowEcpm() {
    return new GMAdEcpmInfo("pangle", mAdUnitId, "0", null);
  }
}
