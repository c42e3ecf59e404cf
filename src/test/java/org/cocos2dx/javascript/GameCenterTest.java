/*
 * Checks the game-center bridge: login tells the game it started, while the back key and exitGame
 * both open the exit confirmation. The exit dialog is posted through runOnUiThread, and pressing
 * its positive button is what makes AppActivity send the exit script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class GameCenterTest extends AppActivityCase {
    private static final String EXIT = "cc.lj.channelMgr.doExitGame()";

    private void confirmExit() {
        // The positive button calls onExit, which AppActivity turns into the doExitGame script.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void loginTellsTheGameItStarted() throws Exception {
        // The login answer arrives synchronously with code 0, and AppActivity reports it as the
        // "CSJ" start callback.
        bridge("loginPlatform");
        assertEquals(List.of("cc.lj.gameStartCalBack(\"CSJ\")"), scripts());
    }

    @Test
    public void backKeyAndExitGameAskTheGameCenterAndConfirmedExitEndsTheGame() throws Exception {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        confirmExit();
        assertEquals(List.of(EXIT), scripts());

        // exitGame returns "1" at once, and the dialog it opens needs the same confirmation.
        assertEquals("1", bridge("exitGame"));
        confirmExit();
        assertEquals(List.of(EXIT, EXIT), scripts());

        activity.onBackPressed();
        // The back key's own handling does not finish the activity; only the game's exit script
        // ends it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void privacyConsentReachesTheGameCenter() {
        AppActivity.privacyAgree();
        // Consent gives exactly one log line under the MiCommplatform tag.
        assertEquals(1, ShadowLog.getLogsForTag("MiCommplatform").size());
    }
}
