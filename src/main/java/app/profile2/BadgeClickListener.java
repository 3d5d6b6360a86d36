/*
 * Opens the details dialog for one badge when its view is clicked. It passes the badge's image
 * URL, count, progress and count-to-next, plus the receivements array captured at construction, to
 * the static showDetailsDialog. The final argument is true here, while the medal listener passes
 * false and zeros for progress and count-to-next.
 */
package app.profile2;

import app.profile.BadgesMedalsFragment;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Badge;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity$Receivement;

public final class BadgeClickListener implements View.OnClickListener {
    public final BadgesMedalsFragment.BadgeMedalAdapter adapter;
    public final ProfileBadgesMedalsEntity$Badge badge;
    public final ProfileBadgesMedalsEntity$Receivement[] receivements;

    public BadgeClickListener(BadgesMedalsFragment.BadgeMedalAdapter adapter, ProfileBadgesMedalsEntity$Badge badge, ProfileBadgesMedalsEntity$Receivement[] receivements) {
        this.adapter = adapter;
        this.badge = badge;
        this.receivements = receivements;
    }

    @Override
    public final void onClick(View view) {
        ProfileBadgesMedalsEntity$Badge badge = this.badge;
        BadgesMedalsFragment.BadgeMedalAdapter.showDetailsDialog(adapter, badge.getImageUrl(), badge.getCount(), badge.getProgress(), badge.getCountToNext(), this.receivements, true);
    }
}
