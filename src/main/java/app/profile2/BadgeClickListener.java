package app.profile2;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Badge;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Receivement;

/**
 * Opens the badge dialog with the badge's image, count, progress and target. The last flag is true
 * here and false for medals.
 */
public final class BadgeClickListener implements View.OnClickListener {
    public final ProfileBadgesFragment.BadgeAdapter adapter;
    public final ProfileBadgesMedalsEntity$Badge badge;
    public final ProfileBadgesMedalsEntity$Receivement[] receivements;

    public BadgeClickListener(ProfileBadgesFragment.BadgeAdapter adapter, ProfileBadgesMedalsEntity$Badge badge, ProfileBadgesMedalsEntity$Receivement[] receivements) {
        this.adapter = adapter;
        this.badge = badge;
        this.receivements = receivements;
    }

    @Override
    public final void onClick(View view) {
        ProfileBadgesMedalsEntity$Badge badge = this.badge;
        ProfileBadgesFragment.BadgeAdapter.showBadgeDialog(adapter, badge.getImage(), badge.getCount(), badge.getProgress(), badge.getTarget(), this.receivements, true);
    }
}
