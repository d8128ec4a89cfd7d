// Stand-in for GroMore's Pangle request info (the ad service is not to be had here).
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
  public final String appId;
  public final String codeId;

  public PangleNetworkRequestInfo(String appId, String codeId) {
    this.appId = appId;
    this.codeId = codeId;
  }
}
