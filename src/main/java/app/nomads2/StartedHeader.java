/*
 * Fills the header shown after the event has started. bindListeners finds the lives text, the
 * participants area and the inner header view inside headerView, and sends participant clicks to
 * the fragment. bindData then updates the header and writes the localized lives count. Unlike the
 * registration header, the countdown here uses the next wave's time left, not the entity's.
 */
package app.nomads2;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.nomads.HeaderView;
import org.pelrirel.android.v6.mvc.entity.nomads.NomadsAbstractEntity;
import org.pelrirel.android.v6.util.LocaleManager;

import timer.CountdownTimer;

public final class StartedHeader extends NomadsHeader {

    public HeaderView headerView3;

    public TextView livesText;

    @Override
    public final int getLayoutId() {
        return R.layout.nomads_header_started;
    }

    @Override
    public final void bindListeners(NomadInvasionFragment view) {
        livesText = (TextView) headerView.findViewById(R.id.lives);
        View participants = headerView.findViewById(R.id.participants_layout);
        participants.setOnClickListener(view);
        headerView3 = (HeaderView) headerView.findViewById(R.id.header_view);
    }

    @Override
    public final void bindData(NomadsAbstractEntity entity, CountdownTimer presenter) {
        NomadsAbstractEntity.NextWave wave = entity.getNextWave();
        // With no next wave, the countdown is 0 and both the wave label and number are null.
        // Otherwise the wave's seconds are multiplied by 1000, so 45 gives 45000 ms.
        headerView3.updateHeader(R.drawable.nomads_header,
                entity.getContestants(),
                (wave == null) ? null : headerView.getContext().getString(R.string.nomad_wave),
                (wave != null) ? wave.getNumber() : null,
                wave == null ? 0L : wave.getTimeLeft() * 1000L, presenter);

        // The nomad_lives string is used as a format and filled with the entity's lives count
        // through LocaleManager.formatLocalized.
        String lives = headerView.getContext().getString(R.string.nomad_lives);
        livesText.setText(LocaleManager.formatLocalized(lives, entity.getLives()));
    }
}
