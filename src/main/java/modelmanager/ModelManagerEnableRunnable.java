/*
 * A stateless Runnable whose run only calls ModelManager.b.
 */
package modelmanager;

import com.facebook.appevents.ml.ModelManager;

public final class ModelManagerEnableRunnable implements Runnable {

    @Override
    public final void run() {
        ModelManager.b();
    }
}
