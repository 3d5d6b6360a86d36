package app.profile2;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Medal;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Receivement;

/**
 * Opens the same dialog as BadgeClickListener. Medals pass 0 for both progress and target, and
 * false as the last flag.
 */
public final class MedalClickListener implements View.OnClickListener {
    public final ProfileBadgesFragment.BadgeAdapter adapter;
    public final ProfileBadgesMedalsEntity$Medal medal;
    public final ProfileBadgesMedalsEntity$Receivement[] receivements;

    public MedalClickListener(ProfileBadgesFragment.BadgeAdapter adapter, ProfileBadgesMedalsEntity$Medal medal, ProfileBadgesMedalsEntity$Receivement[] receivements) {
        this.adapter = adapter;
        this.medal = medal;
        this.receivements = receivements;
    }

    @Override
    public final void onClick(View v) {
        ProfileBadgesMedalsEntity$Medal medal = this.medal;
        ProfileBadgesFragment.BadgeAdapter.showBadgeDialog(adapter, medal.getImage(), medal.getCount(), 0, 0, this.receivements, false);
    }
}
