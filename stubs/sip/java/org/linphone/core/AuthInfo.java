// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** Credentials for one user of one domain. */
public class AuthInfo {
    private String username;
    private String userid;
    private String password;
    private String ha1;
    private String realm;
    private String domain;

    AuthInfo(String username, String userid, String password, String ha1, String realm, String domain) {
        this.username = username;
        this.userid = userid;
        this.password = password;
        this.ha1 = ha1;
        this.realm = realm;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHa1() {
        return ha1;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    boolean matches(String realm, String username, String domain) {
        if (username == null || !username.equals(this.username)) return false;
        if (realm != null && this.realm != null && !realm.equals(this.realm)) return false;
        return domain == null || this.domain == null || domain.equalsIgnoreCase(this.domain);
    }

    @Override
    public AuthInfo clone() {
        return new AuthInfo(username, userid, password, ha1, realm, domain);
    }
}
