/*
 * Two-outcome listener: each check ends in a code on success or a message on failure, as
 * DeviceAnalyticsTest shows with no network.
 */
package cn.lannenia.supersdk.device;

/**
 * Implemented by the game: receives the device service's status code, or its error.
 */
public interface IDeviceValidCallback {
  public void onCheckStatusResult(int code);
  public void onCheckStatusError(String msg);
}
