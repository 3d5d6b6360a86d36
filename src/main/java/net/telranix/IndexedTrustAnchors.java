package net.telranix;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * A set of trusted certificates ("trust anchors") which identify certificate authorities. This
 * implementation indexes certificates by their subjects and looks them up by an exact match on a
 * certificate's issuer.
 */
public final class IndexedTrustAnchors implements TrustAnchorFinder {

    /**
     * Maps each subject X500Principal to a LinkedHashSet of certificates, kept in constructor
     * order so lookups try them in that order.
     */
    public final LinkedHashMap certificatesBySubject = new LinkedHashMap();

    public IndexedTrustAnchors(X509Certificate... certificates) {
        for (X509Certificate certificate : certificates) {
            // Allow for multiple certificates with the same subject
            X500Principal subject = certificate.getSubjectX500Principal();
            Set existingCerts = (Set) certificatesBySubject.get(subject);
            if (existingCerts == null) {
                // Sized for one entry; the set grows when more certificates share a subject.
                existingCerts = new LinkedHashSet(1);
                certificatesBySubject.put(subject, existingCerts);
            }
            // Certificates that are equal collapse into a single entry.
            existingCerts.add(certificate);
        }
    }

    /**
     * Returns a trusted CA certificate that can verify {@code cert}, or null.
     **/
    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        // Find the set of certs with the same subject DN as the supplied cert's issuer.
        X509Certificate result = null;
        // Needs an exact principal match with the issuer; an unknown issuer name yields null.
        Set subjectCerts = (Set) certificatesBySubject.get(issuer);
        if (subjectCerts != null) {
            // Use the first cert in the set that can verify cert's signature.
            for (Iterator c = subjectCerts.iterator(); c.hasNext(); ) {
                X509Certificate caCert = (X509Certificate) c.next();
                PublicKey caKey = caCert.getPublicKey();
                // Any failure, including a key that doesn't match, moves on to the next candidate.
                try {
                    cert.verify(caKey);
                    result = caCert;
                    break;
                } catch (Exception ex) {
                }
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof IndexedTrustAnchors)) return false;
        IndexedTrustAnchors that = (IndexedTrustAnchors) other;
        // Two instances are equal when they index the same certificates under the same subjects.
        return that.certificatesBySubject.equals(certificatesBySubject);
    }

    @Override
    public int hashCode() {
        return certificatesBySubject.hashCode();
    }
}
