/*
 * Part of the stand-in for the app's backend (see StubServer): the state it keeps in memory,
 * seeded at start from a small data file (stubs/server/data/seed.json).
 */
package com.dortanor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** Seconds an access token stays valid. */
    public static final int EXPIRES_IN = 7200;

    /** A user as the seed file and the app's User bean name its fields, plus the password. */
    public static final class User {
        public String userId;
        public String linkPhone;
        public String password;
        public String nickName;
        public String photo;
        public String introduction;
    }

    private static final class Token {
        final String userId;
        final long expiresAt;

        Token(String userId, long expiresAt) {
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Path dataDir;
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    /** Who follows whom: userId to the ids of the users they follow. */
    private final Map<String, Set<String>> follows = new HashMap<>();
    /** What was uploaded, by the name it is served under at files/{name}. */
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextUserId = 10001;

    Store(String seedPath) throws IOException {
        dataDir = Paths.get(seedPath).toAbsolutePath().getParent();
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Gson gson = new Gson();
        for (JsonElement element : seed.getAsJsonArray("users")) {
            User user = gson.fromJson(element, User.class);
            usersById.put(user.userId, user);
            nextUserId = Math.max(nextUserId, Integer.parseInt(user.userId) + 1);
        }
        if (seed.has("follows")) {
            for (JsonElement element : seed.getAsJsonArray("follows")) {
                JsonObject pair = element.getAsJsonObject();
                follow(pair.get("userId").getAsString(), pair.get("userIded").getAsString());
            }
        }
    }

    /** An area's own data file beside the seed file, such as vpai.json for "vpai". */
    public JsonObject area(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataDir.resolve(name + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The seed's short video beside the seed file (sample.mp4, one second), for every seeded video. */
    public byte[] sampleVideo() throws IOException {
        return Files.readAllBytes(dataDir.resolve("sample.mp4"));
    }

    /** The whole seed file, for areas that answer from their own part of it. */
    public JsonObject seed() {
        return seed;
    }

    public synchronized User userByPhone(String phone) {
        for (User user : usersById.values()) {
            if (user.linkPhone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** Every user, in the order they were added. */
    public synchronized List<User> users() {
        return new ArrayList<>(usersById.values());
    }

    public synchronized User userById(String userId) {
        return usersById.get(userId);
    }

    public synchronized User addUser(String phone, String password) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.linkPhone = phone;
        user.password = password;
        user.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        user.photo = "files/avatar.png";
        user.introduction = "";
        usersById.put(user.userId, user);
        return user;
    }

    /** Makes and keeps a six-digit code for the phone, replacing an earlier one. */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The code last made for the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the one kept for the phone; a code is used once. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** Fresh tokens for the user: {access_token, refresh_token, expires_in}. */
    public synchronized JsonObject issueTokens(User user) {
        String access = randomToken();
        String refresh = randomToken();
        accessTokens.put(access, new Token(user.userId, System.currentTimeMillis() + EXPIRES_IN * 1000L));
        refreshTokens.put(refresh, user.userId);
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", access);
        tokens.addProperty("refresh_token", refresh);
        tokens.addProperty("expires_in", EXPIRES_IN);
        return tokens;
    }

    /** New tokens for the owner of the refresh token, which stops working; null when unknown. */
    public synchronized JsonObject refresh(String refreshToken) {
        String userId = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        return userId == null ? null : issueTokens(usersById.get(userId));
    }

    /** The user of an access token that has not expired, or null. */
    public synchronized User userOfAccessToken(String accessToken) {
        Token token = accessToken == null ? null : accessTokens.get(accessToken);
        if (token == null || token.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return usersById.get(token.userId);
    }

    public synchronized void addFeedback(String userId, String content) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userId", userId);
        entry.put("content", content);
        entry.put("time", System.currentTimeMillis());
        feedback.add(entry);
    }

    public synchronized List<Map<String, Object>> feedback() {
        return Collections.unmodifiableList(new ArrayList<>(feedback));
    }

    /** userId starts following userIded; false when it already did. */
    public synchronized boolean follow(String userId, String userIded) {
        return follows.computeIfAbsent(userId, k -> new HashSet<>()).add(userIded);
    }

    /** userId stops following userIded; false when it didn't. */
    public synchronized boolean unfollow(String userId, String userIded) {
        return follows.containsKey(userId) && follows.get(userId).remove(userIded);
    }

    /** The ids of the users that userId follows (none for null). */
    public synchronized Set<String> followed(String userId) {
        return new HashSet<>(userId == null ? Collections.<String>emptySet() : follows.getOrDefault(userId, Collections.<String>emptySet()));
    }

    /** Keeps an upload under a new name and gives that name. */
    public synchronized String putFile(String originalName, byte[] bytes) {
        String name = randomToken() + originalName.replaceAll("^.*?(\\.[A-Za-z0-9]+)?$", "$1");
        files.put(name, bytes);
        return name;
    }

    /** An upload kept under the name, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    private String randomToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
