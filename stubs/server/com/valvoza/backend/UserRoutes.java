// Stands in for the shop's back end (not the real one): accounts (SMS and code login, binding),
// profile, favourites, learning records, messages, push settings, coupons, redeem codes, VIP info.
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

final class UserRoutes {
    private UserRoutes() {}

    static final String[] PROFILE = {"address", "birth", "job", "company", "wx_name", "wx_gender", "wx_avatar", "wx_nickname"};

    static void register(State s, Map<String, Route> r) {
        Function<Function<Req, Object>, Route> pub = fn -> new Route(false, fn), user = fn -> new Route(true, fn);

        // ---- accounts ----

        r.put("send_msg", pub.apply(q -> {
            String phone = q.need("phone");
            if (!phone.matches("\\+?\\d{5,15}")) throw new Fail(4000, "not a phone number");
            String code = String.valueOf(100000 + s.random.nextInt(900000));
            s.smsCodes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return null;
        }));
        r.put("verify_code", pub.apply(q -> {
            checkCode(s, q, false);
            return null;
        }));
        r.put("check_phone", pub.apply(q -> obj("is_register", s.find(u -> u.phone, q.need("phone")) == null ? 0 : 1)));

        r.put("auth/login", pub.apply(q -> {
            User u;
            if (q.s("phone").isEmpty() && !q.s("code").isEmpty()) {
                u = s.find(x -> x.wxCode, q.s("code"));
                if (u == null) (u = s.createUser()).wxCode = q.s("code");
            } else {
                String phone = checkCode(s, q, true);
                u = s.find(x -> x.phone, phone);
                if (u == null) (u = s.createUser()).phone = phone;
            }
            return login(u);
        }));
        r.put("auth/register", pub.apply(q -> {
            String phone = checkCode(s, q, true);
            User u = s.find(x -> x.phone, phone);
            if (u == null) (u = s.createUser()).phone = phone;
            u.password = q.need("password");
            return login(u);
        }));
        r.put("auth/bind", pub.apply(q -> {
            User u = s.find(x -> x.accessToken, q.need("access_token"));
            if (u == null) throw new Fail(2009, "unknown access_token");
            if (!q.s("phone").isEmpty()) {
                String phone = checkCode(s, q, true);
                User other = s.find(x -> x.phone, phone);
                if (other != null && other != u) throw new Fail(4002, "the phone is bound to another account");
                u.phone = phone;
            } else {
                String code = q.need("code");
                User other = s.find(x -> x.wxCode, code);
                if (other != null && other != u) throw new Fail(4002, "the account is bound to another user");
                u.wxCode = code;
            }
            return login(u);
        }));

        r.put("get_person_message", user.apply(q -> {
            if (!q.s("message_type").isEmpty()) q.u().messageType = q.s("message_type");
            return person(s, q.u());
        }));
        r.put("update_user_info", user.apply(q -> {
            int changed = 0;
            for (String k : PROFILE) if (q.p().containsKey(k)) { q.u().profile.put(k, q.s(k)); changed++; }
            if (changed == 0) throw new Fail(4000, "nothing to update");
            if (q.p().containsKey("wx_nickname")) q.u().nickname = q.s("wx_nickname");
            if (q.p().containsKey("wx_avatar")) q.u().avatar = q.s("wx_avatar");
            return person(s, q.u());
        }));

        // ---- favourites ----

        r.put("xe.user.favorites.add", user.apply(q -> {
            String id = q.need("content_id");
            if (!s.favorite(q.u(), id)) {
                JSONObject content = q.p().getJSONObject("content");
                q.u().favorites.add(0, obj("content_id", id, "content_type", q.i("content_type", 0), "type", q.i("type", 1),
                        "content", content == null ? new JSONObject() : content, "created_at", State.now()));
            }
            return null;
        }));
        r.put("xe.user.favorites.del", user.apply(q -> {
            Set<String> ids = new HashSet<>();
            for (Object o : q.array("del_list")) ids.add(((JSONObject) o).getString("content_id"));
            if (!q.s("content_id").isEmpty()) ids.add(q.s("content_id"));
            if (ids.isEmpty()) throw new Fail(4000, "del_list is required");
            q.u().favorites.removeIf(f -> ids.contains(f.getString("content_id")));
            return null;
        }));
        r.put("xe.user.favorites.get", user.apply(q -> {
            if (q.u().favorites.isEmpty()) throw new Fail(3033, "no favourites yet");
            return obj("goods_list", State.page(q.u().favorites, q.page(), q.size()).stream().map(f -> {
                JSONObject g = s.goods.get(f.getString("content_id")), content = f.getJSONObject("content");
                JSONObject info = g == null ? obj("title", State.str(content, "title"), "img_url", State.str(content, "img_url"),
                        "price", content.getIntValue("price"), "has_buy", 0, "is_ineffective", 1) : collectionInfo(s, g, q.u());
                return obj("content_id", f.getString("content_id"), "content_type", f.getIntValue("content_type"), "type", f.getIntValue("type"),
                        "org_content", obj("title", content.getString("title") != null ? content.getString("title") : info.getString("title"),
                                "author", State.str(content, "author"), "img_url", State.str(content, "img_url"), "price", content.getIntValue("price")),
                        "info", info, "created_at", f.getString("created_at"));
            }).collect(Collectors.toList()), "page", q.page(), "total", q.u().favorites.size());
        }));

        // ---- learning records ----

        r.put("xe.user.learning.records.push", user.apply(q -> {
            JSONObject g = s.goodsOr3004(q.need("resource_id"));
            JSONObject rec = q.u().records.remove(g.getString("id"));
            long spent = (rec == null ? 0 : rec.getLongValue("spend_time")) + q.i("spend_time", 0);
            q.u().records.put(g.getString("id"), obj("resource_id", g.getString("id"), "resource_type", q.i("resource_type", State.type(g)),
                    "learn_progress", q.i("learn_progress", 0), "org_learn_progress", q.i("org_learn_progress", 0),
                    "spend_time", spent, "last_learn_time", State.now()));
            return null;
        }));
        r.put("xe.user.learning.records.pull", user.apply(q -> {
            JSONObject rec = q.u().records.get(q.need("resource_id"));
            return rec != null ? rec : obj("resource_id", q.s("resource_id"), "learn_progress", 0, "org_learn_progress", 0,
                    "spend_time", 0, "last_learn_time", "");
        }));
        r.put("xe.user.learning.records.get", user.apply(q -> {
            List<JSONObject> recs = new ArrayList<>(q.u().records.values());
            Collections.reverse(recs);
            return obj("goods_list", State.page(recs, q.page(), q.size()).stream().map(rec -> {
                JSONObject o = s.goodsData(s.goods.get(rec.getString("resource_id")), q.u());
                o.putAll(rec);
                return o;
            }).collect(Collectors.toList()), "page", q.page(), "total", recs.size());
        }));

        // ---- messages and push settings ----

        r.put("xe.user.message_count.get", user.apply(q ->
                obj("unread_count", q.u().messages.stream().filter(m -> !m.getBooleanValue("read")).count())));
        r.put("xe.user.message.get", user.apply(q -> {
            // One cursor per kind (system, reply, like): empty or 0 = from the newest, -1 = none left.
            String[] cursors = {"message_last_id", "comment_last_id", "praise_last_id"};
            List<JSONObject> pick = new ArrayList<>();
            for (JSONObject m : q.u().messages) {
                int cursor = q.i(cursors[kind(m)], 0);
                if (cursor == 0 || m.getIntValue("id") < cursor) pick.add(m);
            }
            pick.sort(Comparator.comparing((JSONObject m) -> m.getIntValue("id")).reversed());
            List<JSONObject> page = State.page(pick, 1, q.size());
            JSONObject out = obj("list", page.stream().map(m -> {
                m.put("read", true);
                return obj("id", m.getIntValue("id"), "message_type", m.getIntValue("message_type"), "title", m.getString("title"),
                        "content", m.getString("content"), "send_nick_name", m.getString("send_nick_name"),
                        "wx_nickname", m.getString("send_nick_name"), "wx_avatar", m.getString("send_avatar"),
                        "created_at", State.fmt(m.getLongValue("created")), "time_from_now", ago(m.getLongValue("created")));
            }).collect(Collectors.toList()), "is_finished", page.size() == pick.size());
            for (int t = 0; t < 3; t++) {
                int type = t;
                boolean left = pick.stream().anyMatch(m -> kind(m) == type && !page.contains(m));
                out.put(cursors[t], !left ? -1 : page.stream().filter(m -> kind(m) == type)
                        .mapToInt(m -> m.getIntValue("id")).min().orElse(q.i(cursors[t], 0)));
            }
            return out;
        }));
        r.put("xe.get.user.message.state", user.apply(q -> obj("is_push_state", q.u().pushState)));
        r.put("xe.set.user.message.state", user.apply(q -> {
            String state = q.need("is_push_state");
            if (!state.equals("0") && !state.equals("1")) throw new Fail(4000, "is_push_state must be 0 or 1");
            q.u().pushState = state;
            if (!q.s("device_token").isEmpty()) q.u().deviceToken = q.s("device_token");
            return obj("is_push_state", state);
        }));

        // ---- coupons ----

        r.put("xe.user.coupon.get", user.apply(q -> {
            JSONArray valid = new JSONArray(), invalid = new JSONArray();
            for (JSONObject c : q.u().coupons) {
                JSONObject view = coupon(s, c);
                (view.getBooleanValue("valid") ? valid : invalid).add(view);
                c.put("read", true);
            }
            String type = q.s("type");
            return obj("valid", type.equals("invalid") ? new JSONArray() : valid, "invalid", type.equals("valid") ? new JSONArray() : invalid);
        }));
        r.put("xe.user.coupon.unread", user.apply(q -> {
            long n = q.u().coupons.stream().filter(c -> !c.getBooleanValue("read")).count();
            return obj("has_unread", n > 0, "unread_coupon_count", n);
        }));
        r.put("xe.user.coupon.grant", user.apply(q -> {
            Set<String> have = q.u().coupons.stream().map(c -> c.getString("coupon_id")).collect(Collectors.toSet());
            JSONArray granted = new JSONArray();
            for (JSONObject t : State.list(s.data, "coupons"))
                if (!have.contains(t.getString("id"))) granted.add(coupon(s, s.grantCoupon(q.u(), t)));
            return obj("list", granted);
        }));
        r.put("xe.coupon.info", user.apply(q -> {
            JSONObject t = template(s, q.u(), q.need("coupon_id"));
            List<JSONObject> goods = s.goods.values().stream().filter(g -> g.getIntValue("price") > 0 && State.onSale(g)
                    && applies(t, g)).collect(Collectors.toList());
            return obj("resource_info", goods.stream().map(g -> s.resourceInfo(g, q.u())).collect(Collectors.toList()));
        }));
        r.put("xe.goods.coupon.get", user.apply(q -> {
            JSONObject g = s.goodsOr3004(q.need("resource_id"));
            int price = q.i("price", g.getIntValue("price"));
            List<JSONObject> usable = q.u().coupons.stream().map(c -> coupon(s, c))
                    .filter(c -> usable(s, c, g, price)).sorted(Comparator.comparing((JSONObject c) -> c.getIntValue("price")).reversed())
                    .collect(Collectors.toList());
            if (!usable.isEmpty()) usable.get(0).put("select", true);
            return usable;
        }));

        r.put("xe.redeemcode.redeem", user.apply(q -> {
            String code = q.need("code");
            JSONObject rc = State.list(s.data, "redeem_codes").stream().filter(x -> x.getString("code").equalsIgnoreCase(code))
                    .findFirst().orElseThrow(() -> new Fail(4007, "unknown redeem code"));
            if (!s.usedRedeemCodes.add(rc.getString("code"))) throw new Fail(4006, "this redeem code has been used");
            JSONObject g = s.goodsOr3004(rc.getString("goods_id"));
            q.u().bought.put(g.getString("id"), System.currentTimeMillis());
            return obj("code", rc.getString("code"), "resource_id", g.getString("id"), "resource_type", State.type(g),
                    "src_type", State.srcType(State.type(g)), "title", g.getString("title"), "img_url", g.getString("img"));
        }));

        // ---- VIP ----

        r.put("xe.user.svip.info.get", user.apply(q -> {
            JSONObject svip = s.data.getJSONObject("svip"), g = s.goodsOr3004(svip.getString("resource_id"));
            Long end = s.bought(q.u(), g) ? s.expiry(q.u(), g) : null;
            return obj("is_svip", end != null, "svip_id", svip.getString("svip_id"), "is_can_buy", end == null && State.onSale(g),
                    "effactive_range", g.getIntValue("days"), "svip_type", List.of(1), "expire_at", end == null ? "" : State.fmt(end));
        }));
        r.put("xe.user.svip.pay.info.get", user.apply(q -> {
            JSONObject svip = s.data.getJSONObject("svip"), g = s.goodsOr3004(svip.getString("resource_id"));
            Long end = s.bought(q.u(), g) ? s.expiry(q.u(), g) : null;
            long start = end == null ? System.currentTimeMillis() : end;
            return obj("svip_id", svip.getString("svip_id"), "price", g.getIntValue("price"), "resource_id", g.getString("id"),
                    "expire_at_start", State.fmt(start), "expire_at_end", State.fmt(start + g.getIntValue("days") * 86_400_000L));
        }));
    }

    /** Checks phone + sms_code; a used code is spent when consume is set. Returns the phone. */
    private static String checkCode(State s, Req q, boolean consume) {
        String phone = q.need("phone"), code = q.need("sms_code");
        if (!code.equals(s.smsCodes.get(phone))) throw new Fail(4001, "wrong or expired SMS code");
        if (consume) s.smsCodes.remove(phone);
        return phone;
    }

    private static JSONObject login(User u) {
        return obj("id", u.id, "user_id", u.userId, "phone", u.phone, "api_token", u.token, "access_token", u.accessToken,
                "wx_union_id", u.wxCode.isEmpty() ? "" : "union_" + u.id, "wx_open_id", u.wxCode.isEmpty() ? "" : "open_" + u.id,
                "country", "", "province", "", "city", "", "sex", 0, "nickname", u.nickname, "headimgurl", u.avatar,
                "account_status", "normal", "expired_at", State.fmt(System.currentTimeMillis() + 30 * 86_400_000L));
    }

    private static JSONObject person(State s, User u) {
        JSONObject o = obj("user_id", u.userId, "app_id", s.appId(), "phone", u.phone, "wx_nickname", u.nickname,
                "wx_avatar", u.avatar, "wx_avatar_wx", u.avatar, "wx_name", "", "wx_gender", 0, "address", "", "birth", "",
                "company", "", "job", "", "message_type", u.messageType);
        o.putAll(u.profile);
        o.put("wx_gender", u.profile.getIntValue("wx_gender"));
        return o;
    }

    private static JSONObject collectionInfo(State s, JSONObject g, User u) {
        JSONObject i = s.resourceInfo(g, u);
        return obj("goods_id", g.getString("id"), "goods_type", State.type(g), "title", i.get("title"), "author", i.get("author"),
                "img_url", i.get("img_url"), "img_url_compressed", i.get("img_url"), "img_url_compressed_larger", i.get("img_url"),
                "price", i.get("price"), "line_price", g.getIntValue("line_price"), "has_buy", s.owns(u, g) ? 1 : 0,
                "periodical_count", i.get("periodical_count"), "org_summary", i.get("summary"), "is_try", i.get("is_try"),
                "sale_status", i.get("sale_status"), "state", i.get("state"), "is_stop_sell", i.get("is_stop_sell"),
                "is_expire", 0, "is_ineffective", g.getIntValue("state") == 2 ? 1 : 0, "update_status", 0,
                "alive_status", 0, "alive_start_at", "", "alive_stop_at", "");
    }

    /** The coupon template of a user's coupon id (cu_id) or of a template id. */
    static JSONObject template(State s, User u, String id) {
        String tid = u == null ? id : u.coupons.stream().filter(c -> id.equals(c.getString("cu_id"))).map(c -> c.getString("coupon_id")).findFirst().orElse(id);
        return State.list(s.data, "coupons").stream().filter(t -> tid.equals(t.getString("id"))).findFirst()
                .orElseThrow(() -> new Fail(3004, "no such coupon"));
    }

    static boolean applies(JSONObject template, JSONObject g) {
        return template.getIntValue("type") == 1 || template.getJSONArray("resources").contains(g.getString("id"));
    }

    /** A user's coupon as CouponInfo; valid = unused and inside its dates. */
    static JSONObject coupon(State s, JSONObject c) {
        JSONObject t = template(s, null, c.getString("coupon_id"));
        long now = System.currentTimeMillis();
        boolean valid = !c.getBooleanValue("used") && State.parse(t.getString("valid_at")) <= now && State.parse(t.getString("invalid_at")) > now;
        JSONArray res = t.getJSONArray("resources");
        return obj("cu_id", c.getString("cu_id"), "id", t.getString("id"), "title", t.getString("title"), "type", t.getIntValue("type"),
                "price", t.getIntValue("price"), "require_price", t.getIntValue("require_price"), "valid_at", t.getString("valid_at"),
                "invalid_at", t.getString("invalid_at"), "bind_res_count", res == null ? 0 : res.size(), "valid", valid,
                "select", false, "used", c.getBooleanValue("used"));
    }

    static boolean usable(State s, JSONObject view, JSONObject g, int price) {
        return view.getBooleanValue("valid") && price >= view.getIntValue("require_price")
                && applies(template(s, null, view.getString("id")), g);
    }

    private static int kind(JSONObject message) { return Math.min(2, message.getIntValue("message_type")); }

    private static String ago(long ms) {
        long min = (System.currentTimeMillis() - ms) / 60_000;
        return min < 1 ? "just now" : min < 60 ? min + " minutes ago" : min < 1440 ? min / 60 + " hours ago" : min / 1440 + " days ago";
    }
}
