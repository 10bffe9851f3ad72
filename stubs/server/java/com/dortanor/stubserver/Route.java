/*
 * Part of the stand-in for the app's backend (see StubServer): one entry of the route table,
 * an HTTP method plus a path pattern such as "uaa/register/{smsCode}".
 */
package com.dortanor.stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class Route {

    /** Answers one request; what it returns becomes the envelope's data (or a Raw reply). */
    public interface Handler {
        Object handle(Request request) throws Failure;
    }

    /** What a handler gets: path and query parameters, the JSON body and the signed-in user. */
    public static final class Request {
        public final Map<String, String> params;
        /** The body parsed as a JSON object; empty when the body is absent or no JSON object. */
        public final JsonObject body;
        public final byte[] rawBody;
        /** The user of a valid Authorization token, or null. */
        public final Store.User user;

        Request(Map<String, String> params, JsonObject body, byte[] rawBody, Store.User user) {
            this.params = params;
            this.body = body;
            this.rawBody = rawBody;
            this.user = user;
        }

        /** A body string, or null when absent. */
        public String string(String key) {
            return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
        }
    }

    /** What a handler gives back for a request that a later route of the same path answers. */
    public static final Object PASS = new Object();

    /** A rule failure: answered with HTTP 200 and the envelope {code, msg}. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply that is not JSON, such as an image. */
    public static final class Raw {
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String[] segments;
    /** When true, a request without a valid token gets HTTP 401. */
    final boolean auth;
    final Handler handler;

    public Route(String method, String pattern, boolean auth, Handler handler) {
        this.method = method;
        this.segments = pattern.split("/");
        this.auth = auth;
        this.handler = handler;
    }

    /** The path parameters when the method and path fit this route, else null. */
    Map<String, String> match(String method, String[] path) {
        if (!this.method.equals(method) || path.length != segments.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < path.length; i++) {
            String segment = segments[i];
            if (segment.startsWith("{") && segment.endsWith("}")) {
                params.put(segment.substring(1, segment.length() - 1), path[i]);
            } else if (!segment.equals(path[i])) {
                return null;
            }
        }
        return params;
    }
}
