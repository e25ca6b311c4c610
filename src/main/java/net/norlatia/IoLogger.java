package net.norlatia;

import java.util.logging.Logger;

/**
 * The logger that socket failures are reported to.
 */
public final class IoLogger {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}
