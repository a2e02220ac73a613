package xmcv.u4;

/**
 * Stand-in for the ByteDance AppLog SDK's start configuration (not on Maven Central): keeps what
 * the app sets.
 */
public final class k {
    public final String appId;
    public final String channel;
    public int region;
    public String versionName;
    public boolean logEnabled;
    public boolean built;

    public k(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void b0(int region) {
        this.region = region;
    }

    public void c0(String versionName) {
        this.versionName = versionName;
    }

    public void Z(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void c() {
        built = true;
    }
}
