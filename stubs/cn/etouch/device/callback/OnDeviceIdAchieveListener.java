// Stand-in for the Weli device service's id listener.
package cn.etouch.device.callback;

public interface OnDeviceIdAchieveListener {
  void onDeviceIdAchieved(String deviceId);
}
