// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class TextContent extends MessageContent {
    private String text;

    public TextContent() {
        super(ContentType.text);
    }

    public TextContent(String text) {
        super(ContentType.text);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
