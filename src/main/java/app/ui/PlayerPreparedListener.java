/*
 * Starts playback through the owning dialog once the player's asynchronous preparation finishes,
 * because starting an unprepared MediaPlayer is not allowed.
 */
package app.ui;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VoiceMailPlayerDialog owner;

    @Override
    public final void onPrepared(MediaPlayer mp) {
        owner.startPlayback();
    }

    public PlayerPreparedListener(final VoiceMailPlayerDialog owner) {
        this.owner = owner;
    }
}
