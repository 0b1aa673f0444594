/* Stand-in for the meeting SDK's chat-card image block: the image's address. */
package com.belrozo.videobox.template;

import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ImageBlock extends BodyItem {
    private String imageUrl;

    public static ImageBlock fromJson(JsonObject object) {
        ImageBlock block = new ImageBlock().fill(object);
        block.imageUrl = getString(object, "image_url");
        return block;
    }

    @Override
    protected void writeFields(JsonWriter jsonWriter) throws IOException {
        super.writeFields(jsonWriter);
        if (imageUrl != null) {
            jsonWriter.name("image_url").value(imageUrl);
        }
    }
}
