package com.galtanix.commons.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class IoUtils {

    /**
     * Closes quietly: a null stream is skipped and a failure to close is ignored.
     *
     * @param closeable the stream to close, may be {@code null}
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
