/*
 * Holds the static visitor-support flag that NetCoinSdk.setupSdk sets and logs; it is false until
 * then. Class initialization also loads PageUrlBuilder and builds a File for the external Download
 * folder, keeping neither.
 */
package account.login;

import android.os.Environment;

import java.io.File;

/**
 * A helper object to know if the visitor is supported.
 */
public final class VisitorSupport {

    public static boolean visitorSupport;
    public static final VisitorSupport INSTANCE = new VisitorSupport();

    static {
        PageUrlBuilder pageUrlBuilder = PageUrlBuilder.INSTANCE;
        new File(Environment.getExternalStorageDirectory(), "Download");
    }

    public final boolean isVisitorSupport() {
        return visitorSupport;
    }

    public final void setVisitorSupport(boolean supported) {
        visitorSupport = supported;
    }
}
