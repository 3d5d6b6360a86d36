package org.pelrirel.android.v6.activity;

import static org.junit.Assert.assertNotNull;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.work.WorkManager;

import org.junit.Test;

/** The offline reminder: the game hands its reminder to WorkManager, which the start has initialised. */
public class OfflineReminderTest extends InTheVillage {

    @Test
    public void theGameReachesWorkManagerAsItPausesAndResumes() throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(game);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(game);
        // unless initialised as the program starts, WorkManager refuses (IllegalStateException)
        assertNotNull(WorkManager.getInstance(game).getWorkInfosByTag("message_type_offline").get());
    }
}
