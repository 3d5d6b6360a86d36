package app.push;

import java.io.File;

/**
 * One runnable for the deferred jobs chosen by type: 0 registers the push token (arg a String),
 * 1 deletes cache files (arg a File[]). arg must have the type that job casts to, or run throws
 * ClassCastException. The material SearchView job of the first commit names a class the material
 * library this project builds against does not hold, and nothing posts it: any other type is refused.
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
                // The cache files handed over are removed one by one.
                for (File file : (File[]) arg) {
                    file.delete();
                }
                break;
            default:
                throw new IllegalStateException("No deferred job of type " + type);
        }
    }
}
