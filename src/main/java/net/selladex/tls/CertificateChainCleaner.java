/*
 * Turns a peer's certificate list into an ordered path that starts at the first certificate and
 * climbs issuer by issuer to a trust anchor. Certificates in the list that sign nothing on that
 * path are dropped. The TrustRootIndex answers whether a certificate is issued by a trusted root.
 * Signers are looked up among the remaining peer certificates only when no anchor is found.
 */
package net.selladex.tls;

import net.selladex.tls.b;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends b {
    private final TrustRootIndex trustRootIndex;

    public CertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public List<Certificate> a(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> cleaned = new ArrayList<>();
        cleaned.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        followIssuerChain:
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) cleaned.get(cleaned.size() - 1);
            X509Certificate trustedCert = this.trustRootIndex.findTrustAnchor(toVerify);
            if (trustedCert == null) {
                // Not trusted directly: look for its signer among the remaining certificates.
                Iterator<Certificate> i = queue.iterator();
                while (i.hasNext()) {
                    X509Certificate signingCert = (X509Certificate) i.next();
                    if (signatureCheck(toVerify, signingCert)) {
                        // Removing the signer from the queue means no certificate can be used
                        // twice in the path.
                        i.remove();
                        cleaned.add(signingCert);
                        continue followIssuerChain;
                    }
                }
                // Having no signer is only an error if no anchor has been reached yet; otherwise
                // the path built so far is returned.
                if (!foundTrustedCertificate) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }
                return cleaned;
            } else if (cleaned.size() > 1 || !toVerify.equals(trustedCert)) {
                cleaned.add(trustedCert);
            }
            // A self-signed anchor is a root, so the path is complete.
            if (signatureCheck(trustedCert, trustedCert)) {
                return cleaned;
            }
            foundTrustedCertificate = true;
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + cleaned);
    }

    private boolean signatureCheck(X509Certificate toVerify, X509Certificate signingCert) {
        // Comparing names first avoids a costly signature check for certificates that cannot be
        // the issuer.
        if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        }
        try {
            toVerify.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            // Any verification failure, such as a bad signature or an unsupported algorithm,
            // counts as not signed by this certificate.
            return false;
        }
    }
}
