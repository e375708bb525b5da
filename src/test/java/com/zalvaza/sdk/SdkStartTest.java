package com.zalvaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import app.adcache.SdkManager;
import app.params.AppParams;
import stubserver.StubServer;

public class SdkStartTest extends SdkTestBase {
    @Test
    public void startFetchesConfigAndBecomesReady() throws Exception {
        final int[] results = {0};
        ZSSdkAgent.setSdkResult(new ZSSdkAgent.SdkResult() {
            @Override
            public void onResult() {
                results[0]++;
            }
        });
        startSdk();

        JSONObject sent = new JSONObject(server.bodies(StubServer.CONFIG).get(0));
        assertEquals("demo-app", sent.getString("app_id"));
        assertEquals("demo", sent.getString("channel"));
        assertTrue(SdkManager.getInstance().isSdkReady());
        assertEquals(1, results[0]);
        assertEquals("tt-demo", AppParams.ttAdAppId);
        assertTrue(AppParams.bannerUnits.size() > 0 && AppParams.rewardedVideoUnits.size() > 0);
    }
}
