/*
 * Shows a palace family tree, either the player's own or another user's: the emperor, an optional
 * spouse, up to four child couples, a diplomacy badge, and footer buttons for court, pending and
 * relatives lists. applyParams requests the tree and marks the params bundle with its origin.
 * onRefreshUi lays out the loaded model, and closeView reads those marks to decide where closing
 * leads. Clicks go through EmperorClickListener to the static loaders here, and each loader picks
 * an own-palace or other-user request by isOwnPalace, taking the other user's id from params.
 * onResult opens a players dialog when it receives a RankingPlayersDialogEntity.
 */
package meldenor.ui;

import android.graphics.Paint;
import app.chat.ui.RankingPlayersDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.meldenor.CourtCallback;
import app.meldenor.FamilyTreeCallback;
import app.meldenor.FamilyTreeCallback2;
import app.meldenor.MeldeNorBaseController;
import app.meldenor.MarryPayloadCallback;
import app.meldenor.OffspringsCallback;
import app.meldenor.CourtCallback2;
import app.meldenor.OtherOffspringsCallback;
import app.meldenor.PendingOtherCallback;
import app.meldenor.PendingCallback2;
import app.meldenor.RelativesBundleCallback;
import app.meldenor.PalaceHomeCallback;
import app.meldenor.PendingSecondaryCallback;
import app.meldenor.PendingCallback;
import app.meldenor.RelativesCallback;
import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import app.ranking.callbacks.RankingSubcontroller;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import app.dialogs.BaseLoadingDialog;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.AutoResizeTextView;
import org.pelrirel.android.v6.custom.view.CoupleView;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

public class EmperorFragment extends AbstractView<FamilyTreeEntity, MeldeNorBaseController> implements HoldingsController.HoldingsResultListener {

    /**
     * View references are bound once in onChildLayoutReady; onRefreshUi and the show/hide helpers
     * assume that has already run.
     */
    public MeldeNorView emperorView, spouseView;
    public CoupleView oddChildView, firstChildView, secondChildView, thirdChildView, fourthChildView;
    public View rootPipe, firstRow, oddChildPipe, rootOrnament, secondRowOrnament, oddOrnament, secondRow;
    public View firstOrnament, secondRowPipe;
    public AutoResizeTextView circleGroup;
    public View emperorSpreadHelper;
    public TextView emperorName, spouseName;
    public View emperorMarry;
    public View otherEmperorView;
    public TextView otherEmperorText;


    /**
     * One shared listener serves every clickable view here and the footer buttons, and it is built
     * at construction with this fragment as owner.
     */
    public final EmperorClickListener clickListener = new EmperorClickListener(this);

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void onChildLayoutReady(View layout) {
        // Registers this fragment as the controller's update listener.
        controller.updateListener = this;
        emperorView = layout.findViewById(R.id.emperor);
        emperorView.setOnClickListener(clickListener);
        // spouseView gets no click listener here; onRefreshUi hands it the controller through
        // setOnGreatPersonClickController instead.
        spouseView = layout.findViewById(R.id.spouse);
        oddChildView = layout.findViewById(R.id.odd_child);
        // setPipesVisibility takes two visibility values (0 is View.VISIBLE). The odd child hides
        // both pipes, the first and third children hide the first pipe and keep the second, and
        // the second and fourth do the reverse.
        oddChildView.setPipesVisibility(View.GONE, View.GONE);
        oddChildView.setOnClickListener(clickListener);
        firstChildView = layout.findViewById(R.id.first_child);
        firstChildView.setPipesVisibility(View.GONE, 0);
        firstChildView.setOnClickListener(clickListener);
        secondChildView = layout.findViewById(R.id.second_child);
        secondChildView.setPipesVisibility(0, View.GONE);
        secondChildView.setOnClickListener(clickListener);
        thirdChildView = layout.findViewById(R.id.third_child);
        thirdChildView.setPipesVisibility(View.GONE, 0);
        thirdChildView.setOnClickListener(clickListener);
        fourthChildView = layout.findViewById(R.id.fourth_child);
        fourthChildView.setPipesVisibility(0, View.GONE);
        fourthChildView.setOnClickListener(clickListener);
        rootPipe = layout.findViewById(R.id.root_pipe);
        firstRow = layout.findViewById(R.id.first_row);
        oddChildPipe = layout.findViewById(R.id.odd_child_pipe);
        rootOrnament = layout.findViewById(R.id.root_ornament);
        secondRowOrnament = layout.findViewById(R.id.second_row_ornament);
        oddOrnament = layout.findViewById(R.id.odd_ornament);
        secondRow = layout.findViewById(R.id.second_row);
        firstOrnament = layout.findViewById(R.id.first_ornament);
        secondRowPipe = layout.findViewById(R.id.second_row_pipe);
        circleGroup = layout.findViewById(R.id.circle_group);
        circleGroup.setMinTextSize(7.0f);
        circleGroup.setOnClickListener(clickListener);
        emperorSpreadHelper = layout.findViewById(R.id.emperor_spread_helper);
        emperorName = layout.findViewById(R.id.emperor_name);
        spouseName = layout.findViewById(R.id.spouse_name);
        emperorMarry = layout.findViewById(R.id.emperor_marry);
        // These two views are looked up in viewRoot, not in the child layout passed in.
        otherEmperorView = viewRoot.findViewById(R.id.other_emperor_view);
        otherEmperorText = viewRoot.findViewById(R.id.other_emperor);
        // OR-ing keeps the existing paint flags and only adds underlining.
        otherEmperorText.setPaintFlags(otherEmperorText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        otherEmperorText.setOnClickListener(clickListener);

    }

    @Override
    public final int getViewId() {
        return R.layout.great_people_emperor;
    }

    @Override
    public final String getTitle() {
        return this.getStringRes(R.string.palace_title);
    }

    @Override
    public final void onRefreshUi() {
        // Buttons are added in a fixed order with ids 0 to 3, which EmperorClickListener matches.
        // When none of the four model flags is set, no footer is added.
        ArrayList viewsList = new ArrayList<>();
        if(model.hasPendingInCourtPerson()) {
            IOButton button = new IOButton(getActivity());
            button.setText(R.string.great_people_pending_court);
            button.setId(0);
            button.setOnClickListener(clickListener);
            viewsList.add(button);
        }

        if(model.isHavePendingMarriages()) {
            IOButton button = new IOButton(getActivity());
            button.setText(R.string.great_people_pending_marriages);
            button.setId(1);
            button.setOnClickListener(clickListener);
            viewsList.add(button);
        }

        if(model.hasPersonInCourt()) {
            IOButton button = new IOButton(getActivity());
            button.setText(R.string.great_people_court);
            button.setId(2);
            button.setOnClickListener(clickListener);
            viewsList.add(button);
        }

        if(model.isHaveRelatives()) {
            IOButton button = new IOButton(getActivity());
            button.setText(R.string.great_people_relatives);
            button.setId(3);
            button.setOnClickListener(clickListener);
            viewsList.add(button);
        }

        if(!viewsList.isEmpty()) {
            TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity(), null);
            twoColumnsLayout.setViews(viewsList);
            addFooterView(twoColumnsLayout);
            showFooter();
        }

        final int diplomaticRelation = model.getDiplomacyRelation();
        // The badge shows the diplomacy value as a whole number; the click handler picks its
        // notice text from the same value.
        circleGroup.setText(NumberUtils.wholeFormat.format(diplomaticRelation));

        // getEmperors() must hold at least the emperor at index 0.
        boolean emperorLayoutAllowed = isOwnPalace();
        final Person emperor = model.getEmperors()[0];
        // Flags and the mission indicator are shown only in the player's own palace.
        emperorView.setMissionIndicatorAllowed(emperorLayoutAllowed);
        emperorView.setShowFlags(emperorLayoutAllowed);
        emperorView.setPerson(emperor, true);
        // Only the first space becomes a line break, so a three-word name puts its first word on
        // line one and the other two on line two.
        emperorName.setText(emperor.getName().replaceFirst(" ", "\n"));
        // params is edited in place by whichever branch runs below and written back after the if
        // chain.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) circleGroup.getLayoutParams();
        if(model.getEmperors().length > 1) {
            //show spouse and spouse name, hide marry button
            spouseView.setVisibility(View.VISIBLE);
            spouseName.setVisibility(View.VISIBLE);
            emperorSpreadHelper.setVisibility(View.VISIBLE);
            emperorMarry.setVisibility(View.GONE);
            spouseView.setShowFlags(emperorLayoutAllowed);
            spouseView.setMissionIndicatorAllowed(emperorLayoutAllowed);
            Person spouse = model.getEmperors()[1];
            spouse.markAsSpouse();
            spouseView.setPerson(spouse, false);
            spouseView.setOnGreatPersonClickController(controller);
            spouseName.setText(spouse.getName().replaceFirst(" ", "\n"));
            // With a spouse shown, the badge is centred.
            params.horizontalBias = 0.5f;
        } else if(emperor.isMarried()) {
            //hide spouse and spouse name, hide marry button
            emperorSpreadHelper.setVisibility(View.GONE);
            spouseView.setVisibility(View.GONE);
            spouseName.setVisibility(View.GONE);
            emperorMarry.setVisibility(View.GONE);
            // Without a spouse the badge shifts to 0.75 in left-to-right locales and to the
            // mirrored 0.25 in right-to-left ones.
            if (LocaleManager.isRtl) {
                params.horizontalBias = 0.25f;
            } else {
                params.horizontalBias = 0.75f;
            }
        } else {
            //hide spouse and spouse name, show marry button
            emperorSpreadHelper.setVisibility(View.GONE);
            spouseView.setVisibility(View.GONE);
            spouseName.setVisibility(View.GONE);
            emperorMarry.setVisibility(View.VISIBLE);
            if (LocaleManager.isRtl) {
                params.horizontalBias = 0.25f;
            } else {
                params.horizontalBias = 0.75f;
            }
        }
        // Setting the params back requests a new layout, so the changed bias takes effect; editing
        // the object alone would not.
        circleGroup.setLayoutParams(params);
        // Each inner list is one couple, and the number of couples picks the layout. 0 hides every
        // child section, 1 uses the odd child alone, 2 fills the first row, 3 fills the first row
        // with the odd child below it, and 4 or more fill both rows, with couples past the fourth
        // not shown.
        ArrayList<ArrayList<Person>> allOffspringsList = model.getCouples();
        if(allOffspringsList == null || allOffspringsList.size() == 0) {
            hideOddChildSection();
            hideFirstGenerationTree();
            hideSecondRowSection();
        } else {
            final int generationsCount = allOffspringsList.size();
            if(generationsCount == 1) {
                hideFirstGenerationTree();
                hideSecondRowSection();
                // hideFirstGenerationTree hides rootOrnament, so showSingleChildRow must run after
                // it to show the ornament again.
                showSingleChildRow(allOffspringsList.get(0), true);
            } else if(generationsCount == 2) {
                // hideOddChildSection also hides rootOrnament; showTwoGenerationTree turns it back
                // on, so the hide has to come first.
                hideOddChildSection();
                hideSecondRowSection();
                showTwoGenerationTree();
            } else if(generationsCount == 3) {
                hideSecondRowSection();
                showTwoGenerationTree();
                // The third couple goes into the odd-child slot with the longer pipe (oddTree
                // false), below the first row.
                showSingleChildRow(allOffspringsList.get(2), false);
            } else if(generationsCount >= 4) {
                hideOddChildSection();
                thirdChildView.setVisibility(View.VISIBLE);
                fourthChildView.setVisibility(View.VISIBLE);
                secondRow.setVisibility(View.VISIBLE);
                secondRowOrnament.setVisibility(View.VISIBLE);
                secondRowPipe.setVisibility(View.VISIBLE);
                final boolean ownPalaceAllowed = isOwnPalace();
                // Couples 2 and 3 fill the second row; couples 0 and 1 are set by
                // showTwoGenerationTree just after.
                thirdChildView.setPersons(model.getCouples().get(2), ownPalaceAllowed);
                fourthChildView.setPersons(model.getCouples().get(3), ownPalaceAllowed);
                showTwoGenerationTree();
            }
        }
        // For another user's palace, that user's name fills the underlined link that
        // EmperorClickListener handles as other_emperor.
        if (!isOwnPalace()) {
            final String name = model.getUserName();
            otherEmperorView.setVisibility(View.VISIBLE);
            otherEmperorText.setText(name);
        } else {
            otherEmperorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);
        // The static loaders read params directly, so a fresh bundle is created here when the
        // inherited one is null.
        if(this.params == null) {
            this.params = new Bundle();
        }
        // With no model yet, the else branch runs, so a first load goes the other-user way with
        // the userId from params; a missing key reads as 0 from the Bundle.
        if(model != null && isOwnPalace()) {
            disableLayout();
            disableLayout();
            // closeView reads this mark and reloads the palace home instead of doing the default
            // close.
            this.params.putString("fromPalace", "yes");
            final Class service = FamilyTreeAsyncService.class;
            ((FamilyTreeAsyncService) AsyncServiceFactory.createAsyncService(service,
                    new FamilyTreeCallback2(this.params, controller.callback))).loadFamilyTree();
        } else {
            disableLayout();
            disableLayout();
            // closeView does not check fromProfile, so this path ends in the default close.
            this.params.putString("fromProfile", "yes");
            final int id = this.params.getInt("userId");
            final Class service = FamilyTreeAsyncService.class;
            ((FamilyTreeAsyncService) AsyncServiceFactory.createAsyncService(service,
                    new FamilyTreeCallback(this.params, controller.callback))).loadOtherFamilyTree(id);
        }
    }

    @Override
    public final void closeView() {
        if (params != null) {
            // fromPalace or fromMarry reloads the palace home, and closeEmperorView returns to the
            // dispatcher. Anything else, including fromProfile or a null bundle, falls through to
            // super.closeView.
            if (params.containsKey("fromPalace") || params.containsKey("fromMarry")) {
                final Class service = PalaceHomeAsyncService.class;
                ((PalaceHomeAsyncService) AsyncServiceFactory.createAsyncService(service,
                        new PalaceHomeCallback(this.controller.callback))).load();
                return;
            } else if (params.containsKey("closeEmperorView")) {
                returnToDispatcher();
                return;
            }

        }
        super.closeView();
    }

    /**
     * A null or empty user name marks the player's own palace, and any non-empty name marks
     * another user's; model must be non-null.
     */
    public final boolean isOwnPalace() {
        return TextUtils.isEmpty(model.getUserName());
    }

    /**
     * Reads couples 0 and 1, so at least two must exist.
     */
    public final void showTwoGenerationTree() {
        rootPipe.setVisibility(View.VISIBLE);
        rootOrnament.setVisibility(View.VISIBLE);
        firstOrnament.setVisibility(View.VISIBLE);
        firstRow.setVisibility(View.VISIBLE);
        firstChildView.setVisibility(View.VISIBLE);
        secondChildView.setVisibility(View.VISIBLE);
        final boolean ownPalaceAllowed = isOwnPalace();
        firstChildView.setPersons(model.getCouples().get(0), ownPalaceAllowed);
        secondChildView.setPersons(model.getCouples().get(1), ownPalaceAllowed);
    }

    /**
     * persons needs at least one entry, because its first person decides the ornament. oddTree
     * true means the odd child is the only generation and gets the dp60 pipe; false puts it under
     * the first row with dp120.
     */
    public final void showSingleChildRow(ArrayList<Person> persons, boolean oddTree) {
        oddChildView.setVisibility(View.VISIBLE);
        oddChildPipe.setVisibility(View.VISIBLE);
        oddOrnament.setVisibility(View.VISIBLE);
        rootOrnament.setVisibility(View.VISIBLE);
        final boolean ownPalaceAllowed = isOwnPalace();
        oddChildView.setPersons(persons, ownPalaceAllowed);
        // This overrides the VISIBLE set above, so the first person's flag decides the final
        // state.
        if(persons.get(0).isOrnamentHidden()) {
            oddOrnament.setVisibility(View.GONE);
        } else {
            oddOrnament.setVisibility(View.VISIBLE);
        }
        final ViewGroup.LayoutParams params = oddChildPipe.getLayoutParams();
        if(oddTree) {
            params.height = getResources().getDimensionPixelSize(R.dimen.dp60);
        } else {
            params.height = getResources().getDimensionPixelSize(R.dimen.dp120);
        }
        oddChildPipe.setLayoutParams(params);
    }

    /**
     * rootOrnament is shared with the other sections, so callers hide before they show.
     */
    public final void hideOddChildSection() {
        oddChildView.setVisibility(View.GONE);
        oddChildPipe.setVisibility(View.GONE);
        oddOrnament.setVisibility(View.GONE);
        rootOrnament.setVisibility(View.GONE);
    }

    public final void hideFirstGenerationTree() {
        rootPipe.setVisibility(View.GONE);
        rootOrnament.setVisibility(View.GONE);
        firstOrnament.setVisibility(View.GONE);
        firstRow.setVisibility(View.GONE);
        firstChildView.setVisibility(View.GONE);
        secondChildView.setVisibility(View.GONE);
    }

    public final void hideSecondRowSection() {
        thirdChildView.setVisibility(View.GONE);
        fourthChildView.setVisibility(View.GONE);
        secondRow.setVisibility(View.GONE);
        secondRowOrnament.setVisibility(View.GONE);
        secondRowPipe.setVisibility(View.GONE);
    }

    @Override
    public final void onResult(final Bundle params, final Object result) {
        // onLanguageChanged runs for every result, before the type check.
        onLanguageChanged();
        if(result instanceof RankingPlayersDialogEntity) {
            final RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
            // A new ranking presenter is created for the dialog. Its callback is the hosting
            // activity, which must implement Presenter.PresenterCallback or the cast throws.
            final RankingSubcontroller controller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
            controller.callback = (Presenter.PresenterCallback) getActivity();
            final BaseLoadingDialog dialog = DialogFactory.createDialog(RankingPlayersDialog.class,
                    entity, controller, params, null);
            dialog.addDismissListener(new DialogDismissListener(this));
            dialog.listener = new InviteDialogListener(this);
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }

    public static void openMarry(EmperorFragment fragment, Person person, boolean isEmperor) {
        // A null person and a person on a mission both end in the on-mission error alert.
        // Otherwise the bundle is marked from_bloodlines with the isEmperor flag, and the marry
        // screen is requested for the person's id.
        if (person != null && !person.isOnMission()) {
            if (fragment.params == null) {
                fragment.params = new Bundle();
            }
            fragment.params.putString("from_bloodlines", "yes");
            fragment.params.putBoolean("isEmperor", isEmperor);
            final int id = person.getId();
            final Class service = MarryAsyncService.class;
            ((MarryAsyncService) AsyncServiceFactory.createAsyncService(service,
                    new MarryPayloadCallback(fragment.params, fragment.controller.callback))).openMarry(id);
            return;
        }
        fragment.showErrorAlert(fragment.getStringRes(R.string.marry_person_on_mission_error), null);
    }

    /**
     * Each loader here has an own-palace and an other-user variant that differ only in service
     * method and callback class. The other-user variant reads userId from params, which
     * applyParams makes non-null.
     */
    public static void loadOffspring(EmperorFragment fragment, Person person) {
        if (fragment.isOwnPalace()) {
            final int id = person.getId();
            final Class service = FamilyTreeAsyncService.class;
            ((FamilyTreeAsyncService) AsyncServiceFactory.createAsyncService(service,
                    new OffspringsCallback(fragment.params, fragment.controller.callback))).openOffsprings(id);
            return;
        }
        final int userId = fragment.params.getInt("userId");
        final int id = person.getId();
        final Class service = FamilyTreeAsyncService.class;
        ((FamilyTreeAsyncService) AsyncServiceFactory.createAsyncService(service,
                new OtherOffspringsCallback(fragment.params, fragment.controller.callback)))
                .openOtherOffsprings(userId, id);
    }

    public static void loadCourtMembers(EmperorFragment fragment) {
        if (fragment.isOwnPalace()) {
            final Class service = OtherSetsAsyncService.class;
            ((OtherSetsAsyncService) AsyncServiceFactory.createAsyncService(service,
                    new CourtCallback(fragment.params, fragment.controller.callback))).courtMembers();
            return;
        }
        final int userId = fragment.params.getInt("userId");
        final Class service = OtherSetsAsyncService.class;
        ((OtherSetsAsyncService) AsyncServiceFactory.createAsyncService(service,
                new CourtCallback2(fragment.params, fragment.controller.callback)))
                .otherCourtMembers(userId);
    }

    public static void showPersonDetails(EmperorFragment fragment, Person person, boolean isEmperor) {
        // In the own palace, only persons who can marry get the profile-or-marry dialog, and the
        // screen is re-enabled here because no request starts. Other palaces load the person's
        // profile and leave the screen disabled.
        if (fragment.isOwnPalace()) {
            if (person.canMarry()) {
                ProfileOrMarryDialog.newInstance(person, isEmperor, new PersonActionListener(fragment, person, isEmperor))
                        .show(fragment.getSafeFragmentManager(), ProfileOrMarryDialog.class.getCanonicalName());
            }
            fragment.enableViewRoot();
            fragment.enableLayout();
            return;
        }
        fragment.controller.loadPersonProfile(person.getId(), false, person.isMarried(), person.canMarry());
    }

    public static void loadPendingMarriages(EmperorFragment fragment) {
        if (fragment.isOwnPalace()) {
            final Class service = OtherSetsAsyncService.class;
            ((OtherSetsAsyncService) AsyncServiceFactory.createAsyncService(service,
                    new PendingSecondaryCallback(fragment.params, fragment.controller.callback))).pendingMarriages();
            return;
        }
        final int userId = fragment.params.getInt("userId");
        final Class service = OtherSetsAsyncService.class;
        ((OtherSetsAsyncService) AsyncServiceFactory.createAsyncService(service,
                new PendingOtherCallback(fragment.params, fragment.controller.callback)))
                .pendingMarriages(userId);
    }

    public static void loadPendingToCourt(EmperorFragment fragment) {
        if (fragment.isOwnPalace()) {
            final Class service = OtherSetsAsyncService.class;
            ((OtherSetsAsyncService) AsyncServiceFactory.createAsyncService(service,
                    new PendingCallback(fragment.params, fragment.controller.callback))).pendingToCourt();
            return;
        }
        final int userId = fragment.params.getInt("userId");
        final Class service = OtherSetsAsyncService.class;
        ((OtherSetsAsyncService) AsyncServiceFactory.createAsyncService(service,
                new PendingCallback2(fragment.params, fragment.controller.callback)))
                .pendingToCourt(userId);
    }

    public static void loadRelatives(EmperorFragment fragment) {
        // Unlike the other loaders here, the own-palace relatives callback is given no params
        // bundle.
        if (fragment.isOwnPalace()) {
            final Class service = OtherSetsAsyncService.class;
            ((OtherSetsAsyncService) AsyncServiceFactory.createAsyncService(service,
                    new RelativesCallback(fragment.controller.callback))).relatives();
            return;
        }
        final int userId = fragment.params.getInt("userId");
        final Class service = OtherSetsAsyncService.class;
        ((OtherSetsAsyncService) AsyncServiceFactory.createAsyncService(service,
                new RelativesBundleCallback(fragment.params, fragment.controller.callback)))
                .otherRelatives(userId);
    }

    // Gives the listeners of this package access to the inherited protected model
    public static FamilyTreeEntity modelOf(EmperorFragment fragment) {
        return fragment.model;
    }

    // Gives the listeners of this package access to the inherited protected controller
    public static MeldeNorBaseController controllerOf(EmperorFragment fragment) {
        return fragment.controller;
    }
}
