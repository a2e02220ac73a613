package tls

import javax.net.ssl.SSLSocket

import org.conscrypt.Conscrypt

import app.http.Protocol
import app.platform.TlsProtocols

/**
 * Adapter for Conscrypt sockets. The factory creates one only when b.f.c() holds and Conscrypt
 * recognises the socket.
 */
class ConscryptPlatform : SocketAdapter {
    companion object {
        private val factory: SocketAdapterFactory2.Factory =
            object : SocketAdapterFactory2.Factory {
                override fun isSupported(sslSocket: SSLSocket): Boolean =
                    okhttp3.internal.platform.b.f.c() && Conscrypt.isConscrypt(sslSocket)
                override fun create(sslSocket: SSLSocket): SocketAdapter {
                    return ConscryptPlatform()
                }
            }

        fun getFactory(): SocketAdapterFactory2.Factory {
            return factory
        }
    }
    override fun isSupported(sslSocket: SSLSocket): Boolean =
        Conscrypt.isConscrypt(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Sockets from other providers report no protocol rather than failing.
        return if (isSupported(sslSocket)) { Conscrypt.getApplicationProtocol(sslSocket)
        } else { null }
    }

    override val isPlatformAvailable: Boolean
        get() = okhttp3.internal.platform.b.f.c()

    override fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (isSupported(sslSocket)) {
            // Each Conscrypt socket given protocols also gets session tickets enabled.
            Conscrypt.setUseSessionTickets(sslSocket, true)
            // The encoded names go to ALPN in the order of the given list.
            val protocolNames = TlsProtocols.converter.encode(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(sslSocket, protocolNames)
        }
    }


}
