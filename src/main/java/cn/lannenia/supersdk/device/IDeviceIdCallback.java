/*
 * One-method listener; the value arrives without the MD5 that GetDeviceId applies.
 */
package cn.lannenia.supersdk.device;

/**
 * Implemented by the game: receives the raw device id from ToolsForUnity.GetDigitalUnionDeviceId.
 */
public interface IDeviceIdCallback {
  public void onDeviceIdResult(String deviceId);
}
