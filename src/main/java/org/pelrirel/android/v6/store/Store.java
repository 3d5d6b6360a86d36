package org.pelrirel.android.v6.store;

import android.content.Context;

import org.pelrirel.android.v6.authentication.data.UserData;

/**
 * An interface for functionality that work with stores.
 */
public interface Store<I extends Context> {

    /**
     * @return the Class instance which represents the type argument of this
     *         Store implementation. Null if the type argument was not
     *         instantiated
     */
    Class<I> getContextClass();

    /**
     * Called to start store-specific services; a store that needs none leaves it empty.
     */
    void bindStoreService(I context);

    void unbindStoreService(I context);

    boolean isAvailable();

    UserData getUserData();

    /**
     * Accepts any Context, unlike bind and unbind.
     */
    void openStorePage(Context context);
}
