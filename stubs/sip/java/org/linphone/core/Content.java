// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** A part of a chat message; only text parts exist here (no file transfer server can be reached). */
public class Content {
    private final String text;

    Content(String text) {
        this.text = text;
    }

    public boolean isFile() {
        return false;
    }

    public String getFilePath() {
        return null;
    }

    public String getUtf8Text() {
        return text;
    }
}
