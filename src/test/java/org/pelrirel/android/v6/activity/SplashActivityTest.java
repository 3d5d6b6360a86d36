package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.google.android.vending.expansion.downloader.IDownloaderClient;
import org.pelrirel.android.v6.distribution.IODownloadService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the application and the launcher activity, up to the expansion-file download. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startAsksForStorageBeforeDownloading() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        assertTrue(Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(null, downloadService(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void expansionDownloadStopsAtTheLicenceCheck() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent started = downloadService(app);
        IODownloadService service = Robolectric.buildService(IODownloadService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        assertEquals(IDownloaderClient.STATE_FAILED_UNLICENSED, service.getState());
    }

    /** The started expansion-file download service, or null (the splash also starts its music service). */
    private static Intent downloadService(Application app) {
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (IODownloadService.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }
}
