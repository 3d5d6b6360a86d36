package net.telranix;

import validation.ValidationPatterns;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Verifies that the hostname is an acceptable match with the subject alternative names
 * of a certificate.
 */
public final class HostnameMatcher implements HostnameVerifier {

    /**
     * Type codes from the first element of each getSubjectAlternativeNames entry: 2 is dNSName, 7
     * is iPAddress.
     */
    private static final int DNS_NAME = 2;
    private static final int IP_ADDRESS_NAME = 7;

    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    /**
     * Returns a list containing all subject alt names.
     */
    public static ArrayList getSubjectAltNames(X509Certificate certificate) {
        // IP entries come before DNS entries in the result.
        List<String> subjectAltIps = getSubjectAltNamesOfType(certificate, IP_ADDRESS_NAME);
        List<String> subjectAltDns = getSubjectAltNamesOfType(certificate, DNS_NAME);
        ArrayList subjectAltNames =
                new ArrayList(subjectAltIps.size() + subjectAltDns.size());
        subjectAltNames.addAll(subjectAltIps);
        subjectAltNames.addAll(subjectAltDns);
        return subjectAltNames;
    }

    /**
     * Returns a list containing the subject alternative names of the given type.
     */
    public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> c = certificate.getSubjectAlternativeNames();
            // Null means the certificate has no subject alternative name extension, so the result
            // is empty.
            if (c == null) {
                return Collections.emptyList();
            }
            // Each entry is a [type, value] list; entries with fewer than two items or with a null
            // type or value are skipped.
            for (Iterator<List<?>> i = c.iterator(); i.hasNext(); ) {
                List<?> list = i.next();
                // From the API documentation in X509Certificate.html#getSubjectAlternativeNames:
                // "It is possible to have multiple names of the same type in a certificate."
                if (list != null && list.size() >= 2) {
                    Integer nameType = (Integer) list.get(0);
                    if (nameType != null && nameType.intValue() == type) {
                        // For the DNS and IP types the value is a String.
                        String s = (String) list.get(1);
                        if (s != null) {
                            result.add(s);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException cpe) {
            // An unparsable extension counts as having no names, so no host matches.
            return Collections.emptyList();
        }
    }

    public static boolean matchesHostname(String hostname, X509Certificate cert) {
        // IP literals are compared only with SAN IP entries, never with DNS names, and never
        // through wildcards.
        if (ValidationPatterns.IP_ADDRESS.matcher(hostname).matches()) {
            // This is an IP address, check the SAN IP addresses
            List<String> ipList = getSubjectAltNamesOfType(cert, IP_ADDRESS_NAME);
            for (int i = 0, size = ipList.size(); i < size; i++) {
                // Case is ignored, so IPv6 hex digits match in either case.
                if (hostname.equalsIgnoreCase(ipList.get(i))) {
                    return true;
                }
            }
            return false;
        } else {
            // Lower-case the hostname.
            String lowercaseHostname = hostname.toLowerCase(Locale.US);

            // This is a hostname, check the SAN DNS names.
            for (Iterator<String> i = getSubjectAltNamesOfType(cert, DNS_NAME).iterator(); i.hasNext(); ) {
                // The host is lower-cased once above, and matchesRegex lower-cases each SAN.
                if (matches(lowercaseHostname, i.next())) return true;
            }
            return false;
        }
    }

    /**
     * Checks the hostname against the first certificate presented by the peer.
     */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // Only the first peer certificate is checked; an SSLException while fetching the
            // certificates counts as no match.
            return matchesHostname(hostname, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    /**
     * Returns true if {@code subjectAltName} matches {@code host}. The comparison ignores the case
     * of the subject alternative name and a trailing dot; a wildcard is only accepted as the whole
     * left-most label and then matches exactly one label of the host.
     */
    private static boolean matches(String host, String subjectAltName) {
        return matchesRegex(host, subjectAltName);
    }

    private static boolean matchesRegex(String host, String subjectAltName) {
        // Reject empty names and names that start with a dot or end with two dots.
        if (host == null || host.length() == 0 || host.startsWith(".") || host.endsWith("..")
                || subjectAltName == null || subjectAltName.length() == 0 || subjectAltName.startsWith(".")
                || subjectAltName.endsWith("..")) {
            // For example, ".example.com" and "example.com.." never match.
            return false;
        }
        // Make the host name absolute by appending a trailing dot.
        if (!host.endsWith(".")) {
            // Once both names end in one dot, "example.com" and "example.com." compare equal.
            host = host + '.';
        }
        // the same goes for the certificate
        if (!subjectAltName.endsWith(".")) {
            subjectAltName = subjectAltName + '.';
        }
        // Only the SAN is lower-cased here; the host must already be lower case.
        subjectAltName = subjectAltName.toLowerCase(Locale.US);

        // if we're a wildcard certificate, we should check that we only match one level
        // of the domain (do not allow *.edu to match very.bad.edu)
        if (subjectAltName.contains("*")) {
            // Only a single wildcard forming the whole left-most label is supported.
            if (!subjectAltName.startsWith("*.") || subjectAltName.indexOf('*', 1) != -1) {
                // Rejects partial-label wildcards such as "f*.example.com" and any name with a
                // second '*'.
                return false;
            }
            // The wildcard may only stand for the first label of the host name.
            String frag = subjectAltName.substring(1);
            // A bare "*." never matches, and neither does a host shorter than the pattern, e.g.
            // "com." against "*.com.".
            if (host.length() < subjectAltName.length() || "*.".equals(subjectAltName)) {
                return false;
            }
            if (host.endsWith(frag)) {
                int dotIdx = host.length() - frag.length();
                return dotIdx <= 0 || host.lastIndexOf('.', dotIdx - 1) == -1;
            } else {
                return false;
            }
        } else {
            // Without a wildcard, the normalized names must be equal.
            return host.equals(subjectAltName);
        }
    }
}
