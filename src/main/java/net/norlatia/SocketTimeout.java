/*
 * An okio AsyncTimeout tied to one socket. When the deadline passes, timedOut closes the socket,
 * which makes I/O blocked on it fail. newTimeoutException gives callers a SocketTimeoutException
 * carrying any underlying cause. Failures while closing are logged at WARNING through
 * IoLogger.logger rather than thrown.
 */
package net.norlatia;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okio.AsyncTimeout;

public final class SocketTimeout extends AsyncTimeout {
    public final Socket socket;

    @Override
    public IOException newTimeoutException(IOException cause) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // With a null cause, the exception carries no cause. Otherwise the original failure stays
        // reachable through getCause.
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    @Override
    public void timedOut() {
        try {
            // okio calls timedOut from its own watchdog thread, so closing the socket is how the
            // stuck reader or writer on another thread is interrupted.
            this.socket.close();
        } catch (Exception e) {
            Logger logger = IoLogger.logger;
            Level level = Level.WARNING;
            StringBuilder message = android.support.v4.media.a_2.g("Failed to close timed out socket ");
            message.append(this.socket);
            logger.log(level, message.toString(), e);
        } catch (AssertionError error) {
            // only assertion errors recognised as ignorable are logged, others are rethrown
            if (!SocketErrors.isIgnorable(error)) {
                throw error;
            }
            Logger logger2 = IoLogger.logger;
            Level level2 = Level.WARNING;
            StringBuilder message2 = android.support.v4.media.a_2.g("Failed to close timed out socket ");
            message2.append(this.socket);
            logger2.log(level2, message2.toString(), error);
        }
    }

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }
}
