/*
 * Store with no URI handlers, so openStorePage only shows the error toast; it is always available
 * and needs no service binding.
 */
package org.pelrirel.android.v6.store;

import android.content.Context;

import org.pelrirel.android.v6.authentication.data.UserData;

public final class XiaomiStore extends BaseStore {

    private final String stateKey = "XiaomiAppStoreState";

    /**
     * Nothing in this class assigns this field, so getUserData returns null.
     */
    private UserData userData;

    public XiaomiStore() {
        super(null, null);
    }

    @Override
    public final void bindStoreService(Context context) {
        // this method should be left empty;
    }

    @Override
    public final void unbindStoreService(Context context) {
        // this method should be left empty;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final UserData getUserData() {
        return userData;
    }
}
