package app.ads;

/**
 * Callback types of the video-ad manager.
 */
public final class AdCallbacks {

    private AdCallbacks() {
    }

    /**
     * Told the outcome of a rewarded video; registered with {@link AdManager#registerHandler}.
     */
    public abstract static class AdResultHandler {
        /** Whether the last video was watched to the end. */
        public volatile boolean adCompleted;
    }
}
