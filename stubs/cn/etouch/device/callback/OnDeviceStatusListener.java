// Stand-in for the Weli device service's status listener.
package cn.etouch.device.callback;

public interface OnDeviceStatusListener {
  void onCheckStatusResult(int code);

  void onCheckStatusError(String msg);
}
