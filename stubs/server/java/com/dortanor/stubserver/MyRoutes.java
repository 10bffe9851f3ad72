/*
 * Part of the stand-in for the app's backend (see StubServer): the "my" routes, the version check
 * and its package, counts, follows and fans, collections, a user's articles and short videos,
 * notices, private letters, profile edits and ad tasks. Starts from stubs/server/data/my.json
 * (articles from article.json); the short videos are those that VpaiRoutes keeps.
 */
package com.dortanor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class MyRoutes {

    private final StubServer server;
    private final Store store;
    private final JsonObject data;
    private final List<JsonObject> articles = new ArrayList<>();
    /** {userId, newsId, newsType, createTime}, newest first. */
    private final List<JsonObject> collections = new ArrayList<>();
    /** {userId, flag, content, createDate, operatorId, read}. */
    private final List<JsonObject> notices = new ArrayList<>();
    /** {id, originatorId, replyId, content, createTime, read}, newest first. */
    private final List<JsonObject> letters = new ArrayList<>();
    private int nextLetterId = 1;

    private MyRoutes(StubServer server) throws IOException {
        this.server = server;
        this.store = server.store();
        data = store.area("my");
        addAll(articles, store.area("article").getAsJsonArray("articles"));
        addAll(collections, data.getAsJsonArray("collections"));
        addAll(notices, data.getAsJsonArray("notices"));
        for (JsonElement letter : data.getAsJsonArray("letters")) {
            letters.add(letter(letter.getAsJsonObject()));
        }
    }

    static void addTo(StubServer server) throws IOException {
        final MyRoutes my = new MyRoutes(server);
        final Store store = server.store();

        // A newer version than the app's: its name, version, description and package address.
        server.add(new Route("GET", "interact/checkVersionTuliao/{versionCode}", false, request -> {
            JsonObject version = my.data.getAsJsonObject("appVersion").deepCopy();
            if (Integer.parseInt(request.params.get("versionCode")) >= version.get("versionCode").getAsInt()) {
                throw new Route.Failure(1, "已是最新版本");
            }
            version.addProperty("url", server.baseUrl() + "apk/" + version.get("appName").getAsString());
            return version;
        }));
        server.add(new Route("GET", "apk/{name}", false, request -> new Route.Raw("application/vnd.android.package-archive",
                ("package " + request.params.get("name")).getBytes(StandardCharsets.UTF_8))));

        server.add(new Route("POST", "interact/ffscount/{userId}", false, request -> {
            String userId = request.params.get("userId");
            JsonObject count = new JsonObject();
            count.addProperty("notice", my.unreadNotices(userId));
            count.addProperty("follow", store.followed(userId).size());
            count.addProperty("fans", my.fans(userId).size());
            count.addProperty("collection", my.collectionsOf(userId, null).size());
            JsonArray counts = new JsonArray();
            counts.add(count);
            return counts;
        }));
        server.add(new Route("GET", "notify/queryUserBehaviorsAnalysis/{userId}", false, request -> {
            String userId = request.params.get("userId");
            JsonObject counts = new JsonObject();
            counts.addProperty("userId", userId);
            counts.addProperty("fansSum", my.fans(userId).size());
            counts.addProperty("subcribeSum", store.followed(userId).size());
            return counts;
        }));

        // Follows (body userId) or fans (body userIded) of a user.
        server.add(new Route("POST", "interact/listOfSubscribeApi/{page}/{pageSize}", false, request -> {
            List<JsonObject> list = new ArrayList<>();
            if (request.string("userIded") != null) {
                String userId = request.string("userIded");
                for (String fan : my.fans(userId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", fan);
                    row.addProperty("mutualConcern", store.followed(userId).contains(fan) ? 1 : 0);
                    row.add("userReadUserInfo", UserRoutes.json(server, store.userById(fan)));
                    list.add(row);
                }
            } else {
                for (String followed : store.followed(request.string("userId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userIded", followed);
                    row.add("userReadUserInfoed", UserRoutes.json(server, store.userById(followed)));
                    list.add(row);
                }
            }
            return pages(list, request);
        }));
        server.add(new Route("POST", "interact/c/addSubscribeApi", true, request -> {
            String userIded = required(request, "userIded");
            if (store.userById(userIded) == null || userIded.equals(request.user.userId)) {
                throw new Route.Failure(1, "不能关注该用户");
            }
            if (store.follow(request.user.userId, userIded)) {
                JsonObject notice = new JsonObject();
                notice.addProperty("userId", userIded);
                notice.addProperty("flag", 1);
                notice.addProperty("content", request.user.nickName + "关注了你");
                notice.addProperty("createDate", now());
                notice.addProperty("operatorId", request.user.userId);
                synchronized (my) {
                    my.notices.add(0, notice);
                }
            }
            return "关注成功";
        }));
        server.add(new Route("DELETE", "interact/c/deleteSubscribeApi", true, request -> {
            store.unfollow(request.user.userId, required(request, "userIded"));
            return "取消关注成功";
        }));

        // Collections: articles (newsType 0-2) and short videos (newsType 6).
        server.add(new Route("POST", "interact/c/addCollectionApi", true, request -> {
            String newsId = required(request, "newsId");
            // The article pages send no newsType: their collections are articles (0).
            String newsType = request.string("newsType") == null ? "0" : request.string("newsType");
            synchronized (my) {
                if (my.collectionsOf(request.user.userId, newsId).isEmpty()) {
                    JsonObject collection = new JsonObject();
                    collection.addProperty("userId", request.user.userId);
                    collection.addProperty("newsId", newsId);
                    collection.addProperty("newsType", Integer.parseInt(newsType));
                    collection.addProperty("createTime", now());
                    my.collections.add(0, collection);
                }
            }
            // VpaiRoutes counts a short video's collections and answers for it.
            return "6".equals(newsType) ? Route.PASS : "收藏成功";
        }));
        server.add(new Route("DELETE", "interact/c/deleteCollectionApi", true, request -> {
            synchronized (my) {
                my.collections.removeAll(my.collectionsOf(request.user.userId, required(request, "newsId")));
            }
            return "6".equals(request.string("newsType")) ? Route.PASS : "取消收藏成功";
        }));
        server.add(new Route("GET", "interact/c/queryCollectionListByAuthor/{page}/{pageSize}", true, request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject collection : my.collectionsOf(request.user.userId, null)) {
                JsonObject article = find(my.articles, collection.get("newsId").getAsString());
                if (collection.get("newsType").getAsInt() != 6 && article != null) {
                    JsonObject row = collection.deepCopy();
                    row.addProperty("id", collection.get("newsId").getAsString());
                    row.add("newsArticlePreview", my.absolute(article));
                    row.add("userReadUserInfoed", UserRoutes.json(server, store.userById(article.get("author").getAsString())));
                    list.add(row);
                }
            }
            return pages(list, request);
        }));
        server.add(new Route("POST", "interact/listOfFaseVideoCollectionApi/{page}/{pageSize}", false, request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject collection : my.collectionsOf(required(request, "userId"), null)) {
                JsonObject video = find(server.videos(), collection.get("newsId").getAsString());
                if (collection.get("newsType").getAsInt() == 6 && video != null) {
                    JsonObject fastVideo = my.video(video);
                    fastVideo.addProperty("iscollection", true);
                    JsonObject row = new JsonObject();
                    row.add("fastVideo", fastVideo);
                    list.add(row);
                }
            }
            return pages(list, request);
        }));

        // A user's articles of one type, and a user's short videos (private ones only to the author).
        server.add(new Route("GET", "content/queryArticlePreviewListSpecifiAuthorAndArticleType/{userId}/{type}/{page}/{pageSize}", false, request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject article : my.articles) {
                if (article.get("author").getAsString().equals(request.params.get("userId"))
                        && article.get("articleType").getAsString().equals(request.params.get("type"))) {
                    list.add(my.absolute(article));
                }
            }
            return ImData.page(list, request.params.get("page"), request.params.get("pageSize"));
        }));
        server.add(new Route("GET", "content/queryFastVideoByUser/{userId}/{type}/{page}/{pageSize}", false, request -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject video : server.videos()) {
                String author = video.get("author").getAsString();
                if (author.equals(request.params.get("userId"))
                        && (video.get("status").getAsInt() == 2 || (request.user != null && request.user.userId.equals(author)))) {
                    list.add(my.video(video));
                }
            }
            return ImData.page(list, request.params.get("page"), request.params.get("pageSize"));
        }));

        // Notices of a user, newest first; listing them marks them read.
        server.add(new Route("POST", "interact/apiNotice/{page}/{pageSize}", false, request -> {
            String userId = required(request, "userid");
            List<JsonObject> list = new ArrayList<>();
            synchronized (my) {
                for (JsonObject notice : my.notices) {
                    if (notice.get("userId").getAsString().equals(userId)) {
                        JsonObject row = notice.deepCopy();
                        if (notice.has("operatorId")) {
                            row.add("operatorInfo", UserRoutes.json(server, store.userById(notice.get("operatorId").getAsString())));
                        }
                        notice.addProperty("read", true);
                        list.add(row);
                    }
                }
            }
            return pages(list, request);
        }));

        // Private letters: the unread count, a conversation, sending, deleting one or a whole
        // conversation, and the conversations of a user.
        server.add(new Route("GET", "interact/qryDetailLetter/{userId}", false, request -> {
            int unread = 0;
            synchronized (my) {
                for (JsonObject letter : my.letters) {
                    if (letter.get("replyId").getAsString().equals(request.params.get("userId")) && !letter.get("read").getAsBoolean()) {
                        unread++;
                    }
                }
            }
            return String.valueOf(unread);
        }));
        server.add(new Route("POST", "interact/qryDetailLetter/{page}/{pageSize}", false, request -> {
            String me = required(request, "originatorId");
            String other = required(request, "replyId");
            List<JsonObject> list = new ArrayList<>();
            synchronized (my) {
                for (JsonObject letter : my.letters) {
                    if (between(letter, me, other)) {
                        if (letter.get("replyId").getAsString().equals(me)) {
                            letter.addProperty("read", true);
                        }
                        list.add(my.withUser(letter, letter.get("originatorId").getAsString()));
                    }
                }
            }
            return ImData.page(list, request.params.get("page"), request.params.get("pageSize"));
        }));
        server.add(new Route("POST", "interact/addPersonalLetter", false, request -> {
            JsonObject letter = new JsonObject();
            letter.addProperty("originatorId", required(request, "originatorId"));
            letter.addProperty("replyId", required(request, "replyId"));
            letter.addProperty("content", required(request, "content"));
            letter.addProperty("createTime", now());
            synchronized (my) {
                my.letters.add(0, my.letter(letter));
            }
            return "发送成功";
        }));
        server.add(new Route("DELETE", "interact/delPersonalLetter/{id}", false, request -> {
            synchronized (my) {
                my.letters.removeIf(letter -> letter.get("id").getAsString().equals(request.params.get("id")));
            }
            return "删除成功";
        }));
        server.add(new Route("DELETE", "interact/delAllPersonalLetter", false, request -> {
            String me = required(request, "originatorId");
            String other = required(request, "replyId");
            synchronized (my) {
                my.letters.removeIf(letter -> between(letter, me, other));
            }
            return "删除成功";
        }));
        server.add(new Route("POST", "interact/qryLoginLetter/{page}/{pageSize}", false, request -> {
            String me = required(request, "originatorId");
            List<JsonObject> list = new ArrayList<>();
            List<String> others = new ArrayList<>();
            synchronized (my) {
                for (JsonObject letter : my.letters) {
                    String from = letter.get("originatorId").getAsString();
                    String other = from.equals(me) ? letter.get("replyId").getAsString() : from;
                    if ((from.equals(me) || letter.get("replyId").getAsString().equals(me)) && !others.contains(other)) {
                        others.add(other);
                        JsonObject row = my.withUser(letter, other);
                        row.addProperty("originatorId", me);
                        row.addProperty("replyId", other);
                        list.add(row);
                    }
                }
            }
            return ImData.page(list, request.params.get("page"), request.params.get("pageSize"));
        }));

        server.add(new Route("POST", "uaa/editorUserReadUserInfo", true, request -> {
            Store.User user = request.user;
            synchronized (store) {
                if (request.string("nickName") != null) {
                    user.nickName = request.string("nickName");
                }
                if (request.string("introduction") != null) {
                    user.introduction = request.string("introduction");
                }
                if (request.string("photo") != null) {
                    user.photo = request.string("photo");
                }
            }
            return "修改成功";
        }));
        server.add(new Route("POST", "file/imageUploadWithScale", false, request -> {
            Multipart.Part file = Multipart.part(Multipart.parse(request.rawBody), "file");
            if (file == null || file.fileName == null || file.bytes.length == 0) {
                throw new Route.Failure(1, "没有文件");
            }
            return server.absolute("files/" + store.putFile(file.fileName, file.bytes));
        }));

        // The ad server answers success with code 1.
        server.add(new Route("GET", "adsapi/market/getAdTaskCount/APP", false,
                request -> adsReply(my.data.getAsJsonArray("adTasks").size())));
        server.add(new Route("GET", "adsapi/market/getAdTasks/APP", false, request -> {
            JsonArray tasks = new JsonArray();
            for (JsonElement task : my.data.getAsJsonArray("adTasks")) {
                JsonObject copy = task.getAsJsonObject().deepCopy();
                copy.addProperty("landPage", server.absolute(copy.get("landPage").getAsString()));
                copy.addProperty("adCode", copy.get("adCode").getAsString().replace("files/", server.baseUrl() + "files/"));
                tasks.add(copy);
            }
            return adsReply(tasks);
        }));
        server.add(new Route("POST", "adslog/writeMQ/adTaskPullLog", false, request -> "success"));
    }

    private synchronized int unreadNotices(String userId) {
        int unread = 0;
        for (JsonObject notice : notices) {
            if (notice.get("userId").getAsString().equals(userId) && !notice.has("read")) {
                unread++;
            }
        }
        return unread;
    }

    /** The ids of the users who follow userId. */
    private List<String> fans(String userId) {
        List<String> fans = new ArrayList<>();
        for (Store.User user : store.users()) {
            if (store.followed(user.userId).contains(userId)) {
                fans.add(user.userId);
            }
        }
        return fans;
    }

    /** The user's collections, of one item when newsId is given. */
    private synchronized List<JsonObject> collectionsOf(String userId, String newsId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject collection : collections) {
            if (collection.get("userId").getAsString().equals(userId)
                    && (newsId == null || collection.get("newsId").getAsString().equals(newsId))) {
                found.add(collection);
            }
        }
        return found;
    }

    /** A short video as the app's VPai reads it: author's name and photo, full addresses. */
    private JsonObject video(JsonObject video) {
        JsonObject copy = absolute(video);
        Store.User author = store.userById(video.get("author").getAsString());
        copy.addProperty("nickName", author == null ? "" : author.nickName);
        copy.addProperty("photo", author == null ? "" : server.absolute(author.photo));
        return copy;
    }

    /** A copy with the cover and file addresses made absolute. */
    private JsonObject absolute(JsonObject item) {
        JsonObject copy = item.deepCopy();
        for (String key : new String[]{"cover", "videoUrl", "cover1", "cover2", "cover3", "artUrl"}) {
            if (copy.has(key) && !copy.get(key).getAsString().isEmpty()) {
                copy.addProperty(key, server.absolute(copy.get(key).getAsString()));
            }
        }
        return copy;
    }

    private JsonObject letter(JsonObject letter) {
        letter.addProperty("id", String.valueOf(nextLetterId++));
        letter.addProperty("read", false);
        return letter;
    }

    /** A copy of the letter with the nickname and photo of the user shown beside it. */
    private JsonObject withUser(JsonObject letter, String userId) {
        JsonObject copy = letter.deepCopy();
        Store.User user = store.userById(userId);
        copy.addProperty("nickName", user == null ? "" : user.nickName);
        copy.addProperty("photo", user == null ? "" : server.absolute(user.photo));
        return copy;
    }

    private static boolean between(JsonObject letter, String one, String other) {
        String from = letter.get("originatorId").getAsString();
        String to = letter.get("replyId").getAsString();
        return from.equals(one) && to.equals(other) || from.equals(other) && to.equals(one);
    }

    /** {pages, list} for the page and pageSize of the path. */
    private static JsonObject pages(List<JsonObject> list, Route.Request request) {
        int pageSize = Math.max(1, Integer.parseInt(request.params.get("pageSize")));
        JsonObject page = new JsonObject();
        page.addProperty("pages", (list.size() + pageSize - 1) / pageSize);
        JsonArray rows = new JsonArray();
        for (JsonObject row : ImData.page(list, request.params.get("page"), request.params.get("pageSize"))) {
            rows.add(row);
        }
        page.add("list", rows);
        return page;
    }

    private static Route.Raw adsReply(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", "success");
        reply.add("data", new com.google.gson.Gson().toJsonTree(data));
        return new Route.Raw("application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject find(List<JsonObject> items, String id) {
        for (JsonObject item : items) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static void addAll(List<JsonObject> list, JsonArray array) {
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String required(Route.Request request, String key) throws Route.Failure {
        String value = request.string(key);
        if (value == null || value.isEmpty()) {
            throw new Route.Failure(1, "缺少参数 " + key);
        }
        return value;
    }
}
