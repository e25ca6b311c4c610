/*
 * Periodically refreshes the call statistics panel of one CallStateAdapter row while a call is up.
 * Each timer tick checks that the adapter still has a call and that the holder's stats views
 * exist, and cancels the adapter's timer if either check fails. When both hold, it posts a
 * Runnable to NetworkUtils.mainHandler. That Runnable reads the call's current params and its
 * audio and video stats and hands them to CallStateAdapter.setFilterName and fillStats. The
 * adapter owns the call and timer fields that this task reads.
 */
package com.ralnorix.hoduphone.adapter;

import com.ralnorix.jrcpabx.R;

import app.ui.NetworkUtils;

import java.util.TimerTask;

import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.CallStats;
import org.linphone.core.PayloadType;
import org.linphone.core.StreamType;

/**
 * Keeps the adapter and the row holder it refreshes; both are fixed at construction, so one task
 * serves exactly one row.
 */
public final class CallStatsUpdater extends TimerTask {
    public final CallStateAdapter.ViewHolder holder;
    public final CallStateAdapter adapter;

    public CallStatsUpdater(CallStateAdapter adapter, CallStateAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Runs on the timer's own thread, so it only decides whether to continue and leaves all view
     * work to the posted Runnable.
     */
    @Override
    public final void run() {
        // Stop refreshing once the call or any of the stats views is gone
        if (this.adapter.call == null) {
            this.adapter.timer.cancel();

        } else if (this.holder.mTitleAudio != null && this.holder.mCodecAudio != null && this.holder.mDlVideo != null && this.holder.mEdlVideo != null && this.holder.mIceAudio != null && this.holder.mVideoResolutionSent != null && this.holder.mVideoLayout != null && this.holder.mTitleVideo != null && this.holder.mIpVideo != null && this.holder.mIpAudio != null && this.holder.mCodecVideo != null && this.holder.mDlAudio != null && this.holder.mUlAudio != null && this.holder.mUlVideo != null && this.holder.mIceVideo != null && this.holder.mVideoResolutionReceived != null) {
            // The call is read again inside the Runnable because it may have been cleared or
            // released between this tick and the moment the handler runs it.
            Runnable alpha = new Runnable() {
                @Override
                public final void run() {
                    Call call = CallStatsUpdater.this.adapter.call;
                    if (call != null) {
                        // A Released call is skipped for this tick without cancelling the timer;
                        // the timer stops only when adapter.call is null or one of the checked
                        // views is missing.
                        if (call.getState() != Call.State.Released) {
                            CallParams params = CallStatsUpdater.this.adapter.call.getCurrentParams();
                            if (params != null) {
                                CallStats audioStats = CallStatsUpdater.this.adapter.call.getStats(StreamType.Audio);
                                boolean video = params.isVideoEnabled();
                                // Video stats are fetched only when the current params have video
                                // enabled; otherwise null goes to fillStats for the video section.
                                // The payload types are read in both cases.
                                CallStats videoStats = video ? CallStatsUpdater.this.adapter.call.getStats(StreamType.Video) : null;
                                PayloadType audioPayload = params.getUsedAudioPayloadType();
                                PayloadType videoPayload = params.getUsedVideoPayloadType();
                                // The four filter labels are refreshed on every tick from the
                                // core's playback, capture, display and video devices; the capture
                                // label string is reused for both audio and video capture.
                                CallStateAdapter.setFilterName(CallStatsUpdater.this.holder.mAudioPlayerFilter, CallStatsUpdater.this.adapter.context.getString(R.string.call_stats_player_filter), CallStatsUpdater.this.adapter.call.getCore().getPlaybackDevice());
                                CallStateAdapter.setFilterName(CallStatsUpdater.this.holder.mAudioCaptureFilter, CallStatsUpdater.this.adapter.context.getString(R.string.call_stats_capture_filter), CallStatsUpdater.this.adapter.call.getCore().getCaptureDevice());
                                CallStateAdapter.setFilterName(CallStatsUpdater.this.holder.mVideoDisplayFilter, CallStatsUpdater.this.adapter.context.getString(R.string.call_stats_display_filter), CallStatsUpdater.this.adapter.call.getCore().getVideoDisplayFilter());
                                CallStateAdapter.setFilterName(CallStatsUpdater.this.holder.mVideoCaptureFilter, CallStatsUpdater.this.adapter.context.getString(R.string.call_stats_capture_filter), CallStatsUpdater.this.adapter.call.getCore().getVideoDevice());
                                // Audio and video share fillStats. The audio call passes null for
                                // the mEdlVideo, resolution and fps slots, false for the flag, and
                                // its jitter buffer view. The video call passes those views, true,
                                // and null for the jitter buffer.
                                CallStateAdapter.fillStats(CallStatsUpdater.this.adapter, params, audioStats, audioPayload, CallStatsUpdater.this.holder.mAudioLayout, CallStatsUpdater.this.holder.mTitleAudio, CallStatsUpdater.this.holder.mCodecAudio, CallStatsUpdater.this.holder.mDlAudio, CallStatsUpdater.this.holder.mUlAudio, null, CallStatsUpdater.this.holder.mIceAudio, CallStatsUpdater.this.holder.mIpAudio, CallStatsUpdater.this.holder.mSenderLossRateAudio, CallStatsUpdater.this.holder.mReceiverLossRateAudio, CallStatsUpdater.this.holder.mEncoderAudio, CallStatsUpdater.this.holder.mDecoderAudio, null, null, null, null, false, CallStatsUpdater.this.holder.mJitterBufferAudio);
                                CallStateAdapter.fillStats(CallStatsUpdater.this.adapter, params, videoStats, videoPayload, CallStatsUpdater.this.holder.mVideoLayout, CallStatsUpdater.this.holder.mTitleVideo, CallStatsUpdater.this.holder.mCodecVideo, CallStatsUpdater.this.holder.mDlVideo, CallStatsUpdater.this.holder.mUlVideo, CallStatsUpdater.this.holder.mEdlVideo, CallStatsUpdater.this.holder.mIceVideo, CallStatsUpdater.this.holder.mIpVideo, CallStatsUpdater.this.holder.mSenderLossRateVideo, CallStatsUpdater.this.holder.mReceiverLossRateVideo, CallStatsUpdater.this.holder.mEncoderVideo, CallStatsUpdater.this.holder.mDecoderVideo, CallStatsUpdater.this.holder.mVideoResolutionSent, CallStatsUpdater.this.holder.mVideoResolutionReceived, CallStatsUpdater.this.holder.mVideoFpsSent, CallStatsUpdater.this.holder.mVideoFpsReceived, true, null);
                            }

                        }
                    }
                }
            };
            // The Runnable goes to mainHandler so the holder's views are touched on that handler's
            // thread, not the timer thread; a new Runnable is posted on every tick.
            NetworkUtils.mainHandler.post(alpha);

        } else {
            this.adapter.timer.cancel();

        }
    }
}
