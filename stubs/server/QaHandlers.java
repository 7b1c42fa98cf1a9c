package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StubServer.ASK;

/**
 * Stand-in endpoints of questions and answers (ask host): blocks, question lists by
 * cursor, a question with its answers and comments, asking, answering, commenting, agree,
 * favourite, follow, report, delete, users, fans, ranking, notices. Data: data/qa.json (tables
 * qa_users, topics, questions, answers, comments, qa_blocks, messages; agrees, favorites, follows).
 */
public class QaHandlers implements StubServer.Part {

    @Override
    public void register(StubServer.Routes r) {
        r.get(ASK, "block/get", q -> {
            Map<String, Object> b = Store.find("qa_blocks", "name", q.s("name", ""));
            JSONObject o = new JSONObject();
            o.put("content", b == null ? new JSONArray() : b.get("content"));
            return o;
        });
        r.get(ASK, "question/list/complex", q -> feed(q, questions(q, x -> true)));
        r.get(ASK, "question/list", q -> questions(q, x ->
                (q.s("series_id") == null || hasSeries(x, q.s("series_id")))
                        && (q.s("category_id") == null || q.s("category_id").equals(Store.str(x, "category_id")))
                        && (q.s("answer_count") == null || q.i("answer_count", 0) == Store.num(x, "answer_count"))));
        r.get(ASK, "question/subject/list", q -> {
            String subject = q.s("subject", "");
            JSONObject o = questions(q, x -> subject.equals(Store.str(x, "subject")));
            Map<String, Object> t = Store.find("topics", "subject", subject);
            if (t != null && Req.toInt(q.s("max", ""), 0) <= 0) {
                t.put("pv", Store.num(t, "pv") + 1);
            }
            o.put("count", Store.filter(Store.table("questions"), x -> subject.equals(Store.str(x, "subject")) && "0".equals(Store.str(x, "deleted_at"))).size());
            o.put("pv", t == null ? 0 : t.get("pv"));
            o.put("background", t == null ? "" : t.get("background"));
            o.put("share", share(Req.url(ASK, "h5/topic/" + subject), subject));
            return o;
        });
        r.get(ASK, "question/list/ask", q -> questions(q, x -> q.s("target_uid", "").equals(Store.str(x, "uid"))));
        r.get(ASK, "question/list/favorite", q -> questions(q, x ->
                mark("favorites", "question_id", Store.str(x, "question_id"), q.s("target_uid", ""))));
        r.get(ASK, "question/list/special", q -> questions(q, x -> awaits(x, q.s("target_uid", ""))));
        r.get(ASK, "answer/list", q -> page(q, Store.where("answers", "question_id", q.s("question_id", "")), "answer_id", "answers"));
        r.get(ASK, "answer/list/answered", q -> page(q, Store.where("answers", "uid", q.s("view_uid", q.s("target_uid", ""))), "answer_id", "answers"));
        r.get(ASK, "answer/list/beanswered", q -> {
            String me = q.s("target_uid", q.s("uid", ""));
            List<Map<String, Object>> all = beanswered(me);
            JSONObject o = page(q, all, "answer_id", "answers");
            if (me.equals(q.s("uid", ""))) {
                read(Store.cursor(live(all), "answer_id", q.s("max", ""), q.i("limit", 20)));  // the owner has seen this page
            }
            for (Object x : o.getJSONArray("list")) {
                JSONObject a = (JSONObject) x;
                if (a.get("parent_id") == null) {
                    a.put("item_type", 1);  // a reply to my question opens it
                } else {
                    // a comment on my answer opens that answer
                    a.put("item_type", 2);
                    a.put("answer_id", a.get("parent_id"));
                    a.put("answer", Store.copy(Store.get("answers", "answer_id", a.get("parent_id"))));
                }
            }
            return o;
        });
        r.get(ASK, "comment/list", q -> page(q, Store.where("comments", "parent_id", q.s("answer_id", "")), "answer_id", "comments"));
        r.get(ASK, "question/agree/user/list", q -> {
            JSONArray list = new JSONArray();
            for (Map<String, Object> a : Store.where("agrees", "question_id", q.s("question_id", ""))) {
                JSONObject u = user(Store.str(a, "uid"));
                u.put("ship", ship(Store.str(a, "uid"), q.s("uid", "")));
                list.add(u);
            }
            return list(list, "", 0);
        });
        r.get(ASK, "question/agree/", q -> agree("questions", "question_id", q, true));
        r.get(ASK, "question/disagree/", q -> agree("questions", "question_id", q, false));
        r.get(ASK, "answer/agree", q -> agree("answers", "answer_id", q, true));
        r.get(ASK, "answer/disagree", q -> agree("answers", "answer_id", q, false));
        r.get(ASK, "comment/agree", q -> agree("comments", "answer_id", q, true));
        r.get(ASK, "comment/disagree", q -> agree("comments", "answer_id", q, false));
        r.get(ASK, "question/favorite", q -> toggle("favorites", "question_id", q.s("question_id", ""), login(q), true));
        r.get(ASK, "question/unfavorite", q -> toggle("favorites", "question_id", q.s("question_id", ""), login(q), false));
        r.post(ASK, "user/sns/follow", q -> follow(q, true));
        r.post(ASK, "user/sns/unfollow", q -> follow(q, false));
        r.get(ASK, "question/report", q -> {
            Store.get("questions", "question_id", q.s("question_id", ""));
            JSONObject rep = new JSONObject();
            rep.put("question_id", q.s("question_id"));
            rep.put("reason", q.s("reason", ""));
            Store.insert("reports", null, rep);
            return null;
        });
        r.get(ASK, "question/del", q -> delete("questions", "question_id", q.s("question_id", ""), login(q)));
        r.get(ASK, "answer/del", q -> {
            delete("answers", "answer_id", q.s("answer_id", ""), login(q));
            Map<String, Object> qu = Store.get("questions", "question_id", Store.get("answers", "answer_id", q.s("answer_id", "")).get("question_id"));
            qu.put("answer_count", Math.max(0, Store.num(qu, "answer_count") - 1));
            return null;
        });
        r.get(ASK, "comment/del", q -> delete("comments", "answer_id", q.s("comment_id", q.s("answer_id", "")), login(q)));
        r.post(ASK, "question/add1", q -> {
            if (q.s("content", "").trim().isEmpty()) {
                throw new StubServer.Fail(2, "请输入问题内容");
            }
            JSONObject x = new JSONObject(true);
            x.put("uid", login(q));
            x.put("title", q.s("content"));
            x.put("content", q.s("content"));
            x.put("attachs", UploadHandlers.attachs(q.s("attachs")));
            x.put("cars", cars(q.s("cars", "")));
            x.put("special", q.s("special", ""));
            x.put("city_id", q.s("city_id", ""));
            String share = q.s("distribute", "");
            x.put("distribute", share.isEmpty() ? new JSONArray() : JSONArray.parse("[{\"content\":" + JSONObject.parseObject(share).getString("data") + "}]"));
            x.put("tags", q.s("tags", ""));
            Matcher topic = TOPIC.matcher(q.s("content"));
            x.put("subject", topic.find() ? topic.group(1) : "");
            base(x);
            Store.insert("questions", "question_id", x);
            x.put("vote", vote(q.s("vote", ""), Store.num(x, "question_id")));
            JSONObject o = new JSONObject();
            o.put("question_id", x.get("question_id"));
            return o;
        });
        r.post(ASK, "answer/add1", q -> {
            Map<String, Object> qu = Store.get("questions", "question_id", q.s("question_id", ""));
            JSONObject x = new JSONObject(true);
            x.put("question_id", qu.get("question_id"));
            x.put("uid", login(q));
            x.put("content", q.s("content", ""));
            x.put("vote_id", q.s("vote_id", ""));
            x.put("attachs", UploadHandlers.attachs(q.s("attachs")));
            base(x);
            Store.insert("answers", "answer_id", x);
            countVote(qu, q.s("vote_id", ""));
            qu.put("answer_count", Store.num(qu, "answer_count") + 1);
            if (!login(q).equals(Store.str(qu, "uid"))) {
                JSONObject c = new JSONObject();
                c.put("question_id", qu.get("question_id"));
                c.put("content", user(login(q)).getString("name") + " 回答了你的问题");
                JSONObject m = new JSONObject(true);
                m.put("uid", qu.get("uid"));
                m.put("types", "3");
                m.put("read", false);
                m.put("created_at", x.get("created_at"));
                m.put("content", c);
                Store.insert("messages", "id", m);
            }
            return answer(x, "answers", login(q));
        });
        r.any(ASK, "comment/add", q -> {
            Map<String, Object> an = Store.get("answers", "answer_id", q.s("answer_id", ""));
            inquiry(q);
            JSONObject x = new JSONObject(true);
            x.put("answer_id", Store.nextId("comments", "answer_id") + 100000);
            x.put("comment_id", x.get("answer_id"));
            x.put("question_id", an.get("question_id"));
            x.put("parent_id", an.get("answer_id"));
            x.put("uid", login(q));
            x.put("content", q.s("content", ""));
            x.put("inquiry", q.s("inquiry", ""));
            x.put("attachs", UploadHandlers.attachs(q.s("attachs")));
            base(x);
            Store.table("comments").add(x);
            an.put("comment_count", Store.num(an, "comment_count") + 1);
            return answer(x, "comments", login(q));
        });
        r.get(ASK, "attach/activity/sign", q -> toggle("signs", "attach_id", q.s("attach_id", ""), login(q), true));
        r.get(ASK, "user/list", q -> users(q, x -> (q.s("type") == null || q.s("type").equals(Store.str(x, "type")))
                && (q.s("city_id") == null || Store.num(x, "type") == 3)));
        r.get(ASK, "user/list/recommend", q -> users(q, x -> Store.num(x, "type") == 2).get("list"));
        r.get(ASK, "user/rank/yesterday", q -> {
            JSONObject o = new JSONObject();
            for (String k : new String[]{"expert", "pacesetter"}) {
                JSONArray a = new JSONArray();
                for (Map<String, Object> u : "expert".equals(k) ? Store.where("qa_users", "type", 2) : Store.table("users")) {
                    String uid = Store.str(u, "expert".equals(k) ? "uid" : "user_id");
                    JSONObject b = new JSONObject();
                    b.put("question_count", live(Store.where("answers", "uid", uid)).size());
                    b.put("user", user(uid));
                    a.add(b);
                }
                a.sort((x, y) -> ((JSONObject) y).getIntValue("question_count") - ((JSONObject) x).getIntValue("question_count"));
                o.put(k, a);
            }
            return o;
        });
        r.get(ASK, "user/sns/fans/list", q -> {
            JSONObject o = sns(q, "target_uid", "uid");
            if (q.s("view_uid", "").equals(q.s("uid", ""))) {
                read(Store.where("follows", "target_uid", q.s("uid", "")));  // the user has seen their fans
            }
            return o;
        });
        r.get(ASK, "user/sns/follow/list", q -> sns(q, "uid", "target_uid"));
        r.get(ASK, "message/list", q -> {
            List<String> types = java.util.Arrays.asList(q.s("types", "").split(","));
            List<Map<String, Object>> l = Store.cursor(Store.filter(Store.where("messages", "uid", q.s("uid", "")),
                    m -> q.s("types", "").isEmpty() || types.contains(Store.str(m, "types"))), "id", q.s("max", ""), q.i("limit", 20));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : l) {
                out.add(Store.copy(m));
            }
            read(l);  // the owner has seen them: later lists and counts take them as read
            return list(out, l.isEmpty() ? "" : Store.str(l.get(l.size() - 1), "id"), l.size() == q.i("limit", 20) ? 1 : 0);
        });
        r.get(ASK, "message/del", q -> {
            for (String id : q.s("ids", "").split(",")) {
                Store.table("messages").removeAll(Store.filter(Store.where("messages", "id", id.trim()),
                        m -> q.s("uid", "").equals(Store.str(m, "uid"))));
            }
            return null;
        });
        r.get(ASK, "question/{qid}", q -> question(Store.get("questions", "question_id", q.var("qid")), q.s("uid", "")));
        r.get(ASK, "answer/{id}", q -> answer(Store.get("answers", "answer_id", q.var("id")), "answers", q.s("uid", "")));
        r.get(ASK, "user/{uid}", q -> {
            JSONObject u = user(q.var("uid"));
            if (u != null) {
                u.put("ship", ship(q.var("uid"), q.s("uid", "")));
            }
            if (u == null) {
                throw new StubServer.Fail(404, "用户不存在");
            }
            // My Q&A's counts: questions asked of this user awaiting an answer, and what is new since its lists were seen
            String uid = q.var("uid");
            u.put("specify_question_count", live(Store.filter(Store.table("questions"), x -> awaits(x, uid))).size());
            u.put("beanswered_unsealed_count", unread(live(beanswered(uid))));
            u.put("system_unsealed_count", unread(Store.filter(Store.where("messages", "uid", uid), m -> NOTICE_TYPES.contains(Store.str(m, "types")))));
            u.put("unsealed_fans_count", unread(Store.where("follows", "target_uid", uid)));
            return u;
        });
    }

    /** A topic as the ask screen marks it in the text: #name#, 3 to 10 characters. */
    static final Pattern TOPIC = Pattern.compile("#([^\\s*@#^]{3,10})#");

    /** The message types of the app's 问答通知 list. */
    static final List<String> NOTICE_TYPES = Arrays.asList("3", "4", "5", "6", "7", "8");

    /** A question asked of this user (special) and not answered yet: their 待回答. */
    static boolean awaits(Map<String, Object> x, String uid) {
        return uid.equals(Store.str(x, "special")) && Store.num(x, "answer_count") == 0;
    }

    /** Replies to this user: others' answers to their questions and comments on their answers. */
    static List<Map<String, Object>> beanswered(String me) {
        List<Map<String, Object>> all = Store.filter(Store.table("answers"), a -> !me.equals(Store.str(a, "uid"))
                && me.equals(Store.str(Store.get("questions", "question_id", a.get("question_id")), "uid")));
        all.addAll(Store.filter(Store.table("comments"), c -> c.get("parent_id") != null && !me.equals(Store.str(c, "uid"))
                && me.equals(Store.str(Store.get("answers", "answer_id", c.get("parent_id")), "uid"))));
        return all;
    }

    /** Marks records as seen by their owner (messages, replies, follows). */
    static void read(List<Map<String, Object>> l) {
        for (Map<String, Object> m : l) {
            m.put("read", true);
        }
    }

    static int unread(List<Map<String, Object>> l) {
        return Store.filter(l, m -> !Boolean.TRUE.equals(m.get("read"))).size();
    }

    static String login(Req q) {
        String uid = q.s("uid", "");
        if (uid.isEmpty() || "0".equals(uid)) {
            throw new StubServer.Fail(401, "请先登录");
        }
        return uid;
    }

    /** An enquiry to an advisor needs the phone's SMS code, or a phone this user verified before. */
    static void inquiry(Req q) {
        if (q.s("inquiry", "").isEmpty()) {
            return;
        }
        JSONObject d = inquiryItem(q.s("inquiry"));
        String phone = d.getString("phone");
        Map<String, Object> c = Store.find("codes", "mobile", phone);
        if (d.getIntValue("code") == 0 && !mark("verified_phones", "phone", phone, login(q))) {
            throw new StubServer.Fail(80002, "请重新验证手机号");
        }
        if (d.getIntValue("code") != 0 && (c == null || Req.toInt(Store.str(c, "code"), -1) != d.getIntValue("code"))) {
            throw new StubServer.Fail(4, "验证码错误");
        }
        toggle("verified_phones", "phone", phone, login(q), true);
    }

    static void base(JSONObject x) {
        x.put("created_at", System.currentTimeMillis() / 1000);
        x.put("deleted_at", "0");
        x.put("agree_count", 0);
        x.put("answer_count", 0);
        x.put("comment_count", 0);
    }

    static boolean hasSeries(Map<String, Object> x, String sid) {
        Object cars = x.get("cars");
        return cars != null && cars.toString().contains("\"id\":" + sid);
    }

    static boolean mark(String table, String field, String id, String uid) {
        return !Store.filter(Store.where(table, field, id), m -> uid.equals(Store.str(m, "uid"))).isEmpty();
    }

    static JSONObject list(List<?> l, String nextMax, int hasMore) {
        JSONObject o = new JSONObject();
        o.put("list", l);
        o.put("next_max", nextMax);
        o.put("has_more", hasMore);
        return o;
    }

    static JSONObject questions(Req q, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> all = Store.filter(Store.table("questions"), x -> "0".equals(Store.str(x, "deleted_at")) && p.test(x));
        int limit = q.i("limit", 20);
        List<Map<String, Object>> l = Store.cursor(all, "question_id", q.s("max", ""), limit);
        JSONArray out = new JSONArray();
        for (Map<String, Object> x : l) {
            out.add(question(x, q.s("uid", "")));
        }
        return list(out, l.isEmpty() ? "" : Store.str(l.get(l.size() - 1), "question_id"), l.size() == limit ? 1 : 0);
    }

    /**
     * The recommend feed: on its first page the experts (item_type 3) after the fourth question
     * and the dealers' advisors (item_type 4) after the sixth, as the feed draws them.
     */
    static JSONObject feed(Req q, JSONObject page) {
        if (Req.toInt(q.s("max", ""), 0) <= 0) {
            JSONArray l = page.getJSONArray("list");
            for (int type : new int[]{4, 3}) {
                JSONArray users = new JSONArray();
                for (Map<String, Object> u : Store.where("qa_users", "type", type - 1)) {
                    users.add(user(Store.str(u, "uid")));
                }
                if (!users.isEmpty()) {
                    JSONObject block = new JSONObject();
                    block.put("item_type", type);
                    block.put("list", users);
                    l.add(Math.min(l.size(), type == 3 ? 4 : 6), block);
                }
            }
        }
        return page;
    }

    /** The series a question names (ids joined by ","), as {id, name, brand} of the car data. */
    static JSONArray cars(String ids) {
        JSONArray out = new JSONArray();
        for (String id : ids.split(",")) {
            Map<String, Object> s = Store.find("car_serials", "id", id.trim());
            if (s != null) {
                Map<String, Object> m = Store.find("car_masters", "id", s.get("masterId"));
                JSONObject c = new JSONObject(true);
                c.put("id", s.get("id"));
                c.put("name", s.get("showname"));
                c.put("brand", m == null ? "" : m.get("name"));
                out.add(c);
            }
        }
        return out;
    }

    /**
     * A poll as sent ({"type":"vote","data":[{text, type, id}],"expire":"7"}) in the shape read
     * back: one vote with its options, each with its own vote_id and a count.
     */
    static JSONArray vote(String sent, int questionId) {
        JSONArray out = new JSONArray();
        if (sent.isEmpty()) {
            return out;
        }
        JSONArray content = new JSONArray();
        JSONArray data = JSONObject.parseObject(sent).getJSONArray("data");
        for (int i = 0; i < data.size(); i++) {
            JSONObject d = data.getJSONObject(i);
            JSONObject v = new JSONObject(true);
            v.put("id", d.getString("id") == null ? i + 1 : d.getIntValue("id"));
            v.put("vote_id", String.valueOf(questionId * 100 + i + 1));
            v.put("text", d.getString("text"));
            v.put("type", d.getString("type"));
            v.put("count", 0);
            content.add(v);
        }
        JSONObject vote = new JSONObject(true);
        vote.put("has_closed", 0);
        vote.put("has_vote_id", "0");
        vote.put("total", 0);
        vote.put("content", content);
        out.add(vote);
        return out;
    }

    /** A reply that votes (vote_id of an option) adds one to the option and to the poll's total. */
    static void countVote(Map<String, Object> question, String voteId) {
        if (voteId.isEmpty() || !(question.get("vote") instanceof JSONArray) || ((JSONArray) question.get("vote")).isEmpty()) {
            return;
        }
        JSONObject vote = ((JSONArray) question.get("vote")).getJSONObject(0);
        for (Object o : vote.getJSONArray("content")) {
            JSONObject v = (JSONObject) o;
            if (voteId.equals(v.getString("vote_id"))) {
                v.put("count", v.getIntValue("count") + 1);
                vote.put("total", vote.getIntValue("total") + 1);
            }
        }
    }

    static JSONObject question(Map<String, Object> x, String uid) {
        JSONObject o = Store.copy(x);
        o.putIfAbsent("tags", "");
        JSONObject u = user(Store.str(x, "uid"));
        if (u != null) {
            u.put("ship", ship(Store.str(x, "uid"), uid));
        }
        o.put("user", u);
        Map<String, Object> c = Store.find("cities", "cityid", x.get("city_id"));
        if (c != null) {
            JSONObject city = new JSONObject();
            city.put("id", c.get("cityid"));
            city.put("name", c.get("cityname"));
            o.put("city", city);
        }
        o.put("has_agree", mark("agrees", "question_id", Store.str(x, "question_id"), uid) ? 1 : 0);
        o.put("has_favorite", mark("favorites", "question_id", Store.str(x, "question_id"), uid) ? 1 : 0);
        if (x.get("vote") instanceof JSONArray && !((JSONArray) x.get("vote")).isEmpty()) {
            // has_vote_id: the option this user voted for (an answer with its vote_id), else empty.
            JSONArray vote = JSONArray.parseArray(((JSONArray) x.get("vote")).toJSONString());
            String voted = "";
            for (Map<String, Object> an : Store.where("answers", "question_id", x.get("question_id"))) {
                if (uid.equals(Store.str(an, "uid")) && !Store.str(an, "vote_id").isEmpty()) {
                    voted = Store.str(an, "vote_id");
                }
            }
            vote.getJSONObject(0).put("has_vote_id", voted);
            o.put("vote", vote);
        }
        if (x.get("activity") != null) {
            JSONArray activity = new JSONArray();
            for (Object a : (JSONArray) x.get("activity")) {
                JSONObject signed = Store.copy((JSONObject) a);
                signed.put("has_signed", mark("signs", "attach_id", signed.getString("attach_id"), uid) ? 1 : 0);
                activity.add(signed);
            }
            o.put("activity", activity);
        }
        return o;
    }

    /** The share block the app reads: the page's url and the same card for WeChat and Weibo. */
    static JSONObject share(String url, String title) {
        JSONObject card = new JSONObject();
        card.put("title", title);
        card.put("sub_title", title);
        card.put("cover", "");
        JSONObject share = new JSONObject();
        share.put("url", url);
        share.put("weixin", card);
        share.put("weibo", card);
        return share;
    }

    static JSONObject answer(Map<String, Object> x, String table, String uid) {
        JSONObject o = Store.copy(x);
        o.put("user", user(Store.str(x, "uid")));
        o.put("inquiry", inquiryOf(x));
        o.put("has_agree", mark(table + "_agrees", "answer_id", Store.str(x, "answer_id"), uid) ? 1 : 0);
        o.putIfAbsent("share", share(Req.url(ASK, "h5/answer/" + x.get("answer_id")), Store.str(x, "content")));
        if ("answers".equals(table)) {
            List<Object> cl = new ArrayList<>();
            for (Map<String, Object> c : Store.where("comments", "parent_id", x.get("answer_id"))) {
                JSONObject co = Store.copy(c);
                co.put("user", user(Store.str(c, "uid")));
                co.put("inquiry", inquiryOf(c));
                cl.add(co);
            }
            o.put("comment_list", cl);
        }
        Map<String, Object> qu = Store.find("questions", "question_id", x.get("question_id"));
        if (qu != null) {
            JSONObject qq = new JSONObject();
            qq.put("question_id", qu.get("question_id"));
            qq.put("content", qu.get("content"));
            qq.put("deleted_at", qu.get("deleted_at"));
            qq.put("user", user(Store.str(qu, "uid")));
            o.put("question", qq);
        }
        return o;
    }

    /** The one item of an enquiry as the app sends it: {"data": [item]}. */
    static JSONObject inquiryItem(String inquiry) {
        return JSONObject.parseObject(inquiry).getJSONArray("data").getJSONObject(0);
    }

    /** A stored enquiry as the app reads it: one item whose content names the advisor asked. */
    static JSONArray inquiryOf(Map<String, Object> c) {
        JSONArray out = new JSONArray();
        if (!Store.str(c, "inquiry").isEmpty()) {
            JSONObject to = new JSONObject();
            to.put("target_user", user(inquiryItem(Store.str(c, "inquiry")).getString("target_uid")));
            JSONObject item = new JSONObject();
            item.put("content", new JSONArray(java.util.Collections.singletonList(to)));
            out.add(item);
        }
        return out;
    }

    static JSONObject page(Req q, List<Map<String, Object>> all, String idField, String table) {
        int limit = q.i("limit", 20);
        List<Map<String, Object>> l = Store.cursor(live(all), idField, q.s("max", ""), limit);
        JSONArray out = new JSONArray();
        for (Map<String, Object> x : l) {
            out.add(answer(x, x.containsKey("parent_id") ? "comments" : table, q.s("uid", "")));
        }
        return list(out, l.isEmpty() ? "" : Store.str(l.get(l.size() - 1), idField), l.size() == limit ? 1 : 0);
    }

    /** Agrees once per user; the answer is the new count, which the app shows. */
    static Object agree(String table, String field, Req q, boolean on) {
        String id = q.s(field, q.s("comment_id", q.s("question_id", "")));
        Map<String, Object> x = Store.get(table, field, id);
        String uid = login(q);
        String marks = "questions".equals(table) ? "agrees" : table + "_agrees";
        boolean had = mark(marks, table.equals("questions") ? "question_id" : "answer_id", id, uid);
        if (on && had) {
            throw new StubServer.Fail(30009, "已经赞过了");
        }
        if (on || had) {
            toggle(marks, table.equals("questions") ? "question_id" : "answer_id", id, uid, on);
            x.put("agree_count", Math.max(0, Store.num(x, "agree_count") + (on ? 1 : -1)));
        }
        return String.valueOf(Store.num(x, "agree_count"));
    }

    /** The target's counts after the change, and "ship" as the app reads it ("-1" just unfollowed). */
    static Object follow(Req q, boolean on) {
        String target = q.s("target_uid", "");
        if (user(target) == null) {
            throw new StubServer.Fail(404, "用户不存在");
        }
        toggle("follows", "target_uid", target, login(q), on);
        JSONObject u = user(target);
        JSONObject o = new JSONObject();
        o.put("follow_count", u.get("follow_count"));
        o.put("fans_count", u.get("fans_count"));
        o.put("ship", on ? ship(target, q.s("uid", "")) : "-1");
        return o;
    }

    /** "0" none, "1" viewer follows uid, "2" uid follows viewer, "3" both. */
    static String ship(String uid, String viewer) {
        boolean me = mark("follows", "target_uid", uid, viewer);
        boolean them = !Store.filter(Store.where("follows", "uid", uid), f -> viewer.equals(Store.str(f, "target_uid"))).isEmpty();
        return me && them ? "3" : me ? "1" : them ? "2" : "0";
    }

    static Object toggle(String table, String field, String id, String uid, boolean on) {
        Store.table(table).removeAll(Store.filter(Store.where(table, field, id), m -> uid.equals(Store.str(m, "uid"))));
        if (on) {
            JSONObject m = new JSONObject();
            m.put(field, id);
            m.put("uid", uid);
            Store.insert(table, null, m);
        }
        return null;
    }

    static Object delete(String table, String field, String id, String uid) {
        Map<String, Object> x = Store.get(table, field, id);
        if (!uid.equals(Store.str(x, "uid"))) {
            throw new StubServer.Fail(403, "只能删除自己发布的内容");
        }
        x.put("deleted_at", String.valueOf(System.currentTimeMillis() / 1000));
        return null;
    }

    static JSONObject user(String uid) {
        Map<String, Object> u = Store.find("qa_users", "uid", uid);
        JSONObject o;
        if (u != null) {
            o = Store.copy(u);
        } else {
            Map<String, Object> lu = Store.find("users", "user_id", uid);
            if (lu == null) {
                return null;
            }
            o = new JSONObject(true);
            o.put("uid", lu.get("user_id"));
            o.put("name", lu.get("nick_name"));
            o.put("avatar", lu.get("user_avatar"));
            o.put("type", 1);
            o.put("word", "");
            o.put("intro", "");
        }
        o.put("fans_count", Store.where("follows", "target_uid", uid).size());
        o.put("follow_count", Store.where("follows", "uid", uid).size());
        o.put("question_count", live(Store.where("questions", "uid", uid)).size());
        o.put("answer_count", live(Store.where("answers", "uid", uid)).size());
        o.put("day_answer_count", answered(uid, LocalDate.now()));
        o.put("week_answer_count", answered(uid, LocalDate.now().with(DayOfWeek.MONDAY)));
        o.put("favorite_count", Store.where("favorites", "uid", uid).size());
        return o;
    }

    /** The user's answers (not deleted) since the start of a day (this machine's time zone). */
    static int answered(String uid, LocalDate from) {
        long t = from.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return Store.filter(live(Store.where("answers", "uid", uid)), a -> Store.num(a, "created_at") >= t).size();
    }

    /** The records not deleted. */
    static List<Map<String, Object>> live(List<Map<String, Object>> l) {
        return Store.filter(l, x -> "0".equals(Store.str(x, "deleted_at")));
    }

    static JSONObject users(Req q, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> l = Store.cursor(Store.filter(Store.table("qa_users"), p), "uid", q.s("max", ""), q.i("limit", 20));
        JSONArray out = new JSONArray();
        for (Map<String, Object> u : l) {
            out.add(user(Store.str(u, "uid")));
        }
        return list(out, l.isEmpty() ? "" : Store.str(l.get(l.size() - 1), "uid"), l.size() == q.i("limit", 20) ? 1 : 0);
    }

    static JSONObject sns(Req q, String whoField, String listField) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : Store.where("follows", whoField, q.s("view_uid", ""))) {
            JSONObject u = user(Store.str(f, listField));
            if (u != null) {
                u.put("ship", ship(Store.str(f, listField), q.s("uid", "")));
                out.add(u);
            }
        }
        return list(out, "", 0);
    }
}
