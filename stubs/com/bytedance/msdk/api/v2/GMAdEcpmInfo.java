// Stand-in for GroMore's ecpm info of a shown ad.
package com.bytedance.msdk.api.v2;

public class GMAdEcpmInfo {
  private final String mPlatformName;
  private final String mRitId;
  private final String mPreEcpm;
  private final String mRequestId;

  public GMAdEcpmInfo(String platformName, String ritId, String preEcpm, String requestId) {
    mPlatformName = platformName;
    mRitId = ritId;
    mPreEcpm = preEcpm;
    mRequestId = requestId;
  }

  public String getAdNetworkPlatformName() {
    return mPlatformName;
  }

  public String getAdNetworkRitId() {
    return mRitId;
  }

  public String getPreEcpm() {
    return mPreEcpm;
  }

  public String getRequestId() {
    return mRequestId;
  }
}
