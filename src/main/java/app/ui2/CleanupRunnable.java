/*
 * Runs one of two deferred actions chosen by kind, casting target to the type that action needs.
 * Kind 0 resets a SoundFxActivity's sound state. Every other kind fetches a DialogActionCallback
 * from a CallbackHolder's reference and invokes it if the reference still returns one.
 */
package app.ui2;

import android.media.SoundPool;

import org.pelrirel.android.v6.distribution.CallbackHolder;
import callbacks.DialogActionCallback;

import org.pelrirel.android.v6.activity.SoundFxActivity;

public final class CleanupRunnable implements java.lang.Runnable {

    public final int kind;
    public final Object target;
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SoundFxActivity activity = (SoundFxActivity) target;
                activity.soundQueue.clear();
                // The old pool is released before the field is replaced with a new five-stream
                // pool, so any sounds loaded into it are dropped.
                activity.soundPool.release();
                activity.soundPool = new SoundPool(5, 3, 0);
                activity.soundPoolReady = true;
                break;
            }
            default: {
                DialogActionCallback dialogActionCallback = ((CallbackHolder) target).callbackRef.get();
                if (dialogActionCallback != null) {
                    dialogActionCallback.onDialogAction();
                }
                break;
            }
        }
    }

    public CleanupRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
