/*
 * A RequestBody that streams a file to OkHttp in chunks and, after each chunk, tells a
 * FileUploadObserver how many bytes have been written against the file length.
 */
package com.brivotra.common.api.file;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传文件的请求体，写出时把进度报告给 {@link FileUploadObserver}
 */
public class UploadFileRequestBody extends RequestBody {
    private final File file;
    private final MediaType mediaType;
    private final FileUploadObserver<?> observer;

    public UploadFileRequestBody(File file, MediaType mediaType, FileUploadObserver<?> observer) {
        this.file = file;
        this.mediaType = mediaType;
        this.observer = observer;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        // Read from disk on every call, so the file must not change between OkHttp asking for the
        // length and writeTo sending it.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        // The file is opened afresh on each writeTo and closed by try-with-resources even if
        // writing fails.
        try (Source source = Okio.source(file)) {
            Buffer buffer = new Buffer();
            long read;
            // Reads at most 2048 bytes at a time and moves them into the sink before the next
            // read, so the buffer holds one chunk at most.
            while ((read = source.read(buffer, 2048)) != -1) {
                sink.write(buffer, read);
                written += read;
                // Without an observer the upload runs without progress. Progress is reported on
                // the thread that writes the request, not through any observeOn scheduler.
                if (observer != null) {
                    observer.onProgressChange(written, total);
                }
            }
        }
    }
}
