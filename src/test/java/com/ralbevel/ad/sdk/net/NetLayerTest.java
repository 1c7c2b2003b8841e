/*
 * Robolectric tests run the SDK's network layer against a local TestServer that is started once
 * for the class. They cover SDK init failures, policy requests, event reports, client logging, the
 * RxHelper subscribers, the EventBus and network-change broadcasts. Each listener, callback,
 * subscription and observer appends what it gets to the got list, and every test waits with
 * TestServer.waitFor until the expected entries are there before it asserts. Failures are
 * flattened to strings, "code message" for responses and "platform code" for init, so the
 * assertions compare plain text.
 */
package com.ralbevel.ad.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonSyntaxException;
import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.application.AdMergeSDKConfig;
import com.ralbevel.ad.sdk.config2.AdPlace;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.interfaces.InitCallback;
import com.ralbevel.ad.sdk.net.netdector.NetStateChangeReceiver;
import com.ralbevel.ad.sdk.net.netdector.NetStateObserver;
import com.ralbevel.ad.sdk.net.netdector.NetworkType;
import com.ralbevel.ad.sdk.net.report.AdEventReporter;
import com.ralbevel.ad.sdk.report.AdEventReport;
import com.ralbevel.ad.sdk.rx.EventBus;
import com.ralbevel.ad.sdk.rx.RxHelper;
import com.ralbevel.ad.sdk.rx.subscriber.ErrorListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetLayerTest {

    /**
     * JUnit creates a new test instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<Object> got = new ArrayList<>();

    private final ErrorListener<Object> listener = new ErrorListener<Object>() {
        @Override
        public void onNext(Object o) {
            got.add(o);
        }

        @Override
        public void onError(NetResponse rsp) {
            // A failed response becomes "code message": code 500 with message busy gives "500
            // busy", and a blank response gives "0 null".
            got.add(rsp.getCode() + " " + rsp.getMessage());
        }
    };

    private final InitCallback callback = new InitCallback() {
        @Override
        public void success() {
            got.add("success");
        }

        @Override
        public void fail(AdPlatformEnum platform, int code, String msg) {
            // Records the platform enum followed by the code, such as "PLATFORM_DY 404".
            got.add(platform + " " + code);
        }
    };

    /**
     * The first test stops the server for a while and restarts it in a finally block, so the
     * server is running again for the tests that follow.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    private static AdMergeSDKConfig config(long appId) {
        return new AdMergeSDKConfig.Builder().setAppId(appId).setTest(false).build();
    }

    @Test
    public void initFailsThroughTheCallbackWhenTheServerFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the server down the init request cannot connect, and the failure must still reach
        // the callback as the DY platform's init error code.
        TestServer.stop();
        try {
            AdMergeSDK.init(app, config(5003), callback);
            TestServer.waitFor(() -> !got.isEmpty());
        } finally {
            TestServer.start();
        }
        // remove(0) empties the list, so the next waitFor on a non-empty list waits for the second
        // init's answer and not this one.
        assertEquals("PLATFORM_DY " + ErrorEnum.ERR_INIT_DY_SDK.getId(), got.remove(0));

        // Offline, the server's own code is passed on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdMergeSDK.init(app, config(4004), callback);
        TestServer.waitFor(() -> !got.isEmpty());
        assertEquals("[PLATFORM_DY 404]", got.toString());
    }

    @Test
    public void policiesAndReportsGoThroughTheServer() {
        AdMergeSDK.init(RuntimeEnvironment.getApplication(), config(5003), null);
        // The raw casts let the Object-typed listener stand in for whatever typed listener
        // requestPolicy takes.
        AdEventReporter.requestPolicy(12013, (ErrorListener) listener);
        AdEventReporter.requestPolicy(99, (ErrorListener) listener);
        TestServer.waitFor(() -> got.size() == 2);

        // The two answers can arrive in either order, so the success is whichever entry is a
        // NetResponse, and the other must be the 404 string for posId 99.
        AdPlace place = ((NetResponse<AdPlace>) got.get(got.get(0) instanceof NetResponse ? 0 : 1)).getData();
        assertEquals(2, place.getConfigures().size());
        assertTrue(got.contains("404 unknown posId 99"));

        place.assignGroupIndexes();
        AdEventReporter.report(AdEventReport.create(place.getConfigures().get(1).get(0), AdEventSign.AD_CLICK, 12013));
        TestServer.waitFor(() -> TestServer.received("/report/event", "\"adSourceId\":\"120134\""));
    }

    @Test
    public void theClientLogsEachRequestAndItsAnswer() {
        AdEventReporter.requestPolicy(12013, (ErrorListener) listener);
        TestServer.waitFor(() -> logged("数据 : {\"code\":200,\"message\":\"SUCCESS\",\"data\":{\"adPlaceId\":\"12013\""));
        assertTrue(logged("\"响应报文：\":{\"request\":{\"url\":{\"scheme\":\"http\""));

        AdEventReport report = new AdEventReport(12013, 120134, "kuaishou", "AD_CLICK", "p1", "u1", 1, "1.0", "2.0");
        AdEventReporter.report(report);
        // The logged request map keeps the quotes around each JSON key, which is why the keys are
        // matched with escaped quotes inside them.
        TestServer.waitFor(() -> logged("\"请求报文：\":{\"\\\"adPlaceId\\\"\":\"12013\",\"\\\"adSourceId\\\"\":\"120134\""));
        assertTrue(logged("数据 : {\"code\":200,\"message\":\"SUCCESS\",\"data\":null}"));
    }

    /** Whether a line that the SDK's client logged holds the text. */
    private static boolean logged(String text) {
        // Only entries that ShadowLog captured under AdEventReporter's simple class name as tag
        // are searched.
        return ShadowLog.getLogsForTag(AdEventReporter.class.getSimpleName()).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void responseSubscriberMapsBadCodesAndFailures() {
        NetResponse<String> bad = new NetResponse<>();
        bad.setCode(500);
        bad.setMsg("busy");
        // Code 500 counts as a bad code, so the subscriber routes this item to onError rather than
        // onNext, which is why a "500 busy" string is expected.
        RxHelper.subscribeFlowable(Flowable.just(bad), listener);
        TestServer.waitFor(() -> got.size() == 1);
        for (Throwable failure : new Throwable[]{new ConnectException(), new SocketTimeoutException(),
                new JsonSyntaxException("x"), new IllegalStateException()}) {
            // count is fixed before each subscription, so the wait ends only once this failure's
            // entry is added; that keeps got in the same order as the failures array and the codes
            // below.
            int count = got.size() + 1;
            RxHelper.subscribeFlowable(Flowable.error(failure), listener);
            TestServer.waitFor(() -> got.size() == count);
        }
        assertEquals("500 busy", got.get(0));
        int[] codes = {ErrorEnum.ERR_CONN.getId(), ErrorEnum.ERR_SOCKET_TIME_OUT.getId(),
                ErrorEnum.ERR_JSON_SYNTAX.getId(), ErrorEnum.ERR_NET_OTHER.getId()};
        // Index i + 1 skips the "500 busy" entry at index 0; ConnectException must map to ERR_CONN
        // and so on, with the IllegalStateException falling through to ERR_NET_OTHER.
        for (int i = 0; i < codes.length; i++) {
            assertTrue(got.get(i + 1).toString().startsWith(codes[i] + " "));
        }

        // The plain subscriber passes items on unchecked and reports any failure as a blank response.
        got.clear();
        RxHelper.subscribeNext(Flowable.just(bad), listener);
        RxHelper.subscribeNext(Flowable.error(new ConnectException()), listener);
        // The two subscriptions may finish in either order, so the checks use contains.
        TestServer.waitFor(() -> got.size() == 2);
        assertTrue(got.contains(bad));
        assertTrue(got.contains("0 null"));
    }

    @Test
    public void eventBusDeliversOnlyItsEventClass() {
        EventBus.getInstance().subscribe(String.class, got::add);
        // The subscription starts on another thread: post until it is there.
        TestServer.waitFor(() -> {
            // Posting the Integer 1 on each round checks that events of another class never reach
            // the String subscriber.
            EventBus.getInstance().post(1);
            EventBus.getInstance().post("event");
            return !got.isEmpty();
        });
        // allMatch rather than a size check, since several rounds may have posted "event" before
        // the subscription was in place.
        assertTrue(got.stream().allMatch("event"::equals));
    }

    @Test
    public void networkChangesReachTheObservers() {
        Application app = RuntimeEnvironment.getApplication();
        NetStateChangeReceiver.register(app);
        NetStateChangeReceiver.addObserver(new NetStateObserver() {
            @Override
            public void onNetworkUnavailable() {
                got.add("unavailable");
                // An observer may leave while the broadcast is being handed round.
                NetStateChangeReceiver.removeObserver(this);
            }

            @Override
            public void onNetworkChanged(NetworkType networkType) {
                got.add(networkType);
            }
        });
        // With Robolectric's default connectivity the first broadcast reports a mobile network.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Running the main looper delivers the first broadcast before the network is removed, so
        // the observer sees the mobile state first.
        shadowOf(app.getMainLooper()).idle();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.waitFor(() -> got.size() == 2);
        // The observer removed itself on "unavailable", so these two entries are all that can
        // arrive.
        assertEquals("[NETWORK_MOBILE, unavailable]", got.toString());
        NetStateChangeReceiver.unregister(app);
    }
}
