/* Stand-in for the meeting SDK's chat-card fields block: its fields and the action id their edits go to. */
package com.belrozo.videobox.template;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FieldsBlock extends BodyItem {
    private String actionId;
    private List<FieldItem> fields;

    public static FieldsBlock fromJson(JsonObject object) {
        FieldsBlock block = new FieldsBlock().fill(object);
        block.actionId = getString(object, "action_id");
        JsonElement items = object.get("items");
        if (items != null && items.isJsonArray()) {
            block.fields = new ArrayList<>();
            for (JsonElement item : (JsonArray) items) {
                if (item.isJsonObject()) {
                    block.fields.add(FieldItem.fromJson(item.getAsJsonObject()));
                }
            }
        }
        return block;
    }

    public String getActionId() {
        return actionId;
    }

    public List<FieldItem> getFields() {
        return fields;
    }

    @Override
    protected void writeFields(JsonWriter jsonWriter) throws IOException {
        super.writeFields(jsonWriter);
        if (actionId != null) {
            jsonWriter.name("action_id").value(actionId);
        }
        if (fields != null) {
            jsonWriter.name("items").beginArray();
            for (FieldItem field : fields) {
                field.writeJson(jsonWriter);
            }
            jsonWriter.endArray();
        }
    }
}
