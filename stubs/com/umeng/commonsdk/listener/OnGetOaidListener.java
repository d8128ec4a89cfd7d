// Stand-in for UMeng's OAID listener (UMeng's services are not to be had here).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
  void onGetOaid(String oaid);
}
