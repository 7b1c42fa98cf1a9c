package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static server.StubServer.APP;

/**
 * Stand-in endpoints of my orders (MyOrderFragment): the live reservations that NewsHandlers
 * stores (table live_orders) listed page by page, cancelled, refunded, their refund withdrawn, a
 * closed one ordered again. Data: data/order.json (the account the list asks for, with its
 * token "YOUR_USER_TOKEN" and uid 111126, and its paid orders).
 *
 * orderStatus as the list's cards read it: 0/2 unpaid, 1 paid and not picked up (refundStatus 2:
 * refund failed), 3/8 closed, 4 picked up, 5 refund (refundStatus 0 in review, else under way),
 * 6 refunded, 7 refund failed.
 */
public class OrderHandlers implements StubServer.Part {

    /** Time left to pay a new reservation. */
    private static final long PAY_TIME = 15 * 60 * 1000L;

    @Override
    public void register(StubServer.Routes r) {
        r.get(APP, "order/consumer/list", q -> {
            List<Map<String, Object>> l = Store.where("live_orders", "userId", UserHandlers.byToken(q.s("token")).get("user_id"));
            l.sort((a, b) -> Store.num(b, "id") - Store.num(a, "id"));
            int size = q.i("pageSize", 20);
            JSONObject page = new JSONObject(true);
            page.put("pageNum", q.i("pageNum", 1));
            page.put("pageSize", size);
            // the app asks for another page while total > pageNum: total counts pages
            page.put("total", Store.pages(l, size));
            List<JSONObject> rows = new ArrayList<>();
            for (Map<String, Object> o : Store.page(l, q.i("pageNum", 1), size)) {
                rows.add(row(o));
            }
            JSONObject o = new JSONObject(true);
            o.put("page", page);
            o.put("list", rows);
            return o;
        });
        r.get(APP, "order/consumer/cancel", q -> {
            order(q, "id", "该订单不能取消", o -> Store.num(o, "orderStatus") == 0 || Store.num(o, "orderStatus") == 2)
                    .put("orderStatus", 3);
            return "";
        });
        r.get(APP, "order/consumer/refund", q -> {
            Map<String, Object> o = order(q, "orderId", "该订单不能退款", x -> Store.num(x, "orderStatus") == 1 || Store.num(x, "orderStatus") == 7);
            o.put("orderStatus", 5);
            o.put("refundStatus", 0);
            o.put("refundCreateTime", System.currentTimeMillis());
            o.put("refundUserName", o.get("buyer"));
            return "";
        });
        r.get(APP, "order/consumer/cancelRefund", q -> {
            Map<String, Object> o = order(q, "orderId", "退款已在处理，不能取消", x -> Store.num(x, "orderStatus") == 5 && Store.num(x, "refundStatus") == 0);
            o.put("orderStatus", 1);
            o.remove("refundStatus");
            o.remove("refundCreateTime");
            return "";
        });
        r.get(APP, "order/consumer/add", q -> {
            JSONObject o = Store.copy(order(q, "id", "该订单未关闭", x -> Store.num(x, "orderStatus") == 3 || Store.num(x, "orderStatus") == 8),
                    "id", "orderNum", "couponCode", "refundStatus", "refundCreateTime", "refundUserName", "refundReason");
            o.put("orderStatus", 0);
            o.put("createTime", System.currentTimeMillis());
            Store.insert("live_orders", "id", o);
            o.put("orderNum", String.format("XY%08d", Store.num(o, "id")));
            return o;
        });
    }

    /** The token's order named by the param, when its state allows the change; else the error envelope. */
    private static Map<String, Object> order(Req q, String param, String refused, Predicate<Map<String, Object>> allowed) {
        Object uid = UserHandlers.byToken(q.s("token")).get("user_id");
        Map<String, Object> o = Store.find("live_orders", "id", q.s(param, ""));
        if (o == null || !Store.str(o, "userId").equals(String.valueOf(uid))) {
            throw new StubServer.Fail(404, "订单不存在");
        }
        if (!allowed.test(o)) {
            throw new StubServer.Fail(2, refused);
        }
        return o;
    }

    /** An order with the car, dealer and pay deadline that its card shows. */
    private static JSONObject row(Map<String, Object> o) {
        JSONObject r = Store.copy(o);
        Map<String, Object> s = null;
        for (Map<String, Object> x : Store.where("live_serials", "liveId", o.get("liveId"))) {
            if (Store.str(x, "serialId").equals(Store.str(o, "serialId"))) {
                s = x;
            }
        }
        // the car is still offered while its live show lists it
        r.put("isOnLine", s != null);
        if (s != null) {
            r.put("sellCarSerialName", s.get("serialName"));
            r.put("carSerialFocusPic", s.get("focusImgUrl"));
            r.put("carColor", s.get("carColor"));
            r.put("referPrice", s.get("referPrice"));
            r.put("nudePrice", s.get("nudePrice"));
        }
        Map<String, Object> c = Store.find("car_types", "carid", o.get("carId"));
        if (c != null) {
            r.put("carSerialId", c.get("serialId"));
            r.put("sellCarName", c.get("name"));
            r.put("sellCarYear", Store.str(c, "carYear"));
        }
        Map<String, Object> d = Store.find("dealers", "dealerId", o.get("dealerId"));
        if (d != null) {
            r.put("dealerName", d.get("shortName"));
            r.put("dealerModelId", d.get("modelId"));
            r.put("serviceLine", d.get("servicephone"));
        }
        r.put("payLoseTime", Long.parseLong(Store.str(o, "createTime")) + PAY_TIME);
        return r;
    }
}
