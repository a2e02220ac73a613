/*
 * Lets OkHttp's deferred socket adapter mechanism handle TLS extensions on Conscrypt sockets.
 * getFactory hands out the shared factory, which builds an adapter on demand. That adapter turns
 * on session tickets, sets the offered ALPN names and reads back the negotiated protocol through
 * Conscrypt's static helpers.
 */
package tls

import javax.net.ssl.SSLSocket

import org.conscrypt.Conscrypt

import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

/**
 * Adapter for Conscrypt sockets. The factory creates one only when OkHttp's
 * ConscryptPlatform.isSupported holds and Conscrypt recognises the socket.
 */
class ConscryptPlatform : SocketAdapter {
    companion object {
        /**
         * One factory serves every caller; each create call returns a new adapter that holds no
         * state.
         */
        private val factory: DeferredSocketAdapter.Factory =
            object : DeferredSocketAdapter.Factory {
                override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                    okhttp3.internal.platform.ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
                override fun create(sslSocket: SSLSocket): SocketAdapter {
                    return ConscryptPlatform()
                }
            }

        fun getFactory(): DeferredSocketAdapter.Factory {
            return factory
        }
    }
    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        Conscrypt.isConscrypt(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Sockets that Conscrypt does not recognise yield null instead of reaching the Conscrypt
        // call.
        return if (matchesSocket(sslSocket)) { Conscrypt.getApplicationProtocol(sslSocket)
        } else { null }
    }

    override fun isSupported(): Boolean =
        okhttp3.internal.platform.ConscryptPlatform.isSupported

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Both settings apply only to Conscrypt sockets; for any other socket the call does
        // nothing.
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            val protocolNames = Platform.alpnProtocolNames(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(sslSocket, protocolNames)
        }
    }


}
