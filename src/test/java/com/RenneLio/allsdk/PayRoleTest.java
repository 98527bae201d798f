/*
 * Tests the pay and role-upload bridge calls of MainActivity against the loopback GameServer held
 * in `server`. Each test starts the activity and logs in first, because the token and uid from
 * that login appear in later requests. Pay answers arrive later as log lines tagged "result", so
 * they are read by polling with await. Upload results are read from the callback events and from
 * the server's record of accepted requests.
 */
package com.RenneLio.allsdk;

import static org.junit.Assert.assertEquals;

import com.dramevex.gamesdk.utils.DeviceInfo;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

public class PayRoleTest extends AppTestBase {

    /**
     * Waits until a "result" log line ends with the order number, then returns the first such
     * line. The suffix match holds because the message ends with the order, as in "支付失败pay
     * code:1o1". get() would throw if nothing matched, which is why the await comes first.
     */
    private static String payResult(final String order) {
        await(() -> ShadowLog.getLogsForTag("result").stream().anyMatch(l -> l.msg.endsWith(order)));
        return ShadowLog.getLogsForTag("result").stream().filter(l -> l.msg.endsWith(order)).findFirst().get().msg;
    }

    private static void pay(String order) {
        // The first test checks how these arguments reach /pay/order: order_number, order_sign
        // "sign-" plus the order, products, role_id, age 18, pay_price and original_price.
        MainActivity.Pay(order, "sign-" + order, "gems", "r7", "hero", 18, "6.00", "8.00", "60 gems", "ext", "", "");
    }

    @Test
    public void payReportsTheServersAnswer() throws Exception {
        startMain();
        String token = login().getString("token");
        pay("o1");
        // The order was never marked paid, so the server answers {"paid":false}. The SDK reports
        // this as "payment failed" with code 1.
        assertEquals("支付失败pay code:1o1", payResult("o1"));
        Map<String, String> order = server.requests("/pay/order").get(0).params;
        assertEquals("o1", order.get("order_number"));
        assertEquals("sign-o1", order.get("order_sign"));
        assertEquals("gems", order.get("products"));
        assertEquals("r7", order.get("role_id"));
        assertEquals("18", order.get("age"));
        assertEquals("6.00", order.get("pay_price"));
        assertEquals("8.00", order.get("original_price"));
        // server_id "01" is not among pay()'s arguments, yet the request still carries it.
        assertEquals("01", order.get("server_id"));
        assertEquals(token, order.get("token"));

        // The order is marked paid before paying, so the answer is {"paid":true}, which gives
        // "payment succeeded" and code 0.
        server.markPaid("o2");
        pay("o2");
        assertEquals("支付成功pay code:0o2", payResult("o2"));

        // With the server stopped no answer comes back. The SDK reports "result unknown" with code
        // 3, not a failed payment.
        server.stop();
        pay("o3");
        assertEquals("支付结果未知pay code:3o3", payResult("o3"));
    }

    @Test
    public void uploadTellsTheGameAndReportsTheRole() throws Exception {
        MainActivity activity = startMain().get();
        String uid = login().getString("uid");
        MainActivity.Upload("r7", "hero", "levelup");
        JSONObject notice = events(MainActivity.ESdkCallBack.Error).get(0);
        // The game is told first, as an Error callback whose msg is "upload_to_unity." followed by
        // the upload type.
        assertEquals("upload_to_unity.levelup", notice.getString("msg"));
        // The role report reaches the server later, so the test waits for exactly one request.
        await(() -> server.requests("/bi/role").size() == 1);
        GameServer.Request role = server.requests("/bi/role").get(0);
        assertEquals("r7", role.params.get("role_id"));
        assertEquals("hero", role.params.get("role_name"));
        assertEquals("levelup", role.params.get("type"));
        assertEquals(uid, role.params.get("uid"));
        assertEquals(new DeviceInfo(activity).optDeviceID(), role.params.get("device_id"));
        assertEquals("10003", role.headers.getFirst("App-Id"));
    }
}
