package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.StubServer.APP;
import static server.StubServer.CFG;

/**
 * Stand-in endpoints of the home feed, news, articles, comments, comment messages, search,
 * videos and live shows (with the live reservation and its unpaid payment). Data:
 * data/news.json, data/news_live.json. Comments and orders written here are read back by the
 * lists and messages.
 */
public class NewsHandlers implements StubServer.Part {

    @Override
    public void register(StubServer.Routes r) {
        // home feed and news
        r.get(CFG, "api/qcdq/news/getrecommendstops", q -> {
            // each answer brings the next recommended articles not yet sent to the device; a first
            // page never runs dry: once every one was sent, the device's round begins again
            String device = q.s("deviceId", "");
            java.util.Set<Object> sent = new java.util.HashSet<>();
            Store.where("news_sent", "deviceId", device).forEach(s -> sent.add(s.get("newsId")));
            java.util.function.Predicate<Map<String, Object>> unsent = n -> Store.num(n, "rltType") > 0 && !Boolean.TRUE.equals(n.get("top"))
                    && !sent.contains(n.get("newsId"));
            if (q.i("pageNo", 1) == 1 && Store.filter(Store.table("news"), unsent).isEmpty()) {
                Store.table("news_sent").removeAll(Store.where("news_sent", "deviceId", device));
                sent.clear();
            }
            List<Map<String, Object>> l = Store.page(Store.filter(Store.table("news"), unsent), 1, q.i("pageSize", 40));
            for (Map<String, Object> n : l) {
                Store.insert("news_sent", null, new JSONObject(Map.of("deviceId", device, "newsId", n.get("newsId"))));
            }
            JSONObject o = new JSONObject(true);
            o.put("news-recommendlist", l);
            o.put("news-toplist", q.i("pageNo", 1) == 1 ? Store.where("news", "top", true) : new ArrayList<>());
            return o;
        });
        r.get(APP, "news/getFocusPic", q -> Store.where("news_focus", "name", q.s("name", "")));
        r.any(APP, "app/getNewsList", q -> {
            List<Map<String, Object>> l = Store.page(Store.where("news", "newsType", q.i("newsType", 1)), q.i("pageNo", 1), q.i("pageSize", 30));
            JSONObject list = new JSONObject();
            list.put("newsList", l);
            if (q.method.equals("GET")) {
                return list;
            }
            JSONObject o = new JSONObject();
            o.put("news-getMobileNewsData", list);
            return o;
        });
        r.get(APP, "app/getOriginalList", q -> Store.page(Store.where("news", "original", true), q.i("pageNo", 1), q.i("pageSize", 30)));
        r.get(APP, "app/newsInfo/{id}", q -> {
            Map<String, Object> n = Store.get("news", "newsId", q.var("id"));
            n.put("pv", Store.num(n, "pv") + 1);
            return n;
        });
        r.get(APP, "app/newsRelated/{id}", q -> {
            Map<String, Object> n = Store.get("news", "newsId", q.var("id"));
            JSONObject o = new JSONObject(true);
            o.put("commentcount", comments(q.var("id"), 1).size());
            o.put("carseriallist", serials(n));
            return o;
        });
        r.get(APP, "news/carserial/querySimpleCarSerialsByNewsid/{id}", q -> serials(Store.get("news", "newsId", q.var("id"))));
        r.get(APP, "news/carserial/newsReadPicInfo/{id}", q -> {
            JSONObject o = Store.copy(Store.get("news", "newsId", q.var("id")), "content");
            o.put("readPicList", Store.where("news_pics", "newsId", q.var("id")));
            return o;
        });

        // comments and the messages about them
        r.get(APP, "comment/comment/loadPageComment", q -> {
            List<Map<String, Object>> all = comments(q.s("newId", ""), q.i("dataType", 1));
            int size = q.i("pageSize", 30);
            JSONObject page = new JSONObject();
            page.put("totalPage", Store.pages(all, size));
            JSONObject o = new JSONObject(true);
            o.put("comment", Store.page(all, q.i("pageNo", 1), size));
            o.put("page", page);
            return o;
        });
        r.post(APP, "comment/comment/addComment", q -> addComment(q, false));
        r.post(APP, "comment/comment/addReply", q -> addComment(q, true));
        r.get(APP, "comment/comment/getNewsTotal", q -> {
            JSONObject o = new JSONObject();
            o.put("commentCount", comments(q.s("dataId", ""), q.i("dataType", 1)).size());
            return o;
        });
        r.get(APP, "user/comment/quotemeapi/{token}/{page}", q -> {
            Map<String, Object> u = UserHandlers.byToken(q.var("token"));
            List<JSONObject> out = new ArrayList<>();
            for (Map<String, Object> c : replies(u)) {
                c.put("read", true);
                JSONObject m = new JSONObject(true);
                m.put("comment_id", c.get("commentId"));
                m.put("comment_summary", c.get("commentSummary"));
                m.put("username", c.get("userName"));
                m.put("userimg", c.get("userHeadurl"));
                m.put("create_time", c.get("createTime"));
                m.put("quotesummary", c.get("referSummary"));
                m.put("comment_quoteid", c.get("commentQuoteid"));
                m.put("data_id", c.get("dataId"));
                m.put("comment_type", c.get("dataType"));
                Map<String, Object> n = Store.find("news", "newsId", c.get("dataId"));
                m.put("quotetitle", n == null ? "" : n.get("title"));
                out.add(m);
            }
            JSONObject o = new JSONObject();
            o.put("data", Store.page(out, q.varInt("page"), 20));
            return o;
        });
        r.get(APP, "user/comment/unreadapi", q -> {
            int n = 0;
            for (Map<String, Object> c : replies(UserHandlers.byToken(q.s("token")))) {
                n += Boolean.TRUE.equals(c.get("read")) ? 0 : 1;
            }
            return String.valueOf(n);
        });

        // search
        r.get(APP, "search/appsearch/querySearchTotal", q -> {
            String k = q.s("keyword", "");
            List<JSONObject> serials = new ArrayList<>();
            for (Map<String, Object> s : match("search_serials", "serialName", k)) {
                JSONObject o = new JSONObject();
                o.put("serialId", s.get("serialId"));
                o.put("showName", s.get("serialName"));
                o.put("urlSpell", s.get("urlspell"));
                serials.add(o);
            }
            JSONObject info = new JSONObject(true);
            info.put("carSerial", serials.size());
            info.put("article", match("news", "title", k).size());
            info.put("qa", questions(k).size());
            JSONObject o = new JSONObject(true);
            o.put("searchInfo", info);
            o.put("serial", serials);
            return o;
        });
        r.get(APP, "search/appsearch/searchCarSerials", q -> Store.page(match("search_serials", "serialName", q.s("keyword", "")), q.i("pageNum", 1), 20));
        r.get(APP, "search/appsearch/esArticleInfo", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (Map<String, Object> n : match("news", "title", q.s("keyword", ""))) {
                JSONObject o = Store.copy(n, "content");
                o.put("title", Store.str(n, "title").replace(q.s("keyword", ""), "<em>" + q.s("keyword", "") + "</em>"));
                out.add(o);
            }
            return Store.page(out, q.i("pageNum", 1), 20);
        });
        r.get(APP, "search/appsearch/searchQA", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (Map<String, Object> a : questions(q.s("keyword", ""))) {
                JSONObject o = new JSONObject();
                o.put("questionId", a.get("question_id"));
                o.put("content", Store.str(a, "title").replace(q.s("keyword", ""), "<em>" + q.s("keyword", "") + "</em>"));
                o.put("answerCount", a.get("answer_count"));
                out.add(o);
            }
            return Store.page(out, q.i("pageNum", 1), 20);
        });

        // videos
        r.get(APP, "app/video/indexList", q -> {
            JSONObject o = new JSONObject();
            o.put("dataList", Store.page(Store.table("videos"), q.i("pageNo", 1), q.i("pageSize", 40)));
            return o;
        });
        r.get(APP, "video/mvideo/videodata", q -> {
            List<Map<String, Object>> l = Store.where("videos", "subjectId", q.i("videoType", 0));
            JSONObject page = new JSONObject();
            page.put("totalPage", Store.pages(l, q.i("pageSize", 40)));
            JSONObject o = new JSONObject();
            o.put("datalist", Store.page(l, q.i("pageNo", 1), q.i("pageSize", 40)));
            o.put("pageconfig", page);
            return java.util.Collections.singletonList(o);
        });
        r.get(APP, "app/video/detail", q -> {
            Map<String, Object> v = Store.get("videos", "videoid", q.s("videoid", ""));
            JSONObject o = new JSONObject();
            o.put("video", v);
            o.put("serial", serials(v));
            return o;
        });

        // live shows, short videos and the reservation
        r.get(APP, "liveapi/focus/getFocusList", q -> Store.table("live_focus"));
        r.get(APP, "liveapi/clive/getLiveList", q -> lives(q, 0));
        r.get(APP, "liveapi/clive/getLiveListNoVideo", q -> lives(q, 1));
        r.get(APP, "liveapi/clive/getVideoListNoLive", q -> lives(q, 2));
        r.get(APP, "liveapi/clive/getLiveInfo", q -> {
            Map<String, Object> l = Store.get("lives", "liveId", q.s("liveId", ""));
            l.put("viewCount", Store.num(l, "viewCount") + 1);
            return l;
        });
        r.get(APP, "liveapi/clive/getSellSerialListByDealerId", q -> Store.where("live_serials", "liveId", q.s("liveId", "")));
        r.get(APP, "liveapi/clive/getVideoInfo", q -> {
            Map<String, Object> v = Store.get("lives", "videoId", q.s("videoId", ""));
            JSONObject o = new JSONObject();
            o.put("video", v);
            o.put("serial", serials(v));
            return o;
        });
        r.get(APP, "liveapi/clive/carDetail", q -> {
            for (Map<String, Object> s : Store.where("live_serials", "liveId", q.s("liveId", ""))) {
                if (Store.str(s, "serialId").equals(q.s("serialId", ""))) {
                    JSONObject o = Store.copy(Store.get("lives", "liveId", q.s("liveId", "")));
                    o.putAll(s);
                    Map<String, Object> b = Store.find("brokers", "brokerId", o.get("accountId"));
                    if (b != null) {
                        o.put("serviceCount", b.get("serviceCount"));
                        o.put("workYear", b.get("workYear"));
                    }
                    return o;
                }
            }
            throw new StubServer.Fail(404, "该车型已下架");
        });
        r.post(APP, "liveapi/order/consumer/add", q -> {
            Map<String, Object> u = UserHandlers.byToken(q.s("token"));
            if (!q.s("mobile", "").matches("1\\d{10}")) {
                throw new StubServer.Fail(3, "请输入正确的手机号");
            }
            JSONObject o = new JSONObject(true);
            o.putAll(q.params);
            o.remove("token");
            o.put("userId", u.get("user_id"));
            o.put("intentPrice", q.i("intentPrice", 0));
            o.put("orderStatus", 0);
            o.put("createTime", System.currentTimeMillis());
            Store.insert("live_orders", "id", o);
            o.put("orderNum", String.format("XY%08d", Store.num(o, "id")));
            return o;
        });
        r.get(APP, "pay/payment/submit", q -> {
            Store.get("live_orders", "id", q.s("orderId", ""));
            JSONObject o = new JSONObject();
            o.put(q.s("channel", "").equals("pay.alipay.app") ? "alipay_app" : "wechat_app", "unpaid:" + q.s("orderId", ""));
            return o;
        });
    }

    static List<Map<String, Object>> comments(String dataId, int dataType) {
        List<Map<String, Object>> l = Store.filter(Store.where("comments", "dataId", dataId), c -> Store.num(c, "dataType") == dataType);
        l.sort((a, b) -> Store.num(b, "commentId") - Store.num(a, "commentId"));
        return l;
    }

    /** Replies to the user's comments, newest first. */
    static List<Map<String, Object>> replies(Map<String, Object> u) {
        List<Map<String, Object>> l = Store.filter(Store.table("comments"), c -> Store.str(c, "referUserId").equals(Store.str(u, "user_id")));
        l.sort((a, b) -> Store.num(b, "commentId") - Store.num(a, "commentId"));
        return l;
    }

    static Object addComment(Req q, boolean reply) {
        Map<String, Object> u = UserHandlers.byToken(q.s("token"));
        if (q.s("content", "").trim().isEmpty()) {
            throw new StubServer.Fail(2, "评论内容不能为空");
        }
        JSONObject c = new JSONObject(true);
        c.put("dataId", q.s("newsId", ""));
        c.put("dataType", q.i("dataType", 1));
        c.put("userId", u.get("user_id"));
        c.put("userName", u.get("nick_name"));
        c.put("userHeadurl", u.get("user_avatar"));
        c.put("commentSummary", q.s("content"));
        c.put("createTime", System.currentTimeMillis());
        c.put("voteCount", 0);
        if (reply) {
            Map<String, Object> to = Store.get("comments", "commentId", q.s("commentId", ""));
            c.put("commentQuoteid", to.get("commentId"));
            c.put("referUserId", to.get("userId"));
            c.put("referUserName", to.get("userName"));
            c.put("referSummary", to.get("commentSummary"));
        }
        return Store.insert("comments", "commentId", c);
    }

    /** Questions (not deleted) whose title or text holds the keyword, newest first. */
    static List<Map<String, Object>> questions(String keyword) {
        List<Map<String, Object>> l = Store.filter(Store.table("questions"), x -> !keyword.isEmpty() && "0".equals(Store.str(x, "deleted_at"))
                && (Store.str(x, "title").contains(keyword) || Store.str(x, "content").contains(keyword)));
        l.sort((a, b) -> Store.num(b, "question_id") - Store.num(a, "question_id"));
        return l;
    }

    static List<Map<String, Object>> match(String table, String field, String keyword) {
        return Store.filter(Store.table(table), r -> !keyword.isEmpty() && Store.str(r, field).contains(keyword));
    }

    /** The serials named by a record's serialIds ("1,2"), with the car data's sale state, dealer price range and lowest dealer price. */
    static List<Map<String, Object>> serials(Map<String, Object> rec) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : Store.str(rec, "serialIds").split(",")) {
            Map<String, Object> s = Store.find("search_serials", "serialId", id.trim());
            Map<String, Object> c = Store.find("car_serials", "id", id.trim());
            if (s != null || c != null) {
                JSONObject o = s == null ? new JSONObject() : Store.copy(s);
                if (c != null) {
                    o.put("serialId", c.get("id"));
                    o.put("serialName", c.get("showname"));
                    o.put("saleState", CarHandlers.saleState(c));
                    double[] quotes = CarHandlers.quoteRange(Store.num(c, "id"));
                    o.put("dealerpricedesc", CarHandlers.quoteDesc(quotes));
                    // the article's bar adds 万起 and has no words for none: there the lowest guide price
                    o.put("dealerMinPriceStr", String.valueOf(quotes[1] > 0 ? quotes[0] : CarHandlers.dbl(c, "minPrice")));
                }
                out.add(o);
            }
        }
        return out;
    }

    /** type 0 all, 1 lives only, 2 short videos only (type 4). */
    static Object lives(Req q, int type) {
        List<Map<String, Object>> l = Store.filter(Store.table("lives"),
                v -> type == 0 || (type == 1) == (Store.num(v, "type") != 4));
        JSONObject o = new JSONObject();
        o.put("dataList", Store.page(l, q.i("pageNo", 1), q.i("pageSize", 10)));
        o.put("totalPage", Store.pages(l, q.i("pageSize", 10)));
        return o;
    }
}
