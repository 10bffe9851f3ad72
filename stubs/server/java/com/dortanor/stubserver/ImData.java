/*
 * Part of the stand-in for the app's backend (see StubServer): what the IM server keeps, friends,
 * groups, chat messages and new-friend notices, seeded from stubs/server/data/im.json. A user's
 * IM id is its user id.
 */
package com.dortanor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class ImData {

    /** A group as the app's GroupPageBean.GroupBean reads it, plus its owner and member ids. */
    static final class Group {
        String id;
        String nickname;
        String avatar;
        String owner;
        List<String> members = new ArrayList<>();
    }

    /** A chat message as the app's ChatHistory reads it; contentType is a ChatContentType number. */
    static final class Message {
        String id;
        String chatId;
        String content;
        int contentType;
        String fromUserId;
        String toUserId;
        String groupId;
        long sendTime;
    }

    /** A friend request kept for its receiver until answered, as the app's AddFriendBean reads it. */
    static final class Notice {
        String noticeID;
        String fromUserID;
        String fromNick;
        String fromAvatar;
        String msg;
        String toUserID;
    }

    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private int nextId = 1;

    ImData(JsonObject seed) {
        for (JsonElement pair : seed.getAsJsonArray("friends")) {
            JsonArray ids = pair.getAsJsonArray();
            befriend(ids.get(0).getAsString(), ids.get(1).getAsString());
        }
        Gson gson = new Gson();
        for (JsonElement element : seed.getAsJsonArray("groups")) {
            Group group = gson.fromJson(element, Group.class);
            groups.put(group.id, group);
        }
    }

    synchronized void befriend(String a, String b) {
        friends.computeIfAbsent(a, k -> new LinkedHashSet<>()).add(b);
        friends.computeIfAbsent(b, k -> new LinkedHashSet<>()).add(a);
    }

    synchronized List<String> friendsOf(String imId) {
        return new ArrayList<>(friends.getOrDefault(imId, new LinkedHashSet<>()));
    }

    synchronized boolean areFriends(String a, String b) {
        return friends.getOrDefault(a, new LinkedHashSet<>()).contains(b);
    }

    synchronized Group createGroup(String owner, String nickname, String avatar) {
        Group group = new Group();
        group.id = "g" + (nextId++) + "_" + System.currentTimeMillis();
        group.nickname = nickname;
        group.avatar = avatar;
        group.owner = owner;
        group.members.add(owner);
        groups.put(group.id, group);
        return group;
    }

    /** Adds the member; false when already in the group. */
    synchronized boolean join(Group group, String imId) {
        if (group.members.contains(imId)) {
            return false;
        }
        group.members.add(imId);
        return true;
    }

    synchronized List<String> members(Group group) {
        return new ArrayList<>(group.members);
    }

    /** Renames the group and gives its member ids. */
    synchronized List<String> rename(Group group, String nickname) {
        group.nickname = nickname;
        return new ArrayList<>(group.members);
    }

    synchronized Group group(String id) {
        return id == null ? null : groups.get(id);
    }

    /** The groups that pass the filter, in the order they were made. */
    synchronized List<Group> groups(Predicate<Group> filter) {
        List<Group> result = new ArrayList<>();
        for (Group group : groups.values()) {
            if (filter.test(group)) {
                result.add(group);
            }
        }
        return result;
    }

    synchronized Message addMessage(String from, String to, String groupId, String chatId, String text, int contentType, long time) {
        Message message = new Message();
        message.id = "m" + (nextId++);
        message.fromUserId = from;
        message.toUserId = to;
        message.groupId = groupId;
        message.chatId = chatId;
        message.content = text;
        message.contentType = contentType;
        message.sendTime = time;
        messages.add(message);
        return message;
    }

    /** The messages that pass the filter, newest first. */
    synchronized List<Message> messages(Predicate<Message> filter) {
        List<Message> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (filter.test(messages.get(i))) {
                result.add(messages.get(i));
            }
        }
        return result;
    }

    synchronized Notice addNotice(String from, String fromNick, String fromAvatar, String to, String msg) {
        Notice notice = new Notice();
        notice.noticeID = "n" + (nextId++);
        notice.fromUserID = from;
        notice.fromNick = fromNick;
        notice.fromAvatar = fromAvatar;
        notice.toUserID = to;
        notice.msg = msg;
        notices.add(notice);
        return notice;
    }

    /** The receiver's open notices, newest first. */
    synchronized List<Notice> noticesTo(String imId) {
        List<Notice> result = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            if (notices.get(i).toUserID.equals(imId)) {
                result.add(notices.get(i));
            }
        }
        return result;
    }

    /** Removes and returns the receiver's notice, or null when it has no such notice. */
    synchronized Notice takeNotice(String noticeId, String receiver) {
        for (Notice notice : notices) {
            if (notice.noticeID.equals(noticeId) && notice.toUserID.equals(receiver)) {
                notices.remove(notice);
                return notice;
            }
        }
        return null;
    }

    /** Page {page} (from 1) of the list, {size} long. */
    static <T> List<T> page(List<T> list, String page, String size) {
        int pageSize = Math.max(1, Integer.parseInt(size));
        int from = Math.max(0, (Integer.parseInt(page) - 1) * pageSize);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }
}
