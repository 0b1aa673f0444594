/* Stand-in for the meeting SDK's chat-card attachments block: a linked file's address and name. */
package com.belrozo.videobox.template;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class AttachmentsBlock extends BodyItem {
    private String resourceUrl;
    private String name;

    public static AttachmentsBlock fromJson(JsonObject object) {
        AttachmentsBlock block = new AttachmentsBlock().fill(object);
        block.resourceUrl = getString(object, "resource_url");
        block.name = getString(object, "name");
        return block;
    }

    @Override
    protected void writeFields(JsonWriter jsonWriter) throws IOException {
        super.writeFields(jsonWriter);
        if (resourceUrl != null) {
            jsonWriter.name("resource_url").value(resourceUrl);
        }
        if (name != null) {
            jsonWriter.name("name").value(name);
        }
    }
}
