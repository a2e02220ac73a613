package tls

import javax.net.ssl.SSLSocket

import org.bouncycastle.jsse.BCSSLSocket

import app.http.Protocol
import app.platform.TlsProtocols

/**
 * Adapter for BCSSLSocket. The factory creates one only when a.f.b() holds and the socket is a
 * BCSSLSocket.
 */
class BouncyCastlePlatform : SocketAdapter {
    companion object {
        private val factory: SocketAdapterFactory2.Factory =
            object : SocketAdapterFactory2.Factory {
                override fun isSupported(sslSocket: SSLSocket): Boolean =
                    okhttp3.internal.platform.a.f.b() && sslSocket is BCSSLSocket
                override fun create(sslSocket: SSLSocket): SocketAdapter {
                    return BouncyCastlePlatform()
                }
            }

        fun getFactory(): SocketAdapterFactory2.Factory {
            return factory
        }
    }
    override fun isSupported(sslSocket: SSLSocket): Boolean =
        sslSocket is BCSSLSocket

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        var sslSocket2: SSLSocket = sslSocket
        // An empty negotiated protocol is reported as null, the same as when no protocol was
        // negotiated.
        return (sslSocket2 as BCSSLSocket).applicationProtocol?.takeIf {
            it.isNotEmpty()
        }
    }

    override val isPlatformAvailable: Boolean
        get() = okhttp3.internal.platform.a.f.b()

    override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets from other providers are left untouched.
        if (!isSupported(sslSocket)) return
        val bcSocket =  sslSocket as BCSSLSocket
        val bcParams = bcSocket.parameters
        bcParams.applicationProtocols = TlsProtocols.converter.encode(protocols).toTypedArray()
        // Setting the parameters back is what applies the new ALPN list to the socket.
        bcSocket.parameters = bcParams
    }

}
