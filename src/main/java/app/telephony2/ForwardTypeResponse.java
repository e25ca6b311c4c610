package app.telephony2;

import v7.b_2;

/**
 * status has no getter, and getData may return null.
 */
public final class ForwardTypeResponse {
    @b_2("status")
    private String status;
    @b_2("data")
    private ForwardTypeList data;

    public final ForwardTypeList getData() {
        return this.data;
    }
}
