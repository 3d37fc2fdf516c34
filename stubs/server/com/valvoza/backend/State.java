// Stands in for the shop's back end (not the real one): the in-memory state, seeded from
// data.json, and the views of goods, users and comments that the answers are built from.
package com.valvoza.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

final class State {
    static final String GUEST = "u_app_anonymous";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A failed answer: a non-zero code, its message and, where the app reads it, data. */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg) { this(code, msg, null); }

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One call: the merged request fields (common, top level, data, buz_data) and its user. */
    record Req(JSONObject p, User u) {
        String s(String k) {
            String v = p.getString(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                String v = s(k);
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw new Fail(4000, k + " is required");
            return v;
        }

        boolean flag(String k) {
            String v = s(k);
            return v.equals("true") || v.equals("1");
        }

        List<Integer> ints(String k) {
            List<Integer> out = new ArrayList<>();
            for (String x : s(k).replaceAll("[\\[\\]\" ]", "").split(","))
                if (!x.isEmpty()) out.add((int) Double.parseDouble(x));
            return out;
        }

        /** A list field sent either as a JSON array or as its text. */
        JSONArray array(String k) {
            Object v = p.get(k);
            if (v instanceof JSONArray a) return a;
            return v == null || s(k).isEmpty() ? new JSONArray() : JSON.parseArray(s(k));
        }

        int page() { return Math.max(1, i("page", i("page_index", i("page_num", 1)))); }

        int size() {
            int n = i("page_size", 10);
            return n <= 0 ? 10 : Math.min(n, 100);
        }
    }

    static final class User {
        final int id;
        final String userId;
        final String token = UUID.randomUUID().toString().replace("-", "");
        final String accessToken = UUID.randomUUID().toString().replace("-", "");
        String phone = "", wxCode = "", nickname, avatar, password = "";
        String messageType = "1", pushState = "1", deviceToken = "";
        long balance, earnings, rewardTotal, created = System.currentTimeMillis();
        final JSONObject profile = new JSONObject(true);
        final Map<String, Long> bought = new LinkedHashMap<>();
        final List<JSONObject> favorites = new ArrayList<>(), coupons = new ArrayList<>(),
                flows = new ArrayList<>(), messages = new ArrayList<>(), shares = new ArrayList<>();
        final Map<String, JSONObject> records = new LinkedHashMap<>(), tasks = new LinkedHashMap<>();

        User(int id, String nickname, String avatar) {
            this.id = id;
            this.userId = String.valueOf(id);
            this.nickname = nickname;
            this.avatar = avatar;
        }
    }

    final String base;
    final JSONObject data;
    final Map<String, JSONObject> goods = new LinkedHashMap<>();
    final List<JSONObject> comments = new ArrayList<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final Map<String, String> guestDeviceTokens = new HashMap<>();
    final Set<String> usedRedeemCodes = new HashSet<>();
    final Random random = new Random();
    JSONObject version;
    int nextId = 100, nextUser = 2001;

    State(String base, Path file) throws java.io.IOException {
        this.base = base;
        String text = Files.readString(file, StandardCharsets.UTF_8).replace("{base}", base);
        data = JSON.parseObject(text, Feature.OrderedField);
        for (JSONObject g : list(data, "goods")) goods.put(g.getString("id"), g);
        for (JSONObject j : list(data, "users")) {
            User u = newUser(j.getIntValue("id"), j.getString("nickname"), j.getString("avatar"));
            u.phone = j.getString("phone");
            u.balance = j.getLongValue("balance");
            nextUser = Math.max(nextUser, u.id + 1);
        }
        for (JSONObject c : list(data, "comments")) {
            JSONObject copy = new JSONObject(new LinkedHashMap<>(c));
            copy.putIfAbsent("likes", new JSONArray());
            comments.add(copy);
            nextId = Math.max(nextId, c.getIntValue("comment_id") + 1);
        }
        version = data.getJSONObject("version");
    }

    static List<JSONObject> list(JSONObject o, String key) {
        JSONArray a = o.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    // ---- users ----

    User newUser(int id, String nickname, String avatar) {
        User u = new User(id, nickname, avatar == null ? base + "media/avatar.png" : avatar);
        users.put(id, u);
        for (JSONObject c : list(data, "coupons")) if (c.getBooleanValue("new_user")) grantCoupon(u, c);
        for (JSONObject m : list(data, "messages"))
            message(u, 0, m.getString("title"), m.getString("content"), null);
        return u;
    }

    User createUser() {
        int id = nextUser++;
        return newUser(id, "Learner " + id, null);
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (u.token.equals(token)) return u;
        return null;
    }

    User find(Function<User, String> key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (User u : users.values()) if (value.equals(key.apply(u))) return u;
        return null;
    }

    JSONObject grantCoupon(User u, JSONObject template) {
        JSONObject c = obj("cu_id", "cu_" + nextId++, "coupon_id", template.getString("id"),
                "used", false, "read", false, "granted_at", now());
        u.coupons.add(c);
        return c;
    }

    /** A message to a user from another user, or from the shop when from is null. */
    void message(User to, int type, String title, String content, User from) {
        if (to == null || to == from) return;
        to.messages.add(obj("id", nextId++, "message_type", type, "title", title, "content", content,
                "send_nick_name", from == null ? "Course shop" : from.nickname,
                "send_avatar", from == null ? base + "media/shop.png" : from.avatar,
                "created", System.currentTimeMillis(), "read", false));
    }

    void flow(User u, String asset, long amount, int flowType, String remark) {
        u.flows.add(obj("flow_id", nextId++, "asset_type", asset, "amount", amount, "flow_type", flowType,
                "wallet_type", 2, "created_at", now(), "remark", remark));
    }

    // ---- goods ----

    JSONObject goodsOr3004(String id) {
        JSONObject g = goods.get(id);
        if (g == null) throw new Fail(3004, "goods not found: " + id);
        return g;
    }

    static int type(JSONObject g) { return g.getIntValue("type"); }

    static String srcType(int type) {
        return switch (type) {
            case 1 -> "image_text";
            case 2 -> "audio";
            case 3 -> "video";
            case 5 -> "member";
            case 6 -> "column";
            case 8 -> "topic";
            default -> "";
        };
    }

    List<JSONObject> children(JSONObject g) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray items = g.getJSONArray("items");
        if (items != null) for (Object id : items) {
            JSONObject c = goods.get(String.valueOf(id));
            if (c != null && c.getIntValue("state") != 2) out.add(c);
        }
        return out;
    }

    /** The single goods (image-text, audio, video) under a goods, through its sub-columns. */
    List<JSONObject> leaves(JSONObject g, Collection<Integer> types) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : children(g)) {
            if (type(c) >= 5) out.addAll(leaves(c, types));
            else if (types.isEmpty() || types.contains(type(c))) out.add(c);
        }
        return out;
    }

    List<JSONObject> parents(String id) {
        return goods.values().stream().filter(g -> g.getJSONArray("items") != null
                && g.getJSONArray("items").contains(id)).collect(Collectors.toList());
    }

    static boolean free(JSONObject g) { return g.getIntValue("is_free") == 1; }

    Long expiry(User u, JSONObject g) {
        Long at = u == null ? null : u.bought.get(g.getString("id"));
        if (at == null || g.getIntValue("days") <= 0) return null;
        return at + g.getIntValue("days") * 86_400_000L;
    }

    boolean bought(User u, JSONObject g) {
        if (u == null || !u.bought.containsKey(g.getString("id"))) return false;
        Long end = expiry(u, g);
        return end == null || end > System.currentTimeMillis();
    }

    /** Free goods, goods the user bought, and goods inside something the user owns. */
    boolean owns(User u, JSONObject g) {
        if (free(g) || bought(u, g)) return true;
        for (JSONObject p : parents(g.getString("id"))) if (owns(u, p)) return true;
        return false;
    }

    static long timeLeft(JSONObject g) {
        String at = g.getString("start_at");
        if (at == null) return 0;
        long left = (parse(at) - System.currentTimeMillis()) / 1000;
        return Math.max(0, left);
    }

    static boolean onSale(JSONObject g) {
        return g.getIntValue("state") == 0 && g.getIntValue("sale_status") == 0
                && g.getIntValue("is_stop_sell") == 0 && timeLeft(g) == 0;
    }

    int commentCount(String id) {
        return (int) comments.stream().filter(c -> id.equals(c.getString("record_id"))
                && !c.getBooleanValue("deleted")).count();
    }

    int purchaseCount(JSONObject g) {
        String id = g.getString("id");
        return g.getIntValue("purchase_count") + (int) users.values().stream().filter(u -> u.bought.containsKey(id)).count();
    }

    boolean favorite(User u, String id) {
        return u != null && u.favorites.stream().anyMatch(f -> id.equals(f.getString("content_id")));
    }

    static String yuan(int cents) { return String.format(Locale.ROOT, "%.2f", cents / 100.0); }

    /** The fields of resource_info: what anyone may see of a goods. */
    JSONObject resourceInfo(JSONObject g, User u) {
        String id = g.getString("id");
        int type = type(g), price = g.getIntValue("price");
        boolean owned = owns(u, g), single = type < 5, tryAudio = type == 2 && g.getIntValue("is_try") == 1;
        Long end = expiry(u, g);
        return obj("resource_id", id, "resource_type", type, "title", g.getString("title"),
                "summary", str(g, "summary"), "author", str(g, "author"),
                "img_url", g.getString("img"), "img_url_compressed", g.getString("img"),
                "content", single && !owned ? str(g, "preview") : str(g, "content"),
                "preview_content", str(g, "preview"), "price", price, "line_price", yuan(g.getIntValue("line_price")),
                "is_free", g.getIntValue("is_free"), "state", g.getIntValue("state"),
                "sale_status", g.getIntValue("sale_status"), "is_stop_sell", g.getIntValue("is_stop_sell"),
                "time_left", timeLeft(g), "start_at", str(g, "start_at"), "is_try", g.getIntValue("is_try"),
                "view_count", g.getIntValue("view_count"), "comment_count", commentCount(id),
                "purchase_count", purchaseCount(g), "favorite_count", favoriteCount(id),
                "periodical_count", type >= 5 ? children(g).size() : 0,
                "expire_time", end == null ? "" : fmt(end), "has_buy", bought(u, g) ? 1 : 0,
                "has_favorite", favorite(u, id) ? 1 : 0, "is_can_buy", onSale(g) && !owned ? 1 : 0,
                "payment_type", type >= 5 ? 3 : 2, "product_id", str(g, "product_id"),
                "has_stock", true, "stock", "", "use_svip_price", false, "expire_renew", "",
                "need_user_info", 0, "is_related", parents(id).isEmpty() ? 0 : 1,
                "audio_play_time", type == 2 ? g.getIntValue("audio_length") : 0, "audio_play_count", 0,
                "preview_audio_url", tryAudio ? preview(g) : "", "preview_audio_m3u8_url", "",
                "try_audio_length", tryAudio ? g.getIntValue("audio_length") : 0,
                "video_slice_img", type == 3 ? g.getString("img") : "",
                "video_slice_img_compress", type == 3 ? g.getString("img") : "");
    }

    int favoriteCount(String id) {
        return (int) users.values().stream().filter(u -> favorite(u, id)).count();
    }

    /** The goods detail: resource_info, and at top level the full media only when available. */
    JSONObject detail(JSONObject g, User u) {
        boolean available = owns(u, g);
        JSONObject info = resourceInfo(g, u), d = new JSONObject(new LinkedHashMap<>(info));
        String audio = available && type(g) == 2 ? g.getString("audio") : "";
        String video = available && type(g) == 3 ? g.getString("video") : "";
        d.putAll(obj("available", available, "audio_url", audio, "audio_compress_url", audio, "audio_m3u8", "",
                "video_mp4", video, "video_m3u8", "", "video_hls", "", "epub_url", "",
                "patch_img_url", "", "patch_img_url_compressed", "", "total_chapters", info.get("periodical_count")));
        if (available) d.putAll(obj("preview_audio_url", "", "try_audio_length", 0, "video_slice_img", "", "video_slice_img_compress", ""));
        JSONArray products = new JSONArray();
        for (JSONObject p : parents(g.getString("id")))
            products.add(obj("id", p.getString("id"), "product_type", type(p), "title", p.getString("title"),
                    "img_url", p.getString("img"), "resource_count", children(p).size(),
                    "purchase_count", purchaseCount(p), "view_count", p.getIntValue("view_count"),
                    "update_num", 0, "app_id", appId(), "url", ""));
        d.put("resource_info", info);
        d.put("share_info", obj("wx", obj("share_url", shareUrl(g))));
        d.put("favorites_info", obj("is_favorite", favorite(u, g.getString("id")) ? 1 : 0));
        d.put("product_info", obj("product_list", products));
        d.put("marketing_activity", obj("information_data", obj("form_content", "", "form_id", "", "switch", 0)));
        d.put("send_friend", obj("discount", obj("discount_info", "", "is_discount", "0"), "is_show", 0));
        d.put("distribute_info", obj("is_diy_promote_caption", 0, "price", 0, "diy_promote_caption", "",
                "distribute_share_url", "", "btn_show_status", false, "distribute_url", ""));
        return d;
    }

    /** A share link whose last segment is Base64 JSON without '/' (the app splits at the last '/'). */
    String shareUrl(JSONObject g) {
        String json = JSON.toJSONString(obj("type", type(g), "id", g.getString("id")));
        String enc;
        while ((enc = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))).contains("/"))
            json = json.substring(0, json.length() - 1) + " }";
        return base + "share/" + enc;
    }

    /** A trial's clip: a file of its own, not the whole audio. */
    static String preview(JSONObject g) {
        return g.getString("audio").replace(".wav", "-try.wav");
    }

    String appId() { return data.getJSONObject("shop").getString("app_id"); }

    /** An entry of a goods list (relations, downloads, records): media only when owned or free. */
    JSONObject goodsData(JSONObject g, User u) {
        int type = type(g);
        boolean owned = owns(u, g), tryAudio = type == 2 && g.getIntValue("is_try") == 1;
        String audio = owned && type == 2 ? g.getString("audio") : "";
        JSONObject o = obj("resource_id", g.getString("id"), "resource_type", type, "title", g.getString("title"),
                "img_url", g.getString("img"), "img_url_compress", g.getString("img"), "start_at", str(g, "start_at"),
                "is_try", g.getIntValue("is_try"), "audio_length", g.getIntValue("audio_length"),
                "video_length", g.getIntValue("video_length"), "audio_url", audio, "audio_compress_url", audio,
                "video_url", owned && type == 3 ? g.getString("video") : "", "m3u8_url", "", "try_m3u8_url", "",
                "try_audio_url", tryAudio ? preview(g) : "", "app_id", appId(),
                "periodical_count", type >= 5 ? children(g).size() : 0, "price", g.getIntValue("price"),
                "has_buy", owned ? 1 : 0, "available", owned);
        if (type >= 5)
            o.put("product_info", obj("goods_id", g.getString("id"), "goods_type", type, "title", g.getString("title"),
                    "summary", str(g, "summary"), "img_url", g.getString("img"), "img_url_compressed", g.getString("img"),
                    "periodical_count", children(g).size(), "view_count", g.getIntValue("view_count")));
        return o;
    }

    /** An item of a shop-page component or a catalogue. */
    JSONObject component(JSONObject g, User u) {
        int type = type(g);
        return obj("src_id", g.getString("id"), "src_type", srcType(type), "title", g.getString("title"),
                "summary", str(g, "summary"), "img_url", g.getString("img"), "img_url_compressed_larger", g.getString("img"),
                "icon_url", "", "show_price", free(g) ? "0.00" : yuan(g.getIntValue("price")),
                "line_price", yuan(g.getIntValue("line_price")), "payment_type", type >= 5 ? 3 : 2,
                "purchase_count", String.valueOf(purchaseCount(g)), "view_count", String.valueOf(g.getIntValue("view_count")),
                "comment_count", String.valueOf(commentCount(g.getString("id"))),
                "resource_count", String.valueOf(type >= 5 ? children(g).size() : 0),
                "period", String.valueOf(type >= 5 ? children(g).size() : 0), "start_at", str(g, "start_at"),
                "stop_at", "", "jump_url", "", "has_buy", owns(u, g) ? 1 : 0, "is_related", 0,
                "info_tag", "", "info_label", g.containsKey("info_label") ? g.getJSONArray("info_label") : new JSONArray(), "svip_tag", "", "product_name", "");
    }

    // ---- helpers ----

    static String str(JSONObject o, String k) {
        String v = o.getString(k);
        return v == null ? "" : v;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String now() { return fmt(System.currentTimeMillis()); }

    static String fmt(long ms) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(TIME);
    }

    static long parse(String time) {
        try {
            return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Page N (from 1) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The items after the one whose key is lastId (all when lastId is empty or "-1"/"0"). */
    static List<JSONObject> after(List<JSONObject> all, String key, String lastId, int size) {
        int from = 0;
        if (!lastId.isEmpty() && !lastId.equals("-1") && !lastId.equals("0")) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) if (lastId.equals(all.get(i).getString(key))) from = i + 1;
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
