/* Stand-in for the meeting SDK's chat-card head: its text and style. */
package com.belrozo.videobox.template;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class HeadBlock {
    private String text;
    private TextStyle style;

    public static HeadBlock fromJson(JsonObject object) {
        HeadBlock head = new HeadBlock();
        head.text = BodyItem.getString(object, "text");
        head.style = TextStyle.fromJson(BodyItem.getObject(object, "style"));
        return head;
    }

    public String getText() {
        return text;
    }

    public void writeJson(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        if (text != null) {
            jsonWriter.name("text").value(text);
        }
        if (style != null) {
            jsonWriter.name("style");
            style.writeJson(jsonWriter);
        }
        jsonWriter.endObject();
    }
}
