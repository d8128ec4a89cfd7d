// Stand-in for UMeng's share platforms, each with its app's package.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
  /**
   * WEIXIN is the only platform here, unlike UMeng's enum, which has many.
   */
  WEIXIN("com.tencent.mm");

  public final String packageName;

  SHARE_MEDIA(String packageName) {
    this.packageName = packageName;
  }
}
