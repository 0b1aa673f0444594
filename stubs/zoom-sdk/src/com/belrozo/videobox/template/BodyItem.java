/* Stand-in for the meeting SDK's chat-card body item: a block with a type, read from and written back to JSON. */
package com.belrozo.videobox.template;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BodyItem {
    private String type;

    protected static String getString(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    protected static boolean getBoolean(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    protected static JsonObject getObject(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    protected <T extends BodyItem> T fill(JsonObject object) {
        type = getString(object, "type");
        @SuppressWarnings("unchecked") T self = (T) this;
        return self;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    protected void writeFields(JsonWriter jsonWriter) throws IOException {
        if (type != null) {
            jsonWriter.name("type").value(type);
        }
    }

    public void writeJson(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        writeFields(jsonWriter);
        jsonWriter.endObject();
    }
}
