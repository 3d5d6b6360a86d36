package org.pelrirel.android.v6.store;

import android.content.Context;

public final class AmazonStore extends BaseStore<Context> {
    
    /**
     * The store app's scheme is tried first and the amazon.com page is the fallback. No service is
     * bound.
     */
    public AmazonStore() {
        super(new UriRequestHandler("amzn://apps/android?", "p=%s"), new UriRequestHandler("http://www.amazon.com/gp/mas/dl/android?", "p=%s"));
    }
    
    @Override
    public final void bindStoreService(Context context) {
        // this method should be left empty;
    }

    @Override
    public final void unbindStoreService(Context context) {
        // this method should be left empty;
    }
}
