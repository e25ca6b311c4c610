/*
 * Binds each RecyclerView row to one linphone Call, and keeps the statistics live only for the
 * call bound most recently. onBindViewHolder tears down the previous Timer and call listener. It
 * then attaches a new CallEndListener and schedules a CallStatsUpdater at a fixed one-second rate
 * that starts at once. The public fields call, timer, countDownTimer and callListener are the
 * state this adapter shares with those helper classes. fillStats is the static routine that writes
 * one stream's CallStats, PayloadType and CallParams into a row's views; isVideo chooses between
 * the video-only fields and the audio jitter buffer.
 */
package com.ralnorix.hoduphone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnorix.jrcpabx.R;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.Call;
import org.linphone.core.CallListenerStub;
import org.linphone.core.CallParams;
import org.linphone.core.CallStats;
import org.linphone.core.PayloadType;
import org.linphone.core.VideoDefinition;

/**
 * Statistics of the calls in progress, one row per call. Binding a row starts a CallStatsUpdater
 * that refreshes the row's audio and video values every second on the timer; CallEndListener
 * stops it when the call ends.
 */
public final class CallStateAdapter extends RecyclerView.Adapter<CallStateAdapter.ViewHolder> {
    /**
     * The list is held as passed, not copied, so changes the owner makes to it appear in the next
     * count and bind.
     */
    public List<Call> calls;
    /** The call whose statistics the timer refreshes, the one bound last. */
    public Call call;
    /**
     * Set from the parent in onCreateViewHolder, so it is null until the first row has been
     * created.
     */
    public Context context;
    /**
     * A new Timer is made on each bind because a cancelled java.util.Timer cannot accept new
     * tasks.
     */
    public Timer timer;
    /** The refresh task scheduled on timer. */
    public TimerTask countDownTimer;
    /**
     * The end listener attached to call. It is kept so the next bind can remove it from the old
     * call.
     */
    public CallListenerStub callListener;

    public CallStateAdapter(List<Call> calls) {
        this.calls = calls;
    }

    /**
     * Each stats view is looked up once per inflated row. A view id missing from
     * item_call_stats_view leaves its field null.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mAddress;
        public TextView mTitleAudio, mTitleVideo;
        public View mAudioLayout, mVideoLayout;
        public TextView mCodecAudio, mCodecVideo;
        public TextView mEncoderAudio, mEncoderVideo;
        public TextView mDecoderAudio, mDecoderVideo;
        public TextView mDlAudio, mDlVideo;
        public TextView mUlAudio, mUlVideo;
        public TextView mEdlVideo;
        public TextView mIceAudio, mIceVideo;
        public TextView mIpAudio, mIpVideo;
        public TextView mSenderLossRateAudio, mSenderLossRateVideo;
        public TextView mReceiverLossRateAudio, mReceiverLossRateVideo;
        public TextView mJitterBufferAudio;
        public TextView mVideoResolutionSent, mVideoResolutionReceived;
        public TextView mVideoFpsSent, mVideoFpsReceived;
        public TextView mAudioPlayerFilter, mAudioCaptureFilter;
        public TextView mVideoDisplayFilter, mVideoCaptureFilter;

        public ViewHolder(View view) {
            super(view);
            mAddress = view.findViewById(R.id.tvCallStatsAddress);
            mTitleAudio = view.findViewById(R.id.tvTitleAudio);
            mTitleVideo = view.findViewById(R.id.tvTitleVideo);
            mAudioLayout = view.findViewById(R.id.llAudioStats);
            mVideoLayout = view.findViewById(R.id.llVideoStats);
            mCodecAudio = view.findViewById(R.id.tvCodecAudio);
            mCodecVideo = view.findViewById(R.id.tvCodecVideo);
            mEncoderAudio = view.findViewById(R.id.tvEncoderAudio);
            mEncoderVideo = view.findViewById(R.id.tvEncoderVideo);
            mDecoderAudio = view.findViewById(R.id.tvDecoderAudio);
            mDecoderVideo = view.findViewById(R.id.tvDecoderVideo);
            mDlAudio = view.findViewById(R.id.tvDownloadAudio);
            mDlVideo = view.findViewById(R.id.tvDownloadVideo);
            mUlAudio = view.findViewById(R.id.tvUploadAudio);
            mUlVideo = view.findViewById(R.id.tvUploadVideo);
            mEdlVideo = view.findViewById(R.id.tvEstimatedDownloadVideo);
            mIceAudio = view.findViewById(R.id.tvIceAudio);
            mIceVideo = view.findViewById(R.id.tvIceVideo);
            mIpAudio = view.findViewById(R.id.tvIpAudio);
            mIpVideo = view.findViewById(R.id.tvIpVideo);
            mSenderLossRateAudio = view.findViewById(R.id.tvSenderLossRateAudio);
            mSenderLossRateVideo = view.findViewById(R.id.tvSenderLossRateVideo);
            mReceiverLossRateAudio = view.findViewById(R.id.tvReceiverLossRateAudio);
            mReceiverLossRateVideo = view.findViewById(R.id.tvReceiverLossRateVideo);
            mJitterBufferAudio = view.findViewById(R.id.tvJitterBufferAudio);
            mVideoResolutionSent = view.findViewById(R.id.tvResolutionSentVideo);
            mVideoResolutionReceived = view.findViewById(R.id.tvResolutionReceivedVideo);
            mVideoFpsSent = view.findViewById(R.id.tvFpsSentVideo);
            mVideoFpsReceived = view.findViewById(R.id.tvFpsReceivedVideo);
            mAudioPlayerFilter = view.findViewById(R.id.tvAudioPlayerFilter);
            mAudioCaptureFilter = view.findViewById(R.id.tvAudioCaptureFilter);
            mVideoDisplayFilter = view.findViewById(R.id.tvVideoDisplayFilter);
            mVideoCaptureFilter = view.findViewById(R.id.tvVideoCaptureFilter);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_stats_view, parent, false));
    }

    /**
     * The previous call's refresh and end listener are dropped, so only the call bound last is
     * refreshed.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Cancelling stops the previous call's updater before this holder is reused to show
        // another call.
        if (timer != null) {
            timer.cancel();
        }
        // call and callListener are set together, so both are null only before the first bind.
        if (call != null && callListener != null) {
            call.removeListener(callListener);
        }
        call = calls.get(position);
        // A call without a remote address shows an empty address line.
        holder.mAddress.setText(call.getRemoteAddress() == null ? "" : call.getRemoteAddress().asStringUriOnly());
        callListener = new CallEndListener(this);
        call.addListener(callListener);
        // The timer thread is named "Call stats". A delay of 0 fills the row at once, then again
        // every 1000 ms. Because the rate is fixed, runs that start late are caught up rather than
        // skipped.
        timer = new Timer("Call stats");
        countDownTimer = new CallStatsUpdater(this, holder);
        timer.scheduleAtFixedRate(countDownTimer, 0, 1000);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return calls == null ? 0 : calls.size();
    }

    /**
     * Shows "label: filter", with an empty name when the core reports none.
     */
    public static void setFilterName(TextView view, String label, String filter) {
        // A null view is skipped, so a layout without a filter row still works.
        if (view != null) {
            view.setText(label + ": " + (filter == null ? "" : filter));
        }
    }

    /**
     * Fills one stream's section. With no stats for the stream (video off) the section and its
     * title are hidden. The video-only views (estimated download, resolutions, frame rates) and the
     * audio-only jitter buffer may be null and are then skipped.
     */
    public static void fillStats(CallStateAdapter adapter, CallParams params, CallStats stats, PayloadType payload,
                                 View layout, TextView title, TextView codec, TextView dl, TextView ul, TextView edl,
                                 TextView ice, TextView ip, TextView senderLoss, TextView receiverLoss,
                                 TextView encoder, TextView decoder, TextView resSent, TextView resRecv,
                                 TextView fpsSent, TextView fpsRecv, boolean isVideo, TextView jitter) {
        // Nothing else is written on this path, so a hidden section keeps the text from its last
        // fill.
        if (stats == null) {
            layout.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        if (payload != null) {
            // The clock rate in Hz is divided by 1000 with integer division: 8000 shows as "8
            // kHz", 48000 as "48 kHz", and 44100 as "44 kHz".
            codec.setText(payload.getMimeType() + " / " + (payload.getClockRate() / 1000) + " kHz");
            encoder.setText(payload.getEncoderDescription());
            decoder.setText(payload.getDescription());
        } else {
            codec.setText("");
            encoder.setText("");
            decoder.setText("");
        }
        // One decimal in the device locale: 12.345 shows as "12.3 kbits/s", with a comma as the
        // separator in locales that use one.
        dl.setText(String.format(Locale.getDefault(), "%.1f kbits/s", stats.getDownloadBandwidth()));
        ul.setText(String.format(Locale.getDefault(), "%.1f kbits/s", stats.getUploadBandwidth()));
        if (edl != null) {
            edl.setText(String.format(Locale.getDefault(), "%.1f kbits/s", stats.getEstimatedDownloadBandwidth()));
        }
        // These values pass through String.valueOf, which prints "null" when the value is missing.
        ice.setText(String.valueOf(stats.getIceState()));
        ip.setText(String.valueOf(stats.getIpFamilyOfRemote()));
        // The doubled percent sign prints a literal one, so 2.5 becomes "2.5%".
        senderLoss.setText(String.format(Locale.getDefault(), "%.1f%%", stats.getSenderLossRate()));
        receiverLoss.setText(String.format(Locale.getDefault(), "%.1f%%", stats.getReceiverLossRate()));
        // For video, resolution and frame rate come from the call parameters rather than the
        // stream stats. Audio shows the jitter buffer instead.
        if (isVideo) {
            VideoDefinition sent = params.getSentVideoDefinition();
            VideoDefinition received = params.getReceivedVideoDefinition();
            // A missing video definition leaves that resolution blank.
            if (resSent != null) resSent.setText(sent == null ? "" : sent.getName());
            if (resRecv != null) resRecv.setText(received == null ? "" : received.getName());
            if (fpsSent != null) fpsSent.setText(String.format(Locale.getDefault(), "%.1f", params.getSentFramerate()));
            if (fpsRecv != null) fpsRecv.setText(String.format(Locale.getDefault(), "%.1f", params.getReceivedFramerate()));
        } else if (jitter != null) {
            jitter.setText(String.format(Locale.getDefault(), "%.1f ms", stats.getJitterBufferSizeMs()));
        }
    }
}
