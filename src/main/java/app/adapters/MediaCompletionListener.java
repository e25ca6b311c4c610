/*
 * When playback finishes, calls releasePlayer on the conversation adapter that created this
 * listener, which frees the media player.
 */
package app.adapters;

import android.media.MediaPlayer;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SmsConversationAdapter owner;

    public MediaCompletionListener(SmsConversationAdapter smsConversationAdapter) {
        owner = smsConversationAdapter;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        owner.releasePlayer();
    }
}
