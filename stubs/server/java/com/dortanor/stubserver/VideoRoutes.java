/*
 * Part of the stand-in for the app's backend (see StubServer): the recorder's material packages,
 * listed by type and paged. Starts from stubs/server/data/video.json; the package files are
 * served by files/{name} like any other file. New videos and albums go to VpaiRoutes'
 * content/c/addfastvideo.
 */
package com.dortanor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class VideoRoutes {
    private VideoRoutes() {
    }

    static void addTo(StubServer server) throws IOException {
        final List<JsonObject> materials = new ArrayList<>();
        for (JsonElement material : server.store().area("video").getAsJsonArray("materials")) {
            materials.add(material.getAsJsonObject());
        }

        // The packages of the asked type ({type}), all of them when it is absent: {list}.
        server.add(new Route("POST", "content/selectfastvideomaterial/{page}/{size}", false, request -> {
            String type = request.string("type");
            int size = Integer.parseInt(request.params.get("size"));
            int skip = (Integer.parseInt(request.params.get("page")) - 1) * size;
            JsonArray list = new JsonArray();
            for (JsonObject material : materials) {
                if ((type == null || type.equals(material.get("type").getAsString())) && skip-- <= 0 && list.size() < size) {
                    JsonObject copy = material.deepCopy();
                    copy.addProperty("url", server.absolute(material.get("url").getAsString()));
                    copy.addProperty("cover", server.absolute(material.get("cover").getAsString()));
                    list.add(copy);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        }));
    }
}
