/*
 * Opens the yastore client page only; with no web fallback, failures show a toast.
 */
package org.pelrirel.android.v6.store;

/**
 * Store implementation for Yandex.Store
 */
public final class YandexStore extends PlayStore {

    public YandexStore() {
        super(new UriRequestHandler("yastore://", "details?id=%s"), null);
    }
}
