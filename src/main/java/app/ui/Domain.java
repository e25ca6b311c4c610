package app.ui;

import java.util.regex.Pattern;

/**
 * A domain typed as digits and dots must be a whole IPv4 address, with an optional port.
 */
public final class Domain {
    public static final Pattern numericDomainPattern =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(:\\d{1,5})?$");
}
