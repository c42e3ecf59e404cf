/*
 * Drives AppActivity's static ad calls and checks two things: the scripts the game receives, read
 * from the JsBridge log, and the children of the banner container. The ad SDK classes post each
 * load's answer to the main looper, so nothing loaded arrives until the looper is idled; scripts()
 * does that idling itself. SDKInit("mimo") must run first, and the base class clears miMoInit,
 * mIsLoading and mBannerShowState before every test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dralatro.cj.mi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AdsTest extends AppActivityCase {
    /**
     * Scripts are compared as whole strings, so the quoting and the "mimo" argument must match
     * exactly.
     */
    private static final String FINISHED = "cc.lj.adsSdk.finishVideoAd(\"mimo\")";
    private static final String CLOSED = "cc.lj.adsSdk.rewardVideoOnClosed(\"mimo\")";
    private static final String BANNER = "cc.lj.adsSdk.onBannerAdCreateEvent(\"mimo\")";

    private ViewGroup bannerContainer() {
        return activity.findViewById(R.id.banner_container);
    }

    @Test
    public void sdkInitLaysTheBannerContainerOverTheGameAtTheBottom() throws Exception {
        AppActivity.SDKInit("mimo");
        // The container sits two levels below the view whose FrameLayout params carry the bottom,
        // centred gravity.
        View laid = (View) bannerContainer().getParent().getParent();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) laid.getLayoutParams()).gravity);
        assertTrue(field("miMoInit").getBoolean(null));
    }

    @Test
    public void rewardVideoReportsCompletionThenClose() {
        AppActivity.SDKInit("mimo");
        AppActivity.showBytedanceAdsRewardVideo("revive");
        // The toast is already up before any idling, so it is shown at the call, ahead of the
        // load.
        assertEquals("广告加载中请稍后", ShadowToast.getTextOfLatestToast());
        // Idling delivers the load, and showing the ad runs shown, complete, reward and close in
        // one go, so the finished script comes before the closed one.
        assertEquals(List.of(FINISHED, CLOSED), scripts());
    }

    @Test
    public void rewardVideoDoesNothingBeforeInitOrWhileALoadRuns() {
        // Without SDKInit the call does nothing: no toast and no script.
        AppActivity.showBytedanceAdsRewardVideo("revive");
        assertNull(ShadowToast.getLatestToast());
        assertTrue(scripts().isEmpty());

        AppActivity.SDKInit("mimo");
        AppActivity.showBytedanceAdsRewardVideo("revive");
        // This second call comes before the looper has run the first load, and it adds no second
        // pair of scripts.
        AppActivity.showBytedanceAdsRewardVideo("revive");
        assertEquals(List.of(FINISHED, CLOSED), scripts());
    }

    @Test
    public void bannerShowsOnceAndReportsItsDismissal() {
        AppActivity.SDKInit("mimo");
        AppActivity.showBannerAd();
        idle();
        // The first banner is already showing by this point, so this call adds neither a view nor
        // a script.
        AppActivity.showBannerAd();
        assertEquals(List.of(BANNER), scripts());
        assertEquals(1, bannerContainer().getChildCount());

        // A tap destroys the banner view and then reports its dismissal, which the game gets as
        // bannerOnClosed.
        bannerContainer().getChildAt(0).performClick();
        assertEquals(0, bannerContainer().getChildCount());
        assertEquals(List.of(BANNER, "cc.lj.adsSdk.bannerOnClosed(\"mimo\")"), scripts());
    }

    @Test
    public void hideDestroysTheBannerAndOneHiddenWhileLoadingNeverShows() {
        AppActivity.SDKInit("mimo");
        AppActivity.showBannerAd();
        idle();
        AppActivity.hideBannerAd();
        assertEquals(0, bannerContainer().getChildCount());

        AppActivity.showBannerAd();
        // Hiding before the posted load runs means that, once scripts() idles, no banner is added
        // and no second create event is sent.
        AppActivity.hideBannerAd();
        assertEquals(List.of(BANNER), scripts());
        assertEquals(0, bannerContainer().getChildCount());
    }
}
