package org.pelrirel.android.v6.store.stub;

import android.content.Context;

import org.pelrirel.android.v6.store.BaseStore;

/**
 * With no URIs, openStorePage only shows the error toast. The store still reports itself as
 * available.
 */
public final class StubStore extends BaseStore {

    @Override
    public final void bindStoreService(Context context) {
        // this method should be left empty;
    }

    @Override
    public final void unbindStoreService(Context context) {
        // this method should be left empty;
    }

    public StubStore() {
        super(null, null);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }
}
