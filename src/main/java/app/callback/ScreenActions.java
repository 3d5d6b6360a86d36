/*
 * Contract for back, resume, pause, start, stop and refresh callbacks, plus showing error and
 * message text.
 */
package app.callback;

public interface ScreenActions {

    void onBack();

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void onRefresh();

    void showError(String errorMessage);

    void showMessage(String message);

}
