package org.pelrirel.android.v6.distribution;

import android.content.Context;
import android.os.storage.OnObbStateChangeListener;
import android.util.Log;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.util.AssetUtil;

/**
 * Unmounts every mounted expansion file except the main one. It then mounts one file per module
 * whose configured view is not the default, strictly one at a time, and finally calls openVillage.
 */
public class AssetsManager {

    private static final String TAG = "ObbExpansionManager";

    // Reference to the mounter manager.
    private ObbExpansionManager manager;
    private AssetListener assetListener;

    private ZendaZoEntity.ViewConfig config;
    private Map<String, Map<String, String>> supportedViews;
    private List<String> filesToUnmount;
    private List<Integer> fileToMount;
    private Context ctx;

    public AssetsManager(Context context, ZendaZoEntity.ViewConfig viewConfig,
            Map<String, Map<String, String>> supportedViews) {
        this.ctx = context;
        this.config = viewConfig;
        this.supportedViews = supportedViews;
        this.manager = new ObbExpansionManager(context, null);
    }

    /**
     * Builds the queue of modules to mount. The head is mounted first and is removed once its
     * mount reports a final state. With nothing to mount, the village opens at once, so
     * assetListener must be set before startUnmounting is called.
     */
    private void startMounting() {
        fileToMount = new ArrayList<Integer>();

        // mount only views that are not the default one (1)

        if (config.animationView != 1) {
            fileToMount.add(AssetPackeges.ANIMATIONS);
        }
        if (config.globalMap != 1) {
            fileToMount.add(AssetPackeges.GLOBAL_MAP);
        }
        if (config.peopleFaces != 1) {
            fileToMount.add(AssetPackeges.GREAT_PEOPLE);
        }
        if (config.quests != 1) {
            fileToMount.add(AssetPackeges.QUESTS);
        }
        if (config.village != 1) {
            fileToMount.add(AssetPackeges.VILLAGE);
        }
        if (config.developments != 1) {
            fileToMount.add(AssetPackeges.DEVELOPMENTS);
        }
        if (config.units != 1) {
            fileToMount.add(AssetPackeges.UNITS);
        }

        if (!fileToMount.isEmpty()) {
            mount(fileToMount.get(0));
        } else {
            assetListener.openVillage();
        }
    }

    /**
     * Returns the configured view type for a module. MAIN and unknown ids yield 0, which
     * mountAsset treats as nothing to mount.
     */
    private int getType(int modul) {
        int type = 0;
        switch (modul) {
        case AssetPackeges.ANIMATIONS:
            type = config.animationView;
            break;
        case AssetPackeges.DEVELOPMENTS:
            type = config.developments;
            break;
        case AssetPackeges.GREAT_PEOPLE:
            type = config.peopleFaces;
            break;
        case AssetPackeges.GLOBAL_MAP:
            type = config.globalMap;
            break;
        case AssetPackeges.QUESTS:
            type = config.quests;
            break;
        case AssetPackeges.UNITS:
            type = config.units;
            break;
        case AssetPackeges.VILLAGE:
            type = config.village;
            break;
        }
        return type;
    }

    /**
     * The parameter holds a module id, so the mounted path is stored per module.
     */
    private void mount(int type) {
        mountAsset(type, new OnObbStateChangeListener() {
            @Override
            public void onObbStateChange(String path, int state) {
                Log.d(TAG, "State: " + state);
                // Any final state advances the queue. The path is stored only when the module
                // is mounted.
                if (state == OnObbStateChangeListener.MOUNTED
                        || state == OnObbStateChangeListener.ERROR_ALREADY_MOUNTED) {
                    String mountedPath = manager.getMountedPath(path);
                    PelriRelV6App.setMountedAssetPath(mountedPath, type);
                }
                fileToMount.remove(0);
                if (fileToMount.isEmpty()) {
                    assetListener.openVillage();
                } else {
                    mount(fileToMount.get(0));
                }
            }
        });
    }

    /**
     * Entry point. Stored paths are reset first, because mountAsset mounts a module only while
     * getMountedAssetPath returns null for it.
     */
    public void startUnmounting() {
        PelriRelV6App.resetMountedPaths();
        String filesDir = XAPKHelper.getApkExpansionPath(ctx);
        File obbFolder = new File(filesDir);
        filesToUnmount = new ArrayList<String>();
        for (File obbFile : obbFolder.listFiles()) {
            String currFileName = obbFile.getName();
            String currFilePath = obbFile.getAbsolutePath();
            // The main expansion file for version code 49 is left mounted.
            String mainObbName = Helpers.getExpansionAPKFileName(ctx, true, 49);
            if (currFileName.equals(mainObbName)) {
                continue;
            }
            if (manager.isMounted(currFilePath)) {
                filesToUnmount.add(currFilePath);
            }
        }
        // All unmounting finishes before any mounting starts.
        if (filesToUnmount.isEmpty()) {
            startMounting();
        } else {
            unmount(filesToUnmount.get(0));
        }
    }

    private void unmount(String filePath) {
        Log.d(TAG, "Unmounting: " + filePath);
        manager.unmountFile(filePath, new OnObbStateChangeListener() {
            @Override
            public void onObbStateChange(String path, int state) {
                Log.d(TAG, "State: " + state);
                // Any final state advances the queue; a file that fails to unmount is skipped.
                filesToUnmount.remove(0);
                if (filesToUnmount.isEmpty()) {
                    startMounting();
                } else {
                    unmount(filesToUnmount.get(0));
                }
            }
        });
    }

    /**
     * Mounts only a non-default view (type above 1) that is not yet mounted and whose package name
     * is a key in supportedViews. The version is the entry for the view type as a string, e.g.
     * type 2 reads key "2". Any other module is reported to the callback as not mounted.
     */
    private void mountAsset(int modulId, OnObbStateChangeListener callback) {
        int type = getType(modulId);
        String mountedAssetPath = PelriRelV6App.getMountedAssetPath(modulId);
        String assetFileName = AssetUtil.getObbName(modulId);
        if (type > 1 && mountedAssetPath == null && assetFileName != null
                && supportedViews.containsKey(assetFileName)) {
            Map<String, String> modulMap = supportedViews.get(assetFileName);
            String sViewType = String.valueOf(type);
            String version = modulMap.get(sViewType);
            Log.d(TAG, "Mounting: " + assetFileName);
            manager.mountFile(modulId, type, Integer.parseInt(version), callback);
        } else {
            callback.onObbStateChange(null, OnObbStateChangeListener.ERROR_COULD_NOT_MOUNT);
        }
    }

    /**
     * Set listener for when asset is mounted and can be used by app.
     */
    public void setAssetListener(AssetListener listener) {
        this.assetListener = listener;
    }

    public interface AssetListener {
        void openVillage();
    }
}
