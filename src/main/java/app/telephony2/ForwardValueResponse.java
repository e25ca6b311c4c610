package app.telephony2;

import v7.b_2;

/**
 * status has no getter, and getData may return null.
 */
public final class ForwardValueResponse {
    @b_2("status")
    private String status;
    @b_2("data")
    private ForwardValueList data;

    public final ForwardValueList getData() {
        return this.data;
    }
}
