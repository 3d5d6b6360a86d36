/*
 * A runnable that resumes the lifecycle held by the global components instance each time it runs.
 */
package app.startup;

import app.core.AppComponents;

public final class ResumeTask implements Runnable {
    @Override
    public final void run() {
        AppComponents.instance.lifecycle.resume();
    }
}
