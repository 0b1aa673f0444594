/* Stand-in for the meeting SDK's chat-card select block: a drop-down with an id and the text of its choice. */
package com.belrozo.videobox.template;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SelectBlock extends BodyItem {
    private String id;
    private String text;

    public static SelectBlock fromJson(JsonObject object) {
        SelectBlock block = new SelectBlock().fill(object);
        block.id = getString(object, "action_id");
        block.text = getString(object, "text");
        return block;
    }

    public String getId() {
        return id;
    }

    @Override
    protected void writeFields(JsonWriter jsonWriter) throws IOException {
        super.writeFields(jsonWriter);
        if (id != null) {
            jsonWriter.name("action_id").value(id);
        }
        if (text != null) {
            jsonWriter.name("text").value(text);
        }
    }
}
