package app.controller.avatars;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;
import app.profile.avatars.controller.AvatarsController;

/**
 * Answer of setting the avatar chosen in an avatar tab: forwards it to the controller's update
 * listener (the tab), adding the chosen avatar image under "update_avatar_url".
 */
public final class AvatarsRequest extends AbstractAsyncServiceCallback {

    public final AvatarsController controller;
    public final String avatarUrl;

    public AvatarsRequest(AvatarsController controller, ScreenNavigator.AsyncCallListener listener, String avatarUrl) {
        super(listener);
        this.controller = controller;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Nothing is delivered when no listener is set; the tab decides on success or failure.
        if (controller.updateListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("update_avatar_url", avatarUrl);
            controller.updateListener.onResult(bundle, result);
        }
    }
}
