/*
 * Bundles several unrelated uses behind two untyped fields: an exclusive file lock shared across
 * processes, a one-shot database value listener, a marker-file creator, a weakly held web-view
 * callback with an executor, and an isometric map hit-test. Each constructor decides what the
 * fields hold, and each method casts them back to the types its matching constructor stored. A
 * method called on an instance built by a different constructor fails with a ClassCastException.
 * For the lock, acquire comes first and release follows once the guarded work ends.
 */
package app.crossprocess;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashSet;

import app.crash.CrashFileStore;
import app.database.Query;
import app.database.QueryError;
import app.database.Snapshot;
import app.database.ValueListener;
import app.database.core.ValueRegistration;
import app.database.view.QuerySpec;
import app.map.GridPoint;
import app.task.TaskExecutor;
import app.webview.WebViewActivityCallbacks;
import org.pelrirel.android.v6.custom.view.global.map.IsometricGlobalMapView;
import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;

public final class CrossProcessLock implements ValueListener {
    /**
     * Holds the file channel, listener, marker name, weak callback reference or grid point,
     * depending on which constructor built the instance.
     */
    public final Object channel;
    /**
     * Holds the file lock, query, crash file store, executor or quadrant set, depending on which
     * constructor built the instance.
     */
    public final Object lock;

    public CrossProcessLock(Object channel, Object lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /**
     * Blocks until the whole file is locked exclusively. On any failure, whatever lock or channel
     * was already opened is released and null is returned, so callers must check for null before
     * calling release.
     */
    public static CrossProcessLock acquire(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.lock();
            return new CrossProcessLock(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException th) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", th);
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException unused) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException unused2) {
                }
            }
            return null;
        }
    }

    // One-shot listener: unregisters itself on the first value, then forwards it
    @Override
    public void onValue(Snapshot snapshot) {
        Query query = (Query) this.lock;
        // Removing the registration before forwarding means later value changes no longer reach
        // the listener. Only valid on an instance built from a query and a listener.
        query.removeRegistration(new ValueRegistration(query.repo, this, new QuerySpec(query.path, query.params)));
        ((ChatTabView.ChatDataListener) this.channel).onValue(snapshot);
    }

    @Override
    public void onError(QueryError error) {
        ((ChatTabView.ChatDataListener) this.channel).onError(error);
    }

    public void createMarker() {
        String markerName = (String) this.channel;
        try {
            CrashFileStore fileStore = (CrashFileStore) this.lock;
            // createNewFile returns false when the marker already exists, and that result is
            // ignored; a new marker is an empty file.
            new File(fileStore.rootDir, markerName).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".concat(markerName), e);
        }
    }

    /**
     * Only valid on an instance returned by acquire. The lock is released before its channel is
     * closed.
     */
    public void release() {
        try {
            ((FileLock) this.lock).release();
            ((FileChannel) this.channel).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    public CrossProcessLock(WebViewActivityCallbacks callbacks, TaskExecutor executor) {
        // The weak reference lets the callbacks be garbage-collected while this object is still
        // alive.
        this.channel = new WeakReference<>(callbacks);
        this.lock = executor;
    }

    public CrossProcessLock(int pixelX, int pixelY) {
        int originX = IsometricGlobalMapView.originX;
        int tileWidth = IsometricGlobalMapView.tileWidth;
        Point tile = PresenterAndIsometricHelpers.screenToIsometric(pixelX, pixelY, tileWidth);
        int tileX = tile.x;
        int tileY = tile.y;
        // The stored grid y is the isometric tile row shifted by 50.
        this.channel = new GridPoint(tileX, tileY + 50);
        HashSet<Integer> quadrants = new HashSet<>();
        PointF screen = PresenterAndIsometricHelpers.isometricToScreen(tileX, tileY, originX, IsometricGlobalMapView.originY, tileWidth, IsometricGlobalMapView.tileHeight, 100, 1.0F);
        Point tileOrigin = new Point((int) screen.x, (int) screen.y);
        int originScreenX = tileOrigin.x;
        int centerX = tileWidth / 2 + originScreenX;
        int originScreenY = tileOrigin.y;
        // Quadrants of the tile the pixel lies in, relative to the tile's center point
        if (pixelX >= centerX && pixelY <= originScreenY) {
            quadrants.add(1);
        }
        if (pixelX <= centerX && pixelY <= originScreenY) {
            quadrants.add(2);
        }
        if (pixelX <= centerX && pixelY >= originScreenY) {
            quadrants.add(3);
        }
        if (pixelX >= centerX && pixelY >= originScreenY) {
            quadrants.add(4);
        }
        this.lock = quadrants;
    }

    public CrossProcessLock(Query query, ChatTabView.ChatDataListener listener) {
        this.lock = query;
        this.channel = listener;
    }
}
