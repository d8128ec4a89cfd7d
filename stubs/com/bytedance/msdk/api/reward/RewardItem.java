// Stand-in for GroMore's reward item.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
  boolean rewardVerify();
}
