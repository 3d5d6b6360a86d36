/*
 * Opens the shared details dialog for a medal when its view is clicked, passing the medal's image
 * URL and count and the receivements captured at construction. Progress and count-to-next are
 * passed as 0 and the final flag as false, whereas the badge listener supplies real values and
 * true.
 */
package app.profile2;

import app.profile.BadgesMedalsFragment;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Medal;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Receivement;

public final class MedalClickListener implements View.OnClickListener {
    public final BadgesMedalsFragment.BadgeMedalAdapter adapter;
    public final ProfileBadgesMedalsEntity$Medal medal;
    public final ProfileBadgesMedalsEntity$Receivement[] receivements;

    public MedalClickListener(BadgesMedalsFragment.BadgeMedalAdapter adapter, ProfileBadgesMedalsEntity$Medal medal, ProfileBadgesMedalsEntity$Receivement[] receivements) {
        this.adapter = adapter;
        this.medal = medal;
        this.receivements = receivements;
    }

    @Override
    public final void onClick(View v) {
        ProfileBadgesMedalsEntity$Medal medal = this.medal;
        BadgesMedalsFragment.BadgeMedalAdapter.showDetailsDialog(adapter, medal.getImageUrl(), medal.getCount(), 0, 0, this.receivements, false);
    }
}
