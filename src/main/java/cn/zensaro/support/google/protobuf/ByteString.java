package cn.zensaro.support.google.protobuf;

import java.nio.charset.Charset;

/** The core's repackaged protobuf ByteString: an immutable run of bytes. */
public class ByteString {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final byte[] bytes;

    protected ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public String toStringUtf8() {
        return new String(bytes, UTF_8);
    }
}
