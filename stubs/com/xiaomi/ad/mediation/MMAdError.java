/*
 * Stand-in for the ad SDK (it can't be had here): a failed load or show.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
}
