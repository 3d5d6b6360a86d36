/*
 * Checks under Robolectric that the app's compiled string resources resolve through R ids and that
 * the application runs under its own package name.
 */
package org.pelrirel.android.v6;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources that aapt builds from src/main/res load under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesLoadTest {
    @Test
    public void appResourcesLoad() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("PelriRel", ctx.getString(R.string.app_name));
        assertEquals("org.pelrirel.android.v6", ctx.getPackageName());
    }
}
