/*
 * Part of the stand-in for the app's backend (see StubServer): the start-up routes of the splash
 * and main screens — the device's interest-channel check, the tourist registration, entering and
 * leaving the app, and the sex question.
 */
package com.dortanor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

final class MainRoutes {
    /** Each device's chosen channels; the choice carries no device, so it goes to the last one checked. */
    private final Map<String, JsonArray> interests = new HashMap<>();
    private String lastChecked;
    /** The sex given by a signed-in user, or by the signed-out device (key ""). */
    private final Map<String, Integer> sexes = new HashMap<>();

    private MainRoutes() {
    }

    static void addTo(StubServer server) throws java.io.IOException {
        MainRoutes main = new MainRoutes();
        JsonArray articles = server.store().area("article").getAsJsonArray("articles");
        server.add(new Route("POST", "notify/addAccess", false, request -> "success"));
        // The article to announce: the newest one, with the detail screen its type opens
        // (1 images, 2 video, else text) and the fields the notification's intent carries.
        server.add(new Route("POST", "content/getLoginMsg_new", false, request -> {
            com.google.gson.JsonObject newest = null;
            for (JsonElement element : articles) {
                com.google.gson.JsonObject article = element.getAsJsonObject();
                if (newest == null || article.get("createTime").getAsString().compareTo(newest.get("createTime").getAsString()) > 0) {
                    newest = article;
                }
            }
            int type = newest.get("articleType").getAsInt();
            com.google.gson.JsonObject push = new com.google.gson.JsonObject();
            push.addProperty("Activity", "com.dortanor.tuliao.article.detail."
                    + (type == 1 ? "MoreImgActivity" : type == 2 ? "VideoActivity" : "SimpleActivity"));
            for (String key : new String[]{"fieldId", "id", "title", "articleType", "coverType", "createTime", "cover1", "cover2", "cover3"}) {
                push.addProperty(key, newest.has(key) ? newest.get(key).getAsString() : "");
            }
            Store.User author = server.store().userById(newest.get("author").getAsString());
            push.addProperty("userId", newest.get("author").getAsString());
            push.addProperty("nickname", author == null ? "" : author.nickName);
            push.addProperty("photo", author == null ? "" : author.photo);
            return push.toString();
        }));
        server.add(new Route("POST", "content/selectUserInterestField", false, request -> {
            synchronized (main) {
                main.lastChecked = request.string("uuid");
                JsonArray chosen = main.interests.get(main.lastChecked);
                if (chosen == null) {
                    throw new Route.Failure(1, "未选择兴趣频道");
                }
                return chosen;
            }
        }));
        // Records the choice, then the article routes answer it.
        server.add(new Route("POST", "content/addUserInterestFieldService", false, request -> {
            synchronized (main) {
                JsonArray channels = new JsonArray();
                if (request.body.has("fieldIds")) {
                    for (JsonElement id : request.body.getAsJsonArray("fieldIds")) {
                        com.google.gson.JsonObject channel = new com.google.gson.JsonObject();
                        channel.add("fieldId", id);
                        channels.add(channel);
                    }
                }
                if (main.lastChecked != null) {
                    main.interests.put(main.lastChecked, channels);
                }
            }
            return Route.PASS;
        }));
        server.add(new Route("POST", "uaa/touristRegister", false, request -> "success"));
        server.add(new Route("POST", "UserOnlineApi/enterApp", false, request -> "success"));
        server.add(new Route("POST", "UserOnlineApi/exitApp", false, request -> "success"));
        server.add(new Route("POST", "content/isUuidSex", false, request -> {
            synchronized (main) {
                return main.sexes.containsKey(request.user == null ? "" : request.user.userId);
            }
        }));
        server.add(new Route("POST", "content/addUuidSex", false, request -> {
            synchronized (main) {
                main.sexes.put(request.user == null ? "" : request.user.userId, request.body.get("sex").getAsInt());
            }
            return "success";
        }));
    }
}
