/*
 * A stateless Runnable whose run only calls ModelManager.a.
 */
package modelmanager;

import com.facebook.appevents.ml.ModelManager;

public final class ModelManagerSyncRunnable implements Runnable {

   @Override
   public final void run() {
      ModelManager.a();
   }
}
