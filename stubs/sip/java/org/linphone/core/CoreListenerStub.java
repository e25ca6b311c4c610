// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** Listener of a core; its events are delivered from Core.iterate() (start() gives the global states). */
public class CoreListenerStub {
    public void onGlobalStateChanged(Core core, GlobalState state, String message) {
    }

    public void onConfiguringStatus(Core core, ConfiguringState status, String message) {
    }

    public void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message) {
    }

    public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
    }

    public void onDtmfReceived(Core core, Call call, int dtmf) {
    }

    public void onMessageReceived(Core core, ChatRoom room, ChatMessage message) {
    }

    public void onMessageSent(Core core, ChatRoom room, ChatMessage message) {
    }

    public void onMessageReceivedUnableDecrypt(Core core, ChatRoom room, ChatMessage message) {
    }

    public void onChatRoomRead(Core core, ChatRoom room) {
    }

    public void onEcCalibrationResult(Core core, EcCalibratorStatus status, int delayMs) {
    }

    public void onLogCollectionUploadStateChanged(Core core, Core.LogCollectionUploadState state, String info) {
    }

    public void onVersionUpdateCheckResultReceived(Core core, VersionUpdateCheckResult result, String version, String url) {
    }
}
