/*
 * Routes each click on the emperor family-tree screen to the matching action on the owning
 * EmperorFragment. Every click first disables the fragment's view root and layout. Branches that
 * start a request leave them disabled unless the fragment method they call re-enables them, while
 * branches that only show a dialog or find nothing to do re-enable both before returning. Emperor,
 * child and footer clicks go to the fragment's static loaders, which choose an own-palace or
 * other-user request. The diplomacy badge shows a notice dialog, and the other-emperor link starts
 * a ranking-service openPlayer request for the other user's id.
 */
package meldenor.ui;

import android.view.View;

import app.meldenor.MeldeNorBaseController;
import app.meldenor.UserIdRelayCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CoupleView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class EmperorClickListener extends AbstractView<FamilyTreeEntity, MeldeNorBaseController>.SafeClickListener {

    private final EmperorFragment owner;

    public EmperorClickListener(EmperorFragment owner) {
        // Qualified superclass constructor call: it binds this inner SafeClickListener to owner as
        // its enclosing AbstractView instance, so the listener belongs to that fragment.
        owner.super();
        this.owner = owner;
    }

    @Override
    public final void onSafeClick(View view) {
        // Both are disabled before dispatch so that further taps are blocked while a request runs;
        // every branch that starts nothing must re-enable them, as the else branches below do.
        owner.disableViewRoot();
        owner.disableLayout();
        if (view.getId() == R.id.emperor) {
            // A null model, a null array or an empty array means there is no emperor to open, so
            // the screen is simply unlocked.
            if (EmperorFragment.modelOf(owner) != null && EmperorFragment.modelOf(owner).getEmperors() != null
                    && EmperorFragment.modelOf(owner).getEmperors().length > 0) {
                final Person emperor = EmperorFragment.modelOf(owner).getEmperors()[0];
                // Two or more entries mean index 1 is the spouse, so the emperor's profile is
                // loaded directly. A lone emperor takes the details path with isEmperor true,
                // which in the own palace may offer marriage.
                if(EmperorFragment.modelOf(owner).getEmperors().length > 1) {
                    EmperorFragment.controllerOf(owner).loadPersonProfile(emperor.getId(), false, emperor.isMarried(), emperor.canMarry());
                } else {
                    EmperorFragment.showPersonDetails(owner, emperor, true);
                }
            } else {
                owner.enableViewRoot();
                owner.enableLayout();
            }
        } else if (view.getId() == 0) {
            EmperorFragment.loadPendingToCourt(owner);
        } else if (view.getId() == 1) {
            EmperorFragment.loadPendingMarriages(owner);
        } else if(view.getId() == 2) {
            EmperorFragment.loadCourtMembers(owner);
        } else if(view.getId() == 3) {
            EmperorFragment.loadRelatives(owner);
        } else if (view.getId() == R.id.odd_child || view.getId() == R.id.first_child ||
                view.getId() == R.id.second_child || view.getId() == R.id.third_child ||
                view.getId() == R.id.fourth_child) {
            // Each CoupleView carries its Person as the view tag, and the cast below assumes the
            // clicked child view is a CoupleView.
            final Person person = (Person) view.getTag();
            // A selected person shows details; otherwise a married person opens the profile and an
            // unmarried one loads the offspring list.
            if(((CoupleView)view).personSelected) {
                EmperorFragment.showPersonDetails(owner, person, false);
            } else if(person.isMarried()) {
                EmperorFragment.controllerOf(owner).loadPersonProfile(person.getId(), false, person.isMarried(), person.canMarry());
            } else {
                EmperorFragment.loadOffspring(owner, person);
            }
        } else if (view.getId() == R.id.circle_group) {
            String notice;
            // Without a model the value falls back to 0, which shows the positive notice.
            final int diplomacy = EmperorFragment.modelOf(owner) != null ? EmperorFragment.modelOf(owner).getDiplomacyRelation() : 0;
            // 0 picks the positive text and 1 the singular negative format; any other value,
            // negatives included, uses the plural format. For example, 3 is formatted into the
            // plural string.
            if (diplomacy == 0) {
                notice = owner.getString(R.string.family_diplomacy_possitive);
            } else if (diplomacy == 1) {
                notice = String.format(owner.getStringRes(R.string.family_diplomacy_negative_one), diplomacy);
            } else {
                notice = String.format(owner.getStringRes(R.string.family_diplomacy_negative), diplomacy);
            }
            DialogFactory.createMessageDialog(DialogScreen.DialogType.NOTICE, null, notice,
                    null).show(owner.getSafeFragmentManager(), "dialog_notice");
            owner.enableViewRoot();
            owner.enableLayout();
        } else if(view.getId() == R.id.other_emperor) {
            // Only a positive other-user id starts the request; an id of 0 or below, or no model,
            // just unlocks the screen.
            if (EmperorFragment.modelOf(owner) != null && EmperorFragment.modelOf(owner).getOtherUserId() > 0) {
                final Class ranking = RankingAsyncService.class;
                final MeldeNorBaseController controller = EmperorFragment.controllerOf(owner);
                final int userId = EmperorFragment.modelOf(owner).getOtherUserId();
                ((RankingAsyncService) AsyncServiceFactory.createAsyncService(ranking,
                        new UserIdRelayCallback(controller, controller.callback, userId))).openPlayer(userId);
            } else {
                owner.enableViewRoot();
                owner.enableLayout();
            }
        } else {
            owner.enableViewRoot();
            owner.enableLayout();
        }
    }
}
