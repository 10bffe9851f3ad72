/*
 * Part of the stand-in for the app's backend (see StubServer): the news routes. Channels, the
 * feeds paged by a time cursor (recommend, video, hot news, hot spot and each channel), the
 * special topic, search, the three kinds of article detail, comments and replies, praise,
 * reports, feed ads and their rewards, the weather page, and the logs the app sends, which are
 * kept. The detail, comment and praise routes serve the community posts (TlqRoutes) too. Starts
 * from stubs/server/data/article.json.
 */
package com.dortanor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Keeps the seeded articles sorted newest first by createTime. The feed, hot and search routes
 * filter that list with select() and turn each hit into preview(), which makes cover URLs absolute
 * through the server and adds the author as UserRoutes renders it. Feeds page by time: page()
 * takes up to FEED_PAGE articles strictly older than the cursor and returns the oldest one's
 * millis as pageNum, so a call with that number goes on where the last stopped. For example, the
 * first call starts from Long.MAX_VALUE and takes the five newest, and the next call starts at the
 * sixth. Comments, praise marks, logs and rewards are held only in this object, and article()
 * falls back to the TlqRoutes posts, so detail, comment and praise serve both. readAmount,
 * praisedNum and commentNum are written back into the article JSON itself, so later previews and
 * details show the new counts. The public logs() and comments() hand tests new lists rather than
 * the held ones.
 */
public final class ArticleRoutes {
    /** Articles a page of the recommend, video and channel feeds holds. */
    static final int FEED_PAGE = 5;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String WEATHER_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
            + "<h1 id=\"place\"></h1><script>"
            + "function getLocal(province, city) { document.getElementById(\"place\").textContent = province == city ? city : province + \" \" + city; }"
            + "function clearData() { document.getElementById(\"place\").textContent = \"\"; }"
            + "</script></body></html>";

    private final StubServer server;
    private final JsonObject data;
    /** The articles, newest first. */
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, Set<String>> praised = new HashMap<>();
    private final Map<String, List<JsonObject>> logs = new HashMap<>();
    /** The rewards paid, by "userId adId". */
    private final Map<String, Double> rewards = new HashMap<>();
    private int nextComment = 1;

    private ArticleRoutes(StubServer server) throws IOException {
        this.server = server;
        this.data = server.store().area("article");
        for (JsonElement article : data.getAsJsonArray("articles")) {
            articles.add(article.getAsJsonObject());
        }
        articles.sort(Comparator.comparingLong((JsonObject article) -> millis(article)).reversed());
    }

    static ArticleRoutes addTo(StubServer server) throws IOException {
        ArticleRoutes news = new ArticleRoutes(server);

        server.add(new Route("GET", "content/quaryDataFields", false, request -> news.data.get("channels")));
        server.add(new Route("GET", "content/queryFieldVersion", false, request -> news.data.get("channelVersion")));
        server.add(new Route("POST", "content/addUserInterestFieldService", false, request -> "success"));

        // A feed's newest page, then the page before the cursor that the last page gave as pageNum.
        server.add(new Route("GET", "content/view/queryArticleApp/{uuid}/{menutype}", false,
                request -> news.feed(request.params.get("menutype"), Long.MAX_VALUE)));
        server.add(new Route("GET", "content/view/queryHisArticle/{uuid}/{menutype}/{millionSeconds}", false,
                request -> news.feed(request.params.get("menutype"), Long.parseLong(request.params.get("millionSeconds")))));
        server.add(new Route("GET", "content/view/queryArticleByfieldId/{articleType}/{fieldId}", false,
                request -> news.page(news.select(article -> article.get("fieldId").getAsString().equals(request.params.get("fieldId"))), Long.MAX_VALUE, FEED_PAGE)));

        server.add(new Route("POST", "content/view/listNewsArticleHotnewsDate/{pageSize}", false, request -> news.hot("hotnews", request)));
        server.add(new Route("POST", "content/view/newsArticleHotpointListDate/{pageSize}", false, request -> news.hot("hotspot", request)));

        server.add(new Route("GET", "content/specialTopic/queryNewsSpecialTopic", false, request -> news.data.get("special")));
        server.add(new Route("POST", "content/specialTopicArticle/queryNewsSpecialTopicArticleList/{page}/{pagesize}", false, news::specialArticles));

        server.add(new Route("GET", "content/querySearchBoxList/{search}/{page}/{pageSize}", false, news::search));

        server.add(new Route("GET", "content/view/article/{id}", false, request -> news.detail(request, "content")));
        server.add(new Route("GET", "content/view/video/{id}", false, request -> news.detail(request, "videos")));
        server.add(new Route("GET", "content/view/atlas/{id}", false, request -> news.detail(request, "images")));
        server.add(new Route("GET", "content/view/queryCommentNumByArticleId/{articleId}", false,
                request -> String.valueOf(count(news.article(request.params.get("articleId")), "commentNum"))));

        server.add(new Route("POST", "interact/listOfCommentsApi/{page}/{pageSize}", false,
                request -> news.comments(request, comment -> !comment.has("parent") && comment.get("newsId").getAsString().equals(request.string("newsId")))));
        server.add(new Route("POST", "interact/listOfCommentsChildApi/{page}/{pageSize}", false,
                request -> news.comments(request, comment -> comment.has("parent") && comment.get("parent").getAsString().equals(request.string("commentId")))));
        server.add(new Route("POST", "interact/c/addArticleCommentApi", true, request -> news.comment(request, null)));
        server.add(new Route("POST", "interact/c/addCommentChildApi", true, request -> news.comment(request, required(request, "commentId"))));
        server.add(new Route("POST", "interact/c/apiaddCommentPraised", true, request -> {
            String commentId = required(request, "commentId");
            if (!news.mark(news.praised, "comment:" + commentId, request.user.userId)) {
                throw new Route.Failure(1, "已点赞");
            }
            return "点赞成功";
        }));

        server.add(new Route("POST", "interact/c/apiaddPraised", true, request -> {
            JsonObject article = news.article(required(request, "newsId"));
            if (!news.mark(news.praised, article.get("id").getAsString(), request.user.userId)) {
                throw new Route.Failure(1, "已点赞");
            }
            news.add(article, "praisedNum", 1);
            return "点赞成功";
        }));
        // Reports and what the app only tells the server: kept per path, answered with success.
        for (String path : new String[]{"interact/c/apiaddInfoReport", "interact/c/apiaddForward"}) {
            server.add(new Route("POST", path, true, request -> news.log(path, request)));
        }
        for (String path : new String[]{"interact/insertByInterest", "UserOnlineApi/setUserOnline", "UserSearchApi/setUserSearch",
                "log/addBrowsingLogInfo", "log/addCollectionLogInfo", "log/addPraisedLogInfo", "log/addForwardLog",
                "log/addCommentLog", "log/addSubscribeLogInfo", "log/addDetailLog", "log/addUserVideoLog", "notify/recommend",
                "adslog/writeMQ/adPullLog", "adslog/writeMQ/adShowLog", "adslog/writeMQ/adChargeLog"}) {
            server.add(new Route("POST", path, false, request -> news.log(path, request)));
        }

        // Ad rewards: a signed reward log pays once per user and ad (code 1 with the amount),
        // checkReward tells whether it was paid, isSendNotice the user's total.
        server.add(new Route("POST", "adslog/adRewardLog/adRewardLog", false, news::reward));
        server.add(new Route("POST", "adslog/adRewardLog/checkReward", false,
                request -> news.rewards.containsKey(request.string("userId") + " " + request.string("adId"))));
        server.add(new Route("GET", "log/c/isSendNotice", true, request -> {
            double total = 0;
            synchronized (news) {
                for (Map.Entry<String, Double> reward : news.rewards.entrySet()) {
                    total += reward.getKey().startsWith(request.user.userId + " ") ? reward.getValue() : 0;
                }
            }
            return String.valueOf(total);
        }));

        // The weather page (WeatherActivity), which shows the place that the screen hands to getLocal.
        server.add(new Route("GET", "weather", false, request -> new Route.Raw("text/html;charset=utf-8", WEATHER_PAGE.getBytes(StandardCharsets.UTF_8))));

        // The first ad placed in the asked group (a channel, "Content" for the detail pages).
        server.add(new Route("POST", "adsapi/market/getOnlineAdByGroup", false, request -> {
            String group = request.string("groupEnum");
            for (JsonElement ad : news.data.getAsJsonArray("ads")) {
                if (ad.getAsJsonObject().getAsJsonArray("groups").contains(new Gson().toJsonTree(group))) {
                    JsonObject copy = ad.getAsJsonObject().deepCopy();
                    copy.addProperty("landPage", server.absolute(copy.get("landPage").getAsString()));
                    // adCode is the JSON string of the ad's pictures, as AdBean.getAdCodes parses it.
                    copy.addProperty("adCode", copy.get("adCode").getAsString().replace("files/", server.baseUrl() + "files/"));
                    return copy;
                }
            }
            throw new Route.Failure(1, "暂无广告");
        }));
        return news;
    }

    /** The sign is the MD5 of "adId userId authorId showType amount haveReward" ("null" for none). */
    private synchronized Route.Raw reward(Route.Request request) throws Route.Failure {
        String userId = request.string("userId");
        String authorId = request.string("authorId") == null ? "null" : request.string("authorId");
        String signed = request.string("adId") + " " + userId + " " + authorId + " " + request.string("showType")
                + " " + request.string("amount") + " " + request.string("haveReward");
        if (!md5(signed).equals(request.string("sign"))) {
            throw new Route.Failure(2, "签名错误");
        }
        log("adslog/adRewardLog/adRewardLog", request);
        JsonObject reply = new JsonObject();
        String key = userId + " " + request.string("adId");
        if ("1".equals(request.string("haveReward")) && server.store().userById(userId) != null && !rewards.containsKey(key)) {
            rewards.put(key, Double.parseDouble(request.string("amount")));
            reply.addProperty("code", 1);
            reply.addProperty("data", request.string("amount"));
        } else {
            reply.addProperty("code", 0);
        }
        reply.addProperty("msg", "success");
        return new Route.Raw("application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bodies posted to a log or report path, oldest first. */
    public synchronized List<JsonObject> logs(String path) {
        return new ArrayList<>(logs.getOrDefault(path, Collections.<JsonObject>emptyList()));
    }

    /** The comments and replies on an article, oldest first. */
    public synchronized List<JsonObject> comments(String newsId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (comment.get("newsId").getAsString().equals(newsId)) {
                found.add(comment.deepCopy());
            }
        }
        return found;
    }

    /** Keeps the body with the query and path parameters, such as setUserSearch's keyword. */
    private synchronized String log(String path, Route.Request request) {
        JsonObject entry = request.body.deepCopy();
        request.params.forEach(entry::addProperty);
        logs.computeIfAbsent(path, k -> new ArrayList<>()).add(entry);
        return "success";
    }

    private synchronized boolean mark(Map<String, Set<String>> marks, String key, String value) {
        return marks.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(value);
    }

    private synchronized void add(JsonObject article, String counter, int delta) {
        article.addProperty(counter, count(article, counter) + delta);
    }

    /** A counter of the article, 0 until it is first counted. */
    private static int count(JsonObject article, String counter) {
        return article.has(counter) ? article.get(counter).getAsInt() : 0;
    }

    private synchronized List<JsonObject> select(Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : articles) {
            if (filter.test(article)) {
                found.add(article);
            }
        }
        return found;
    }

    private static Predicate<JsonObject> inFeed(String menutype) {
        switch (menutype) {
            case "recommend":
                return article -> true;
            case "video":
                return article -> article.get("articleType").getAsInt() == 2;
            default:
                return article -> article.get("fieldId").getAsString().equals(menutype);
        }
    }

    private JsonObject feed(String menutype, long before) {
        return page(select(inFeed(menutype)), before, FEED_PAGE);
    }

    /** {pageNum, newsArticlePreviewHis}: the articles before the cursor; pageNum the oldest one's time. */
    private JsonObject page(List<JsonObject> feed, long before, int size) {
        JsonArray previews = new JsonArray();
        long cursor = before;
        for (JsonObject article : feed) {
            if (previews.size() < size && millis(article) < before) {
                previews.add(preview(article));
                cursor = millis(article);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", cursor);
        page.add("newsArticlePreviewHis", previews);
        return page;
    }

    /**
     * Hot news or spots as the hot fragments ask: the first page ("firstRequest") up to startTime,
     * a refresh (startTime) those newer than it, more (endTime only) those older than endTime.
     */
    private JsonArray hot(String kind, Route.Request request) {
        int size = Integer.parseInt(request.params.get("pageSize"));
        String start = request.string("startTime");
        String end = request.string("endTime");
        boolean first = request.string("firstRequest") != null;
        JsonArray found = new JsonArray();
        for (JsonObject article : select(article -> article.has("hot") && article.get("hot").getAsString().equals(kind))) {
            long time = millis(article);
            boolean fits;
            if (first) {
                fits = start == null || time <= parse(start);
            } else if (start != null) {
                fits = time > parse(start);
            } else {
                fits = end != null && time < parse(end);
            }
            if (fits && found.size() < size) {
                found.add(preview(article));
            }
        }
        return found;
    }

    private Route.Raw search(Route.Request request) {
        String word = request.params.get("search");
        int page = Integer.parseInt(request.params.get("page"));
        int size = Integer.parseInt(request.params.get("pageSize"));
        List<JsonObject> found = select(article -> article.get("title").getAsString().contains(word));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
            data.add(preview(found.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.add("data", data);
        reply.addProperty("page", page);
        reply.addProperty("pagesize", Math.max(1, (found.size() + size - 1) / size));
        return new Route.Raw("application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject specialArticles(Route.Request request) throws Route.Failure {
        JsonObject special = data.getAsJsonObject("special");
        if (!special.get("specialTopicId").getAsString().equals(required(request, "specialTopicId"))) {
            throw new Route.Failure(1, "专题不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : special.getAsJsonArray("articleIds")) {
            JsonObject article = article(id.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("articleId", article.get("id").getAsString());
            item.addProperty("articleTitle", article.get("title").getAsString());
            item.addProperty("articleType", article.get("articleType").getAsInt());
            item.addProperty("articleCoverType", article.get("coverType").getAsInt());
            for (int i = 1; i <= 3; i++) {
                if (article.has("cover" + i)) {
                    item.addProperty("articleCover" + i, server.absolute(article.get("cover" + i).getAsString()));
                }
            }
            item.addProperty("createTime", article.get("createTime").getAsString());
            item.add("userReadUserInfo", author(article));
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pages", 1);
        page.add("list", list);
        return page;
    }

    /** An article's detail as the reader sees it; each view counts as a read. */
    private synchronized JsonObject detail(Route.Request request, String body) throws Route.Failure {
        JsonObject article = article(request.params.get("id"));
        if (!article.has(body)) {
            throw new Route.Failure(1, "文章类型不符");
        }
        add(article, "readAmount", 1);
        String userId = request.user == null ? null : request.user.userId;
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"id", "title", "createTime", "content", "readAmount"}) {
            if (article.has(key)) {
                detail.add(key, article.get(key));
            }
        }
        detail.addProperty("commentNum", count(article, "commentNum"));
        detail.addProperty("praisedNum", article.get("praisedNum").getAsInt());
        detail.addProperty("isPraised", praised.getOrDefault(article.get("id").getAsString(), Collections.<String>emptySet()).contains(userId));
        detail.addProperty("isSubscribe", server.store().followed(userId).contains(article.get("author").getAsString()));
        detail.add("userReadUserInfo", author(article));
        if (article.has("videos")) {
            JsonArray videos = new JsonArray();
            for (JsonElement url : article.getAsJsonArray("videos")) {
                JsonObject video = new JsonObject();
                video.addProperty("url", server.absolute(url.getAsString()));
                videos.add(video);
            }
            detail.add("listNewsVideoStore", videos);
        }
        if (article.has("images")) {
            JsonArray images = new JsonArray();
            for (JsonElement image : article.getAsJsonArray("images")) {
                JsonObject copy = image.getAsJsonObject().deepCopy();
                copy.addProperty("photo", server.absolute(copy.get("photo").getAsString()));
                images.add(copy);
            }
            detail.add("listNewsAtlasImage", images);
        }
        return detail;
    }

    private synchronized JsonObject comments(Route.Request request, Predicate<JsonObject> filter) {
        int page = Integer.parseInt(request.params.get("page"));
        int size = Integer.parseInt(request.params.get("pageSize"));
        List<JsonObject> found = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (filter.test(comments.get(i))) {
                found.add(comments.get(i));
            }
        }
        String userId = request.user == null ? null : request.user.userId;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
            JsonObject comment = found.get(i).deepCopy();
            String id = comment.get("commentId").getAsString();
            comment.addProperty("commentPraisedNum", praised.getOrDefault("comment:" + id, Collections.<String>emptySet()).size());
            comment.addProperty("isPraised", praised.getOrDefault("comment:" + id, Collections.<String>emptySet()).contains(userId));
            int replies = 0;
            for (JsonObject reply : comments) {
                replies += reply.has("parent") && reply.get("parent").getAsString().equals(id) ? 1 : 0;
            }
            comment.addProperty("childCommentNum", replies);
            comment.addProperty("commentNum", replies);
            list.add(comment);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("pages", Math.max(1, (found.size() + size - 1) / size));
        reply.addProperty("total", found.size());
        reply.add("list", list);
        return reply;
    }

    private synchronized String comment(Route.Request request, String parent) throws Route.Failure {
        String content = required(request, "content");
        JsonObject article = article(required(request, "newsId"));
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", "cm" + nextComment++);
        comment.addProperty("newsId", article.get("id").getAsString());
        comment.addProperty("content", content);
        comment.addProperty("toNow", "刚刚");
        comment.addProperty("userId", request.user.userId);
        if (parent != null) {
            comment.addProperty("parent", parent);
        } else {
            add(article, "commentNum", 1);
        }
        comment.add("userReadUserInfo", UserRoutes.json(server, request.user));
        comments.add(comment);
        return "评论成功";
    }

    /** An article as the feeds list it, its images addressed on this server. */
    private JsonObject preview(JsonObject article) {
        JsonObject preview = new JsonObject();
        for (String key : new String[]{"id", "title", "fieldId", "articleType", "coverType", "createTime", "readAmount", "author"}) {
            preview.add(key, article.get(key));
        }
        for (String key : new String[]{"cover1", "cover2", "cover3"}) {
            if (article.has(key)) {
                preview.addProperty(key, server.absolute(article.get(key).getAsString()));
            }
        }
        preview.addProperty("commentNum", count(article, "commentNum"));
        preview.add("userReadUserInfo", author(article));
        return preview;
    }

    private JsonObject author(JsonObject article) {
        Store.User user = server.store().userById(article.get("author").getAsString());
        return user == null ? new JsonObject() : UserRoutes.json(server, user);
    }

    /** The article, or the community post, of that id. */
    private JsonObject article(String id) throws Route.Failure {
        for (JsonObject article : articles) {
            if (article.get("id").getAsString().equals(id)) {
                return article;
            }
        }
        JsonObject post = server.tlq().post(id);
        if (post == null) {
            throw new Route.Failure(1, "文章不存在");
        }
        return post;
    }

    private static long millis(JsonObject article) {
        return parse(article.get("createTime").getAsString());
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a time: " + time);
        }
    }

    private static String required(Route.Request request, String key) throws Route.Failure {
        String value = request.string(key);
        if (value == null || value.isEmpty()) {
            throw new Route.Failure(1, "缺少参数 " + key);
        }
        return value;
    }
}
