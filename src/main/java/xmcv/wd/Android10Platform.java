/*
 * Supplies OkHttp's platform hooks for Android API 29 and later: TLS extension setup and
 * negotiated-protocol lookup on SSL sockets, certificate-chain cleaning, and the per-host
 * cleartext policy. The constructor builds a list of socket adapters once. Each socket call picks
 * the first adapter in that list that matches the socket and delegates to it.
 * Companion.buildIfSupported returns an instance only when isSupported is true and otherwise
 * returns null, so callers can fall back to another platform.
 */
package xmcv.wd;

import android.annotation.SuppressLint;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.CertificateChainCleaner;
import tls.BouncyCastlePlatform;
import tls.ConscryptPlatform;

public final class Android10Platform extends Platform {

    /**
     * Ordered by priority and holding only adapters whose isSupported was true at construction; it
     * may be empty, in which case socket calls do nothing and return null.
     */
    public final List<SocketAdapter> socketAdapters;

    public Android10Platform() {
        // The order here sets priority: configureTlsExtensions and getSelectedProtocol use the first
        // adapter whose matchesSocket(sslSocket) is true.
        Iterable<SocketAdapter> adapters = ArraysKt.filterNotNull(new SocketAdapter[]{
                Android10SocketAdapter.Companion.buildIfSupported(),
                new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory()),
                new DeferredSocketAdapter(ConscryptPlatform.Companion.getFactory()),
                new DeferredSocketAdapter(BouncyCastlePlatform.Companion.getFactory())
        });
        // Keep only the adapters that are supported on this device
        List<SocketAdapter> collect = new ArrayList<>();
        // filterNotNull has already dropped the built-in adapter when its buildIfSupported
        // returned null, so every entry here is non-null.
        for (SocketAdapter adapter : adapters) {
            if (adapter.isSupported()) {
                collect.add(adapter);
            }
        }
        // socketAdapters is fixed after construction and never modified afterwards.
        socketAdapters = collect;
    }

    /**
     * Reads the value fixed at class initialization.
     */
    public static final boolean isSupported() {
        return isSupported;
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        Intrinsics.checkNotNullParameter(trustManager, "trustManager");
        CertificateChainCleaner cleaner = AndroidCertificateChainCleaner.Companion.buildIfSupported(trustManager);
        // Falls back to the superclass whenever AndroidCertificateChainCleaner.buildIfSupported returns null.
        return cleaner != null ? cleaner : super.buildCertificateChainCleaner(trustManager);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        // Uses the same first-match search as getSelectedProtocol, so the adapter that configured
        // a socket is the one later asked for its protocol.
        SocketAdapter socketAdapter = null;
        for (SocketAdapter adapter : socketAdapters) {
            if (adapter.matchesSocket(sslSocket)) {
                socketAdapter = adapter;
                break;
            }
        }
        // With no matching adapter, the socket is left as it is.
        if (socketAdapter != null) {
            socketAdapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        SocketAdapter socketAdapter = null;
        for (SocketAdapter adapter : socketAdapters) {
            if (adapter.matchesSocket(sslSocket)) {
                socketAdapter = adapter;
                break;
            }
        }
        // Returns null when no adapter matches the socket.
        return socketAdapter != null ? socketAdapter.getSelectedProtocol(sslSocket) : null;
    }

    /**
     * Companion.buildIfSupported() builds an instance only when isSupported holds, which requires SDK 29 or later.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean isCleartextTrafficPermitted(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // Defers to the system network security policy, which reflects the app's configuration for
        // that host.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    /**
     * Computed once at class initialization. It requires both Platform.Companion.isAndroid() and API level 29 or
     * higher.
     */
    public static final boolean isSupported = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;

    /**
     * Static-style entry point mirroring a Kotlin companion object; the shared instance is
     * Android10Platform.Companion.
     */
    public static final class Companion {
        public Companion() {

        }

        public final boolean isSupported() {
            return Android10Platform.isSupported();
        }

        /**
         * For example, on API 28 isSupported is false, and this returns null instead of building
         * adapters.
         */
        public final Platform buildIfSupported() {
            return isSupported() ? new Android10Platform() : null;
        }
    }

    public static final Companion Companion = new Companion();
}
