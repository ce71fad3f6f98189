/*
 * Downloads the media of a received message on the media task pool and reports the outcome to a
 * DownloadCompletionCallback through CommonUtils.deliver. Image and voice downloads take the same
 * path. fetch checks that the id is an http or https address and streams the response body into a
 * file under the app cache directory. complete then hands over code 0 with the file, or
 * ERROR_DOWNLOAD with the exception text and no file. The message, size and brief-message
 * arguments do not change what is downloaded.
 */
package cn.zensaro.biz.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.zensaro.biz.SdkContext;
import cn.zensaro.biz.media.MediaTasks;
import cn.zensaro.biz.model.InternalMessage;
import cn.zensaro.biz.util.CommonUtils;

/**
 * Fetches the media of a received message into the app's cache and calls back with the file.
 * A media id is fetched as the http(s) address it holds; the IM media service that resolves
 * other ids is not part of this tree, so such a download completes with {@link #ERROR_DOWNLOAD}.
 */
public class MediaDownloader {
    public static final int ERROR_DOWNLOAD = -1;
    private static final String MEDIA_DIR = "im-media";

    public void downloadImage(InternalMessage message, int width, int height, String mediaId,
                              DownloadCompletionCallback callback, boolean isBriefMessage) {
        download(mediaId, callback);
    }

    public void downloadVoice(InternalMessage message, String mediaId,
                              DownloadCompletionCallback callback, boolean isBriefMessage) {
        download(mediaId, callback);
    }

    private void download(final String mediaId, final DownloadCompletionCallback callback) {
        MediaTasks.submit(() -> {
            try {
                // Any IOException from fetch becomes an error callback, including a missing
                // address, a directory that cannot be created or a status other than 200.
                complete(callback, 0, "", fetch(mediaId));
            } catch (IOException e) {
                // String.valueOf turns a null exception message into the text "null", so the
                // callback never receives null as its message.
                complete(callback, ERROR_DOWNLOAD, String.valueOf(e.getMessage()), null);
            }
        });
    }

    private static void complete(final DownloadCompletionCallback callback, final int code, final String message,
                                 final File file) {
        CommonUtils.deliver(callback, () -> callback.onComplete(code, message, file));
    }

    private static File fetch(String mediaId) throws IOException {
        if (mediaId == null || !(mediaId.startsWith("http://") || mediaId.startsWith("https://"))) {
            throw new IOException("no address for media " + mediaId);
        }
        File dir = new File(SdkContext.appContext.getCacheDir(), MEDIA_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The file name is the hex form of the address's hash code, so fetching the same address
        // again overwrites the same cached file.
        File file = new File(dir, Integer.toHexString(mediaId.hashCode()));
        HttpURLConnection connection = (HttpURLConnection) new URL(mediaId).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + mediaId);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }
}
