package xmcv.wd;

import android.annotation.SuppressLint;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Protocol;
import tls.f;
import tls.g;
import tls.i;
import tls.j;
import tls.k;

public final class a extends e {

    public final List<k> d;

    public a() {
        // The order here sets priority: e and h use the first adapter whose a(sslSocket) is true.
        Iterable<k> adapters = xmcv.jc.l.i(new k[]{
                xmcv.xd.a.a.a(),
                new j(f.g.d()),
                new j(i.b_3.a()),
                new j(g.b.a())
        });
        // Keep only the adapters that are supported on this device
        List<k> collect = new ArrayList<>();
        for (k adapter : adapters) {
            if (adapter.c()) {
                collect.add(adapter);
            }
        }
        // d is fixed after construction and never modified afterwards.
        d = collect;
    }

    public static final boolean q() {
        return e_3;
    }

    @Override
    public xmcv.zd.c c(X509TrustManager trustManager) {
        Intrinsics.checkNotNullParameter(trustManager, "trustManager");
        xmcv.zd.c cleaner = xmcv.xd.b.d.a(trustManager);
        // Falls back to the superclass whenever xmcv.xd.b.d.a returns null.
        return cleaner != null ? cleaner : super.c(trustManager);
    }

    @Override
    public void e(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        k socketAdapter = null;
        for (k adapter : d) {
            if (adapter.a(sslSocket)) {
                socketAdapter = adapter;
                break;
            }
        }
        // If no adapter matches the socket, nothing is configured.
        if (socketAdapter != null) {
            socketAdapter.d(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String h(SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        k socketAdapter = null;
        for (k adapter : d) {
            if (adapter.a(sslSocket)) {
                socketAdapter = adapter;
                break;
            }
        }
        // Null when no adapter matches the socket.
        String media = socketAdapter != null ? socketAdapter.b(sslSocket) : null;
        return media;
    }

    /**
     * a_2.a() builds an instance only when e_3 holds. e_3 requires SDK 29 or later.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean j(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    /**
     * Computed once at class initialization. It requires both e.c_3.h() and API level 29 or
     * higher.
     */
    public static final boolean e_3 = e.c_3.h() && Build.VERSION.SDK_INT >= 29;

    public static final class a_2 {
        public a_2() {

        }

        public final boolean b() {
            return a.q();
        }

        public final e a() {
            // Returns null when unsupported, so callers must handle null.
            return b() ? new a() : null;
        }
    }

    public static final a_2 f_3 = new a_2();
}
