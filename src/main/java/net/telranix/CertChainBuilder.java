package net.telranix;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Returns the chain of certificates used to establish trust for a certificate chain.
 */
public abstract class CertChainBuilder {
  /**
   * Throws SSLPeerUnverifiedException when no trusted chain can be built for the given
   * certificates.
   */
  public abstract List buildChain(String hostname, List certificates)
      throws SSLPeerUnverifiedException;
}
