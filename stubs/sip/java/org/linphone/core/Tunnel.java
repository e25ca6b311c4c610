// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

/** The SIP/RTP tunnel; this engine is built without it, so Core.getTunnel() gives null. */
public class Tunnel {
    public enum Mode {
        Disable, Enable, Auto
    }

    private Mode mode = Mode.Disable;
    private boolean dualModeEnabled;
    private final List<TunnelConfig> servers = new ArrayList<>();

    Tunnel() {
    }

    public boolean isDualModeEnabled() {
        return dualModeEnabled;
    }

    public void setDualModeEnabled(boolean dualModeEnabled) {
        this.dualModeEnabled = dualModeEnabled;
    }

    public TunnelConfig[] getServers() {
        return servers.toArray(new TunnelConfig[0]);
    }

    public void addServer(TunnelConfig config) {
        if (config != null) servers.add(config);
    }

    public void cleanServers() {
        servers.clear();
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
