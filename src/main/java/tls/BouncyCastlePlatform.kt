/*
 * Lets OkHttp's deferred socket adapter mechanism handle ALPN on Bouncy Castle JSSE sockets.
 * getFactory hands out the shared factory, which builds an adapter on demand. That adapter sets
 * the offered protocol names and reads back the negotiated one through the socket's BCSSLSocket
 * parameters.
 */
package tls

import javax.net.ssl.SSLSocket

import org.bouncycastle.jsse.BCSSLSocket

import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

/**
 * Adapter for BCSSLSocket. The factory creates one only when OkHttp's
 * BouncyCastlePlatform.isSupported holds and the socket is a BCSSLSocket.
 */
class BouncyCastlePlatform : SocketAdapter {
    companion object {
        /**
         * One factory serves every caller; each create call returns a new adapter that holds no
         * state.
         */
        private val factory: DeferredSocketAdapter.Factory =
            object : DeferredSocketAdapter.Factory {
                override fun matchesSocket(sslSocket: SSLSocket): Boolean =
                    okhttp3.internal.platform.BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
                override fun create(sslSocket: SSLSocket): SocketAdapter {
                    return BouncyCastlePlatform()
                }
            }

        fun getFactory(): DeferredSocketAdapter.Factory {
            return factory
        }
    }
    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        sslSocket is BCSSLSocket

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // An empty negotiated protocol is reported as null, the same as none.
        return (sslSocket as BCSSLSocket).applicationProtocol?.takeIf {
            it.isNotEmpty()
        }
    }

    override fun isSupported(): Boolean =
        okhttp3.internal.platform.BouncyCastlePlatform.isSupported

    /**
     * Reads the socket's parameters, replaces their ALPN list and sets them back; sockets that are
     * not BCSSLSocket are left unchanged.
     */
    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (!matchesSocket(sslSocket)) return
        val bcSocket =  sslSocket as BCSSLSocket
        val bcParams = bcSocket.parameters
        bcParams.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        bcSocket.parameters = bcParams
    }

}
