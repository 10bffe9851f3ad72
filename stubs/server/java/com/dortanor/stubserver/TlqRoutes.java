/*
 * Part of the stand-in for the app's backend (see StubServer): the community ("tlq") routes, the
 * discussion feed, the feed of followed users' posts, picture upload and publishing (in one of the
 * fields of content/quaryDataFields, which ArticleRoutes serves). Starts from
 * stubs/server/data/tlq.json.
 */
package com.dortanor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

final class TlqRoutes {
    private final StubServer server;
    private final Store store;
    /** The posts, newest first. */
    private final List<JsonObject> posts = new ArrayList<>();
    private int nextId = 1;

    private TlqRoutes(StubServer server) throws IOException {
        this.server = server;
        this.store = server.store();
        JsonObject data = store.area("tlq");
        for (JsonElement post : data.getAsJsonArray("posts")) {
            posts.add(post.getAsJsonObject());
            nextId = Math.max(nextId, post.getAsJsonObject().get("id").getAsInt() + 1);
        }
    }

    static TlqRoutes addTo(StubServer server) throws IOException {
        final TlqRoutes tlq = new TlqRoutes(server);

        server.add(new Route("GET", "content/qryArticleByType/{page}/{size}/{flag}", false,
                request -> tlq.page(null, request)));

        server.add(new Route("GET", "content/qryArticleByUserIded/{page}/{size}", true,
                request -> tlq.page(server.store().followed(request.user.userId), request)));

        // Pictures of a post; the reply's data is the picture's address.
        server.add(new Route("POST", "file/upload", false, request -> {
            Multipart.Part file = Multipart.part(Multipart.parse(request.rawBody), "file");
            if (file == null || file.fileName == null || file.bytes.length == 0) {
                throw new Route.Failure(1, "没有文件");
            }
            return server.absolute("files/" + server.store().putFile(file.fileName, file.bytes));
        }));

        server.add(new Route("POST", "content/c/addDiscussPublishArt", true, tlq::publish));
        return tlq;
    }

    /** The post itself (the article routes open and praise it as an article), or null. */
    synchronized JsonObject post(String id) {
        for (JsonObject post : posts) {
            if (post.get("id").getAsString().equals(id)) {
                return post;
            }
        }
        return null;
    }

    /** One page of the posts, of the given authors only when authors is not null. */
    private synchronized List<JsonObject> page(Set<String> authors, Route.Request request) {
        int size = Integer.parseInt(request.params.get("size"));
        int from = (Integer.parseInt(request.params.get("page")) - 1) * size;
        List<JsonObject> page = new ArrayList<>();
        int index = 0;
        for (JsonObject post : posts) {
            if (authors == null || authors.contains(post.get("author").getAsString())) {
                if (index >= from && page.size() < size) {
                    page.add(withWriter(post));
                }
                index++;
            }
        }
        return page;
    }

    private synchronized String publish(Route.Request request) throws Route.Failure {
        String title = request.string("title");
        if (title == null || title.trim().isEmpty()) {
            throw new Route.Failure(1, "标题不能为空");
        }
        String fieldId = request.string("fieldId");
        if (fieldId == null || fieldId.isEmpty()) {
            throw new Route.Failure(1, "请选择领域");
        }
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(nextId++));
        post.addProperty("fieldId", fieldId);
        post.addProperty("title", title.trim());
        post.addProperty("content", request.string("content"));
        post.addProperty("articleType", 0);
        post.addProperty("coverType", request.string("coverType") == null ? 0 : Integer.parseInt(request.string("coverType")));
        for (String cover : new String[]{"cover1", "cover2", "cover3"}) {
            post.addProperty(cover, request.string(cover) == null ? "" : request.string(cover));
        }
        post.addProperty("author", request.user.userId);
        post.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        post.addProperty("updateTime", System.currentTimeMillis());
        post.addProperty("praisedNum", 0);
        post.addProperty("commentNum", 0);
        posts.add(0, post);
        return post.get("id").getAsString();
    }

    /** The post with its writer's name and photo, and covers as full addresses. */
    private JsonObject withWriter(JsonObject post) {
        JsonObject copy = post.deepCopy();
        for (String cover : new String[]{"cover1", "cover2", "cover3"}) {
            String value = copy.get(cover).getAsString();
            copy.addProperty(cover, value.isEmpty() ? "" : server.absolute(value));
        }
        Store.User writer = store.userById(post.get("author").getAsString());
        if (writer != null) {
            copy.add("userReadUserInfo", UserRoutes.json(server, writer));
        }
        return copy;
    }
}
