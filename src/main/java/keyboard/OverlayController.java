/*
 * Contract that InsetsKeyboardHandler and KeyboardPopup implement: a y_2 callback plus start and
 * close.
 */
package keyboard;

import com.badlogic.gdx.backends.android.y_2;

public interface OverlayController {
    void setCallback(y_2 callback);

    void close();

    void start();
}
