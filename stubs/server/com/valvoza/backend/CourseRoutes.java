// Stands in for the shop's back end (not the real one): shop page, goods detail and lists,
// downloads, comments, catalogue, product type and search.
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

final class CourseRoutes {
    private CourseRoutes() {}

    static void register(State s, Map<String, Route> r) {
        Function<Function<Req, Object>, Route> pub = fn -> new Route(false, fn), user = fn -> new Route(true, fn);

        r.put("xe.shop.page.get", pub.apply(q -> {
            String id = q.s("micro_page_id").isEmpty() ? "app_course_page" : q.s("micro_page_id");
            JSONObject page = s.data.getJSONObject("pages").getJSONObject(id);
            if (page == null) throw new Fail(3004, "no such page: " + id);
            JSONArray components = new JSONArray();
            for (JSONObject c : State.list(page, "components")) {
                JSONObject out = new JSONObject(new LinkedHashMap<>(c));
                Object ids = out.remove("goods");
                int latest = out.getIntValue("latest");
                out.remove("latest");
                List<JSONObject> goods = new ArrayList<>();
                // an entry is a goods id, or a slide to another page (src_type micro_page) as it is
                if (ids instanceof JSONArray a) for (Object g : a) goods.add(g instanceof JSONObject o ? o : s.goods.get(String.valueOf(g)));
                if (latest > 0) goods = s.goods.values().stream().filter(g -> State.type(g) < 5)
                        .sorted(Comparator.comparing((JSONObject g) -> State.str(g, "start_at")).reversed())
                        .limit(latest).collect(Collectors.toList());
                int max = out.getIntValue("max_list_count");
                if (ids != null || latest > 0) out.put("list", goods.stream().filter(g -> g != null && g.getIntValue("state") != 2)
                        .limit(max > 0 ? max : Long.MAX_VALUE)
                        .map(g -> g.containsKey("src_type") ? g : s.component(g, q.u())).collect(Collectors.toList()));
                components.add(out);
            }
            return obj("page_title", page.getString("page_title"), "micro_page_id", page.getIntValue("micro_page_id"),
                    "components", components);
        }));

        r.put("xe.goods.detail.get", pub.apply(q -> {
            JSONObject g = s.goodsOr3004(q.need("goods_id"));
            JSONObject d = s.detail(g, q.u());
            if (!State.onSale(g) && (!s.owns(q.u(), g) || g.getIntValue("state") == 2))
                throw new Fail(3050, "goods sold out, stopped or deleted", d);
            return d;
        }));

        r.put("xe.goods.relation.get", pub.apply(q -> {
            JSONObject g = s.goodsOr3004(q.need("goods_id"));
            int type = q.i("resource_type", 0);
            return bag(s, q, g, s.children(g).stream().filter(c -> type == 0 || State.type(c) == type).collect(Collectors.toList()));
        }));

        r.put("xe.goods.relation.all.get", pub.apply(q -> {
            JSONObject g = s.goodsOr3004(q.need("goods_id"));
            List<JSONObject> items = s.leaves(g, q.ints("resource_type"));
            if (q.s("order_by").toLowerCase().contains("desc")) Collections.reverse(items);
            JSONObject bag = bag(s, q, g, items);
            // each resource names the column of the big column it is in (its product_info)
            for (Object o : (List<?>) bag.get("goods_list")) {
                JSONObject d = (JSONObject) o;
                s.children(g).stream().filter(c -> State.type(c) >= 5 && s.leaves(c, List.of()).stream()
                                .anyMatch(x -> x.getString("id").equals(d.getString("resource_id")))).findFirst()
                        .ifPresent(c -> d.put("product_info", s.goodsData(c, q.u()).get("product_info")));
            }
            return bag;
        }));

        r.put("xe.resource.content.download", pub.apply(q -> {
            JSONObject g = s.goodsOr3004(q.need("goods_id"));
            List<JSONObject> items = State.type(g) < 5 ? List.of(g) : s.leaves(g, q.ints("download_type"));
            List<JSONObject> page = State.after(items, "id", q.s("last_id"), q.size());
            return obj("goods_info", obj("goods_id", g.getString("id"), "goods_type", State.type(g), "title", g.getString("title"),
                            "img_url", g.getString("img"), "has_buy", s.owns(q.u(), g) ? 1 : 0),
                    "last_id", page.isEmpty() ? "" : page.get(page.size() - 1).getString("id"),
                    "list", page.stream().map(x -> s.goodsData(x, q.u())).collect(Collectors.toList()));
        }));

        r.put("xe.goods.more.get", pub.apply(q -> {
            // id: a goods (its items), or a page component's tag_id (its goods)
            JSONObject c = s.data.getJSONObject("pages").values().stream().flatMap(p -> State.list((JSONObject) p, "components").stream())
                    .filter(x -> q.s("id").equals(x.getString("tag_id"))).findFirst().orElse(null);
            JSONObject g = c != null ? c : s.goodsOr3004(q.need("id"));
            List<JSONObject> all = c == null ? s.children(g) : c.getJSONArray("goods").stream().map(id -> s.goods.get(String.valueOf(id)))
                    .filter(x -> x != null && x.getIntValue("state") != 2).collect(Collectors.toList());
            int page = q.page(), size = q.size();
            List<JSONObject> items = State.page(all, page, size);
            return obj("component", obj("show_title", 1, "title", g.getString("title"), "type", "list", "list_style", 0,
                            "list", items.stream().map(x -> s.component(x, q.u())).collect(Collectors.toList())),
                    "last_id", Math.min(all.size(), page * size), "page_title", g.getString("title"),
                    "page_num", page, "finished", page * size >= all.size());
        }));

        r.put("xe.get.product_type", pub.apply(q -> {
            String id = q.need("product_id");
            JSONObject g = s.goods.values().stream().filter(x -> id.equals(x.getString("product_id")) || id.equals(x.getString("id")))
                    .findFirst().orElseThrow(() -> new Fail(3004, "no such product: " + id));
            int type = switch (State.type(g)) { case 5 -> 1; case 8 -> 2; case 6 -> 3; default -> 0; };
            if (type == 0) throw new Fail(3004, "not a product: " + id);
            return obj("type", type, "goods_id", g.getString("id"));
        }));

        // ---- comments ----

        r.put("xe.goods.comments.get", pub.apply(q -> {
            String record = q.need("record_id");
            List<JSONObject> all = s.comments.stream().filter(c -> record.equals(c.getString("record_id")) && !c.getBooleanValue("deleted"))
                    .sorted(Comparator.comparing((JSONObject c) -> c.getIntValue("comment_id")).reversed()).collect(Collectors.toList());
            if (q.s("label").equals("hot"))
                all.sort(Comparator.comparing((JSONObject c) -> c.getJSONArray("likes").size()).reversed());
            List<JSONObject> page = State.after(all, "comment_id", q.s("last_comment_id"), q.size());
            boolean finished = page.isEmpty() || all.indexOf(page.get(page.size() - 1)) == all.size() - 1;
            return obj("comments", page.stream().map(c -> comment(s, c, q.u())).collect(Collectors.toList()),
                    "last_id", page.isEmpty() ? 0 : page.get(page.size() - 1).getIntValue("comment_id"),
                    "total_count", all.size(), "is_finished", finished);
        }));

        r.put("xe.goods.comments.add", user.apply(q -> {
            String record = s.goodsOr3004(q.need("record_id")).getString("id"), content = q.need("content");
            int src = q.i("src_comment_id", 0);
            JSONObject source = null;
            if (src > 0) {
                source = live(s, src);
                s.message(owner(s, source), 1, "New reply", content, q.u());
            }
            int id = s.nextId++;
            s.comments.add(obj("comment_id", id, "record_id", record, "record_type", q.i("record_type", 0),
                    "record_title", q.s("record_title"), "user_id", q.u().userId, "content", content,
                    "src_comment_id", source == null ? 0 : src, "comment_at", State.now(), "is_admin", false,
                    "likes", new JSONArray()));
            return obj("comment_id", id, "comment_times_add", "");
        }));

        r.put("xe.goods.comments.like.add", user.apply(q -> {
            JSONObject c = live(s, q.i("comment_id", 0));
            JSONArray likes = c.getJSONArray("likes");
            boolean like = !q.s("is_praised").equals("false") && !q.s("is_praised").equals("0");
            if (like && !likes.contains(q.u().userId)) {
                likes.add(q.u().userId);
                s.message(owner(s, c), 2, "New like", c.getString("content"), q.u());
            }
            if (!like) likes.remove(q.u().userId);
            return obj("like_num", likes.size(), "is_praise", like);
        }));

        r.put("xe.goods.comments.del", user.apply(q -> {
            JSONObject c = live(s, q.i("comment_id", 0));
            if (!c.getString("user_id").equals(q.u().userId)) throw new Fail(4003, "only your own comments can be deleted");
            c.put("deleted", true);
            return null;
        }));

        // ---- search ----

        r.put("xe.shop.search", pub.apply(q -> {
            String keyword = q.need("keyword");
            JSONArray groups = new JSONArray();
            for (int type : new int[]{6, 8, 5, 1, 2, 3}) {
                List<JSONObject> hits = search(s, keyword, type);
                if (hits.isEmpty()) continue;
                List<JSONObject> first = State.page(hits, 1, q.size());
                groups.add(obj("type", type, "real_type", type, "label", State.srcType(type), "show_more", hits.size() > first.size(),
                        "list", first.stream().map(g -> hit(s, g, keyword)).collect(Collectors.toList())));
            }
            return obj("dataList", groups, "request_id", "search_" + Integer.toHexString(keyword.hashCode()));
        }));

        r.put("xe.shop.search.more", pub.apply(q -> {
            String keyword = q.need("keyword");
            List<JSONObject> hits = State.page(search(s, keyword, q.i("type", 0)), q.page(), q.size());
            return obj("id", q.s("request_id"), "page", q.page(), "list", hits.stream().map(g -> hit(s, g, keyword)).collect(Collectors.toList()));
        }));
    }

    /** A page of a goods list, cursor last_id = the resource id of the previous page's last item. */
    private static JSONObject bag(State s, Req q, JSONObject parent, List<JSONObject> items) {
        List<JSONObject> page = State.after(items, "id", q.s("last_id"), q.size());
        return obj("last_id", page.isEmpty() ? "" : page.get(page.size() - 1).getString("id"),
                "is_available", s.owns(q.u(), parent) ? 1 : 0,
                "goods_list", page.stream().map(g -> s.goodsData(g, q.u())).collect(Collectors.toList()));
    }

    private static JSONObject live(State s, int id) {
        return s.comments.stream().filter(c -> c.getIntValue("comment_id") == id && !c.getBooleanValue("deleted"))
                .findFirst().orElseThrow(() -> new Fail(3003, "the comment has been deleted"));
    }

    private static User owner(State s, JSONObject comment) {
        return s.users.get(Integer.parseInt(comment.getString("user_id")));
    }

    private static JSONObject comment(State s, JSONObject c, User viewer) {
        User author = owner(s, c);
        JSONObject src = s.comments.stream().filter(x -> x.getIntValue("comment_id") == c.getIntValue("src_comment_id"))
                .findFirst().orElse(null);
        User srcAuthor = src == null ? null : owner(s, src);
        return obj("comment_id", c.getIntValue("comment_id"), "user_id", c.getString("user_id"), "content", c.getString("content"),
                "like_num", c.getJSONArray("likes").size(), "is_praise", viewer != null && c.getJSONArray("likes").contains(viewer.userId),
                "comment_at", c.getString("comment_at"), "is_admin", c.getBooleanValue("is_admin"),
                "admin_name", State.str(c, "admin_name"), "admin_content", State.str(c, "admin_content"),
                "user_nickname", author == null ? "" : author.nickname, "user_avatar", author == null ? "" : author.avatar,
                "src_comment_id", src == null ? 0 : src.getIntValue("comment_id"),
                "src_content", src == null ? "" : src.getBooleanValue("deleted") ? "" : src.getString("content"),
                "src_wx_nickname", srcAuthor == null ? "" : srcAuthor.nickname, "src_wx_avatar", srcAuthor == null ? "" : srcAuthor.avatar);
    }

    private static List<JSONObject> search(State s, String keyword, int type) {
        String k = keyword.toLowerCase(Locale.ROOT);
        return s.goods.values().stream().filter(g -> g.getIntValue("state") != 2 && (type == 0 || State.type(g) == type)
                && g.getString("title").toLowerCase(Locale.ROOT).contains(k)).collect(Collectors.toList());
    }

    private static JSONObject hit(State s, JSONObject g, String keyword) {
        String title = g.getString("title");
        int at = title.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT));
        String marked = title.substring(0, at) + "<em>" + title.substring(at, at + keyword.length()) + "</em>" + title.substring(at + keyword.length());
        int type = State.type(g);
        return obj("id", g.getString("id"), "title", title, "summary", State.str(g, "summary"), "author", State.str(g, "author"),
                "img_url", g.getString("img"), "img_url_compressed", g.getString("img"), "price", g.getIntValue("price"),
                "line_price", g.getIntValue("line_price"), "payment_type", type >= 5 ? 3 : 2, "period", type >= 5 ? s.children(g).size() : 0,
                "is_member", type == 5 ? 1 : 0, "member_type", type == 5 ? 1 : 0, "state", g.getIntValue("state"),
                "stock", 0, "total_sales", s.purchaseCount(g), "start_at", State.str(g, "start_at"),
                "created_at", State.str(g, "start_at"), "index", State.srcType(type), "detail_url", "", "app_id", s.appId(),
                "highlight", obj("title", List.of(marked)));
    }
}
