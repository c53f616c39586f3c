/*
 * Finds the trusted CA certificate that issued and signed a given certificate, returning null when
 * none does. fromTrustManager prefers calling the trust manager's own
 * findTrustAnchorByIssuerAndSignature method through reflection. When the trust manager's class
 * declares no such method, it instead indexes the manager's accepted issuers by subject name.
 * Either way, CertificateChainCleaner consults the result as an anchor lookup.
 */
package net.selladex.tls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public abstract class TrustRootIndex {
    public abstract X509Certificate findTrustAnchor(X509Certificate x509Certificate);

    public static TrustRootIndex fromTrustManager(X509TrustManager trustManager) {
        try {
            // getDeclaredMethod only searches the concrete class itself, so a method inherited
            // from a superclass leads to the fallback index.
            Method method = trustManager.getClass().getDeclaredMethod("findTrustAnchorByIssuerAndSignature", new Class[]{X509Certificate.class});
            // Needed so a non-public method can be invoked later.
            method.setAccessible(true);
            return new ReflectiveTrustRootIndex(trustManager, method);
        } catch (NoSuchMethodException e) {
            return fromCertificates(trustManager.getAcceptedIssuers());
        }
    }

    public static TrustRootIndex fromCertificates(X509Certificate... ca) {
        return new BasicTrustRootIndex(ca);
    }

    static final class ReflectiveTrustRootIndex extends TrustRootIndex {
        private final Method findMethod;
        private final X509TrustManager trustManager;

        ReflectiveTrustRootIndex(X509TrustManager trustManager, Method findByIssuerAndSignatureMethod) {
            this.findMethod = findByIssuerAndSignatureMethod;
            this.trustManager = trustManager;
        }

        @Override
        public X509Certificate findTrustAnchor(X509Certificate cert) {
            X509Certificate x509Certificate = null;
            try {
                // A null TrustAnchor from the method yields a null result rather than an
                // exception.
                TrustAnchor trustAnchor = (TrustAnchor) this.findMethod.invoke(this.trustManager, new Object[]{cert});
                if (trustAnchor != null) {
                    x509Certificate = trustAnchor.getTrustedCert();
                }
                return x509Certificate;
            } catch (IllegalAccessException e) {
                // Access was granted when the index was built, so this failure is treated as
                // impossible.
                throw new AssertionError();
            } catch (InvocationTargetException e2) {
                // An exception thrown inside the invoked method is treated as no anchor found, and
                // null is returned.
                return x509Certificate;
            }
        }
    }

    static final class BasicTrustRootIndex extends TrustRootIndex {
        /**
         * Keyed by subject name; each list holds every accepted CA certificate that shares that
         * subject, in insertion order.
         */
        private final Map<X500Principal, List<X509Certificate>> subjectToCaCerts = new LinkedHashMap<>();

        public BasicTrustRootIndex(X509Certificate... caCerts) {
            for (X509Certificate caCert : caCerts) {
                // Certificates with the same subject are grouped under one key instead of
                // replacing each other, so several keys for one name can all be tried.
                X500Principal subject = caCert.getSubjectX500Principal();
                List<X509Certificate> subjectCaCerts = this.subjectToCaCerts.get(subject);
                if (subjectCaCerts == null) {
                    subjectCaCerts = new ArrayList<>(1);
                    this.subjectToCaCerts.put(subject, subjectCaCerts);
                }
                subjectCaCerts.add(caCert);
            }
        }

        @Override
        public X509Certificate findTrustAnchor(X509Certificate cert) {
            // Only CA certificates whose subject equals this certificate's issuer are candidates;
            // the first whose public key verifies the signature is returned.
            X500Principal issuer = cert.getIssuerX500Principal();
            List<X509Certificate> subjectCaCerts = this.subjectToCaCerts.get(issuer);
            if (subjectCaCerts == null) {
                return null;
            }
            for (X509Certificate caCert : subjectCaCerts) {
                try {
                    cert.verify(caCert.getPublicKey());
                    return caCert;
                } catch (Exception e) {
                }
            }
            return null;
        }
    }
}
