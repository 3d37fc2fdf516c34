// Stands in for the shop's back end (not the real one): assets and wallet flow, orders (the
// balance payment is settled here; third-party pay ways only get a pay config and stay unpaid),
// top-up products, withdrawals, tasks, shares, reward ranking, push token and app versions.
package com.valvoza.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvoza.backend.BackendServer.Route;
import com.valvoza.backend.State.Fail;
import com.valvoza.backend.State.Req;
import com.valvoza.backend.State.User;

import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.valvoza.backend.State.obj;

final class PayRoutes {
    private PayRoutes() {}

    /** pay_way values the app sends: 0 and 1 are third-party pay ways, 3 is the shop's own balance. */
    static final int PAY_APP_A = 0, PAY_APP_B = 1, PAY_BALANCE = 3;

    static void register(State s, Map<String, Route> r) {
        Function<Function<Req, Object>, Route> pub = fn -> new Route(false, fn), user = fn -> new Route(true, fn);

        // ---- assets ----

        r.put("xe.user.asset.get", user.apply(q -> {
            User u = q.u();
            String type = q.s("asset_type").isEmpty() ? "balance" : q.s("asset_type");
            JSONObject out = obj("asset_type", type, "balance", obj("balance", u.balance, "earnings", u.earnings,
                    "withdrawable", u.earnings, "reward_total", u.rewardTotal, "wallet_type", q.i("wallect_type", q.i("wallet_type", 2))));
            List<JSONObject> list;
            if (type.equals("balance") || type.equals("earnings")) {
                if (!q.flag("is_flow")) return out;
                int flowType = q.i("flow_type", 0);
                list = u.flows.stream().filter(f -> f.getString("asset_type").equals(type)
                        && (flowType == 0 || f.getIntValue("flow_type") == flowType)).collect(Collectors.toList());
            } else {
                list = new ArrayList<>();
                for (Map.Entry<String, Long> b : u.bought.entrySet()) {
                    JSONObject g = s.goods.get(b.getKey()), o = s.goodsData(g, u);
                    Long end = s.expiry(u, g);
                    o.putAll(obj("bought_at", State.fmt(b.getValue()), "expire_at", end == null ? "" : State.fmt(end)));
                    list.add(o);
                }
            }
            Collections.reverse(list);
            out.putAll(obj("list", State.page(list, q.page(), q.size()), "total", list.size(), "page_index", q.page(), "page_size", q.size()));
            return out;
        }));

        r.put("xe.iap.water.list", user.apply(q -> {
            List<JSONObject> flows = q.u().flows.stream().filter(f -> f.getString("asset_type").equals("balance")).collect(Collectors.toList());
            Collections.reverse(flows);
            int page = q.page(), size = q.size();
            List<JSONObject> items = State.page(flows, page, size);
            int from = (page - 1) * size;
            return obj("per_page", size, "total", flows.size(), "data", items, "last_page", Math.max(1, (flows.size() + size - 1) / size),
                    "next_page_url", "", "from", items.isEmpty() ? 0 : from + 1, "to", from + items.size(), "current_page", page);
        }));

        r.put("xe.user.asset.withdraw", user.apply(q -> {
            int amount = q.i("amount", q.i("money", 0));
            if (amount <= 0) throw new Fail(4000, "amount (in cents) is required");
            if (amount > q.u().earnings) throw new Fail(4009, "the amount is above what can be withdrawn");
            q.u().earnings -= amount;
            s.flow(q.u(), "earnings", amount, 2, "Withdrawal");
            return obj("withdraw_id", "w_" + s.nextId++, "amount", amount, "earnings", q.u().earnings, "state", "processing");
        }));

        // ---- orders and top-ups ----

        r.put("xe.order.place", user.apply(q -> {
            User u = q.u();
            String rid = q.s("resource_id"), pid = q.s("product_id");
            if (rid.isEmpty() && pid.isEmpty()) throw new Fail(4000, "resource_id is required");
            JSONObject g = !rid.isEmpty() ? s.goodsOr3004(rid) : s.goods.values().stream()
                    .filter(x -> pid.equals(x.getString("product_id"))).findFirst().orElseThrow(() -> new Fail(3004, "no such product"));
            if (s.owns(u, g)) throw new Fail(4005, "already bought");
            if (!State.onSale(g)) throw new Fail(3050, "goods sold out, stopped or deleted");
            int price = g.getIntValue("price"), way = q.i("pay_way", -1);
            JSONObject coupon = null;
            if (!q.s("cu_id").isEmpty()) {
                coupon = u.coupons.stream().filter(c -> c.getString("cu_id").equals(q.s("cu_id"))).findFirst()
                        .orElseThrow(() -> new Fail(4008, "coupon not usable"));
                JSONObject view = UserRoutes.coupon(s, coupon);
                if (!UserRoutes.usable(s, view, g, price)) throw new Fail(4008, "coupon not usable");
                price = Math.max(0, price - view.getIntValue("price"));
            }
            String id = "o_" + s.nextId++;
            JSONObject order = obj("order_id", id, "out_order_id", "out_" + id, "resource_id", g.getString("id"),
                    "resource_type", State.type(g), "price", price, "pay_way", way, "cu_id", q.s("cu_id"),
                    "pay_state", "UNPAID", "hasPhone", !u.phone.isEmpty(), "team_buy_task_id", "", "created_at", State.now());
            if (price == 0 || way == PAY_BALANCE) {
                if (price > u.balance) throw new Fail(4004, "the balance is not enough");
                u.balance -= price;
                if (price > 0) s.flow(u, "balance", price, 2, "Bought: " + g.getString("title"));
                u.bought.put(g.getString("id"), System.currentTimeMillis());
                if (coupon != null) coupon.put("used", true);
                order.put("pay_state", "SUCCESS");
            } else {
                payConfig(s, order, way);
            }
            s.orders.put(id, order);
            return order;
        }));

        r.put("xe.balance.charge", user.apply(q -> {
            JSONObject order = s.orders.get(q.need("pre_order_id"));
            if (order == null) throw new Fail(3004, "no such order");
            if (order.getString("pay_state").equals("SUCCESS")) throw new Fail(4005, "already paid");
            int way = q.i("pay_way", -1);
            if (way != PAY_APP_A && way != PAY_APP_B) throw new Fail(4000, "pay_way must be 0 or 1");
            order.put("pay_way", way);
            payConfig(s, order, way);
            return order;
        }));

        r.put("xe.iap.product", pub.apply(q -> State.list(s.data, "iap_products").stream()
                .map(p -> obj("key", p.getString("key"), "product_id", p.getString("key"), "price", p.getIntValue("price"),
                        "value", p.getIntValue("value"), "balance", p.getIntValue("balance")))
                .collect(Collectors.toList())));

        r.put("xe.iap.place.order", user.apply(q -> {
            String pid = q.need("product_id");
            JSONObject p = State.list(s.data, "iap_products").stream().filter(x -> pid.equals(x.getString("key"))).findFirst()
                    .orElseThrow(() -> new Fail(3004, "no such top-up product"));
            String id = "o_" + s.nextId++;
            JSONObject order = obj("order_id", id, "pre_order_id", id, "product_id", pid, "price", p.getIntValue("price"),
                    "value", p.getIntValue("value"), "wallet_type", q.i("wallet_type", 2), "pay_state", "UNPAID", "created_at", State.now());
            s.orders.put(id, order);
            return order;
        }));

        // ---- tasks, shares, rewards ----

        r.put("xe.get.task.list", user.apply(q -> obj("list", State.list(s.data, "tasks").stream()
                .map(t -> task(s, q.u(), t)).collect(Collectors.toList()))));
        r.put("xe.get.task.status", user.apply(q -> {
            JSONObject t = task(s, q.u(), taskTemplate(s, q.need("task_id")));
            return obj("task_id", t.get("task_id"), "status", t.get("status"));
        }));
        r.put("xe.get.task.result", user.apply(q -> {
            JSONObject t = task(s, q.u(), taskTemplate(s, q.need("task_id")));
            t.put("total_reward", q.u().rewardTotal);
            return t;
        }));
        r.put("xe.submit.task", user.apply(q -> {
            User u = q.u();
            JSONObject t = taskTemplate(s, q.need("task_id"));
            String id = t.getString("task_id");
            if (u.tasks.containsKey(id)) throw new Fail(4010, "task already done");
            int reward = t.getIntValue("reward");
            u.tasks.put(id, obj("submitted_at", State.now(), "resource_id", q.s("resource_id")));
            u.earnings += reward;
            u.rewardTotal += reward;
            s.flow(u, "earnings", reward, 1, "Task reward: " + t.getString("title"));
            if (t.getString("type").equals("share")) {
                JSONObject g = s.goods.get(q.s("resource_id"));
                u.shares.add(obj("share_id", "s_" + s.nextId++, "task_id", id, "resource_id", q.s("resource_id"),
                        "title", g == null ? t.getString("title") : g.getString("title"), "reward", reward, "created_at", State.now()));
            }
            return task(s, u, t);
        }));
        r.put("xe.get.share.list", user.apply(q -> {
            List<JSONObject> shares = new ArrayList<>(q.u().shares);
            Collections.reverse(shares);
            return obj("list", State.page(shares, q.page(), q.size()), "total", shares.size(), "page", q.page());
        }));
        r.put("xe.get.reward.ranking.list", pub.apply(q -> { // type "real": today's task rewards, else all rewards
            String today = State.now().substring(0, 10);
            java.util.function.ToLongFunction<User> score = !q.s("type").equals("real") ? u -> u.rewardTotal
                    : u -> u.tasks.entrySet().stream().filter(e -> e.getValue().getString("submitted_at").startsWith(today))
                    .mapToLong(e -> taskTemplate(s, e.getKey()).getIntValue("reward")).sum();
            List<User> ranked = s.users.values().stream().filter(u -> score.applyAsLong(u) > 0)
                    .sorted(Comparator.comparingLong(score).reversed()).collect(Collectors.toList());
            JSONArray list = new JSONArray();
            for (User u : State.page(ranked, q.page(), q.size()))
                list.add(obj("rank", ranked.indexOf(u) + 1, "user_id", u.userId, "nickname", u.nickname, "avatar", u.avatar, "reward", score.applyAsLong(u)));
            JSONObject out = obj("list", list, "total", ranked.size(), "page", q.page());
            if (q.u() != null) out.put("mine", obj("rank", ranked.indexOf(q.u()) + 1, "reward", score.applyAsLong(q.u())));
            return out;
        }));

        // ---- device token and versions ----

        r.put("xe.set.device.token", pub.apply(q -> {
            String token = q.need("device_token");
            if (q.u() != null) q.u().deviceToken = token;
            else s.guestDeviceTokens.put(token, q.s("type"));
            return obj("device_token", token);
        }));
        r.put("xe.check.version", pub.apply(q -> {
            JSONObject v = s.version;
            return obj("version", v.getString("version"), "download_url", v.getString("download_url"),
                    "update_mode", v.getIntValue("update_mode"), "is_update", compare(v.getString("version"), q.s("version")) > 0 ? 1 : 0,
                    "msg", v.getJSONArray("msg"));
        }));
        r.put("xe.set.version", pub.apply(q -> {
            JSONObject old = s.version;
            Object msg = q.p().get("msg");
            JSONArray lines = msg instanceof JSONArray a ? a : msg == null ? old.getJSONArray("msg")
                    : new JSONArray(new ArrayList<>(Arrays.asList(msg.toString().split("\n"))));
            s.version = obj("type", q.s("type").isEmpty() ? old.getString("type") : q.s("type"), "version", q.need("version"),
                    "download_url", q.s("download_url").isEmpty() ? old.getString("download_url") : q.s("download_url"),
                    "update_mode", q.i("update_mode", old.getIntValue("update_mode")), "audit_version", q.s("audit_version"),
                    "msg", lines, "env", q.s("env"), "shop_id", q.s("shop_id"), "updated_at", State.now());
            return s.version;
        }));
    }

    /** Adds what a third-party pay way needs to start paying; the order stays unpaid. */
    private static void payConfig(State s, JSONObject order, int way) {
        String id = order.getString("order_id"), nonce = Long.toHexString(s.random.nextLong());
        long ts = System.currentTimeMillis() / 1000;
        String sign = Integer.toHexString(Objects.hash(id, nonce, ts, order.get("price")));
        if (way == PAY_APP_A)
            order.put("payConfig", obj("appid", "app_local_pay", "partnerid", "1000000001", "prepayid", "prepay_" + id,
                    "noncestr", nonce, "timestamp", ts, "package", "", "sign", sign));
        else if (way == PAY_APP_B) { // the order string, under both spellings seen for its key
            String config = "app_id=app_local_pay&out_trade_no=" + id + "&total_amount="
                    + State.yuan(order.getIntValue("price")) + "&timestamp=" + ts + "&sign=" + sign;
            order.putAll(obj("alipay_config", config, "alipayConfig", config));
        }
    }

    private static JSONObject taskTemplate(State s, String id) {
        return State.list(s.data, "tasks").stream().filter(t -> id.equals(t.getString("task_id"))).findFirst()
                .orElseThrow(() -> new Fail(3004, "no such task"));
    }

    private static JSONObject task(State s, User u, JSONObject t) {
        JSONObject done = u.tasks.get(t.getString("task_id"));
        return obj("task_id", t.getString("task_id"), "title", t.getString("title"), "type", t.getString("type"),
                "reward", t.getIntValue("reward"), "status", done == null ? 0 : 1,
                "submitted_at", done == null ? "" : done.getString("submitted_at"));
    }

    /** Compares dotted versions: "1.10.0" > "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
