/*
 * Base for Robolectric tests of the SDK: one local server per test class runs on the port read
 * from the app manifest, and each test starts with the SDK singletons and click timestamp cleared,
 * then drives a game activity through the adapter. Helpers start and open activities, click views,
 * and read JyLog lines and toasts. waitFor alternates main-looper idling with short sleeps, so
 * answers that arrive on that looper get run. After each test the ZwHttpUtil executor is shut down
 * and awaited before the next test's reset clears the singletons.
 */
package com.fenledor.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dangle.DangLeSDK;
import com.fenledor.mobile.net.utils.ZwHttpUtil;
import com.fenledor.mobile.platform.ZwConnectSDK;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.platform.ZwLoginControl;
import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.mobile.utils.ZwUtils;
import com.oblelio.fusionsdk.adapter.SDKzongyouAdapter;
import com.rhsdk.platform.RhPlatform;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdkserver.SdkServer;

/**
 * Shared set-up: the SDK server stand-in on the port the manifest's server setting names, fresh SDK singletons for each test,
 * a game activity with SDKzongyouAdapter, and waiting on the main looper for network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * Static and shared by every test of a class; created in startServer and stopped in
     * stopServer.
     */
    protected static SdkServer server;
    protected Application app;
    protected Activity game;
    protected SDKzongyouAdapter adapter;

    @BeforeClass
    public static void startServer() throws Exception {
        // A relative path, so the tests must run with the module root as working directory.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        Matcher port = Pattern.compile("127\\.0\\.0\\.1:(\\d+)").matcher(manifest);
        port.find();
        server = new SdkServer(Integer.parseInt(port.group(1)));
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetSdk() throws Exception {
        for (Class<?> c : new Class<?>[]{ZwSDK.class, ZwConnectSDK.class, ZwPlatform.class, DangLeSDK.class,
                ZwControlCenter.class, ZwLoginControl.class, ZwHttpUtil.class, RhPlatform.class}) {
            // Each listed class must declare a static field named "instance", or getDeclaredField
            // throws NoSuchFieldException; clearing it keeps objects from an earlier test out of
            // this one.
            setStatic(c, "instance", null);
        }
        // click() clears this again before every click, so a timestamp from an earlier click never
        // carries over.
        setStatic(ZwUtils.class, "lastClickTime", 0L);
        ZwBaseInfo.gUser = null;
        app = RuntimeEnvironment.getApplication();
    }

    /** Lets the requests of this test finish, so that no answer reaches the next one. */
    @After
    public void finishRequests() throws Exception {
        Field executor = ZwHttpUtil.class.getDeclaredField("executor");
        executor.setAccessible(true);
        // resetSdk nulled the instance before the test, so this reads the executor of the instance
        // the test used.
        ExecutorService requests = (ExecutorService) executor.get(ZwHttpUtil.getInstance());
        // shutdown accepts no new tasks but lets queued ones finish; awaitTermination's false
        // result after 20 s is ignored.
        requests.shutdown();
        requests.awaitTermination(20, TimeUnit.SECONDS);
    }

    /** Chooses the channel setting: "dangle" or "fenledor". */
    protected void useChannel(String channel) throws Exception {
        // Changes the application meta-data in place and assumes metaData is not null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("zw_channel", channel);
    }

    /** The game: an activity that creates SDKzongyouAdapter and hands it onCreate. */
    protected Activity startGame() {
        // setup() takes the activity through create, start and resume before the adapter sees it.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new SDKzongyouAdapter();
        adapter.onCreate(game);
        return game;
    }

    /** Starts the game and initialises the SDK with the privacy terms already agreed. */
    protected void initGame() {
        startGame();
        ZwUtils.setSharePreferences(app, "isAgreeServiceAndPrivacy", true);
        adapter.initSDK(game);
        // Init counts as done once a JyLog line begins with afterInitSDK.
        waitFor(() -> jyLog().contains("afterInitSDK"));
    }

    /** Opens the activity that `from` started last (the SDK's own screens). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openStarted(Activity from, Class<T> type) {
        // Each call consumes one recorded intent, so two calls in a row never return the same one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs the work the new activity posted during setup.
        idle();
        return controller.get();
    }

    protected static View view(Activity activity, String id) {
        // The id is looked up by name at runtime rather than through a compiled R field.
        return activity.findViewById(ZwUtils.addRInfo("id", id));
    }

    protected static void click(View view) throws Exception {
        setStatic(ZwUtils.class, "lastClickTime", 0L);
        view.performClick();
        idle();
    }

    /** The lines the fusion host's after* callbacks wrote (JyLog). */
    protected static List<String> jyLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JyLog")) {
            // Keeps only the first space-separated word, e.g. "afterInitSDK ok" becomes
            // "afterInitSDK"; lastJyLog keeps the whole message.
            lines.add(item.msg.split(" ")[0]);
        }
        return lines;
    }

    protected static String lastJyLog() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("JyLog");
        // Gives an empty string when nothing has been logged under JyLog.
        return items.isEmpty() ? "" : items.get(items.size() - 1).msg;
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it); 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds of idle plus a 20 ms sleep, about 10 s; stops as soon as the
        // condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than ending the wait early.
                throw new AssertionError(e);
            }
        }
        // A last idle before asserting, so an answer that came during the final sleep still
        // counts.
        idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver works only because the field is static.
        field.set(null, value);
    }
}
