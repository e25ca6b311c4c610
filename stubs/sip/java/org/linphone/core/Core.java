// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import android.media.audiofx.AcousticEchoCanceler;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SIP engine of one app. Accounts, credentials and settings live in its Config (saved to the
 * file given at creation). Listeners are called from iterate(), on the thread that calls it (start()
 * reports the global states at once); what other cores of this JVM send (calls, DTMF, messages)
 * waits in this core's queue until it iterates. The in-process Registrar joins the cores: no
 * network, no media, no sound card and no camera here.
 */
public class Core {
    public enum LogCollectionUploadState {
        InProgress, Delivered, NotDelivered
    }

    private static final String STATIC_PICTURE = "StaticImage: Static picture";

    private final Config config;
    private final List<CoreListenerStub> listeners = new CopyOnWriteArrayList<>();
    private final Queue<Runnable> events = new ConcurrentLinkedQueue<>();
    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    private final List<AuthInfo> authInfos = new CopyOnWriteArrayList<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final List<CallLog> callLogs = new CopyOnWriteArrayList<>();
    private final List<ChatRoom> chatRooms = new CopyOnWriteArrayList<>();
    private final PayloadType[] audioPayloadTypes;
    private final PayloadType[] videoPayloadTypes;
    private final FriendList friendList = new FriendList();
    private final Tunnel tunnel;
    private volatile Account defaultAccount;
    private NatPolicy natPolicy;
    private volatile GlobalState globalState = GlobalState.Off;
    private volatile int missedCallsCount;
    private boolean micEnabled = true;
    private boolean inBackground;
    private Object nativeVideoWindowId;
    Conference conference;

    Core(Config config) {
        this.config = config;
        // The codec lists are fixed at three audio and two video entries, while the real core
        // lists those its build and plugins provide.
        audioPayloadTypes = new PayloadType[]{new PayloadType(config, "opus", 48000),
                new PayloadType(config, "PCMU", 8000), new PayloadType(config, "PCMA", 8000)};
        videoPayloadTypes = new PayloadType[]{new PayloadType(config, "VP8", 90000),
                new PayloadType(config, "H264", 90000)};
        natPolicy = NatPolicy.load(config, "net", "nat_");
        tunnel = new Tunnel(config);
        loadAccounts();
    }

    // ---- life cycle and listeners

    public Config getConfig() {
        return config;
    }

    public GlobalState getGlobalState() {
        return globalState;
    }

    public void addListener(CoreListenerStub listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(CoreListenerStub listener) {
        listeners.remove(listener);
    }

    /** Starts the core: Startup, then (with a provisioning URI) Configuring, then On. */
    public int start() {
        if (globalState == GlobalState.On) return 0;
        setGlobalState(GlobalState.Startup, "Starting up");
        String uri = getProvisioningUri();
        if (uri != null && !uri.isEmpty()) {
            setGlobalState(GlobalState.Configuring, "Configuring");
            String path = uri.startsWith("file://") ? uri.substring(7) : uri;
            boolean ok = config.loadFromXmlFile(path) == 0;
            if (ok && accounts.isEmpty()) loadAccounts();
            for (CoreListenerStub l : listeners) {
                l.onConfiguringStatus(this, ok ? ConfiguringState.Successful : ConfiguringState.Failed,
                        ok ? "Configuring done" : "Cannot fetch " + uri);
            }
        }
        for (Account a : accounts) a.registerStep = 1;
        setGlobalState(GlobalState.On, "Ready");
        return 0;
    }

    /** Ends the calls, unregisters the accounts and turns the core off. */
    public void stop() {
        if (globalState == GlobalState.Off) return;
        for (Call c : calls) c.terminate();
        for (Account a : accounts) {
            Registrar.unregister(a);
            if (a.state == RegistrationState.Ok || a.state == RegistrationState.Progress) {
                setRegistrationState(a, RegistrationState.Cleared, "Unregistration done");
            }
        }
        setGlobalState(GlobalState.Shutdown, "Shutting down");
        setGlobalState(GlobalState.Off, "Off");
    }

    /** Runs what is queued for this core, then the registrations and the incoming-call timeouts. */
    public void iterate() {
        // The real core drives its network stack here; this one only runs what was posted before
        // the call, since n is taken first, so events posted while running wait for the next
        // iterate().
        for (int n = events.size(); n > 0; n--) {
            Runnable r = events.poll();
            if (r == null) break;
            r.run();
        }
        if (globalState != GlobalState.On) return;
        for (Account a : accounts) iterateRegistration(a);
        int timeout = getIncTimeout();
        for (Call c : calls) {
            if (timeout > 0 && c.dir == Call.Dir.Incoming && c.state == Call.State.IncomingReceived
                    && System.currentTimeMillis() - c.createdAt >= timeout * 1000L) {
                c.decline(Reason.NotAnswered);
            }
        }
    }

    void post(Runnable event) {
        events.add(event);
    }

    public void enterBackground() {
        inBackground = true;
    }

    public void enterForeground() {
        inBackground = false;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    private void setGlobalState(GlobalState state, String message) {
        globalState = state;
        for (CoreListenerStub l : listeners) l.onGlobalStateChanged(this, state, message);
    }

    // ---- accounts and credentials

    public AccountParams createAccountParams() {
        return new AccountParams();
    }

    public Account createAccount(AccountParams params) {
        return params == null ? null : new Account(this, params);
    }

    public int addAccount(Account account) {
        if (account == null || account.core != this || accounts.contains(account)) return -1;
        accounts.add(account);
        if (defaultAccount == null) defaultAccount = account;
        account.registerStep = 1;
        saveAccounts();
        return 0;
    }

    public void removeAccount(Account account) {
        if (account == null || !accounts.remove(account)) return;
        Registrar.unregister(account);
        account.registerStep = 0;
        if (account.state == RegistrationState.Ok || account.state == RegistrationState.Progress) {
            post(() -> setRegistrationState(account, RegistrationState.Cleared, "Unregistration done"));
        }
        if (defaultAccount == account) defaultAccount = accounts.isEmpty() ? null : accounts.get(0);
        saveAccounts();
    }

    public void clearAccounts() {
        for (Account a : accounts) removeAccount(a);
    }

    /** The older name of clearAccounts(). */
    public void clearProxyConfig() {
        clearAccounts();
    }

    public Account[] getAccountList() {
        return accounts.toArray(new Account[0]);
    }

    public Account getDefaultAccount() {
        return defaultAccount;
    }

    public void setDefaultAccount(Account account) {
        if (account != null && !accounts.contains(account)) return;
        defaultAccount = account;
        saveAccounts();
    }

    public ProxyConfig getDefaultProxyConfig() {
        Account a = defaultAccount;
        return a == null ? null : new ProxyConfig(a);
    }

    public ProxyConfig[] getProxyConfigList() {
        List<ProxyConfig> list = new ArrayList<>();
        for (Account a : accounts) list.add(new ProxyConfig(a));
        return list.toArray(new ProxyConfig[0]);
    }

    /** Every account whose register is enabled registers again on the next iterations. */
    public void refreshRegisters() {
        for (Account a : accounts) if (a.getParams().isRegisterEnabled()) a.registerStep = 1;
    }

    private void iterateRegistration(Account a) {
        boolean wanted = a.getParams().isRegisterEnabled();
        if (wanted && a.registerStep == 1) {
            a.registerStep = 2;
            setRegistrationState(a, RegistrationState.Progress, "Registration in progress");
        } else if (wanted && a.registerStep == 2) {
            a.registerStep = 0;
            if (Registrar.register(a, a.findAuthInfo())) {
                setRegistrationState(a, RegistrationState.Ok, "Registration successful");
            } else {
                Registrar.unregister(a);
                setRegistrationState(a, RegistrationState.Failed, "Forbidden");
            }
        } else if (!wanted) {
            a.registerStep = 0;
            if (a.state == RegistrationState.Ok || a.state == RegistrationState.Progress) {
                Registrar.unregister(a);
                setRegistrationState(a, RegistrationState.Cleared, "Unregistration done");
            }
        }
    }

    private void setRegistrationState(Account a, RegistrationState state, String message) {
        a.state = state;
        for (CoreListenerStub l : listeners) l.onAccountRegistrationStateChanged(this, a, state, message);
    }

    public void addAuthInfo(AuthInfo info) {
        if (info == null) return;
        for (AuthInfo a : authInfos) {
            if (a.matches(null, info.getUsername(), info.getDomain())) authInfos.remove(a);
        }
        authInfos.add(info.clone());
        saveAuthInfos();
        // A registration refused for want of the right credentials is tried again with these.
        for (Account a : accounts) if (a.state == RegistrationState.Failed) a.registerStep = 1;
    }

    public void removeAuthInfo(AuthInfo info) {
        if (info == null) return;
        for (AuthInfo a : authInfos) {
            if (a == info || a.matches(info.getRealm(), info.getUsername(), info.getDomain())) authInfos.remove(a);
        }
        saveAuthInfos();
    }

    public void clearAllAuthInfo() {
        authInfos.clear();
        saveAuthInfos();
    }

    public AuthInfo[] getAuthInfoList() {
        return authInfos.toArray(new AuthInfo[0]);
    }

    public AuthInfo findAuthInfo(String realm, String username, String domain) {
        for (AuthInfo a : authInfos) if (a.matches(realm, username, domain)) return a;
        return null;
    }

    public AccountCreator createAccountCreator(String xmlRpcUrl) {
        // The URL is ignored, and the creator reaches no account server.
        return new AccountCreator();
    }

    private void loadAccounts() {
        for (int i = 0; config.hasSection("auth_info_" + i); i++) {
            String s = "auth_info_" + i;
            authInfos.add(new AuthInfo(config.getString(s, "username", null), config.getString(s, "userid", null),
                    config.getString(s, "passwd", null), config.getString(s, "ha1", null),
                    config.getString(s, "realm", null), config.getString(s, "domain", null)));
        }
        for (int i = 0; config.hasSection("proxy_" + i); i++) {
            accounts.add(new Account(this, AccountParams.load(config, "proxy_" + i)));
        }
        int def = config.getInt("sip", "default_proxy", 0);
        defaultAccount = def >= 0 && def < accounts.size() ? accounts.get(def) : null;
    }

    void saveAccounts() {
        config.edit(() -> {
            for (String s : config.sectionNames()) if (s.startsWith("proxy_")) config.cleanSection(s);
            for (int i = 0; i < accounts.size(); i++) accounts.get(i).getParams().save(config, "proxy_" + i);
            config.setInt("sip", "default_proxy", accounts.indexOf(defaultAccount));
        });
    }

    private void saveAuthInfos() {
        config.edit(() -> {
            for (String s : config.sectionNames()) if (s.startsWith("auth_info_")) config.cleanSection(s);
            for (int i = 0; i < authInfos.size(); i++) {
                AuthInfo a = authInfos.get(i);
                String s = "auth_info_" + i;
                config.setString(s, "username", a.getUsername());
                config.setString(s, "userid", a.getUserid());
                config.setString(s, "passwd", a.getPassword());
                config.setString(s, "ha1", a.getHa1());
                config.setString(s, "realm", a.getRealm());
                config.setString(s, "domain", a.getDomain());
            }
        });
    }

    /** Loads the sections of an XML config file into the config; its accounts come in when the core has none. */
    public void loadConfigFromXml(String xmlPath) {
        if (config.loadFromXmlFile(xmlPath) == 0 && accounts.isEmpty()) {
            authInfos.clear();
            loadAccounts();
        }
    }

    // ---- network and media settings (kept in the config)

    public NatPolicy createNatPolicy() {
        return new NatPolicy();
    }

    public NatPolicy getNatPolicy() {
        return natPolicy;
    }

    public void setNatPolicy(NatPolicy policy) {
        natPolicy = policy;
        if (policy != null) config.edit(() -> policy.save(config, "net", "nat_"));
    }

    public Transports getTransports() {
        return new Transports(config.getInt("sip", "sip_port", 5060), config.getInt("sip", "sip_tcp_port", 5060),
                config.getInt("sip", "sip_tls_port", 5061));
    }

    public int setTransports(Transports t) {
        config.edit(() -> {
            config.setInt("sip", "sip_port", t.getUdpPort());
            config.setInt("sip", "sip_tcp_port", t.getTcpPort());
            config.setInt("sip", "sip_tls_port", t.getTlsPort());
        });
        return 0;
    }

    public boolean isWifiOnlyEnabled() {
        return config.getBool("net", "wifi_only", false);
    }

    public void setWifiOnlyEnabled(boolean enabled) {
        config.setBool("net", "wifi_only", enabled);
    }

    public boolean isIpv6Enabled() {
        return config.getBool("sip", "use_ipv6", false);
    }

    public void setIpv6Enabled(boolean enabled) {
        config.setBool("sip", "use_ipv6", enabled);
    }

    public boolean getUseInfoForDtmf() {
        return config.getBool("sip", "use_info", false);
    }

    public void setUseInfoForDtmf(boolean enabled) {
        config.setBool("sip", "use_info", enabled);
    }

    public boolean getUseRfc2833ForDtmf() {
        return config.getBool("sip", "use_rfc2833", true);
    }

    public void setUseRfc2833ForDtmf(boolean enabled) {
        config.setBool("sip", "use_rfc2833", enabled);
    }

    public boolean mediaEncryptionSupported(MediaEncryption encryption) {
        // Any non-null encryption is reported as supported, while the real core answers by what
        // its build can do.
        return encryption != null;
    }

    public MediaEncryption getMediaEncryption() {
        return MediaEncryption.fromInt(config.getInt("sip", "media_encryption", 0));
    }

    public int setMediaEncryption(MediaEncryption encryption) {
        config.setInt("sip", "media_encryption", encryption.toInt());
        return 0;
    }

    public boolean isMediaEncryptionMandatory() {
        return config.getBool("sip", "media_encryption_mandatory", false);
    }

    public void setMediaEncryptionMandatory(boolean mandatory) {
        config.setBool("sip", "media_encryption_mandatory", mandatory);
    }

    /** Seconds an incoming call rings before it is missed. */
    public int getIncTimeout() {
        return config.getInt("sip", "inc_timeout", 30);
    }

    public void setIncTimeout(int seconds) {
        config.setInt("sip", "inc_timeout", seconds);
    }

    public boolean isEchoCancellationEnabled() {
        return config.getBool("sound", "echocancellation", true);
    }

    public void setEchoCancellationEnabled(boolean enabled) {
        config.setBool("sound", "echocancellation", enabled);
    }

    public boolean isAdaptiveRateControlEnabled() {
        return config.getBool("net", "adaptive_rate_control", true);
    }

    public void setAdaptiveRateControlEnabled(boolean enabled) {
        config.setBool("net", "adaptive_rate_control", enabled);
    }

    public float getMicGainDb() {
        return config.getFloat("sound", "mic_gain_db", 0f);
    }

    public void setMicGainDb(float db) {
        config.setFloat("sound", "mic_gain_db", db);
    }

    public float getPlaybackGainDb() {
        return config.getFloat("sound", "playback_gain_db", 0f);
    }

    public void setPlaybackGainDb(float db) {
        config.setFloat("sound", "playback_gain_db", db);
    }

    public int getDownloadBandwidth() {
        return config.getInt("net", "download_bw", 0);
    }

    public void setDownloadBandwidth(int kbits) {
        config.setInt("net", "download_bw", kbits);
    }

    public int getUploadBandwidth() {
        return config.getInt("net", "upload_bw", 0);
    }

    public void setUploadBandwidth(int kbits) {
        config.setInt("net", "upload_bw", kbits);
    }

    public float getPreferredFramerate() {
        return config.getFloat("video", "framerate", 0f);
    }

    public void setPreferredFramerate(float fps) {
        config.setFloat("video", "framerate", fps);
    }

    public VideoActivationPolicy getVideoActivationPolicy() {
        return new VideoActivationPolicy(config.getBool("video", "automatically_initiate", false),
                config.getBool("video", "automatically_accept", false));
    }

    public void setVideoActivationPolicy(VideoActivationPolicy policy) {
        config.edit(() -> {
            config.setBool("video", "automatically_initiate", policy.getAutomaticallyInitiate());
            config.setBool("video", "automatically_accept", policy.getAutomaticallyAccept());
        });
    }

    public String getProvisioningUri() {
        return config.getString("misc", "config-uri", null);
    }

    public int setProvisioningUri(String uri) {
        config.setString("misc", "config-uri", uri == null || uri.isEmpty() ? null : uri);
        return 0;
    }

    public String getLogCollectionUploadServerUrl() {
        return config.getString("misc", "log_collection_upload_server_url", null);
    }

    public void setLogCollectionUploadServerUrl(String url) {
        config.setString("misc", "log_collection_upload_server_url", url);
    }

    public String getPrimaryContact() {
        return config.getString("sip", "contact", "sip:user@localhost");
    }

    public int setPrimaryContact(String contact) {
        if (Address.parse(contact) == null) return -1;
        config.setString("sip", "contact", contact);
        return 0;
    }

    public Address createPrimaryContactParsed() {
        return Address.parse(getPrimaryContact());
    }

    public String getFileTransferServer() {
        return config.getString("misc", "file_transfer_server_url", null);
    }

    public void setFileTransferServer(String url) {
        config.setString("misc", "file_transfer_server_url", url);
    }

    public int getMaxSizeForAutoDownloadIncomingFiles() {
        return config.getInt("app", "auto_download_incoming_files_max_size", -1);
    }

    public void setMaxSizeForAutoDownloadIncomingFiles(int size) {
        config.setInt("app", "auto_download_incoming_files_max_size", size);
    }

    public PayloadType[] getAudioPayloadTypes() {
        return audioPayloadTypes.clone();
    }

    public PayloadType[] getVideoPayloadTypes() {
        return videoPayloadTypes.clone();
    }

    public Tunnel getTunnel() {
        return tunnel;
    }

    public boolean tunnelAvailable() {
        // Always true here; the real core answers by whether tunnel support was built in.
        return true;
    }

    // ---- devices: no camera (only the static picture), no sound card

    public String[] getVideoDevicesList() {
        // Only the static picture is listed, since no camera is ever enumerated, unlike the real
        // core, which lists the device's cameras too.
        return new String[]{STATIC_PICTURE};
    }

    /**
     * Empty body: nothing is rescanned, so the list above never changes.
     */
    public void reloadVideoDevices() {
    }

    public String getVideoDevice() {
        return config.getString("video", "device", STATIC_PICTURE);
    }

    public int setVideoDevice(String device) {
        for (String d : getVideoDevicesList()) {
            if (d.equals(device)) {
                config.setString("video", "device", device);
                return 0;
            }
        }
        return -1;
    }

    public void setNativeVideoWindowId(Object windowId) {
        // The window is only stored; no video is ever drawn into it.
        nativeVideoWindowId = windowId;
    }

    public String getPlaybackDevice() {
        // Always null, since no sound card is opened, while the real core names the playback
        // device in use.
        return null;
    }

    public String getCaptureDevice() {
        // Always null for the same reason; the real core names the capture device.
        return null;
    }

    public String getVideoDisplayFilter() {
        return config.getString("video", "displaytype", null);
    }

    /** The sound file played for an incoming call (there is no speaker to play it on). */
    public String getRing() {
        return config.getString("sound", "local_ring", null);
    }

    public void setRing(String path) {
        config.setString("sound", "local_ring", path);
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setMicEnabled(boolean enabled) {
        micEnabled = enabled;
    }

    /**
     * With echo cancellation on, the echo delay must be measured once, unless the phone cancels
     * echo itself (it has an acoustic echo canceller) or a delay is already stored.
     */
    public boolean isEchoCancellerCalibrationRequired() {
        return isEchoCancellationEnabled() && config.getInt("sound", "ec_delay", 0) <= 0
                && !AcousticEchoCanceler.isAvailable();
    }

    /** Reports InProgress, then Failed on the next iteration: there is no sound card to measure with. */
    public int startEchoCancellerCalibration() {
        // The real core plays and records a sound to measure the delay; here the result is always
        // Failed with -1 on the next iterate(), so no ec_delay is ever stored and calibration
        // stays required.
        for (CoreListenerStub l : listeners) l.onEcCalibrationResult(this, EcCalibratorStatus.InProgress, 0);
        post(() -> {
            for (CoreListenerStub l : listeners) l.onEcCalibrationResult(this, EcCalibratorStatus.Failed, -1);
        });
        return 0;
    }

    public int startEchoTester(int rate) {
        // Always fails with -1; no microphone is looped back to the speaker.
        return -1;
    }

    public int stopEchoTester() {
        // Always -1, as no echo tester is ever running.
        return -1;
    }

    /**
     * Empty body: no tone is played, and DTMF reaches the peer only through Call.
     */
    public void playDtmf(char dtmf, int durationMs) {
    }

    public void stopDtmf() {
    }

    void dtmfReceived(Call call, char dtmf) {
        for (CoreListenerStub l : listeners) l.onDtmfReceived(this, call, dtmf);
    }

    // ---- calls

    /** Makes a SIP address of a URI or of a bare user or number (on the default account's domain). */
    public Address interpretUrl(String url) {
        if (url == null || url.trim().isEmpty()) return null;
        String s = url.trim();
        if (s.contains("@") || s.contains(":") || s.contains("<")) return Address.parse(s);
        Account a = defaultAccount;
        String domain = a == null ? null : a.getParams().getDomain();
        if (domain == null) return null;
        String number = a.normalizePhoneNumber(s);
        return Address.parse("sip:" + (number != null ? number : s) + "@" + domain);
    }

    public CallParams createCallParams(Call call) {
        return call != null ? call.params.copy() : new CallParams(getVideoActivationPolicy().getAutomaticallyInitiate());
    }

    public Call invite(String url) {
        return inviteAddress(interpretUrl(url));
    }

    public Call inviteAddress(Address address) {
        return inviteAddressWithParams(address, null);
    }

    /** Calls the address: OutgoingInit now, OutgoingProgress on the next iteration, then Ringing or Error NotFound. */
    public Call inviteAddressWithParams(Address address, CallParams params) {
        if (address == null || globalState != GlobalState.On) return null;
        Account account = defaultAccount;
        Address local = account != null && account.getParams().getIdentityAddress() != null
                ? account.getParams().getIdentityAddress() : createPrimaryContactParsed();
        pauseOthers(null);
        Call call = new Call(this, Call.Dir.Outgoing, local, address, params != null ? params.copy() : createCallParams(null), null);
        calls.add(call);
        setState(call, Call.State.OutgoingInit, "Starting outgoing call");
        post(() -> {
            if (call.state != Call.State.OutgoingInit) return;
            setState(call, Call.State.OutgoingProgress, "Outgoing call in progress");
            // The callee is looked up in the in-process Registrar rather than reached over SIP, so
            // an address that no core of this JVM registered fails with NotFound.
            Account callee = Registrar.lookup(address);
            if (callee == null) {
                call.failed(Reason.NotFound, "Not Found");
            } else {
                callee.core.post(() -> callee.core.incoming(call, callee));
            }
        });
        return call;
    }

    private void incoming(Call caller, Account account) {
        if (caller.ended()) return;
        if (globalState != GlobalState.On || !accounts.contains(account)) {
            caller.core.post(() -> caller.failed(Reason.NotFound, "Not Found"));
            return;
        }
        PayloadType codec = null;
        // Only audio codecs are matched, by their string form and enabled flag, taking the first
        // one in the caller's order that this core also has; video codecs play no part in
        // accepting the call.
        for (PayloadType theirs : caller.core.audioPayloadTypes) {
            for (PayloadType mine : audioPayloadTypes) {
                if (codec == null && theirs.enabled() && mine.enabled() && mine.toString().equals(theirs.toString())) codec = mine;
            }
        }
        if (codec == null) {
            caller.core.post(() -> caller.failed(Reason.NotAcceptable, "Not Acceptable Here"));
            return;
        }
        Call call = new Call(this, Call.Dir.Incoming, account.getParams().getIdentityAddress(), caller.localAddress,
                createCallParams(null), caller.log.getCallId());
        call.currentParams.usedAudioPayloadType = codec;
        for (PayloadType p : caller.core.audioPayloadTypes) {
            if (p.toString().equals(codec.toString())) caller.currentParams.usedAudioPayloadType = p;
        }
        call.peer = caller;
        caller.peer = call;
        calls.add(call);
        setState(call, Call.State.IncomingReceived, "Incoming call");
        caller.core.post(() -> {
            if (caller.state == Call.State.OutgoingProgress) caller.core.setState(caller, Call.State.OutgoingRinging, "Remote ringing");
        });
    }

    /** Pauses the running calls but the given one (and but those of the conference). */
    void pauseOthers(Call keep) {
        for (Call c : calls) {
            if (c != keep && c.running() && (conference == null || !conference.calls.contains(c))) c.pause();
        }
    }

    void setState(Call call, Call.State state, String message) {
        call.state = state;
        for (CoreListenerStub l : listeners) l.onCallStateChanged(this, call, state, message);
        for (CallListenerStub l : call.listeners()) l.onStateChanged(call, state, message);
    }

    /** Ends a call (End or Error), logs it, and releases it on the next iteration. */
    void endCall(Call call, Call.State state, Reason reason, Call.Status status, String message) {
        call.endedAt = System.currentTimeMillis();
        call.errorInfo = new ErrorInfo(reason, message);
        call.log.status = status;
        call.log.duration = call.getDuration();
        callLogs.add(0, call.log);
        Registrar.ended(call.log);
        if (status == Call.Status.Missed && call.dir == Call.Dir.Incoming) missedCallsCount++;
        if (conference != null) conference.calls.remove(call);
        setState(call, state, message);
        post(() -> {
            calls.remove(call);
            setState(call, Call.State.Released, "Call released");
        });
    }

    public Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    public int getCallsNb() {
        return calls.size();
    }

    /** The call that has the microphone: one being placed or running, not paused, not ringing here. */
    public Call getCurrentCall() {
        for (Call c : calls) {
            switch (c.state) {
                case OutgoingInit: case OutgoingProgress: case OutgoingRinging: case OutgoingEarlyMedia:
                case Connected: case StreamsRunning: case Resuming: case PausedByRemote:
                    return c;
                default:
                    break;
            }
        }
        return null;
    }

    public int terminateAllCalls() {
        for (Call c : calls) c.terminate();
        return 0;
    }

    /** Newest first. */
    public CallLog[] getCallLogs() {
        return callLogs.toArray(new CallLog[0]);
    }

    public void clearCallLogs() {
        callLogs.clear();
        missedCallsCount = 0;
    }

    public int getMissedCallsCount() {
        return missedCallsCount;
    }

    public void resetMissedCallsCount() {
        missedCallsCount = 0;
    }

    public Conference getConference() {
        Conference c = conference;
        return c != null && !c.calls.isEmpty() ? c : null;
    }

    /** Joins every running or paused call into one local conference. */
    public int addAllToConference() {
        if (conference == null) conference = new Conference();
        for (Call c : calls) {
            if ((c.running() || c.state == Call.State.Paused) && !conference.calls.contains(c)) conference.calls.add(c);
        }
        for (Call c : conference.calls) if (c.state == Call.State.Paused) c.resume();
        return conference.enter();
    }

    // ---- chat

    public ChatRoomParams createDefaultChatRoomParams() {
        return new ChatRoomParams();
    }

    private Address localIdentity() {
        Account a = defaultAccount;
        return a != null && a.getParams().getIdentityAddress() != null ? a.getParams().getIdentityAddress() : createPrimaryContactParsed();
    }

    private static Address bare(Address a) {
        return Address.parse("sip:" + (a.getUsername() != null ? a.getUsername() + "@" : "") + a.getDomain());
    }

    ChatRoom findChatRoom(Address local, Address peer, boolean create) {
        if (local == null || peer == null) return null;
        for (ChatRoom r : chatRooms) {
            if (r.getLocalAddress().weakEqual(bare(local)) && r.getPeerAddress().weakEqual(bare(peer))) return r;
        }
        if (!create) return null;
        ChatRoom room = new ChatRoom(this, bare(local), bare(peer), ChatRoom.State.Created);
        chatRooms.add(room);
        return room;
    }

    /** The basic chat room with the peer, made when there is none yet. */
    public ChatRoom getChatRoom(Address peer) {
        return findChatRoom(localIdentity(), peer, true);
    }

    public ChatRoom getChatRoom(Address peer, Address local) {
        return findChatRoom(local != null ? local : localIdentity(), peer, true);
    }

    public ChatRoom getChatRoomFromUri(String uri) {
        return getChatRoom(Address.parse(uri));
    }

    /**
     * An encrypted room is never found, since no encrypted rooms exist here.
     */
    public ChatRoom findOneToOneChatRoom(Address local, Address peer, boolean encrypted) {
        return encrypted ? null : findChatRoom(local, peer, false);
    }

    /** A room with the first participant; a new one reaches Created on the next iteration. */
    public ChatRoom createChatRoom(ChatRoomParams params, Address local, Address[] participants) {
        // The params are ignored and only the first participant is used, so no group or encrypted
        // room is made, while the real core honours the backend, encryption and group settings.
        if (participants == null || participants.length == 0 || participants[0] == null) return null;
        Address from = local != null ? local : localIdentity();
        ChatRoom existing = findChatRoom(from, participants[0], false);
        if (existing != null) return existing;
        ChatRoom room = new ChatRoom(this, bare(from), bare(participants[0]), ChatRoom.State.Instantiated);
        chatRooms.add(room);
        post(() -> {
            room.state = ChatRoom.State.Created;
            for (ChatRoomListener l : room.listeners()) l.onStateChanged(room, ChatRoom.State.Created);
        });
        return room;
    }

    public ChatRoom[] getChatRooms() {
        return chatRooms.toArray(new ChatRoom[0]);
    }

    /** Unread messages of the rooms whose local address is one of this core's accounts. */
    public int getUnreadChatMessageCountFromActiveLocals() {
        int count = 0;
        for (ChatRoom r : chatRooms) {
            for (Account a : accounts) {
                Address id = a.getParams().getIdentityAddress();
                if (id != null && r.getLocalAddress().weakEqual(bare(id))) {
                    count += r.getUnreadMessagesCount();
                    break;
                }
            }
        }
        return count;
    }

    void messageSent(ChatRoom room, ChatMessage message) {
        for (CoreListenerStub l : listeners) l.onMessageSent(this, room, message);
    }

    void messageReceived(ChatRoom room, ChatMessage message) {
        for (CoreListenerStub l : listeners) l.onMessageReceived(this, room, message);
    }

    void chatRoomRead(ChatRoom room) {
        for (CoreListenerStub l : listeners) l.onChatRoomRead(this, room);
    }

    // ---- friends

    public Friend createFriend() {
        return new Friend();
    }

    public FriendList[] getFriendsLists() {
        // Always the single list this core was made with; no list can be added.
        return new FriendList[]{friendList};
    }
}
