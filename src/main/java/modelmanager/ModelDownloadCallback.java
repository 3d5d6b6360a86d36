/*
 * An instance works only on the path that matches what its constructor received. The casts in the
 * other method would throw ClassCastException.
 */
package modelmanager;

import async.ResultTask;

import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.Model;
import com.facebook.appevents.ml.ModelManager;
import com.google.firebase.database.core.o_2;

import deferred.DeferredProvider;
import deferred.ResultFuture;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import results.ResultHandler;

// Shared callback: the fields hold either a task handler and its model, or an executor and a listener.
public final class ModelDownloadCallback implements FileDownloadTask.Callback, DeferredProvider.Listener {
   public final Object handler;
   public final Object parent;

   public ModelDownloadCallback(Object handler, Object parent) {
      this.handler = handler;
      this.parent = parent;
   }

   /**
    * Takes the ResultHandler out of the future and registers a ResultTask built from the executor
    * and the parent.
    */
   @Override
   public void onAvailable(ResultFuture future) {
      ((ResultHandler)future.get()).addListener(new ResultTask((ScheduledThreadPoolExecutor)((ExecutorService)this.handler), (o_2.b_2)this.parent));
   }

   /**
    * Hands the downloaded file, together with the task handler and model, to the companion's a.
    */
   @Override
   public void onComplete(File file) {
      ((ModelManager.TaskHandler.Companion) null).a((ModelManager.TaskHandler)this.handler, (Model)this.parent, file);
   }
}
