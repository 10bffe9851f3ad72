/*
 * Part of the stand-in for the app's backend (see StubServer): the IM REST routes (friends,
 * groups, chat history, new-friend notices) and the user search the IM screens call. The group
 * paths createGroup, updateGroupNick and searchList are this server's choice: the app's GroupApi
 * names no path for them.
 */
package com.dortanor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ImRoutes {

    private ImRoutes() {
    }

    static void addTo(final StubServer server) {
        final Store store = server.store();
        final ImData data = server.im().data();

        server.add(new Route("POST", "userIdByList/{userId}", false, request -> {
            List<JsonObject> friends = new ArrayList<>();
            for (String id : data.friendsOf(request.params.get("userId"))) {
                Store.User user = store.userById(id);
                JsonObject friend = new JsonObject();
                friend.addProperty("id", id);
                friend.addProperty("fnickname", user.nickName);
                friend.addProperty("favatar", server.absolute(user.photo));
                friends.add(friend);
            }
            return friends;
        }));

        server.add(new Route("POST", "myGroupListByUserImId/{page}/{pagesize}", false, request -> {
            String imId = required(request, "imid");
            return groupPage(server, store, data, data.groups(group -> group.members.contains(imId)), request);
        }));

        server.add(new Route("POST", "myGroupListByNickname/{page}/{pagesize}", false, request -> {
            String nickname = required(request, "nickname");
            return groupPage(server, store, data, data.groups(group -> group.nickname.contains(nickname)), request);
        }));

        server.add(new Route("POST", "joinGroup/{groupNick}/{userId}", false, request -> {
            String nickname = request.params.get("groupNick");
            List<ImData.Group> groups = data.groups(group -> group.nickname.equals(nickname));
            if (groups.isEmpty() || store.userById(request.params.get("userId")) == null) {
                throw new Route.Failure(1, groups.isEmpty() ? "群不存在" : "用户不存在");
            }
            if (!data.join(groups.get(0), request.params.get("userId"))) {
                throw new Route.Failure(1, "您已在群中");
            }
            return "加入成功";
        }));

        server.add(new Route("POST", "createGroup", false, request -> {
            String owner = required(request, "userId");
            if (store.userById(owner) == null) {
                throw new Route.Failure(1, "用户不存在");
            }
            return groupJson(server, store, data, data.createGroup(owner, required(request, "nickname"), request.string("avatar")));
        }));

        server.add(new Route("POST", "updateGroupNick/{groupId}/{groupNick}", false, request -> {
            ImData.Group group = data.group(request.params.get("groupId"));
            if (group == null) {
                throw new Route.Failure(1, "群不存在");
            }
            return data.rename(group, request.params.get("groupNick"));
        }));

        server.add(new Route("GET", "searchList", false, request -> {
            List<JsonObject> groups = new ArrayList<>();
            for (ImData.Group group : data.groups(group -> true)) {
                groups.add(groupJson(server, store, data, group));
            }
            return groups;
        }));

        server.add(new Route("POST", "selectimchat/{page}/{pagesize}", false, request -> {
            String from = required(request, "fromUserId");
            String to = required(request, "toUserId");
            return ImData.page(data.messages(message -> message.groupId.isEmpty()
                            && (from.equals(message.fromUserId) && to.equals(message.toUserId)
                            || to.equals(message.fromUserId) && from.equals(message.toUserId))),
                    request.params.get("page"), request.params.get("pagesize"));
        }));

        server.add(new Route("POST", "chatHis/{page}/{pagesize}", false, request -> {
            String groupId = required(request, "groupId");
            JsonObject page = new JsonObject();
            page.add("list", new com.google.gson.Gson().toJsonTree(ImData.page(data.messages(
                    message -> groupId.equals(message.groupId)), request.params.get("page"), request.params.get("pagesize"))));
            return page;
        }));

        server.add(new Route("POST", "selectimnotice/{page}/{pagesize}", false, request ->
                ImData.page(data.noticesTo(required(request, "toId")), request.params.get("page"), request.params.get("pagesize"))));

        server.add(new Route("POST", "uaa/selectUserMediaUserInfo/{page}/{pagesize}", false, request -> {
            String phone = request.string("phone");
            String nickname = request.string("nickname");
            List<JsonObject> users = new ArrayList<>();
            for (Store.User user : store.users()) {
                if (phone != null ? user.linkPhone.equals(phone) : nickname != null && user.nickName.contains(nickname)) {
                    JsonObject json = new JsonObject();
                    json.addProperty("user_id", user.userId);
                    json.addProperty("nick_name", user.nickName);
                    json.addProperty("link_phone", user.linkPhone);
                    json.addProperty("photo", server.absolute(user.photo));
                    users.add(json);
                }
            }
            return ImData.page(users, request.params.get("page"), request.params.get("pagesize"));
        }));
    }

    /** A page of groups as the app's GroupPageBean reads it: {list, total}. */
    private static JsonObject groupPage(StubServer server, Store store, ImData data, List<ImData.Group> groups, Route.Request request) {
        JsonArray list = new JsonArray();
        for (ImData.Group group : ImData.page(groups, request.params.get("page"), request.params.get("pagesize"))) {
            list.add(groupJson(server, store, data, group));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", groups.size());
        return page;
    }

    private static JsonObject groupJson(StubServer server, Store store, ImData data, ImData.Group group) {
        JsonObject json = new JsonObject();
        json.addProperty("id", group.id);
        json.addProperty("nickname", group.nickname);
        json.addProperty("avatar", server.absolute(group.avatar));
        JsonArray members = new JsonArray();
        for (String id : data.members(group)) {
            Store.User user = store.userById(id);
            JsonObject member = new JsonObject();
            member.addProperty("id", id);
            member.addProperty("nickname", user.nickName);
            member.addProperty("avatar", server.absolute(user.photo));
            members.add(member);
        }
        json.add("imUsers", members);
        return json;
    }

    private static String required(Route.Request request, String key) throws Route.Failure {
        String value = request.string(key);
        if (value == null || value.isEmpty()) {
            throw new Route.Failure(1, "缺少参数 " + key);
        }
        return value;
    }
}
