/*
 * Runnable that does one of two cleanup jobs, chosen by taskType. Type 0 treats the target as a
 * SoundFxActivity: it drops its loaded sound ids, releases the SoundPool, installs a fresh pool
 * and marks sounds as paused. Every other type treats the target as a CallbackWrapper around a
 * SessionStore: it deletes the session's stored data, clears its shared preferences and empties
 * its cache.
 */
package app.listeners;

import android.media.SoundPool;

import org.pelrirel.android.v6.activity.SoundFxActivity;

import app.callback.CallbackWrapper;
import app.core.SessionStore;
import app.storage.StorageUtils;

/**
 * A {@link Runnable} that, depending on the task type, either recreates the sound pool of a
 * {@link SoundFxActivity} or clears a {@link SessionStore}.
 */
public final class TaskRunnable implements Runnable {

    public final int taskType;

    public final Object target;

    public TaskRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: // SoundFxActivity
                SoundFxActivity activity = (SoundFxActivity) target;
                // The ids belong to the old pool, which is released next, so keeping them would
                // point at sounds that no longer exist.
                activity.loadedSoundIds.clear();
                activity.soundPool.release();
                // The replacement pool starts empty, which matches the cleared id list.
                activity.soundPool = new SoundPool(5, 3, 0);
                activity.soundsPaused = true;
                break;
            // Any type other than 0 lands here, and a target of another class throws
            // ClassCastException.
            default:
                CallbackWrapper wrapper = (CallbackWrapper) target;
                SessionStore store = (SessionStore) wrapper.store;
                StorageUtils.delete(store.getSessionId());

                // commit() finishes the preference wipe synchronously before the cache is cleared.
                store.preferences.sharedPreferences.edit().clear().commit();

                store.cache.clear();
                break;
        }
    }
}
