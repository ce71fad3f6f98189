// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.content;

import com.google.gson.Gson;

import cn.jpush.im.android.api.enums.ContentType;

/**
 * Body of a message; stored and sent as JSON, its type kept beside it.
 */
public abstract class MessageContent {
    private static final Gson GSON = new Gson();

    protected transient ContentType contentType;

    protected MessageContent(ContentType contentType) {
        this.contentType = contentType;
    }

    /** Reads a content of the given type from its JSON; null if the type has no content class. */
    public static MessageContent fromJson(String json, ContentType contentType) {
        Class<? extends MessageContent> type = classOf(contentType);
        if (json == null || type == null) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    private static Class<? extends MessageContent> classOf(ContentType contentType) {
        if (contentType == null) {
            return null;
        }
        switch (contentType) {
            case text:
                return TextContent.class;
            case image:
                return ImageContent.class;
            case voice:
                return VoiceContent.class;
            case file:
                return FileContent.class;
            case prompt:
                return PromptContent.class;
            case custom:
                return CustomContent.class;
            default:
                return null;
        }
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    public ContentType getContentType() {
        return contentType;
    }

    /** Whether the media of this content is fetched as soon as the message arrives. */
    public boolean needAutoDownloadWhenRecv() {
        return false;
    }
}
