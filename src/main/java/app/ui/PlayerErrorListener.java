/*
 * Routes any MediaPlayer error to the dialog's stopPlayback, which releases the player and
 * abandons focus, and returns false, so the error counts as unhandled.
 */
package app.ui;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final VoiceMailPlayerDialog owner;

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        owner.stopPlayback();
        return false;
    }

    public PlayerErrorListener(final VoiceMailPlayerDialog owner) {
        this.owner = owner;
    }
}
