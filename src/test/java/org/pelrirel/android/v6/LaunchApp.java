/*
 * Starts one activity under Robolectric and prints its view tree through ViewTreeDump. The
 * activity is the one named by the system property "activity", or the package's launcher when that
 * property is empty. If "click" names a view id, the view is clicked, the looper is drained again
 * and the tree is printed a second time, so the two dumps can be compared.
 */
package org.pelrirel.android.v6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * "Starts the program" under Robolectric: the launcher activity of AndroidManifest.xml, then prints the screen.
 *   mvn -q test -Dtest=LaunchApp                      (launcher activity)
 *   mvn -q test -Dtest=LaunchApp -Dactivity=.activity.MainGameActivity -Dclick=some_view_id
 * Not named *Test, so a plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        String wanted = System.getProperty("activity", "");
        if (wanted.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // A leading dot is resolved against the application's package. Any other value is
            // taken as a full class name.
            String cls = wanted.startsWith(".") ? app.getPackageName() + wanted : wanted;
            intent = new Intent().setClassName(app, cls);
        }
        // Throws if no launcher intent exists (null intent), if the class name is misspelt, or if
        // the class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, so the dump shows the
        // activity as it looks after launch.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        // Idling the paused main looper runs the messages and runnables the activity queued during
        // startup before the dump is taken.
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        System.out.println("=== " + cls.getName() + " (application " + app.getClass().getName() + ")");
        System.out.print(ViewTreeDump.dump(activity));

        String click = System.getProperty("click", "");
        if (!click.isEmpty()) {
            // getIdentifier returns 0 for an unknown name; findViewById then gives null, and false
            // is printed without a click.
            int id = activity.getResources().getIdentifier(click, "id", app.getPackageName());
            View v = activity.findViewById(id);
            System.out.println("=== click #" + click + " -> " + (v != null && v.performClick()));
            shadowOf(Looper.getMainLooper()).idle();
            System.out.print(ViewTreeDump.dump(activity));
        }
    }
}
