/*
 * A bottom-sheet player for one voicemail URL. show builds the focus request and a new MediaPlayer
 * and prepares the URL asynchronously, after which PlayerPreparedListener calls startPlayback.
 * During playback, progressUpdater reposts itself every 100 ms through the handler to move the
 * seek bar and time labels, and calls resetPlayback when both labels show the same text. The
 * buttons, seek-bar drags and AudioFocusListener all act on the one mediaPlayer field.
 * stopPlayback releases that player and sets it to null on dismiss or error, and every user of the
 * field checks it for null first.
 */
package app.ui;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.jrcpabx.R;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Formatter;
import java.util.Locale;

public final class VoiceMailPlayerDialog extends com.google.android.material.bottomsheet.BottomSheetDialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Shared by every dialog; the constructor installs it as the process-wide default
     * CookieHandler, and the static block limits it to cookies from the originating server.
     */
    public static final CookieManager cookieManager = new CookieManager();

    public String audioUrl;
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    public TextView nameView, positionView, durationView;
    public FloatingActionButton pauseButton, playButton;
    public SeekBar seekBar;
    public Formatter timeFormatter;
    public StringBuilder timeBuilder;
    public AudioAttributes audioAttributes;
    public AudioFocusRequest focusRequest;
    public AudioFocusListener focusListener;
    /**
     * Static, so the last position written by progressUpdater is shared by all instances.
     */
    public static int currentPosition;
    public Handler handler;

    /**
     * Acts only when a player exists and is not playing, returning the controls to the start:
     * progress 0, position 00:00, the full duration, and the play button visible.
     */
    public static void resetPlayback(final VoiceMailPlayerDialog dialog) {
        if (dialog.mediaPlayer != null && !dialog.mediaPlayer.isPlaying()) {
            dialog.seekBar.setProgress(0);
            dialog.positionView.setText(dialog.formatTime(0));
            dialog.durationView.setText(dialog.formatTime(dialog.mediaPlayer.getDuration()));
            dialog.playButton.setVisibility(View.VISIBLE);
            dialog.pauseButton.setVisibility(View.GONE);
        }
    }

    public Runnable progressUpdater = new Runnable() {
        @Override
        public final void run() {
            try {
                if (mediaPlayer != null) {
                    int position = mediaPlayer.getCurrentPosition();
                    currentPosition = position;
                    positionView.setText(formatTime(position));
                    durationView.setText(formatTime(mediaPlayer.getDuration()));
                    seekBar.setProgress(currentPosition);
                    // The repost happens before the end check, so the loop keeps running after a
                    // reset; it stops only once mediaPlayer is null or getCurrentPosition throws
                    // before this line.
                    handler.postDelayed(this, 100);
                    // Comparing formatted text matches to the rounded second, e.g. a 65,400 ms
                    // clip shows 01:05 from position 64,500 on.
                    if (durationView.getText().toString().equalsIgnoreCase(positionView.getText().toString())) {
                        resetPlayback(VoiceMailPlayerDialog.this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public VoiceMailPlayerDialog(final VoiceMailActivity activity, String url, String name, String number) {
        super(activity);
        setContentView(R.layout.dialog_audio_player_view);
        this.audioUrl = url;
        // The manager is installed only if it is not already the default, so repeated dialogs do
        // not replace it.
        if (CookieHandler.getDefault() != cookieManager) CookieHandler.setDefault(cookieManager);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to index 100 with no flags, so no volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
        handler = new Handler();
        nameView = findViewById(R.id.tvVoiceMailName);
        seekBar = findViewById(R.id.sbAudioPlayer);
        pauseButton = findViewById(R.id.fabPause);
        playButton = findViewById(R.id.fabPlay);
        positionView = findViewById(R.id.tvAudioPlayerPosition);
        durationView = findViewById(R.id.tvAudioPlayerDuration);
        // With no number the label is the prefix, a space and the name; otherwise the number
        // follows in parentheses with no space, e.g. "… Alex(123)".
        if (TextUtils.isEmpty(number)) {
            nameView.setText(activity.getString(R.string.playing_voice_mail).concat(" ").concat(name));
        } else {
            nameView.setText(activity.getString(R.string.playing_voice_mail).concat(" ").concat(name).concat("(").concat(number).concat(")"));
        }
        seekBar.setOnSeekBarChangeListener(this);
        // Created here but attached only to the focus request that show builds on Android O and
        // later.
        focusListener = new AudioFocusListener(this);
        pauseButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    public final void dismiss() {
        // The player is stopped and released before the sheet closes, so audio does not outlive
        // the dialog.
        stopPlayback();
        super.dismiss();
    }

    public final void startPlayback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With delayed focus gain accepted, the result can be AUDIOFOCUS_REQUEST_DELAYED;
            // nothing starts then, and AudioFocusListener starts the player when focus is later
            // granted.
            int result = audioManager.requestAudioFocus(focusRequest);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                // The seek-bar range is the duration in milliseconds, so progress values pass
                // straight to seekTo.
                seekBar.setMax(mediaPlayer.getDuration());
                handler.postDelayed(progressUpdater, 100);
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            }
        } else {
            // Below Android O no focus is requested; playback starts as soon as a prepared player
            // is idle.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                seekBar.setMax(mediaPlayer.getDuration());
                handler.postDelayed(progressUpdater, 100);
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Once the player is null only the focus request is abandoned again, so repeated calls from
     * dismiss and the error listener are harmless.
     */
    public final void stopPlayback() {
        if (mediaPlayer != null) {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Runs even when the player is already null, so focus is abandoned on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        }
    }

    /**
     * Rounds to the nearest second, e.g. 3,725,600 ms gives 3,726 s, which is 1 h 2 min 6 s, shown
     * as "1:02:06", while 65,400 ms gives "01:05". A fresh builder and formatter are made on each
     * call.
     */
    public final String formatTime(final long m) {
        timeBuilder = new StringBuilder();
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
        final long totalSeconds = (m + 500) / 1000;
        final long seconds = totalSeconds % 60;
        final long minutes = (totalSeconds / 60) % 60;
        final long hours = totalSeconds / 3600;
        timeBuilder.setLength(0);
        return hours > 0 ? timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    @Override
    public final void onClick(View v) {
        // Each button is compared separately; pausing also syncs the label and seek bar to the
        // pause point and swaps the buttons.
        if (v == playButton) startPlayback();
        if (v == pauseButton) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                positionView.setText(formatTime(mediaPlayer.getCurrentPosition()));
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the updater's own setProgress calls arrive with fromUser false and
        // so never loop back into seekTo.
        if (fromUser) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(progress);
                seekBar.setProgress(progress);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void show() {
        super.show();
        // Rebuilt on each show; requesting AUDIOFOCUS_GAIN with delayed gain allowed is what lets
        // the focus listener start playback later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener).build();
        }
        // A new player is made on every show, and startPlayback runs only after the prepared
        // callback fires.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(audioUrl));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(VoiceMailPlayerDialog.this));
            mediaPlayer.setOnErrorListener(new PlayerErrorListener(VoiceMailPlayerDialog.this));
        } catch (IOException e) {
            // On failure the player is released, a toast says so and the dialog is closed.
            e.printStackTrace();
            SessionManager.showToast(getContext(), getContext().getString(R.string.something_went_wrong));
            stopPlayback();
            dismiss();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that sent
        // them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

}
