package app.telephony2;

import v7.b_2;

/**
 * Holds only extId, under the same "ext_id" string as ExtensionSettings.extId.
 */
public final class ExtensionIdData {
    @b_2("ext_id")
    private String extId;
}
