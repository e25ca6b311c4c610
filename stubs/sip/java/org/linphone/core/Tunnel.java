// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The SIP/RTP tunnel of a core: its mode, dual mode and servers are kept in the core's config
 * (section "tunnel"), so they read back after a restart. No traffic goes through it here.
 */
public class Tunnel {
    public enum Mode {
        Disable, Enable, Auto
    }

    private final Config config;
    private final List<TunnelConfig> servers = new ArrayList<>();

    Tunnel(Config config) {
        this.config = config;
        String host = config.getString("tunnel", "host", null);
        if (host != null) {
            TunnelConfig server = new TunnelConfig();
            server.setHost(host);
            server.setPort(config.getInt("tunnel", "port", 443));
            server.setHost2(config.getString("tunnel", "host2", null));
            server.setPort2(config.getInt("tunnel", "port2", 443));
            servers.add(server);
        }
    }

    public boolean isDualModeEnabled() {
        return config.getBool("tunnel", "dual_mode", false);
    }

    public void setDualModeEnabled(boolean dualModeEnabled) {
        config.setBool("tunnel", "dual_mode", dualModeEnabled);
    }

    public TunnelConfig[] getServers() {
        return servers.toArray(new TunnelConfig[0]);
    }

    /** The first server is the one kept in the config. */
    public void addServer(TunnelConfig server) {
        if (server == null) return;
        servers.add(server);
        TunnelConfig first = servers.get(0);
        config.edit(() -> {
            config.setString("tunnel", "host", first.getHost());
            config.setInt("tunnel", "port", first.getPort());
            config.setString("tunnel", "host2", first.getHost2());
            config.setInt("tunnel", "port2", first.getPort2());
        });
    }

    public void cleanServers() {
        servers.clear();
        config.edit(() -> {
            config.setString("tunnel", "host", null);
            config.setString("tunnel", "host2", null);
        });
    }

    public Mode getMode() {
        return Mode.valueOf(config.getString("tunnel", "mode", Mode.Disable.name()));
    }

    public void setMode(Mode mode) {
        config.setString("tunnel", "mode", mode.name());
    }
}
