/*
 * Tests the U8 server API calls (user, order, role, server list, messages, device) against the
 * test server, and against a local HTTP stub when a reply has to be controlled. Each call takes a
 * Rec as its listener, and run waits until Rec records a success value or a failure code. url
 * points the SDK at a new server by changing the U8_SERVER_URL parameter, so the order is fake
 * first and then the call. The failure tests check which ApiRequest result code each kind of fault
 * maps to.
 */
package com.u8.sdk.base.api;

import static com.u8.sdk.base.api.ApiRequest.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.analytics.UDAgent;
import com.u8.sdk.analytics.UDevice;
import com.u8.sdk.base.api.impl.DeviceApi;
import com.u8.sdk.base.api.impl.MessageApi;
import com.u8.sdk.base.api.impl.OrderApi;
import com.u8.sdk.base.api.impl.RoleApi;
import com.u8.sdk.base.api.impl.ServerApi;
import com.u8.sdk.base.api.impl.UserApi;
import com.u8.sdk.verify.UMessage;
import com.u8.sdk.verify.UOrder;
import com.u8.sdk.verify.UToken;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.AppTestBase;

@SuppressWarnings({"rawtypes", "unchecked"})
public class U8ServerApiTest extends AppTestBase {

    private AppActivity act;
    private HttpServer fake;
    private volatile String body;
    private volatile Map<String, String> form;

    // Serves as both listener kinds, so any API call can report into it; code stays -1 until
    // onFailed runs.
    private static class Rec implements IApiListener, IResponseCallback {
        boolean done;
        Object val;
        /**
         * -1 means no failure was reported, which roleUploadedThenFetched checks.
         */
        int code = -1;

        public void onSuccess(Object d) {
            val = d;
            done = true;
        }

        public void onSuccess(JSONObject d) {
            onSuccess((Object) d);
        }

        public void onFailed(int c, String m) {
            code = c;
            done = true;
        }
    }

    private static Rec run(Consumer<Rec> call) throws InterruptedException {
        Rec r = new Rec();
        call.accept(r);
        // Blocks the test until either callback has set done.
        waitUntil(() -> r.done);
        return r;
    }

    private static void url(String u) {
        // Requests made after this read the changed parameter, so it is set before a call, not
        // during one.
        U8SDK.getInstance().getSDKParams().put("U8_SERVER_URL", u);
    }

    // A server on 127.0.0.1 that keeps the posted form and answers the body.
    private void fake(String reply) throws Exception {
        // body is volatile because the server's handler thread reads it; a later fake call changes
        // the reply without building a new server.
        body = reply;
        if (fake == null) {
            // Port 0 lets the system choose a free port on the loopback address; the same server
            // then serves the whole test.
            fake = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            fake.createContext("/", ex -> {
                Map<String, String> m = new HashMap<>();
                for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                    // The limit of 2 keeps any '=' inside a value; values are URL decoded before
                    // they are stored.
                    String[] a = kv.split("=", 2);
                    m.put(a[0], URLDecoder.decode(a[1], UTF_8));
                }
                // The last request's form replaces the previous one, so a check reads only the
                // most recent call.
                form = m;
                byte[] b = body.getBytes(UTF_8);
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            fake.start();
        }
        url("http://127.0.0.1:" + fake.getAddress().getPort());
    }

    @Before
    public void up() throws Exception {
        act = launch();
    }

    @After
    public void down() {
        if (fake != null) {
            // Frees the port between tests; up builds a new activity for each test.
            fake.stop(0);
        }
    }

    @Test
    public void loginGivesToken() throws Exception {
        login("ann");
        UToken t = U8SDK.getInstance().getUToken();
        assertFalse(t.getToken().isEmpty());
        assertTrue(scriptsContain("QDeliveryCallback.onLogin(\"" + t.getUserID() + "\""));
    }

    @Test
    public void orderCreatedThenQueried() throws Exception {
        login("bob");
        PayParams p = new PayParams();
        p.setPrice(6);
        p.setProductId("p1");
        Long uid = U8SDK.getInstance().getUToken().getUserID();
        UOrder o = (UOrder) run(l -> OrderApi.createOrder(p, uid, "d", l)).val;
        assertEquals("p1", o.getProductID());
        // A newly created order queries as 0.
        assertEquals(0, run(l -> OrderApi.queryOrder(o.getOrderID(), l)).val);
    }

    @Test
    public void roleUploadedThenFetched() throws Exception {
        login("cat");
        Long uid = U8SDK.getInstance().getUToken().getUserID();
        UserExtraData d = new UserExtraData();
        d.setServerID(3);
        d.setRoleID("r1");
        d.setRoleName("Cat");
        // -1 means the upload reported no failure.
        assertEquals(-1, run(l -> RoleApi.upload(d, uid, "d", l)).code);
        JSONArray a = new JSONArray((String) run(l -> RoleApi.fetchMyRoles("" + uid, l)).val);
        assertEquals("Cat", a.getJSONObject(0).getString("roleName"));
        // The server gives the numeric server id back as text.
        assertEquals("3", a.getJSONObject(0).getString("serverID"));
    }

    @Test
    public void serverPage() throws Exception {
        JSONObject o = new JSONObject((String) run(l -> ServerApi.fetchAllServers(2, 5, l)).val);
        // Page 2 with page size 5 starts at server (2 - 1) * 5 + 1 = 6, so its first entry is S6
        // out of 12.
        assertEquals(12, o.getInt("total"));
        assertEquals("S6", o.getJSONArray("servers").getJSONObject(0).getString("serverName"));
    }

    @Test
    public void messages() throws Exception {
        List<UMessage> m = (List<UMessage>) run(l -> MessageApi.getMessages(2, l)).val;
        assertEquals(1, m.size());
        assertEquals("Event", m.get(0).getTitle());
    }

    // Success reaches the game as 62 with the server's params; a refusal as 63 with its message.
    @Test
    public void deviceRegistration() throws Exception {
        // A second init registers the device again, with the test server.
        U8SDK.getInstance().init(act);
        waitUntil(() -> scripts().stream().anyMatch(s -> s.startsWith("QDeliveryCallback.onResult(62,")
                && s.contains("notice") && s.contains("127.0.0.1")));
        U8SDK.getInstance().getSDKParams().put("U8_APPKEY", "bad");
        U8SDK.getInstance().init(act);
        waitUntil(() -> scriptsContain("QDeliveryCallback.onResult(63,\"sign error\")"));
    }

    @Test
    public void submitUserInfoWithoutTokenSendsNothing() throws Exception {
        login("dan");
        String uid = "" + U8SDK.getInstance().getUToken().getUserID();
        // Drops the token, so the upload below has no user.
        U8SDK.getInstance().onLogout();
        UserExtraData d = new UserExtraData();
        d.setRoleID("r1");
        UDAgent.getInstance().submitUserInfo(act, d);
        // A first fetch is awaited before the checked one, giving any request started by
        // submitUserInfo time to finish.
        run(l -> RoleApi.fetchMyRoles(uid, l));
        assertEquals("[]", run(l -> RoleApi.fetchMyRoles(uid, l)).val);
    }

    @Test
    public void failuresMapped() throws Exception {
        // A null user id fails before any request with the token-invalid code.
        assertEquals(R_CODE_TOKEN_INVALID, run(l -> OrderApi.createOrder(new PayParams(), null, "d", l)).code);
        U8SDK.getInstance().getSDKParams().put("U8_APPKEY", "bad");
        assertEquals(R_CODE_FAIL, run(l -> MessageApi.getMessages(1, l)).code);
        // Binds and frees a port, so nothing listens there and the call meets a network error.
        ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        s.close();
        url("http://127.0.0.1:" + s.getLocalPort());
        assertEquals(R_CODE_NETWORK_ERROR, run(l -> MessageApi.getMessages(1, l)).code);
        fake("not json");
        assertEquals(R_CODE_RESPONSE_ERROR, run(l -> MessageApi.getMessages(1, l)).code);
        fake("{\"data\":[]}");
        // Valid JSON with no code still counts as a failure.
        assertEquals(R_CODE_FAIL, run(l -> MessageApi.getMessages(1, l)).code);
    }

    @Test
    public void replyWithoutDataFails() throws Exception {
        fake("{\"code\":0}");
        // A reply with code 0 but no data fails as an exception for login, roles, servers and
        // messages, and as a response error for orders and device init.
        assertEquals(R_CODE_EXCEPTION, run(l -> UserApi.login("{}", "d", null, l)).code);
        assertEquals(R_CODE_RESPONSE_ERROR, run(l -> OrderApi.createOrder(new PayParams(), 1L, "d", l)).code);
        assertEquals(R_CODE_RESPONSE_ERROR, run(l -> OrderApi.queryOrder("1", l)).code);
        assertEquals(R_CODE_EXCEPTION, run(l -> RoleApi.fetchMyRoles("1", l)).code);
        assertEquals(R_CODE_EXCEPTION, run(l -> ServerApi.fetchAllServers(1, 1, l)).code);
        assertEquals(R_CODE_EXCEPTION, run(l -> MessageApi.getMessages(1, l)).code);
        assertEquals(R_CODE_RESPONSE_ERROR, run(l -> DeviceApi.init(new UDevice(), l)).code);
    }

    @Test
    public void requestParams() throws Exception {
        fake("{\"code\":0}");
        run(l -> new ApiRequest.Builder("a").addParam("appID", "9").addParam("channelID", "8")
                .addParam("timestamp", "5").addParam("sign", "s").build().execute(l));
        assertEquals("9 8 5 s", form.get("appID") + " " + form.get("channelID") + " "
                + form.get("timestamp") + " " + form.get("sign"));
        run(l -> new ApiRequest.Builder("a").addParam("k", "").build().execute(l));
        // With no appID or channelID given, both are sent as 1, and a param with an empty value is
        // left out.
        assertEquals("1 1", form.get("appID") + " " + form.get("channelID"));
        assertFalse(form.containsKey("k"));
        // The timestamp is the current Unix time in seconds, within 5.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(form.get("timestamp")), 5);
    }

    @Test
    public void orderPriceInCents() throws Exception {
        fake("{\"code\":0}");
        PayParams p = new PayParams();
        p.setPrice(6);
        run(l -> OrderApi.createOrder(p, 1L, "d", l));
        // The price is sent in cents: 6 becomes 600.
        assertEquals("600", form.get("price"));
        p.setPrimaryPrice("4.35");
        run(l -> OrderApi.createOrder(p, 1L, "d", l));
        // primaryPrice takes precedence: "4.35" becomes 435.
        assertEquals("435", form.get("price"));
    }

    @Test
    public void urlJoins() {
        String u = server.getUrl();
        ApiRequest r = new ApiRequest.Builder("").build();
        // An empty or null path gives the base URL itself.
        assertEquals(u, r.getUrl(""));
        assertEquals(u, r.getUrl(null));
        // Relative paths are joined with exactly one slash, whether or not they start with one; an
        // absolute URL is returned unchanged.
        assertEquals(u + "/inner/a", r.getUrl("inner/a"));
        assertEquals(u + "/inner/a", r.getUrl("/inner/a"));
        assertEquals("https://h/a", r.getUrl("https://h/a"));
    }
}
