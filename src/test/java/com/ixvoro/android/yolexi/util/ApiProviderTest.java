package com.ixvoro.android.yolexi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvoro.android.yolexi.model.dto.response.UpgradeResponse;
import com.ixvoro.android.yolexi.network.SimpleSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** The update check's request through ApiProvider's transformer, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ApiProviderTest {

    private StubServer server;
    private UpgradeResponse result;
    private Integer failureCode;
    private String failureMessage;
    private boolean done;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.reset();
    }

    private void check(Integer version) {
        ApiProvider.getService().checkVersion(version).compose(ApiProvider.<UpgradeResponse>responseTransformer())
                .subscribe(new SimpleSubscriber<UpgradeResponse>(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected void onSuccess(UpgradeResponse response) {
                        result = response;
                        done = true;
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        failureCode = code;
                        failureMessage = message;
                        done = true;
                    }
                });
        long end = System.currentTimeMillis() + 20000;
        while (!done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer", done);
    }

    @Test
    public void statusOneGivesTheResult() {
        server.latestVersion = 3;
        check(2);
        assertTrue(result.isSuccess);
        assertTrue(result.needUpdate);
        assertFalse(result.needForceUpdate);
        assertEquals("3", result.androidLatestVersion);
    }

    @Test
    public void otherStatusGivesTheServersCodeAndMessage() {
        check(null);
        assertEquals(Integer.valueOf(1001), failureCode);
        assertEquals("缺少参数androidVersion", failureMessage);
    }
}
