/*
 * Handles a tap on the invite button in the alliance home footer. It plays the click sound, writes
 * the current alliance name from the home view's model into its bundle, and asks the presenter
 * callback to open AllianceInviteView with that bundle.
 */
package alliance3;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;

public final class AllianceInviteClickListener implements View.OnClickListener {
    public final AllianceHomeView view;
    public final Bundle params;

    public AllianceInviteClickListener(AllianceHomeView view, Bundle params) {
        this.view = view;
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        view.playSoundFx();
        // The bundle is the one given at construction, so each click overwrites the same key with
        // the current name.
        params.putString("allianceName", ((AllianceHomeEntity) AllianceHomeView.getModel(view)).getName());
        BasePresenter presenter = (BasePresenter) AllianceHomeView.getController(view);
        presenter.callback.openView(new NavigationRequest<>(AllianceInviteView.class, null, params));
    }
}
