/*
 * Stand-in for the Helpshift SDK's com.helpshift.activities.HSMainActivity (the support screen; the SDK is not
 * served by the registry). No support service is reached here: the screen only says that help is not available.
 */
package com.helpshift.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The support screen (help center or web chat, named by the "SERVICE_MODE" extra). Its fragments sit in one
 * container; when the last one is gone, the screen closes.
 */
public class HSMainActivity extends FragmentActivity {
    /** Number of support screens open now. */
    public static int h;

    private static final int CONTAINER_ID = 0x0f0e0d01;

    /** Whether a content fragment is shown (its own toolbar then takes the place of the screen's). */
    public boolean contentShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("Help is not available.");
        container.addView(message);
        setContentView(container);
        h++;
    }

    @Override
    protected void onDestroy() {
        h--;
        super.onDestroy();
    }

    /** The fragment shown in the container, or null. */
    public Fragment v() {
        return getSupportFragmentManager().findFragmentById(CONTAINER_ID);
    }

    /**
     * Applies a back-stack change: contentShown records whether a content fragment is on top; closeWhenEmpty
     * finishes the screen when no fragment is left.
     */
    public static void t(HSMainActivity activity, boolean contentShown, boolean closeWhenEmpty) {
        activity.contentShown = contentShown;
        if (closeWhenEmpty && activity.v() == null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
