/*
 * Drives the example game end to end under Robolectric: an SdkServer is started, GameActivity is
 * built, and its buttons are clicked in turn, waiting after most clicks for a matching log line.
 * Captured logs and toasts are read with logsShown and toastsShown as cursors, so each entry is
 * printed once across all waits. A security manager turns process exit into an exception plus the
 * exited flag, so the exit step can be seen without ending the test run. The finally block removes
 * the security manager and stops the server even when a step throws.
 */
package com.valdafen.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.utils.ZwUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sdkserver.SdkServer;

/**
 * Runs the example game as a player would: starts the SDK server stand-in, opens the game under
 * Robolectric, presses initSDK, login, entergame, pay, logout and exit in that order, and prints each
 * after* callback, each toast and each answer of the channel stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {
    /**
     * Index of the next ShadowLog entry to examine; it only grows, so a line matched in one wait
     * is never matched again by a later one.
     */
    private int logsShown;
    private int toastsShown;

    @Test
    public void playTheGame() throws Exception {
        SdkServer server = new SdkServer(18089);
        server.start();
        // Every permission check other than exit is allowed, so only a System.exit call is
        // intercepted; the thrown exception unwinds the caller instead of stopping the process.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                System.out.println("[game] process exit " + status);
                exited = true;
                throw new SecurityException("exit");
            }
        });
        try {
            Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            press(game, "initSDK", null);
            // initSDK either completes directly or first starts the privacy screen; a non-null
            // started intent means the latter, and it is replayed into ZwSelectLoginActivity so
            // the agree button can be clicked.
            Intent privacy = shadowOf(game).getNextStartedActivity();
            if (privacy != null) {
                System.out.println("[game] first start: the privacy screen opens, the player agrees");
                Activity screen = Robolectric.buildActivity(ZwSelectLoginActivity.class, privacy).setup().get();
                screen.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_agree")).performClick();
                waitFor("afterInitSDK");
            }
            press(game, "login", "afterLoginSDK");
            press(game, "entergame", "rh enterGame");
            press(game, "pay", "rh pay");
            press(game, "logout", "afterLogoutSDK");
            press(game, "exit", "process exit");
            System.out.println("[game] finished: " + game.isFinishing());
        } finally {
            System.setSecurityManager(null);
            server.stop();
        }
    }

    /**
     * Finds the button by its tag, which GameActivity sets to the button text; with a null
     * expected text the main looper is idled once instead of waiting.
     */
    private void press(Activity game, String button, String expected) throws InterruptedException {
        System.out.println("[game] press " + button);
        View view = game.getWindow().getDecorView().findViewWithTag(button);
        view.performClick();
        if (expected == null) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            waitFor(expected);
        }
    }

    /** Runs the main looper until a printed line holds the expected text, for 10 s at most. */
    private void waitFor(String expected) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (printNew(expected)) {
                return;
            }
            Thread.sleep(50);
        }
        System.out.println("[game] no answer holding: " + expected);
    }

    private boolean printNew(String expected) {
        boolean found = false;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (item.tag.equals("JyLog") || item.msg.startsWith("rh ")) {
                System.out.println("[" + item.tag + "] " + item.msg);
                found |= item.msg.contains(expected);
            }
        }
        if (toastsShown < ShadowToast.shownToastCount()) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        // && binds tighter than ||, so exited counts only when the expected text is "process
        // exit".
        return found || expected.equals("process exit") && exited;
    }

    private static boolean exited;
}
