/*
 * Keeps the server host name in one static field and builds the reporting URLs from it.
 * setHostType picks the host by product type. Each URL getter reads the host when it is called, so
 * a URL obtained before setHostType keeps the previous host.
 */
package device.info;

import kotlin.jvm.internal.Intrinsics;

public final class HostConfig {
    /**
     * The field is static and shared by every caller, not just INSTANCE; its initial value is the
     * same one that CLEAN, VIDEO and GAME set.
     */
    public static String host = "host-a.example";

    private HostConfig() {}

    public static final HostConfig INSTANCE = new HostConfig();

    public enum HostType {
        CLEAN,
        VIDEO,
        VOICE_CHANGER,
        GAME,
    }

    public final void setHostType(HostType hostType) {
        Intrinsics.checkNotNullParameter(hostType, "hostType");
        // Only VOICE_CHANGER selects a different host; the other three types set the same value
        // again.
        switch (hostType) {
            case CLEAN:
                host = "host-a.example";
                break;
            case VIDEO:
                host = "host-a.example";
                break;
            case VOICE_CHANGER:
                host = "host-b.example";
                break;
            case GAME:
                host = "host-a.example";
                break;
            default:
                break;
        }
    }

    public final String getHost() {
        return host;
    }

    public final String getAuditorUrl(){
        // Every getter uses plain http and appends a fixed path to the bare host, with no port and
        // no escaping.
        return "http://"+getHost()+"/tracer/auditor";
    }

    public final String getReyunQueryUrl(){
        return "http://"+getHost()+"/tracer/reyun/query";
    }

    public final String getQueryUrl(){
        return "http://"+getHost()+"/tracer/query";
    }

    public final String getReportInfoUrl(){
        return "http://"+getHost()+"/tracer/report/info";
    }
}
