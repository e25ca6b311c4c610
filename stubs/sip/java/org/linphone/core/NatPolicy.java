// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** NAT traversal settings (STUN server, ICE, TURN); no traversal is ever done, there is no network. */
public class NatPolicy {
    private String stunServer;
    private String stunServerUsername;
    private boolean iceEnabled;
    private boolean turnEnabled;

    NatPolicy() {
    }

    public String getStunServer() {
        return stunServer;
    }

    public void setStunServer(String stunServer) {
        this.stunServer = stunServer;
    }

    public String getStunServerUsername() {
        return stunServerUsername;
    }

    public void setStunServerUsername(String stunServerUsername) {
        this.stunServerUsername = stunServerUsername;
    }

    public boolean isIceEnabled() {
        return iceEnabled;
    }

    public void setIceEnabled(boolean iceEnabled) {
        this.iceEnabled = iceEnabled;
    }

    public boolean isTurnEnabled() {
        return turnEnabled;
    }

    public void setTurnEnabled(boolean turnEnabled) {
        this.turnEnabled = turnEnabled;
    }

    void save(Config config, String section, String prefix) {
        config.setString(section, prefix + "stun_server", stunServer);
        config.setString(section, prefix + "stun_server_username", stunServerUsername);
        config.setBool(section, prefix + "ice", iceEnabled);
        config.setBool(section, prefix + "turn", turnEnabled);
    }

    static NatPolicy load(Config config, String section, String prefix) {
        if (!config.hasEntry(section, prefix + "ice")) return null;
        NatPolicy p = new NatPolicy();
        p.stunServer = config.getString(section, prefix + "stun_server", null);
        p.stunServerUsername = config.getString(section, prefix + "stun_server_username", null);
        p.iceEnabled = config.getBool(section, prefix + "ice", false);
        p.turnEnabled = config.getBool(section, prefix + "turn", false);
        return p;
    }
}
