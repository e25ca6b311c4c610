package app.telephony2;

import v7.b_2;

/**
 * messages is a plain String, and getMessages may return null.
 */
public final class MessagesResponse {
    @b_2("status")
    private String status;
    @b_2("data")
    private ExtensionIdData data;
    @b_2("messages")
    private String messages;

    public final String getMessages() {
        return this.messages;
    }
}
