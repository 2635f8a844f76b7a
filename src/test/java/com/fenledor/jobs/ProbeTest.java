package com.fenledor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenledor.testing.SdkTestCase;

import org.junit.Test;

public class ProbeTest extends SdkTestCase {
    @Test
    public void dangleLogin() throws Exception {
        useChannel("dangle");
        initGame();
        adapter.login(game, "");
        waitFor(() -> jyLog().contains("afterLoginSDK"));
        assertTrue(lastJyLog(), lastJyLog().contains("sdk_user_name=dl"));
    }

    @Test
    public void ownChannelLogin() throws Exception {
        useChannel("fenledor");
        initGame();
        adapter.login(game, "");
        com.fenledor.mobile.activity.login.ZwSelectLoginActivity screen = openStarted(game, com.fenledor.mobile.activity.login.ZwSelectLoginActivity.class);
        assertTrue(view(screen, "fenledor_cb_rule") != null);
    }
}
