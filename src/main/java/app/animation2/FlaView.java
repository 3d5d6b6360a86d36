/*
 * Playback contract shared by the player and both views, plus a listener for advanced frames and
 * the end.
 */
package app.animation2;

public interface FlaView {
    void play();
    void dispose();
    void stop();
    public interface Listener {
        void onEnd();
        void onFrame();
    }
}
