/*
 * Fills the header shown while players can still register for the nomad event. bindListeners has
 * to run before bindData: it finds the register button, the participants area and the inner header
 * view inside the inherited headerView, and sends their clicks to the fragment. bindData then
 * passes the entity's contestants, next-wave label and countdown into that header and sets the
 * button's text and enabled state.
 */
package app.nomads2;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.nomads.HeaderView;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsAbstractEntity;

import timer.CountdownTimer;

public final class RegisterHeader extends NomadsHeader {

    public HeaderView headerView2;
    public IOButton registerButton;

    @Override
    public final int getLayoutId() {
        return R.layout.nomads_header_register;
    }

    @Override
    public final void bindListeners(NomadInvasionFragment view) {
        registerButton = (IOButton) headerView.findViewById(R.id.register_btn);
        registerButton.setOnClickListener(view);
        View participants = headerView.findViewById(R.id.participants_layout);
        participants.setOnClickListener(view);
        headerView2 = (HeaderView) headerView.findViewById(R.id.header_view);
    }

    @Override
    public final void bindData(NomadsAbstractEntity entity, CountdownTimer presenter) {
        NomadsAbstractEntity.NextWave wave = entity.getNextWave();
        // Without a next wave, both the wave label and the wave number are null. The remaining
        // time arrives in seconds and is converted to milliseconds, so 90 becomes 90000.
        headerView2.updateHeader(R.drawable.nomads_header,
                entity.getContestants(),
                (wave == null) ? null : headerView.getContext().getString(R.string.nomad_wave),
                (wave != null) ? wave.getNumber() : null,
                entity.getTimeLeft() * 1000L, presenter);

        // A registered player always gets an enabled login button. Otherwise the button reads
        // register and is enabled only when canRegister is true; when it is false, the button
        // shows login and stays disabled.
        if (entity.isRegistered()) {
            registerButton.setText(R.string.login);
            registerButton.setEnabled(true);
        } else {
            int textId = R.string.login;
            if (entity.canRegister()) {
                textId = R.string.register;
            }
            registerButton.setText(textId);
            registerButton.setEnabled(entity.canRegister());
        }
    }
}
