/* Stand-in for the meeting SDK's chat-card field: a key and value, editable when it is marked so. */
package com.belrozo.videobox.template;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FieldItem {
    private String id;
    private String key;
    private String value;
    private boolean editable;

    public static FieldItem fromJson(JsonObject object) {
        FieldItem field = new FieldItem();
        field.id = BodyItem.getString(object, "id");
        field.key = BodyItem.getString(object, "key");
        field.value = BodyItem.getString(object, "value");
        field.editable = BodyItem.getBoolean(object, "editable");
        return field;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isActionable() {
        return editable;
    }

    public void writeJson(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        if (id != null) {
            jsonWriter.name("id").value(id);
        }
        if (key != null) {
            jsonWriter.name("key").value(key);
        }
        if (value != null) {
            jsonWriter.name("value").value(value);
        }
        jsonWriter.name("editable").value(editable);
        jsonWriter.endObject();
    }
}
