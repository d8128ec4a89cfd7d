// Part of the small working replacement for UpdateAppUtils (not served): how the update behaves.
package model;

public class UpdateConfig {
  public boolean checkWifi;
  public boolean debug;
  public int notifyImgRes;
  public String apkSaveName = "update";
  public boolean force;
  public boolean alwaysShow = true;
  public boolean thisTimeShow;
  public boolean showNotification = true;

  public void setCheckWifi(boolean checkWifi) {
    this.checkWifi = checkWifi;
  }

  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  public void setNotifyImgRes(int res) {
    notifyImgRes = res;
  }

  public void setApkSaveName(String name) {
    apkSaveName = name;
  }

  public void setForce(boolean force) {
    this.force = force;
  }

  public void setAlwaysShow(boolean alwaysShow) {
    this.alwaysShow = alwaysShow;
  }

  public void setThisTimeShow(boolean thisTimeShow) {
    this.thisTimeShow = thisTimeShow;
  }

  public void setShowNotification(boolean showNotification) {
    this.showNotification = showNotification;
  }
}
