// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A call between two cores of this JVM. Each side is a Call of its own core; what one side does
 * reaches the other side's core as an event that runs when that core iterates. No media flows.
 */
public class Call {
    public enum State {
        Idle, IncomingReceived, IncomingEarlyMedia, OutgoingInit, OutgoingProgress, OutgoingRinging,
        OutgoingEarlyMedia, Connected, StreamsRunning, Pausing, Paused, Resuming, PausedByRemote, Updating,
        UpdatedByRemote, Referred,
        Error, End, Released
    }

    public enum Status {
        Success, Aborted, Missed, Declined
    }

    public enum Dir {
        Outgoing, Incoming
    }

    final Core core;
    final Dir dir;
    final Address localAddress;
    private final Address remoteAddress;
    final CallLog log;
    final CallParams params;
    final CallParams currentParams = new CallParams(false);
    private final List<CallListenerStub> listeners = new CopyOnWriteArrayList<>();
    volatile State state = State.Idle;
    volatile Call peer;
    ErrorInfo errorInfo = new ErrorInfo(Reason.None, null);
    final long createdAt = System.currentTimeMillis();
    long connectedAt;
    long endedAt;
    private boolean pausedLocally;
    private boolean pausedByRemote;
    private boolean updateDeferred;
    private boolean recording;

    Call(Core core, Dir dir, Address local, Address remote, CallParams params, String callId) {
        this.core = core;
        this.dir = dir;
        this.localAddress = local.clone();
        this.remoteAddress = remote.clone();
        this.params = params;
        this.log = dir == Dir.Outgoing ? new CallLog(dir, local, remote, callId) : new CallLog(dir, remote, local, callId);
    }

    public Core getCore() {
        return core;
    }

    public Dir getDir() {
        return dir;
    }

    public State getState() {
        return state;
    }

    public Address getRemoteAddress() {
        return remoteAddress;
    }

    public CallLog getCallLog() {
        return log;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public CallParams getParams() {
        return params;
    }

    public CallParams getCurrentParams() {
        return currentParams;
    }

    /** What the other side asked for; null until it is known. */
    public CallParams getRemoteParams() {
        Call p = peer;
        return p == null ? null : p.params;
    }

    public CallStats getStats(StreamType type) {
        return new CallStats(type);
    }

    /** Quality from 0 to 5, measured on the media streams; there are none, so 0. */
    public float getCurrentQuality() {
        return 0f;
    }

    /** Seconds since the call was answered. */
    public int getDuration() {
        if (connectedAt == 0) return 0;
        return (int) (((endedAt != 0 ? endedAt : System.currentTimeMillis()) - connectedAt) / 1000);
    }

    public Conference getConference() {
        Conference c = core.conference;
        return c != null && c.calls.contains(this) ? c : null;
    }

    public void addListener(CallListenerStub listener) {
        listeners.add(listener);
    }

    public void removeListener(CallListenerStub listener) {
        listeners.remove(listener);
    }

    List<CallListenerStub> listeners() {
        return listeners;
    }

    boolean ended() {
        return state == State.End || state == State.Error || state == State.Released;
    }

    boolean running() {
        return state == State.Connected || state == State.StreamsRunning || state == State.PausedByRemote;
    }

    public int accept() {
        Call p = peer;
        if ((state != State.IncomingReceived && state != State.IncomingEarlyMedia) || p == null) return -1;
        core.pauseOthers(this);
        connected();
        p.core.post(() -> {
            if (!p.ended()) p.connected();
        });
        return 0;
    }

    /** Answers with early media (a tone, a menu) before the call itself is answered. */
    public int acceptEarlyMedia() {
        Call p = peer;
        if (state != State.IncomingReceived || p == null) return -1;
        core.setState(this, State.IncomingEarlyMedia, "Incoming call early media");
        p.core.post(() -> {
            if (p.state == State.OutgoingRinging) p.core.setState(p, State.OutgoingEarlyMedia, "Early media");
        });
        return 0;
    }

    private void connected() {
        connectedAt = System.currentTimeMillis();
        core.setState(this, State.Connected, "Connected");
        core.post(() -> {
            if (state == State.Connected) core.setState(this, State.StreamsRunning, "Streams running");
        });
    }

    /** Refuses an incoming call that is not answered yet. */
    public int decline(Reason reason) {
        Call p = peer;
        if (dir != Dir.Incoming || connectedAt != 0 || ended()) return -1;
        Reason r = reason == null ? Reason.Declined : reason;
        core.endCall(this, State.End, r, r == Reason.NotAnswered ? Status.Missed : Status.Declined, "Call declined");
        if (p != null) p.core.post(() -> p.failed(r, r == Reason.Busy ? "Busy here" : r == Reason.NotAnswered ? "Not answered" : "Call declined"));
        return 0;
    }

    /** The other side refused the call, or the call could not reach it. */
    void failed(Reason reason, String phrase) {
        if (!ended()) core.endCall(this, State.Error, reason, reason == Reason.Declined ? Status.Declined : Status.Aborted, phrase);
    }

    /** Hangs up; an incoming call not answered yet is declined. */
    public int terminate() {
        if (ended()) return -1;
        if (dir == Dir.Incoming && connectedAt == 0) return decline(Reason.Declined);
        Call p = peer;
        core.endCall(this, State.End, Reason.None, connectedAt != 0 ? Status.Success : Status.Aborted, "Call terminated");
        if (p != null) p.core.post(() -> {
            if (!p.ended()) {
                p.core.endCall(p, State.End, Reason.None, p.connectedAt != 0 ? Status.Success : Status.Missed, "Call ended by remote");
            }
        });
        return 0;
    }

    public int pause() {
        Call p = peer;
        if (!running() || pausedLocally) return -1;
        pausedLocally = true;
        core.setState(this, State.Pausing, "Pausing call");
        core.post(() -> {
            if (state == State.Pausing) core.setState(this, State.Paused, "Call paused");
        });
        if (p != null) p.core.post(() -> p.remotePaused(true));
        return 0;
    }

    public int resume() {
        Call p = peer;
        if (state != State.Paused) return -1;
        core.pauseOthers(this);
        pausedLocally = false;
        core.setState(this, State.Resuming, "Resuming call");
        core.post(() -> {
            if (state == State.Resuming) {
                core.setState(this, pausedByRemote ? State.PausedByRemote : State.StreamsRunning, "Call resumed");
            }
        });
        if (p != null) p.core.post(() -> p.remotePaused(false));
        return 0;
    }

    private void remotePaused(boolean paused) {
        if (ended()) return;
        pausedByRemote = paused;
        if (!pausedLocally && running()) {
            core.setState(this, paused ? State.PausedByRemote : State.StreamsRunning, paused ? "Call paused by remote" : "Call resumed by remote");
        }
    }

    /** Blind transfer: the other side calls the given address and this call ends. */
    public int transferTo(Address destination) {
        Call p = peer;
        if (p == null || destination == null || !running() && state != State.Paused) return -1;
        Address dest = destination.clone();
        p.core.post(() -> {
            if (p.ended()) return;
            p.core.setState(p, State.Referred, "Referred");
            p.terminate();
            p.core.inviteAddress(dest);
        });
        return 0;
    }

    public int transfer(String referTo) {
        return transferTo(core.interpretUrl(referTo));
    }

    /**
     * Asks the other side to change the media. There is no camera, so the call goes on with
     * audio alone once the other side has answered (or not deferred) the update.
     */
    public int update(CallParams params) {
        Call p = peer;
        if (!running()) return -1;
        core.setState(this, State.Updating, "Updating call");
        core.post(() -> {
            if (state == State.Updating) core.setState(this, State.StreamsRunning, "Call updated");
        });
        if (p != null) p.core.post(() -> p.remoteUpdate());
        return 0;
    }

    private void remoteUpdate() {
        if (!running()) return;
        updateDeferred = false;
        core.setState(this, State.UpdatedByRemote, "Call updated by remote");
        if (!updateDeferred && state == State.UpdatedByRemote) {
            core.setState(this, State.StreamsRunning, "Call updated by remote");
        }
    }

    /** Holds the remote side's update until acceptUpdate answers it. */
    public int deferUpdate() {
        if (state != State.UpdatedByRemote) return -1;
        updateDeferred = true;
        return 0;
    }

    public int acceptUpdate(CallParams params) {
        if (state != State.UpdatedByRemote) return -1;
        updateDeferred = false;
        core.setState(this, State.StreamsRunning, "Call update accepted");
        return 0;
    }

    public void startRecording() {
        if (running()) recording = true;
    }

    public void stopRecording() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Sends one DTMF digit to the other side (SIP INFO or RFC 2833, as the core is set). */
    public int sendDtmf(char dtmf) {
        Call p = peer;
        if (p == null || !running() && state != State.OutgoingEarlyMedia && state != State.IncomingEarlyMedia) return -1;
        p.core.post(() -> p.core.dtmfReceived(p, dtmf));
        return 0;
    }
}
