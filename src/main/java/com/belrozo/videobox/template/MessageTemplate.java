/*
 * Builds a message template from a Gson object with an optional head, optional settings and a body
 * list, and can write that structure back as JSON. fromJson is the only code that assigns the
 * fields, because the setters are private. Each body element is dispatched on its "type" string to
 * the matching block parser. findSelect and findItem then search the parsed body, including one
 * level of children inside section blocks, to locate a select, message or field by id.
 */
package com.belrozo.videobox.template;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

/**
 * 消息模板
 */
public final class MessageTemplate {
    /**
     * Log tag used when JSON serialization fails in toJsonString.
     */
    private static final String TAG = "IZoomMessageTemplate";

    /**
     * Stays null when the input has no "head" key or its value is not an object; writeJson then
     * omits the key.
     */
    private HeadBlock head;

    /**
     * Null when the input had no "body" array; an empty list when the array existed but no element
     * produced a block.
     */
    private List<BodyItem> body;

    private SettingsBlock settings;

    /**
     * JSON对象转为MessageTemplate
     *
     * @param root JSON对象
     * @return {@link MessageTemplate}
     */
    public static MessageTemplate fromJson(@Nullable JsonObject root) {
        // A null input yields null rather than an empty template, so callers must check the
        // result.
        if (root == null) {
            return null;
        }
        MessageTemplate template = new MessageTemplate();
        // A "head" value that is not an object is ignored without error, leaving head null.
        if (root.has("head")) {
            JsonElement headE = root.get("head");
            if (headE.isJsonObject()) {
                JsonObject headO = headE.getAsJsonObject();
                HeadBlock headBlock = HeadBlock.fromJson(headO);
                template.setHead(headBlock);
            }
        }
        if (root.has("settings")) {
            JsonElement settingsE = root.get("settings");
            if (settingsE.isJsonObject()) {
                JsonObject settingsO = settingsE.getAsJsonObject();
                SettingsBlock settingsBlock = SettingsBlock.fromJson(settingsO);
                template.setSettings(settingsBlock);
            }
        }

        if (root.has("body")) {
            JsonElement bodyE = root.get("body");
            if (bodyE.isJsonArray()) {
                JsonArray bodyArray = bodyE.getAsJsonArray();

                if (bodyArray != null) {
                    List<BodyItem> bodyItems = new ArrayList<>();
                    // Elements that are not objects, lack "type", or have a non-primitive "type"
                    // are skipped, so the list can be shorter than the array: an array of three
                    // where one element is a bare string yields at most two items.
                    for (int i = 0; i < bodyArray.size(); ++i) {
                        JsonElement item = bodyArray.get(i);
                        if (item.isJsonObject()) {
                            JsonObject object = item.getAsJsonObject();
                            if (object.has("type")) {
                                JsonElement typeElement = object.get("type");
                                if (typeElement.isJsonPrimitive()) {
                                    // A numeric primitive type is read as its string form, so
                                    // "type": 5 becomes "5" and falls to the default branch.
                                    String type = typeElement.getAsString();
                                    BodyItem blockItem;
                                    // Each known type delegates to its own block parser, and a
                                    // null result from that parser drops the element instead of
                                    // adding a null entry.
                                    switch (type) {
                                        case "section":
                                            blockItem = SectionBlock.fromJson(object);
                                            if (blockItem != null) {
                                                bodyItems.add(blockItem);
                                            }
                                            break;
                                        case "message":
                                            blockItem = MessageBlock.fromJson(object);
                                            if (blockItem != null) {
                                                bodyItems.add(blockItem);
                                            }
                                            break;
                                        case "image":
                                            blockItem = ImageBlock.fromJson(object);
                                            if (blockItem != null) {
                                                bodyItems.add(blockItem);
                                            }
                                            break;
                                        case "select":
                                            blockItem = SelectBlock.fromJson(object);
                                            if (blockItem != null) {
                                                bodyItems.add(blockItem);
                                            }
                                            break;
                                        case "actions":
                                            blockItem = ActionsBlock.fromJson(object);
                                            if (blockItem != null) {
                                                bodyItems.add(blockItem);
                                            }
                                            break;
                                        case "fields":
                                            blockItem = FieldsBlock.fromJson(object);
                                            if (blockItem != null) {
                                                bodyItems.add(blockItem);
                                            }
                                            break;
                                        case "attachments":
                                            blockItem = AttachmentsBlock.fromJson(object);
                                            if (blockItem != null) {
                                                bodyItems.add(blockItem);
                                            }
                                            break;
                                        // Any unrecognized type string is parsed as a section by
                                        // filling a fresh SectionBlock, so for example "type":
                                        // "divider" still produces a body entry.
                                        default:
                                            SectionBlock sectionBlock = SectionBlock.fillFromJson(object, new SectionBlock());
                                            if (sectionBlock != null) {
                                                bodyItems.add(sectionBlock);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    // The list is assigned even when empty, so getBody returns a non-null list
                    // whenever a "body" array was present.
                    template.setBody(bodyItems);
                }
            }
        }
        return template;
    }

    /**
     * 转为JSON字符串
     *
     * @return JSON字符串
     */
    private String toJsonString() {
        // The buffer is read after writeJson has closed the top-level object; any failure is
        // logged and an empty string is returned instead of a partial document.
        try (StringWriter writer = new StringWriter()) {
            try (JsonWriter jsonWriter = new JsonWriter(writer)) {
                writeJson(jsonWriter);
                return writer.toString();
            }
        } catch (Exception e) {
            ZMLog.e(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * Keys are written in the order head, settings, body regardless of input order, and null parts
     * are left out entirely.
     */
    private void writeJson(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        {
            if (head != null) {
                jsonWriter.name("head");
                head.writeJson(jsonWriter);
            }
            if (settings != null) {
                jsonWriter.name("settings");
                settings.writeJson(jsonWriter);
            }
            if (body != null) {
                jsonWriter.name("body");
                jsonWriter.beginArray();
                for (BodyItem bodyItem : body) {
                    // Dispatch needs both getType and an instanceof match: an item reporting
                    // "section" that is not a SectionBlock writes nothing, and its array slot is
                    // simply absent. Types without a case, such as "image", fall through to the
                    // item's own writeJson.
                    switch (bodyItem.getType()) {
                        case "section":
                            if (bodyItem instanceof SectionBlock) {
                                ((SectionBlock) bodyItem).writeJson(jsonWriter);
                            }
                            break;
                        case "message":
                            if (bodyItem instanceof MessageBlock) {
                                ((MessageBlock) bodyItem).writeJson(jsonWriter);
                            }
                            break;
                        case "select":
                            if (bodyItem instanceof SelectBlock) {
                                ((SelectBlock) bodyItem).writeJson(jsonWriter);
                            }
                            break;
                        case "actions":
                            if (bodyItem instanceof ActionsBlock) {
                                ((ActionsBlock) bodyItem).writeJson(jsonWriter);
                            }
                            break;
                        case "fields":
                            if (bodyItem instanceof FieldsBlock) {
                                ((FieldsBlock) bodyItem).writeJson(jsonWriter);
                            }
                            break;
                        case "attachments":
                            if (bodyItem instanceof AttachmentsBlock) {
                                ((AttachmentsBlock) bodyItem).writeJson(jsonWriter);
                            }
                            break;
                        default:
                            bodyItem.writeJson(jsonWriter);
                            break;
                    }
                }
                jsonWriter.endArray();
            }
        }
        jsonWriter.endObject();
    }

    /**
     * Searches top-level SelectBlocks and the direct children of SectionBlocks in body order and
     * returns the first id match; selects nested deeper than one section level are not found.
     */
    public final SelectBlock findSelect(@Nullable String selectId) {
        if (TextUtils.isEmpty(selectId)) {
            return null;
        }
        if (body == null || body.isEmpty()) {
            return null;
        }

        for (BodyItem block : body) {
            if (block instanceof SelectBlock) {
                SelectBlock select = (SelectBlock) block;
                // TextUtils.equals compares null-safely; the earlier empty check ensures selectId
                // is non-empty here.
                if (TextUtils.equals(selectId, select.getId())) {
                    return select;
                }
            } else if (block instanceof SectionBlock) {
                SectionBlock section = (SectionBlock) block;
                List<BodyItem> bodyItems = section.getItems();
                if (!ZmCollectionsUtils.isListEmpty(bodyItems)) {
                    for (BodyItem item : bodyItems) {
                        if (item instanceof SelectBlock) {
                            SelectBlock selectBlock = (SelectBlock) item;
                            if (TextUtils.equals(selectId, selectBlock.getId())) {
                                return selectBlock;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Works in two passes. The first flattens the body into candidates: the children of sections,
     * plus top-level message and fields blocks; top-level selects and other kinds are ignored. The
     * second returns the first actionable MessageBlock whose action id matches, or, from a
     * FieldsBlock whose action id matches, its first actionable FieldItem whose id equals
     * selectId. The return type is Object because the result can be either kind.
     */
    public final Object findItem(@Nullable String actionId, @Nullable String selectId) {
        if (TextUtils.isEmpty(actionId)) {
            return null;
        }
        if (body == null || body.isEmpty()) {
            return null;
        }

        // Candidates keep body order with section children spliced in place: body [Section{Message
        // A}, Fields B] becomes [Message A, Fields B].
        List<BodyItem> items = new ArrayList<>();
        for (BodyItem block : body) {
            if (block instanceof SectionBlock) {
                SectionBlock sectionBlock = (SectionBlock) block;
                List<BodyItem> bodyItems = sectionBlock.getItems();
                if (!ZmCollectionsUtils.isListEmpty(bodyItems)) {
                    items.addAll(bodyItems);
                }
            } else if (block instanceof MessageBlock) {
                items.add(block);
            } else if (block instanceof FieldsBlock) {
                items.add(block);
            }
        }

        // Section children of any type are collected, but only message and fields entries can
        // match here.
        for (BodyItem bodyItem : items) {
            if (bodyItem instanceof MessageBlock) {
                MessageBlock messageBlock = (MessageBlock) bodyItem;
                String buttonValue = messageBlock.getActionId();
                if (messageBlock.isActionable() && TextUtils.equals(actionId, buttonValue)) {
                    return messageBlock;
                }
            } else if (bodyItem instanceof FieldsBlock) {
                FieldsBlock fieldsBlock = (FieldsBlock) bodyItem;
                if (TextUtils.equals(actionId, fieldsBlock.getActionId())) {
                    // A fields block with a matching action id but no matching field does not end
                    // the search, and later blocks are still checked. A null selectId matches a
                    // field whose id is also null, because TextUtils.equals treats two nulls as
                    // equal.
                    List<FieldItem> fields = fieldsBlock.getFields();
                    if (fields != null) {
                        for (FieldItem fieldItem : fields) {
                            if (fieldItem.isActionable()) {
                                if (TextUtils.equals(fieldItem.getId(), selectId)) {
                                    return fieldItem;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public final HeadBlock getHead() {
        return this.head;
    }

    private void setHead(HeadBlock head) {
        this.head = head;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this template.
     */
    public final List<BodyItem> getBody() {
        return this.body;
    }

    /**
     * Private setters mean the fields change only during fromJson, and an instance is effectively
     * read-only after parsing.
     */
    private void setBody(List<BodyItem> body) {
        this.body = body;
    }

    public final SettingsBlock getSettings() {
        return this.settings;
    }

    private void setSettings(SettingsBlock settings) {
        this.settings = settings;
    }
}
