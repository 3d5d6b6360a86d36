package net.telranix;

import java.security.cert.X509Certificate;

/**
 * Returns the trusted CA certificate that signed a given child certificate, or null.
 */
public interface TrustAnchorFinder {
  /**
   * Returns null, not an exception, when no trusted certificate signed cert.
   */
  X509Certificate findIssuer(X509Certificate cert);
}
