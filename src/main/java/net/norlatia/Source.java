/*
 * Pull-style byte source: read fills an okio Buffer with up to byteCount bytes, and timeout
 * exposes its deadline.
 */
package net.norlatia;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public interface Source extends Closeable {
    @Override
    void close() throws IOException;

    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();
}
