/* Stand-in for the meeting SDK's chat-card actions block: its buttons' JSON, kept as given. */
package com.belrozo.videobox.template;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ActionsBlock extends BodyItem {
    private JsonElement items;

    public static ActionsBlock fromJson(JsonObject object) {
        ActionsBlock block = new ActionsBlock().fill(object);
        block.items = object.get("items");
        return block;
    }

    @Override
    protected void writeFields(JsonWriter jsonWriter) throws IOException {
        super.writeFields(jsonWriter);
        if (items != null) {
            jsonWriter.name("items");
            Streams.write(items, jsonWriter);
        }
    }
}
