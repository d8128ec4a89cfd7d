// Stand-in for GroMore's splash slot settings.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
  public int width;
  public int height;
  public int timeOut;
  public int splashButtonType;
  public int downloadType;

  public static class Builder {
    private final GMAdSlotSplash mSlot = new GMAdSlotSplash();

    public Builder setImageAdSize(int width, int height) {
      mSlot.width = width;
      mSlot.height = height;
      return this;
    }

    public Builder setTimeOut(int timeOut) {
      mSlot.timeOut = timeOut;
      return this;
    }

    public Builder setSplashButtonType(int type) {
      mSlot.splashButtonType = type;
      return this;
    }

    public Builder setDownloadType(int type) {
      mSlot.downloadType = type;
      return this;
    }

    public GMAdSlotSplash build() {
      return mSlot;
    }
  }
}
