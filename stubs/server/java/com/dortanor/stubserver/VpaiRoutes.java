/*
 * Part of the stand-in for the app's backend (see StubServer): the short-video ("vpai") routes,
 * the discovery feed paged by a time cursor, the feed of followed users' videos, the same-city
 * feed with distances, a video's details, praise, collection and comments, the author's own
 * hide, show and delete, and new uploads. Starts from stubs/server/data/vpai.json.
 */
package com.dortanor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class VpaiRoutes {
    /** Videos a discovery page holds. */
    private static final int DISCOVERY_PAGE = 10;

    private final StubServer server;
    private final Store store;
    /** The videos, newest first. */
    private final List<JsonObject> videos = new ArrayList<>();
    private int nextId;
    /** Comments on videos and replies to them, oldest first. */
    private final List<JsonObject> comments = new ArrayList<>();
    private int nextComment = 1;
    /** Video ids to the users who praised them, comment ids to theirs, video ids to collectors. */
    private final Map<String, Set<String>> praised = new HashMap<>();
    private final Map<String, Set<String>> collected = new HashMap<>();

    private VpaiRoutes(StubServer server) throws IOException {
        this.server = server;
        this.store = server.store();
        for (JsonElement video : store.area("vpai").getAsJsonArray("videos")) {
            videos.add(video.getAsJsonObject());
        }
        nextId = videos.size() + 1;
        videos.sort(Comparator.comparingLong((JsonObject video) -> seconds(video)).reversed());
    }

    static VpaiRoutes addTo(StubServer server) throws IOException {
        final VpaiRoutes vpai = new VpaiRoutes(server);

        // The discovery feed: the newest videos, then those before the cursor that the last page
        // gave back as "page".
        server.add(new Route("GET", "content/queryFindFastVideoNew", false,
                request -> vpai.discovery(request, Long.MAX_VALUE)));
        server.add(new Route("GET", "content/queryFindFastVideoHis/{history}", false,
                request -> vpai.discovery(request, Long.parseLong(request.params.get("history")))));

        server.add(new Route("GET", "content/querySubscribeFastVideo/{userId}/{page}/{size}", false, request -> {
            Set<String> followed = server.store().followed(request.params.get("userId"));
            return page(request, vpai.visible(request.user, video -> followed.contains(video.get("author").getAsString())));
        }));

        // Videos of the asker's city, nearest first, each with its distance in km.
        server.add(new Route("POST", "content/queryCityFastVideo/{page}/{size}", false, request -> {
            String city = request.string("addressCity");
            double longitude = Double.parseDouble(request.string("longitude"));
            double latitude = Double.parseDouble(request.string("latitude"));
            List<JsonObject> nearby = vpai.visible(request.user, video -> video.get("addressCity").getAsString().equals(city));
            for (JsonObject video : nearby) {
                video.addProperty("dist", String.format(Locale.ROOT, "%.2f", kilometres(latitude, longitude,
                        video.get("latitude").getAsDouble(), video.get("longitude").getAsDouble())));
            }
            nearby.sort(Comparator.comparingDouble(video -> video.get("dist").getAsDouble()));
            return page(request, nearby);
        }));

        // Watching: one video's details (the album's pictures as img1..img8), praise, collect,
        // comments and replies, and the author's own hide, show and delete. The interact paths
        // are shared with the news articles: requests about anything but a video pass on.
        server.add(new Route("GET", "content/fastvideoDetails/{id}", false,
                request -> vpai.details(vpai.video(request.params.get("id")), request.user)));
        server.add(new Route("POST", "interact/c/apiaddPraised", true, request -> {
            JsonObject video = vpai.find(request.string("newsId"));
            if (video == null) {
                return Route.PASS;
            }
            if (!vpai.mark(vpai.praised, video.get("id").getAsString(), request.user.userId)) {
                throw new Route.Failure(1, "已点赞");
            }
            vpai.count(video, "praisedCount", 1);
            return "点赞成功";
        }));
        server.add(new Route("POST", "interact/c/addCollectionApi", true, request -> {
            JsonObject video = vpai.find(request.string("newsId"));
            if (video == null) {
                return Route.PASS;
            }
            if (vpai.mark(vpai.collected, video.get("id").getAsString(), request.user.userId)) {
                vpai.count(video, "collectionCount", 1);
            }
            return "收藏成功";
        }));
        server.add(new Route("DELETE", "interact/c/deleteCollectionApi", true, request -> {
            JsonObject video = vpai.find(request.string("newsId"));
            if (video == null) {
                return Route.PASS;
            }
            if (vpai.unmark(vpai.collected, video.get("id").getAsString(), request.user.userId)) {
                vpai.count(video, "collectionCount", -1);
            }
            return "取消收藏成功";
        }));
        server.add(new Route("POST", "interact/c/addFastVideoCommentApi", true,
                request -> vpai.comment(vpai.video(request.string("newsId")), null, request)));
        server.add(new Route("POST", "interact/c/addCommentChildApi", true, request -> {
            JsonObject video = vpai.find(request.string("newsId"));
            return video == null ? Route.PASS : vpai.comment(video, vpai.parent(request.string("commentId")), request);
        }));
        server.add(new Route("POST", "interact/c/apiaddCommentPraised", true, request -> {
            if (vpai.find(request.string("newsId")) == null) {
                return Route.PASS;
            }
            JsonObject comment = vpai.commentById(request.string("commentId"));
            if (!vpai.mark(vpai.praised, comment.get("id").getAsString(), request.user.userId)) {
                throw new Route.Failure(1, "已点赞");
            }
            return "点赞成功";
        }));
        server.add(new Route("POST", "interact/listOfCommentsApi/{page}/{size}", false, request ->
                vpai.find(request.string("newsId")) == null ? Route.PASS : vpai.comments(request,
                        comment -> comment.get("newsId").getAsString().equals(request.string("newsId")) && !comment.has("parent"))));
        server.add(new Route("POST", "interact/listOfCommentsChildApi/{page}/{size}", false, request ->
                vpai.find(request.string("commentId"), vpai.comments) == null ? Route.PASS : vpai.comments(request,
                        comment -> request.string("commentId").equals(comment.has("parent") ? comment.get("parent").getAsString() : null))));
        server.add(new Route("PUT", "content/c/publicFastVideo", true, request -> {
            JsonObject video = vpai.own(vpai.video(request.string("id")), request.user);
            int status = Integer.parseInt(request.string("status"));
            if (status != 1 && status != 2) {
                throw new Route.Failure(1, "状态错误");
            }
            video.addProperty("status", status);
            return "success";
        }));
        server.add(new Route("DELETE", "content/c/delFastVideo/{id}", true, request -> {
            vpai.delete(vpai.own(vpai.video(request.params.get("id")), request.user));
            return "success";
        }));

        // A new video, picture or album with its cover (and the video itself for type 0).
        server.add(new Route("POST", "content/c/addfastvideo", true, vpai::add));
        return vpai;
    }

    synchronized List<JsonObject> videos() {
        return new ArrayList<>(videos);
    }

    /** The video of that id, or null. */
    private synchronized JsonObject find(String id) {
        return find(id, videos);
    }

    private synchronized JsonObject find(String id, List<JsonObject> in) {
        for (JsonObject item : in) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    private JsonObject video(String id) throws Route.Failure {
        JsonObject video = find(id);
        if (video == null) {
            throw new Route.Failure(1, "视频不存在");
        }
        return video;
    }

    /** The video when the user wrote it. */
    private static JsonObject own(JsonObject video, Store.User user) throws Route.Failure {
        if (!video.get("author").getAsString().equals(user.userId)) {
            throw new Route.Failure(1, "无权操作");
        }
        return video;
    }

    private synchronized void delete(JsonObject video) {
        videos.remove(video);
        comments.removeIf(comment -> comment.get("newsId").equals(video.get("id")));
    }

    private synchronized JsonObject details(JsonObject video, Store.User user) {
        JsonObject details = forUser(video, user);
        details.addProperty("coverCopy", details.get("cover").getAsString());
        details.addProperty("collection", user != null && collected.getOrDefault(video.get("id").getAsString(),
                Collections.<String>emptySet()).contains(user.userId));
        JsonObject writer = new JsonObject();
        writer.addProperty("userId", video.get("author").getAsString());
        writer.addProperty("nickName", details.get("nickName").getAsString());
        writer.addProperty("photo", details.get("photo").getAsString());
        details.add("userReadUserInfo", writer);
        JsonArray images = video.has("images") ? video.getAsJsonArray("images") : new JsonArray();
        for (int i = 1; i <= 8; i++) {
            details.addProperty("img" + i, i <= images.size() ? server.absolute(images.get(i - 1).getAsString()) : "");
        }
        return details;
    }

    private synchronized boolean mark(Map<String, Set<String>> marks, String key, String userId) {
        return marks.computeIfAbsent(key, k -> new HashSet<>()).add(userId);
    }

    private synchronized boolean unmark(Map<String, Set<String>> marks, String key, String userId) {
        return marks.containsKey(key) && marks.get(key).remove(userId);
    }

    private synchronized void count(JsonObject video, String counter, int delta) {
        video.addProperty(counter, video.get(counter).getAsInt() + delta);
    }

    private JsonObject commentById(String id) throws Route.Failure {
        JsonObject comment = find(id, comments);
        if (comment == null) {
            throw new Route.Failure(1, "评论不存在");
        }
        return comment;
    }

    /** The top-level comment a reply goes under. */
    private JsonObject parent(String commentId) throws Route.Failure {
        JsonObject comment = commentById(commentId);
        if (comment.has("parent")) {
            throw new Route.Failure(1, "评论不存在");
        }
        return comment;
    }

    /**
     * A comment on the video, or a reply under parent. A comment's commentId is its own id; a
     * reply's is its parent's.
     */
    private synchronized String comment(JsonObject video, JsonObject parent, Route.Request request) throws Route.Failure {
        String content = request.string("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Route.Failure(1, "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        String id = "vc" + nextComment++;
        comment.addProperty("id", id);
        comment.addProperty("commentId", parent == null ? id : parent.get("id").getAsString());
        comment.addProperty("newsId", video.get("id").getAsString());
        comment.addProperty("content", content);
        comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        comment.addProperty("userId", request.user.userId);
        if (parent != null) {
            comment.addProperty("parent", parent.get("id").getAsString());
        }
        comments.add(comment);
        count(video, "commentCount", 1);
        return id;
    }

    /** One page of the comments that pass the filter, newest first, as {pages, list}. */
    private synchronized JsonObject comments(Route.Request request, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject comment = comments.get(i);
            if (filter.test(comment)) {
                JsonObject shown = comment.deepCopy();
                String id = comment.get("id").getAsString();
                Set<String> praisers = praised.getOrDefault(id, Collections.<String>emptySet());
                shown.addProperty("commentPraisedNum", praisers.size());
                shown.addProperty("isPraised", request.user != null && praisers.contains(request.user.userId));
                int replies = 0;
                for (JsonObject reply : comments) {
                    replies += reply.has("parent") && reply.get("parent").getAsString().equals(id) ? 1 : 0;
                }
                shown.addProperty("childCommentNum", replies);
                Store.User writer = store.userById(comment.get("userId").getAsString());
                shown.add("userReadUserInfo", writer == null ? new JsonObject() : UserRoutes.json(server, writer));
                found.add(shown);
            }
        }
        int size = Integer.parseInt(request.params.get("size"));
        JsonObject reply = new JsonObject();
        reply.addProperty("pages", Math.max(1, (found.size() + size - 1) / size));
        reply.add("list", new Gson().toJsonTree(page(request, found)));
        return reply;
    }

    private synchronized String add(Route.Request request) throws Route.Failure {
        List<Multipart.Part> parts = Multipart.parse(request.rawBody);
        List<Multipart.Part> files = new ArrayList<>();
        for (Multipart.Part part : parts) {
            if (part.name.equals("files") && part.fileName != null) {
                files.add(part);
            }
        }
        int type = Integer.parseInt(text(parts, "type", "0"));
        if (files.isEmpty() || (type == 0 && files.size() < 2)) {
            throw new Route.Failure(1, "缺少文件");
        }
        JsonObject video = new JsonObject();
        video.addProperty("id", "v" + nextId++);
        video.addProperty("author", request.user.userId);
        video.addProperty("type", type);
        video.addProperty("status", Integer.parseInt(text(parts, "status", "2")));
        video.addProperty("cover", "files/" + store.putFile(files.get(0).fileName, files.get(0).bytes));
        video.addProperty("videoUrl", type == 0 ? "files/" + store.putFile(files.get(1).fileName, files.get(1).bytes) : "");
        if (type == 2) {
            // An album: the first picture is the cover, the others are its pages.
            JsonArray images = new JsonArray();
            for (Multipart.Part file : files.subList(1, files.size())) {
                images.add("files/" + store.putFile(file.fileName, file.bytes));
            }
            video.add("images", images);
        }
        video.addProperty("videoIntroduction", text(parts, "videoIntroduction", ""));
        video.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        video.addProperty("addressCity", text(parts, "addressCity", ""));
        video.addProperty("longitude", Double.parseDouble(text(parts, "longitude", "0")));
        video.addProperty("latitude", Double.parseDouble(text(parts, "latitude", "0")));
        video.addProperty("commentCount", 0);
        video.addProperty("collectionCount", 0);
        video.addProperty("praisedCount", 0);
        videos.add(0, video);
        return video.get("id").getAsString();
    }

    /** A plain field's text, or the fallback when it is absent or empty. */
    private static String text(List<Multipart.Part> parts, String name, String fallback) {
        Multipart.Part part = Multipart.part(parts, name);
        return part == null || part.text().isEmpty() ? fallback : part.text();
    }

    private Route.Raw discovery(Route.Request request, long before) {
        List<JsonObject> page = new ArrayList<>();
        long cursor = before == Long.MAX_VALUE ? System.currentTimeMillis() / 1000 : before;
        synchronized (this) {
            for (JsonObject video : videos) {
                if (page.size() < DISCOVERY_PAGE && seconds(video) < before && visible(video, request.user)) {
                    page.add(forUser(video, request.user));
                    cursor = seconds(video);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "success");
        reply.addProperty("page", String.valueOf(cursor));
        reply.add("data", new Gson().toJsonTree(page));
        return new Route.Raw("application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The videos the user may see that pass the filter, newest first. */
    private synchronized List<JsonObject> visible(Store.User user, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject video : videos) {
            if (visible(video, user) && filter.test(video)) {
                found.add(forUser(video, user));
            }
        }
        return found;
    }

    /** The part of the list that the request's {page} (from 1) of {size} covers; none before page 1. */
    private static List<JsonObject> page(Route.Request request, List<JsonObject> list) {
        int size = Integer.parseInt(request.params.get("size"));
        int page = Integer.parseInt(request.params.get("page"));
        int from = page < 1 ? list.size() : Math.min(list.size(), (page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** Public videos (status 2) show to all, private ones to their author. */
    private static boolean visible(JsonObject video, Store.User user) {
        return video.get("status").getAsInt() == 2 || (user != null && user.userId.equals(video.get("author").getAsString()));
    }

    /** The video with its author's name and photo, full addresses, and whether the user follows the author. */
    private JsonObject forUser(JsonObject video, Store.User user) {
        JsonObject copy = video.deepCopy();
        Store.User author = store.userById(video.get("author").getAsString());
        copy.addProperty("nickName", author == null ? "" : author.nickName);
        copy.addProperty("photo", author == null ? "" : server.absolute(author.photo));
        copy.addProperty("cover", server.absolute(video.get("cover").getAsString()));
        copy.addProperty("videoUrl", server.absolute(video.get("videoUrl").getAsString()));
        copy.addProperty("isSubscribe", user != null && store.followed(user.userId).contains(video.get("author").getAsString()));
        String id = video.get("id").getAsString();
        copy.addProperty("praise", user != null && praised.getOrDefault(id, Collections.<String>emptySet()).contains(user.userId));
        copy.addProperty("collection", user != null && collected.getOrDefault(id, Collections.<String>emptySet()).contains(user.userId));
        return copy;
    }

    private static long seconds(JsonObject video) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(video.get("createTime").getAsString()).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Great-circle distance between two points. */
    private static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
