/*
 * Stand-in for the ad SDK (it can't be had here): the reward a watched video earns.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
