package app.telephony2;

import v7.b_2;

/**
 * status has no getter, and getData may return null.
 */
public final class ExtensionResponse {
    @b_2("status")
    private String status;
    @b_2("data")
    private ExtensionSettings data;

    public final ExtensionSettings getData() {
        return this.data;
    }
}
