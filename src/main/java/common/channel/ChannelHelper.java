package common.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, from the manifest's "channel" meta-data.
 */
public final class ChannelHelper {
    private static String channel;

    private ChannelHelper() {
    }

    public static String getChannel(Context context) {
        if (channel == null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                channel = info.metaData == null ? "" : info.metaData.getString("channel", "");
            } catch (PackageManager.NameNotFoundException e) {
                channel = "";
            }
        }
        return channel;
    }

    /**
     * The app ships no attribution SDK, so there is no campaign or network to report.
     */
    public static String getAdjustCampaign() {
        return "";
    }

    public static String getAdjustNetwork() {
        return "";
    }
}
