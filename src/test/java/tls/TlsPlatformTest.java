/*
 * Checks that the BouncyCastle platform recognises a socket from a BouncyCastle JSSE context and
 * the Conscrypt platform does not, and that Android10Platform sets ALPN protocols on that socket.
 */
package tls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;
import org.bouncycastle.jsse.BCSSLSocket;
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TlsPlatformTest {
    @Test
    public void platformOffersAlpnThroughTheMatchingAdapter() throws Exception {
        SSLContext context = SSLContext.getInstance("TLS", new BouncyCastleJsseProvider());
        // Null key managers, trust managers and random make init use the provider's defaults. The
        // socket stays unconnected, which is enough to read and set its parameters.
        context.init(null, null, null);
        SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket();
        assertTrue(new BouncyCastlePlatform().matchesSocket(socket));
        assertFalse(new ConscryptPlatform().matchesSocket(socket));

        new xmcv.wd.Android10Platform().configureTlsExtensions(socket, "example.test", List.of(Protocol.HTTP_2, Protocol.HTTP_1_1));
        // The protocols come back as ALPN names in the order given: HTTP_2 becomes h2 and HTTP_1_1
        // becomes http/1.1.
        assertArrayEquals(new String[] {"h2", "http/1.1"},
                ((BCSSLSocket) socket).getParameters().getApplicationProtocols());
    }
}
