/*
 * Callable that AsyncAssetLoader runs on its loading thread for one d_2 task; it always returns
 * null.
 */
package zenrira;

import com.badlogic.gdx.assets.d_2;

import java.util.concurrent.Callable;

import loaders.AssetLoadHandler;

/**
 * Loads the dependencies of a task, or the asset itself when it has none,
 * on the loading thread.
 */
public final class LoadTask implements Callable<Object> {
   
    public final d_2 task;


    public LoadTask(d_2 task) {
        this.task = task;
    }


    @Override
    public Object call () throws Exception {
        d_2 asyncTask = task;
        // Does nothing when k is set; otherwise task.c must be an AssetLoadHandler or the cast
        // throws.
        if (!asyncTask.k) {
            AssetLoadHandler loader = (AssetLoadHandler)task.c;
            if (!task.f) {
                // With f false, getDependencies is called first; a non-null result goes to d_2.a
                // and task.a.injectDependencies, and only a null result calls loadAsync now and
                // sets e.
                task.g = loader.getDependencies(task.b.a, d_2.b(task.c, task.b), task.b.c);
                if (task.g != null) {
                    d_2.a(task.g);
                    task.a.injectDependencies(task.b.a, task.g);
                } else {
                    loader.loadAsync(task.b.a, d_2.b(task.c,task.b), task.b.c);
                    task.e = true;
                }
             } else {
                loader.loadAsync(task.b.a, d_2.b(task.c,task.b), task.b.c);
                task.e = true;
             }
           
        }
        return null;
    }
}
