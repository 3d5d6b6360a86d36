package app.push;

import com.facebook.internal.FileLruCache;
import com.google.android.material.search.SearchView;

import java.io.File;

/**
 * One runnable for three deferred jobs chosen by type. arg must have the type that job casts to,
 * or run throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object arg;

    public TaskRunnable(int type, Object arg) {
        this.type = type;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Type 0 is what sendTokenSafely posts, so token registration runs on the main
                // thread.
                PushTokenManager.registerToken((String) arg);
                break;
            case 1:
                FileLruCache.a((File[]) arg);
                break;
            // Any type other than 0 or 1 expects a SearchView.
            default:
                ((SearchView) arg).i();
        }
    }
}
