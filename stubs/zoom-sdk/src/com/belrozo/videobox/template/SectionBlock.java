/* Stand-in for the meeting SDK's chat-card section: a group of message, select, fields and other blocks. */
package com.belrozo.videobox.template;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SectionBlock extends BodyItem {
    private List<BodyItem> items;

    public static SectionBlock fromJson(JsonObject object) {
        return fillFromJson(object, new SectionBlock());
    }

    public static SectionBlock fillFromJson(JsonObject object, SectionBlock section) {
        section.fill(object);
        JsonElement sections = object.get("sections");
        if (sections != null && sections.isJsonArray()) {
            section.items = new ArrayList<>();
            for (JsonElement e : (JsonArray) sections) {
                if (!e.isJsonObject()) {
                    continue;
                }
                JsonObject item = e.getAsJsonObject();
                String type = getString(item, "type");
                if ("message".equals(type)) {
                    section.items.add(MessageBlock.fromJson(item));
                } else if ("select".equals(type)) {
                    section.items.add(SelectBlock.fromJson(item));
                } else if ("fields".equals(type)) {
                    section.items.add(FieldsBlock.fromJson(item));
                } else if ("image".equals(type)) {
                    section.items.add(ImageBlock.fromJson(item));
                } else if ("actions".equals(type)) {
                    section.items.add(ActionsBlock.fromJson(item));
                } else if ("attachments".equals(type)) {
                    section.items.add(AttachmentsBlock.fromJson(item));
                }
            }
        }
        return section;
    }

    public List<BodyItem> getItems() {
        return items;
    }

    @Override
    protected void writeFields(JsonWriter jsonWriter) throws IOException {
        super.writeFields(jsonWriter);
        if (items != null) {
            jsonWriter.name("sections").beginArray();
            for (BodyItem item : items) {
                item.writeJson(jsonWriter);
            }
            jsonWriter.endArray();
        }
    }
}
