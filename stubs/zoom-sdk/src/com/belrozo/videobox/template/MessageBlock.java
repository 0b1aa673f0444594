/* Stand-in for the meeting SDK's chat-card message block: a text, actionable when it carries an action id. */
package com.belrozo.videobox.template;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MessageBlock extends BodyItem {
    private String text;
    private String actionId;

    public static MessageBlock fromJson(JsonObject object) {
        MessageBlock block = new MessageBlock().fill(object);
        block.text = getString(object, "text");
        block.actionId = getString(object, "action_id");
        return block;
    }

    public String getText() {
        return text;
    }

    public String getActionId() {
        return actionId;
    }

    public boolean isActionable() {
        return actionId != null && !actionId.isEmpty();
    }

    @Override
    protected void writeFields(JsonWriter jsonWriter) throws IOException {
        super.writeFields(jsonWriter);
        if (text != null) {
            jsonWriter.name("text").value(text);
        }
        if (actionId != null) {
            jsonWriter.name("action_id").value(actionId);
        }
    }
}
