/*
 * Makes sure the owner's proxy and that proxy's logger are initialized, and then always throws
 * IllegalStateException, so call never returns a value.
 */
package app.analytics;

import com.google.android.gms.measurement.internal.zzau;

import java.util.concurrent.Callable;

// Implementation of a client-side method that is unsupported

public final class ClientUnsupportedCall implements Callable {
    public final ClientCallBase owner;

    public ClientUnsupportedCall(ClientCallBase clientHost, zzau commitOp, String opName) {
        this.owner = clientHost;
    }

    @Override
    public final Object call() throws Exception {
        ClientProxy proxy = this.owner.proxy;
        // These initialization checks run before the throw, so they take effect even though every
        // call fails.
        proxy.ensureInitialized();
        ProxyLogger logger = proxy.logger;
        ClientProxy.checkLogger(logger);
        logger.ensureInitialized();

        throw new IllegalStateException("Unexpected call on client side");
    }
}
