/*
 * Holds the single process-wide platform object that the TLS code asks to configure sockets,
 * connect, log and build certificate chain cleaners. The static initializer picks the instance
 * once, when the class loads, by calling three factories in order. The base class is the fallback:
 * its TLS hooks do nothing, it reports no negotiated protocol and it permits cleartext for every
 * host. Subclasses returned by the factories can override those hooks.
 */
package net.selladex.platform;

import a.w;
import a.x;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import net.selladex.tls.CertificateChainCleaner;
import net.selladex.tls.TrustRootIndex;
import okio.Buffer;

public class Platform {
    private static final Platform instance;
    private static final Logger logger;

    static {
        // Runs once at class load, so every call to getInstance returns this same object.
        instance = createPlatform();
        logger = Logger.getLogger(w.class.getName());
    }

    public static Platform getInstance() {
        return instance;
    }

    public void configureTls(SSLSocket sslSocket, String hostname, List<x> protocols) {
    }

    public void afterHandshake(SSLSocket sslSocket) {
    }

    public String getSelectedProtocol(SSLSocket sslSocket) {
        return null;
    }

    /**
     * The timeout is passed straight to Socket.connect, where zero means wait without limit.
     */
    public void connectSocket(Socket socket, InetSocketAddress address, int connectTimeout) throws IOException {
        socket.connect(address, connectTimeout);
    }

    public void log(int level, String message, Throwable t) {
        Level logLevel;
        // Only level 5 maps to WARNING; every other value, including 4 or 6, is logged at INFO.
        if (level == 5) {
            logLevel = Level.WARNING;
        } else {
            logLevel = Level.INFO;
        }
        logger.log(logLevel, message, t);
    }

    public boolean isCleartextPermitted(String hostname) {
        return true;
    }

    /**
     * Output keeps input order and skips HTTP_1_0 entries; for example, two entries where one is
     * HTTP_1_0 yield a one-element list.
     */
    public static List<String> protocolNames(List<x> protocols) {
        List<String> result = new ArrayList<>(protocols.size());
        for (int i = 0; i < protocols.size(); i++) {
            x protocol = protocols.get(i);
            if (protocol != x.HTTP_1_0) {
                result.add(protocol.toString());
            }
        }
        return result;
    }

    public a.a.g.b buildCertificateChainCleaner(X509TrustManager trustManager) {
        // The trust manager is first turned into a TrustRootIndex, which the cleaner then uses to
        // find trust anchors.
        return new CertificateChainCleaner(TrustRootIndex.fromTrustManager(trustManager));
    }

    // Tries each platform-specific implementation in turn, falling back to the plain one.
    private static Platform createPlatform() {
        // The first factory that returns a non-null platform wins, and the later factories are not
        // called.
        Platform platform = a.a.f.a_2.a();
        if (platform != null) {
            return platform;
        }
        platform = a.a.f.b.a();
        if (platform != null) {
            return platform;
        }
        platform = a.a.f.c.a();
        if (platform != null) {
            return platform;
        }
        return new Platform();
    }

    /**
     * Builds a length-prefixed byte string from the protocol names, skipping HTTP_1_0 just as
     * protocolNames does.
     */
    static byte[] concatLengthPrefixed(List<x> protocols) {
        Buffer result = new Buffer();
        for (int i = 0; i < protocols.size(); i++) {
            x protocol = protocols.get(i);
            if (protocol != x.HTTP_1_0) {
                // Each name is written as one length byte followed by its UTF-8 text, so a name
                // "abc" becomes the bytes 3, 'a', 'b', 'c'.
                result.writeByte(protocol.toString().length());
                result.writeUtf8(protocol.toString());
            }
        }
        return result.readByteArray();
    }
}
