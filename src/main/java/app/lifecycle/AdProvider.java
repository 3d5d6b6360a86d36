package app.lifecycle;

/**
 * A video-ad network registered in {@link LifecycleDispatcher#listeners}, which follows the
 * lifecycle of the activities and shows rewarded videos.
 */
public interface AdProvider {

    /** Sets the network up, once, when the game starts. */
    void init();

    /** Called when the hosting activity is created. */
    void onCreate();

    /** Called when the hosting activity starts. */
    void onStart();

    /** Called when the hosting activity resumes. */
    void onResume();

    /** Called when the hosting activity pauses. */
    void onPause();

    /** Called when the hosting activity stops. */
    void onStop();

    /** Called when the hosting activity is destroyed. */
    void onDestroy();

    /** Called when the lifecycle detaches from the activity. */
    void onDetach();

    /** Whether a video is loaded and can be shown. */
    boolean isReady();

    /** Starts showing the video. */
    void start();

    /** Takes the answer of the video activity after it closes. */
    void handleActivityResult();

    /** How long, in milliseconds, loading a video may take. */
    long getLoadingDuration();
}
