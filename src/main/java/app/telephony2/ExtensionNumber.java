package app.telephony2;

import v7.b_2;

/**
 * Nothing in this class assigns number, so getNumber may return null.
 */
public final class ExtensionNumber {
    @b_2("ext_number")
    private String number;

    public final String getNumber() {
        return this.number;
    }
}
