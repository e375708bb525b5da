package com.zalvaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adcache.SdkManager;
import app.params.AppParams;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startFetchesConfigAndBecomesReady() throws Exception {
        final int[] results = {0};
        ZSSdkAgent.setSdkResult(new ZSSdkAgent.SdkResult() {
            @Override
            public void onResult() {
                results[0]++;
            }
        });
        SdkTestSupport.startSdk();

        JSONObject sent = new JSONObject(server.bodies(StubServer.CONFIG).get(0));
        assertEquals("demo-app", sent.getString("app_id"));
        assertEquals("demo", sent.getString("channel"));
        assertTrue(SdkManager.getInstance().isSdkReady());
        assertEquals(1, results[0]);
        assertEquals("tt-demo", AppParams.ttAdAppId);
        assertTrue(AppParams.bannerUnits.size() > 0 && AppParams.rewardedVideoUnits.size() > 0);
    }
}
