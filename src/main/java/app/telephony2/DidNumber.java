package app.telephony2;

import v7.b_2;

/**
 * Nothing in this class assigns didNumber, so getDidNumber may return null.
 */
public final class DidNumber {
    @b_2("did_number")
    private String didNumber;

    public final String getDidNumber() {
        return this.didNumber;
    }
}
