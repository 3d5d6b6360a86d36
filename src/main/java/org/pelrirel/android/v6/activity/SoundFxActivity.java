/*
 * Base activity that plays short effects from a SoundPool and binds to SoundService for music.
 * loadedSoundIds maps each resource id to the pool's sound id. On pause its keys are copied into
 * pendingSoundIds, and on resume they are reloaded when soundsPaused is set. The service is bound
 * on resume and unbound on destroy or on a finishing stop. Music stops when the screen is off,
 * when the process is no longer foreground or visible, or when the UI is hidden. Subclasses
 * implement onSoundServiceConnected, which runs on each new binding and on every resume while
 * already bound.
 */
package org.pelrirel.android.v6.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.SparseIntArray;

import app.listeners.TaskRunnable;
import app.sound.MusicControl;

import org.pelrirel.android.v6.activity.base.BaseActivity;
import org.pelrirel.android.v6.sound.SoundService;
import org.pelrirel.android.v6.util.DeviceUtils;

public abstract class SoundFxActivity extends BaseActivity {

    public SoundPool soundPool;
    /**
     * Only the keys matter here: resource ids to reload, each stored with value 0.
     */
    public SparseIntArray pendingSoundIds;
    public SparseIntArray loadedSoundIds;
    /** How many sound components use each resource id, keyed by resource id. */
    public final SparseIntArray soundUsers = new SparseIntArray();
    public MusicControl soundService;

    /**
     * The binder is cast to MusicControl; a disconnect drops the reference, and the next onResume
     * binds again.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            MusicControl binder = (MusicControl) service;
            soundService = binder;
            onSoundServiceConnected();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            soundService = null;
        }
    };

    /**
     * Set by onRestart; subclasses clear it once the sound service is connected again.
     */
    public boolean restarted;

    public boolean soundsPaused = false;

    /**
     * True only after a successful bindService; it guards the unbind in onDestroy.
     */
    private boolean serviceBound = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        pendingSoundIds = new SparseIntArray();
        loadedSoundIds = new SparseIntArray();
        // Up to 5 effects can play at once on the music stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
            soundService = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (pendingSoundIds == null) {
            pendingSoundIds = new SparseIntArray();
        } else {
            pendingSoundIds.clear();
        }

        // Snapshot of every loaded resource id, taken so that onResume can reload the same set.
        for (int i = 0; i < loadedSoundIds.size(); i++) {
            int key = loadedSoundIds.keyAt(i);
            pendingSoundIds.put(key, 0);
        }

        // Posted on the current thread's looper to run 500 ms after the pause.
        new Handler().postDelayed(new TaskRunnable(0, this), 500);

        PowerManager pm = ((PowerManager) getSystemService(POWER_SERVICE));
        // A missing PowerManager counts as screen off, which stops the music.
        boolean screenNotOn = !(pm != null ? pm.isScreenOn() : false);

        if (screenNotOn) {
            stopSoundService();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        restarted = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (soundsPaused) {
            // loadSound skips ids that are still loaded, so only missing sounds are loaded again.
            for (int i = 0; i < pendingSoundIds.size(); i++) {
                loadSound(pendingSoundIds.keyAt(i));
            }
        }

        if (soundService == null) {
            Intent serviceIntent = new Intent(this, SoundService.class);
            // A failed bind keeps the result of an earlier successful one, so onDestroy still
            // unbinds.
            serviceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE) || serviceBound;
        } else {
            // Already bound: the subclass hook runs again on every resume.
            onSoundServiceConnected();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The binding is dropped only when the activity is finishing; otherwise it survives the
        // stop.
        if (soundService != null && isFinishing()) {
            unbindService(serviceConnection);
            serviceBound = false;
            soundService = null;
        }
        boolean alive = false;
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        int importance = myProcess.importance;
        // Music keeps playing only when the process is foreground or visible and the screen is on;
        // a background process or a dark screen stops it.
        if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            alive = true;
        }

        boolean isScreenOn = DeviceUtils.isScreenOn();
        if (alive && isScreenOn) {
            return;
        }
        stopSoundService();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN and every more severe trim level stop the music.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            stopSoundService();
        }
    }

    public abstract void onSoundServiceConnected();

    @SuppressLint("UseSparseArrays")
    public final void loadSound(int resId) {
        if (loadedSoundIds == null || soundPool == null) {
            loadedSoundIds = new SparseIntArray();
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        if (loadedSoundIds.indexOfKey(resId) < 0) {
            try {
                int soundId = soundPool.load(this, resId, 1);
                loadedSoundIds.put(resId, soundId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing while no service is bound.
     */
    public final void stopSoundService() {
        if (this.soundService != null) {
            this.soundService.stop();
        }
    }
}
