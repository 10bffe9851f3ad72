/*
 * Part of the stand-in for the app's backend (see StubServer): the user routes, SMS codes,
 * registration, login, token refresh, password change and feedback.
 */
package com.dortanor.stubserver;

import com.google.gson.JsonObject;

final class UserRoutes {

    private UserRoutes() {
    }

    static void addTo(final StubServer server) {
        final Store store = server.store();

        // There is no SMS here, so the reply carries the code in data.
        server.add(new Route("POST", "notify/sendSmsCode", false,
                request -> store.newSmsCode(required(request, "smsCustphone"))));

        server.add(new Route("POST", "uaa/register/{smsCode}", false, request -> {
            String phone = required(request, "linkPhone");
            String password = required(request, "password");
            if (store.userByPhone(phone) != null) {
                throw new Route.Failure(1, "该手机号已注册");
            }
            checkSmsCode(store, phone, request.params.get("smsCode"));
            store.addUser(phone, password);
            return "注册成功";
        }));

        server.add(new Route("POST", "uaa/login", false, request -> {
            String phone = first(request, "username", "userName", "linkPhone", "phone");
            Store.User user = phone == null ? null : store.userByPhone(phone);
            if (user == null || !user.password.equals(request.string("password"))) {
                throw new Route.Failure(1, "用户名或密码错误");
            }
            JsonObject json = json(server, user);
            json.add("oauth2AccessToken", store.issueTokens(user));
            return json;
        }));

        server.add(new Route("POST", "uaa/oauth/token", false, request -> {
            String refreshToken = request.string("refresh_token");
            JsonObject tokens = store.refresh(refreshToken != null ? refreshToken : request.params.get("refresh_token"));
            if (tokens == null) {
                throw new Route.Failure(1, "refresh_token无效");
            }
            return tokens;
        }));

        server.add(new Route("POST", "uaa/alterPassword/{smsCode}", false, request -> {
            String phone = required(request, "linkPhone");
            String password = required(request, "password");
            Store.User user = store.userByPhone(phone);
            if (user == null) {
                throw new Route.Failure(1, "该手机号未注册");
            }
            checkSmsCode(store, phone, request.params.get("smsCode"));
            user.password = password;
            return "修改成功";
        }));

        server.add(new Route("POST", "interact/saveUserfeedback", true, request -> {
            String userId = request.string("userId");
            store.addFeedback(userId != null ? userId : request.user.userId, required(request, "content"));
            return "success";
        }));
    }

    /** A user as the app's User bean reads it, without its tokens. */
    static JsonObject json(StubServer server, Store.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", user.userId);
        json.addProperty("nickName", user.nickName);
        json.addProperty("photo", server.absolute(user.photo));
        json.addProperty("introduction", user.introduction);
        json.addProperty("linkPhone", user.linkPhone);
        return json;
    }

    private static void checkSmsCode(Store store, String phone, String code) throws Route.Failure {
        if (!store.useSmsCode(phone, code)) {
            throw new Route.Failure(1, "验证码错误");
        }
    }

    private static String required(Route.Request request, String key) throws Route.Failure {
        String value = request.string(key);
        if (value == null || value.isEmpty()) {
            throw new Route.Failure(1, "缺少参数 " + key);
        }
        return value;
    }

    private static String first(Route.Request request, String... keys) {
        for (String key : keys) {
            if (request.string(key) != null) {
                return request.string(key);
            }
        }
        return null;
    }
}
