/* Stand-in for the meeting SDK's chat-card settings: the card's side colour. */
package com.belrozo.videobox.template;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SettingsBlock {
    private String color;

    public static SettingsBlock fromJson(JsonObject object) {
        SettingsBlock settings = new SettingsBlock();
        settings.color = BodyItem.getString(object, "color");
        return settings;
    }

    public String getColor() {
        return color;
    }

    public void writeJson(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        if (color != null) {
            jsonWriter.name("color").value(color);
        }
        jsonWriter.endObject();
    }
}
