package org.pelrirel.android.v6.store;

/**
 * Store implementation for Opera's Android Store
 */
public final class OperaStore extends PlayStore {

    public OperaStore() {
        // With no client handler, openStorePage always uses this fixed web page. The pattern does
        // not contain the package name.
        super(null, new UriRequestHandler("http://android.apps.opera.com/",
                "imperia_online.html"));
    }
}
