package app.ui;

import android.media.AudioManager;

/**
 * Maps audio focus changes onto the owner's player. Every branch tolerates a null player, because
 * the player is nulled once released.
 */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final VoiceMailPlayerDialog owner;

    @Override
    public final void onAudioFocusChange(final int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (owner.mediaPlayer != null) {
                owner.mediaPlayer.start();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (owner.mediaPlayer != null) {
                // A transient loss only pauses, so regaining focus resumes where it stopped.
                owner.mediaPlayer.pause();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (owner.mediaPlayer != null) {
                owner.mediaPlayer.release();
                // a released player must not be used again
                owner.mediaPlayer = null;
            }
        }
    }

    public AudioFocusListener(final VoiceMailPlayerDialog owner) {
        this.owner = owner;
    }
}
