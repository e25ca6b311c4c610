// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import android.content.Context;

import org.linphone.mediastream.MediastreamerAndroidContext;

/** Makes cores, addresses, credentials and configs. */
public class Factory {
    private static final Factory INSTANCE = new Factory();
    private String logCollectionPath;
    private LogCollectionState logCollectionState = LogCollectionState.Disabled;

    private Factory() {
    }

    public static Factory instance() {
        return INSTANCE;
    }

    /** A core whose settings are read from and saved to configPath, with factoryConfigPath giving defaults. */
    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        if (context != null) MediastreamerAndroidContext.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return new Core(new Config(configPath, factoryConfigPath));
    }

    public Config createConfig(String path) {
        return new Config(path, null);
    }

    /** Null when the text is not a SIP address. */
    public Address createAddress(String address) {
        return Address.parse(address);
    }

    public AuthInfo createAuthInfo(String username, String userid, String password, String ha1, String realm, String domain) {
        return new AuthInfo(username, userid, password, ha1, realm, domain);
    }

    public TunnelConfig createTunnelConfig() {
        return new TunnelConfig();
    }

    public VideoDefinition[] getSupportedVideoDefinitions() {
        return new VideoDefinition[]{new VideoDefinition("1080p", 1920, 1080), new VideoDefinition("720p", 1280, 720),
                new VideoDefinition("vga", 640, 480), new VideoDefinition("cif", 352, 288),
                new VideoDefinition("qvga", 320, 240), new VideoDefinition("qcif", 176, 144)};
    }

    public LoggingService getLoggingService() {
        return LoggingService.get();
    }

    /** Debug lines are written only in debug mode; the tag names where the lines come from. */
    public void setDebugMode(boolean enable, String tag) {
        LoggingService.get().debug = enable;
        if (tag != null) LoggingService.get().domain = tag;
    }

    public void setLogCollectionPath(String path) {
        logCollectionPath = path;
    }

    public String getLogCollectionPath() {
        return logCollectionPath;
    }

    public void enableLogCollection(LogCollectionState state) {
        logCollectionState = state;
    }

    public LogCollectionState getLogCollectionState() {
        return logCollectionState;
    }
}
