// Stands in for the JMessage IM SDK's API (cn.jpush.im.*), which no registry serves; written from the calls in this tree.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class FileContent extends MessageContent {
    private String localPath;

    public FileContent() {
        super(ContentType.file);
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
