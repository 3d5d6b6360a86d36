package net.telranix;

import app.services.CollectionUtils;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Returns a trusted chain of certificates from trust anchors, using intermediate certificates
 * supplied by the remote peer. If multiple possible chains exist (for example, if there are multiple
 * roots that could have signed an intermediate certificate), choose the first match.
 */
public final class AnchoredChainBuilder extends CertChainBuilder {

    /**
     * Caps the loop at nine signing steps, so a cyclic or overlong set of certificates ends in an
     * exception rather than looping.
     */
    private static final int MAX_SIGNING_ORDER = 9;
    public final TrustAnchorFinder trustAnchors;

    public AnchoredChainBuilder(TrustAnchorFinder trustAnchors) {
        this.trustAnchors = trustAnchors;
    }

    @Override
    public List buildChain(String hostname, List certificates)
            throws SSLPeerUnverifiedException {
        // Works on a copy, so the caller's list is never modified; removeFirst throws
        // NoSuchElementException when the list is empty.
        ArrayDeque queue = new ArrayDeque(certificates);
        List chain = new ArrayList();
        chain.add(queue.removeFirst());

        boolean foundTrustedCertificate = false;
        nextSigner:
        for (int c = 0; c < MAX_SIGNING_ORDER; c++) {
            X509Certificate toVerify = (X509Certificate) CollectionUtils.getFromEnd(1, chain);

            // Try to verify the certificate with one of our trusted certificates.
            X509Certificate trustedCert = trustAnchors.findIssuer(toVerify);
            if (trustedCert == null) {
                // We didn't find a trusted cert. Find intermediate certificates in our list.
                for (Iterator i = queue.iterator(); i.hasNext(); ) {
                    X509Certificate signingCert = (X509Certificate) i.next();
                    // Names are compared first, and only certificates with a matching name get the
                    // costlier signature check.
                    if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
                        continue;
                    }
                    try {
                        toVerify.verify(signingCert.getPublicKey());
                    } catch (GeneralSecurityException verifyFailed) {
                        continue;
                    }
                    // Removing the used intermediate keeps it from being matched again in a later
                    // round.
                    i.remove();
                    chain.add(signingCert);
                    continue nextSigner;
                }
                // If a trusted certificate was already appended, a missing issuer beyond it is
                // acceptable and the chain built so far is returned.
                if (!foundTrustedCertificate) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }
                return chain;
            }

            // When the peer's own certificate is itself the anchor, it is not added a second time.
            if (chain.size() > 1 || !toVerify.equals(trustedCert)) {
                chain.add(trustedCert);
            }
            // Only a self-issued anchor whose signature verifies with its own key ends the chain;
            // otherwise the next round looks for its issuer.
            if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                try {
                    // A properly self-signed trusted certificate ends the chain.
                    trustedCert.verify(trustedCert.getPublicKey());
                    return chain;
                } catch (GeneralSecurityException ex) {
                    // Not validly self-signed; keep looking for its signer.
                }
            }
            foundTrustedCertificate = true;
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + chain);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AnchoredChainBuilder)) return false;
        var that = (AnchoredChainBuilder) other;
        // Equality and the hash depend only on the anchor finder.
        return that.trustAnchors.equals(trustAnchors);
    }

    @Override
    public int hashCode() {
        return trustAnchors.hashCode();
    }
}
