/*
 * Shows one family tree screen: a ruling person with an optional spouse at the top, and up to four
 * child couple slots arranged in rows according to how many generation lists the model holds.
 * onChildLayoutReady binds the views and must run before onRefreshUi, which fills and shows or
 * hides them. Clicks lead to a profile load, a profile-or-marry dialog, or a reload of the tree
 * rooted at a clicked child. When a child is opened this way, its parent id is stored in params,
 * and closeView later uses it to go back up one level instead of closing. One test, whether the
 * model's other-emperor name is empty, separates the player's own tree from another user's and
 * picks between loadDescendants and loadDescendantsForUser.
 */
package app.meldenor.familytree;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CoupleView;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.map.holdings.HoldingsController;
import app.controller.BaseScreenController;
import app.controller.ScreenNavigator;
import app.factory.ControllerFactory;
import app.meldenor.FamilyTreeController;
import app.familytree.FamilyTreeUserCallback;
import app.familytree.MarryBundleCallback;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import app.ranking.RankingPlayerDialog;
import app.ui3.PlayerDialog;

/**
 * Emperor and child slots send clicks to this class's onClick; the spouse slot instead gets the
 * controller as its click handler in onRefreshUi.
 */
public class DescendantsFragment extends AbstractView<OffspringsEntity, FamilyTreeController> implements HoldingsController.HoldingsResultListener, View.OnClickListener {
    public MeldeNorView emperorView;
    public CoupleView oddChildView;
    public CoupleView firstChildView;
    public CoupleView secondChildView;
    public CoupleView thirdChildView;
    public CoupleView fourthChildView;
    public View firstRow;
    public View secondRow;
    public View rootPipe;
    public View rootOrnament;
    public View firstOrnament;
    public View secondRowPipe;
    public View oddChildPipe;
    public View oddOrnament;
    public View secondRowOrnament;

    public MeldeNorView spouseView;
    public View emperorSpreadHelper;

    public View otherEmperorView;
    public TextView emperorName;
    public TextView spouseName;
    public TextView otherEmperor;

    /**
     * Opens the marry flow only for a non-null person who is not on a mission; a null person or
     * one on a mission both end in the same error message.
     */
    public static void startMarry(DescendantsFragment fragment, Person person) {
        if (person != null && !person.isOnMission()) {
            FamilyTreeController controller = fragment.controller;
            int personId = person.getId();
            // MarryFragment checks for the same "from_bloodlines" key to decide the order of the
            // two ids it passes to marry, so this marker is added only for the player's own tree.
            boolean fromBloodlines = fragment.isOtherEmperorEmpty();
            Bundle bundle = new Bundle();
            if (fromBloodlines) {
                bundle.putString("from_bloodlines", "yes");
            }
            AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
                    new MarryBundleCallback(bundle, controller.navigationListener)).openMarry(personId);
            return;
        }
        fragment.showErrorMessage(fragment.getStringRes(R.string.marry_person_on_mission_error), null);
    }

    @Override
    public void onChildLayoutReady(View view) {
        // Registers this fragment on the controller so the controller can reach the live tree
        // view.
        controller.descendantsView = this;
        emperorView = view.findViewById(R.id.emperor);
        emperorView.setInTreeView(true);
        emperorView.setOnClickListener(this);
        spouseView = view.findViewById(R.id.spouse);
        spouseView.setInTreeView(true);
        // The dp5 dimension multiplied by -1 gives a negative margin; the same value goes to both
        // the emperor and the spouse portrait.
        int crownBottomMargin = getResources().getDimensionPixelSize(R.dimen.dp5) * -1;
        emperorView.setCrownBottomMargin(crownBottomMargin);
        spouseView.setCrownBottomMargin(crownBottomMargin);
        oddChildView = view.findViewById(R.id.odd_child);
        // The odd child gets (8, 8), the first and third slots get (8, 0) and the second and
        // fourth get (0, 8), so the two slots in each row mirror each other.
        oddChildView.setMargins(8, 8);
        oddChildView.setOnClickListener(this);

        firstChildView = view.findViewById(R.id.first_child);
        firstChildView.setMargins(8, 0);
        firstChildView.setOnClickListener(this);

        secondChildView = view.findViewById(R.id.second_child);
        secondChildView.setMargins(0, 8);
        secondChildView.setOnClickListener(this);

        thirdChildView = view.findViewById(R.id.third_child);
        thirdChildView.setMargins(8, 0);
        thirdChildView.setOnClickListener(this);

        fourthChildView = view.findViewById(R.id.fourth_child);
        fourthChildView.setMargins(0, 8);
        fourthChildView.setOnClickListener(this);

        rootPipe = view.findViewById(R.id.root_pipe);
        firstRow = view.findViewById(R.id.first_row);
        oddChildPipe = view.findViewById(R.id.odd_child_pipe);
        rootOrnament = view.findViewById(R.id.root_ornament);
        secondRowOrnament = view.findViewById(R.id.second_row_ornament);
        oddOrnament = view.findViewById(R.id.odd_ornament);
        secondRow = view.findViewById(R.id.second_row);
        firstOrnament = view.findViewById(R.id.first_ornament);
        secondRowPipe = view.findViewById(R.id.second_row_pipe);

        emperorSpreadHelper = view.findViewById(R.id.emperor_spread_helper);

        emperorName = view.findViewById(R.id.emperor_name);
        spouseName = view.findViewById(R.id.spouse_name);
        otherEmperorView = viewRoot.findViewById(R.id.other_emperor_view);
        otherEmperor = viewRoot.findViewById(R.id.other_emperor);
        // OR-ing in the underline flag keeps whatever paint flags the text view already had.
        otherEmperor.setPaintFlags(otherEmperor.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        otherEmperor.setOnClickListener(this);
    }

    @Override
    public void onRefreshUi() {
        // The mission indicator and flags are shown only on the player's own tree.
        boolean isMyEmperor = isOtherEmperorEmpty();
        // Index 0 of the couple is read without a length check, so the model must hold at least
        // one person here.
        Person emperor = model.getCouple()[0];
        emperorView.setMissionIndicatorAllowed(isMyEmperor);
        emperorView.setShowFlags(isMyEmperor);
        emperorView.setPerson(emperor, false);
        // Only the first space becomes a line break: "First Second Third" becomes "First" on one
        // line and "Second Third" on the next; a name with no space is left as it is.
        emperorName.setText(emperor.getName().replaceFirst(" ", "\n"));
        if (model.getCouple().length > 1) {
            spouseView.setVisibility(View.VISIBLE);
            spouseName.setVisibility(View.VISIBLE);
            emperorSpreadHelper.setVisibility(View.VISIBLE);
            spouseView.setMissionIndicatorAllowed(isMyEmperor);
            spouseView.setShowFlags(isMyEmperor);
            spouseView.setPerson(model.getCouple()[1], false);
            spouseView.setOnGreatPersonClickController(controller);
            spouseName.setText(model.getCouple()[1].getName().replaceFirst(" ", "\n"));
        } else if (emperor.isLiving()) {
            emperorSpreadHelper.setVisibility(View.GONE);
            spouseView.setVisibility(View.GONE);
            spouseName.setVisibility(View.GONE);
        } else {
            emperorSpreadHelper.setVisibility(View.GONE);
            spouseView.setVisibility(View.GONE);
            spouseName.setVisibility(View.GONE);
        }

        final ArrayList<ArrayList<Person>> generations = ((OffspringsEntity) model).getGenerations();
        if (generations == null || generations.size() == 0) {
            hideOddChildRow();
            hideFirstRow();
            hideSecondRow();
        } else {
            // The layout depends on the list count: 1 puts list 0 in the odd slot with a short
            // pipe; 2 fills the first row; 3 fills the first row and puts list 2 in the odd slot
            // with a tall pipe; 4 or more fill both rows, and lists past index 3 are not shown.
            // The order of calls matters because rootOrnament is shared: hideOddChildRow and
            // hideFirstRow clear it, and the later show call sets it visible again.
            switch (generations.size()) {
                case 1:
                    hideFirstRow();
                    hideSecondRow();
                    // With moreSpread set to true, showOddChildren gives the pipe the dp60 height.
                    showOddChildren(generations.get(0), true);
                    break;

                case 2:
                    hideOddChildRow();
                    hideSecondRow();
                    showFirstRow();
                    break;

                case 3:
                    hideSecondRow();
                    showFirstRow();
                    // Passing false gives the pipe the dp120 height, so it reaches below the first
                    // row.
                    showOddChildren(generations.get(2), false);
                    break;

                default:
                    hideOddChildRow();
                    thirdChildView.setVisibility(View.VISIBLE);
                    fourthChildView.setVisibility(View.VISIBLE);
                    secondRow.setVisibility(View.VISIBLE);
                    secondRowOrnament.setVisibility(View.VISIBLE);
                    secondRowPipe.setVisibility(View.VISIBLE);
                    boolean somePropertyToMakeThemSmaller = isOtherEmperorEmpty();
                    thirdChildView.setChildren(((OffspringsEntity) model).getGenerations().get(2), somePropertyToMakeThemSmaller);
                    fourthChildView.setChildren(((OffspringsEntity) model).getGenerations().get(3), somePropertyToMakeThemSmaller);
                    showFirstRow();
            }
        }

        // The tappable label with the other user's name appears only when the tree belongs to
        // someone else.
        if (!isOtherEmperorEmpty()) {
            String emperorName = model.getOtherEmperorName();
            otherEmperorView.setVisibility(View.VISIBLE);
            otherEmperor.setText(emperorName);
        } else {
            otherEmperorView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getViewId() {
        return R.layout.descendants_layout;
    }

    @Override
    public void closeView() {
        // When onClick has stored a "parentId", closing this view reloads the parent's tree
        // instead of leaving the screen. On the player's own tree the key is removed before the
        // load call, so the bundle passed to loadDescendants no longer carries it.
        if (params != null && params.containsKey("parentId")) {
            int parentId = params.getInt("parentId");
            if (isOtherEmperorEmpty()) {
                params.remove("parentId");
                controller.loadDescendants(parentId, params);
            } else {
                // Bundle.getInt returns 0 when "userId" is missing.
                int userId = params.getInt("userId");
                controller.loadDescendantsForUser(userId, parentId, params);
            }
            params.remove("parentId");
        } else {
            super.closeView();
        }
    }

    @Override
    public void onRefresh(Bundle savedInstanceState) {
        super.onRefresh(savedInstanceState);
        // Index 1 of the couple is used, the same id onClick stores as "parentId", so this path
        // assumes the couple holds two people.
        int emperorId = model.getCouple()[1].getId();
        if (isOtherEmperorEmpty()) {
            // The "fromPalace" or "fromProfile" marker is written into the shared params before
            // the reload.
            params.putString("fromPalace", "yes");
            controller.loadDescendants(emperorId, params);
        } else {
            params.putString("fromProfile", "yes");
            int userId = params.getInt("userId");
            controller.loadDescendantsForUser(userId, emperorId, params);
        }
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_offsprings);
    }

    @Override
    public void onClick(View view) {
        // Input is disabled first. Each branch below that starts no load re-enables it through
        // onTabStarted and enableLayout.
        disableLayout();
        disableLayout();
        if (view.getId() == R.id.emperor) {
            if (model != null && model.getCouple() != null && model.getCouple().length > 0) {
                Person emperor = model.getCouple()[0];
                // An emperor with a spouse goes straight to the profile; an emperor alone goes
                // through onPersonClicked, which may offer marriage instead.
                if (model.getCouple().length > 1) {
                    controller.loadPersonProfile(emperor.getId(), false, emperor.isLiving(), emperor.isMarriageable());
                } else {
                    onPersonClicked(emperor);
                }
            } else {
                onTabStarted();
                enableLayout();
            }
        } else if (view.getId() == R.id.odd_child
                || view.getId() == R.id.first_child
                || view.getId() == R.id.second_child
                || view.getId() == R.id.third_child
                || view.getId() == R.id.fourth_child) {
            // The view's tag is read as the Person that the slot shows.
            Person clickedPerson = (Person) view.getTag();
            CoupleView clickedCouple = (CoupleView) view;
            // A child with a spouse goes through onPersonClicked. A living child without a spouse
            // opens its profile. A non-living child without a spouse becomes the new root of the
            // tree.
            if (clickedCouple.hasSpouse) {
                onPersonClicked(clickedPerson);
            } else {
                if (clickedPerson.isLiving()) {
                    controller.loadPersonProfile(clickedPerson.getId(), false, clickedPerson.isLiving(), clickedPerson.isMarriageable());
                } else {
                    if (params == null) {
                        params = new Bundle();
                    }
                    // Example: while viewing the tree whose couple index 1 has id 7, clicking a
                    // non-living child with id 12 stores parentId 7 and loads 12's tree; closeView
                    // then reloads 7.
                    int parentId = model.getCouple()[1].getId();
                    params.putInt("parentId", parentId);
                    if (isOtherEmperorEmpty()) {
                        controller.loadDescendants(clickedPerson.getId(), params);
                    } else {
                        int userId = params.getInt("userId");
                        controller.loadDescendantsForUser(userId, clickedPerson.getId(), params);
                    }
                }
            }
        } else if (view.getId() == R.id.other_emperor) {
            // userId stays 0 when there are no params, and only a positive id opens the player
            // through the ranking service.
            int userId = 0;
            if (params != null) {
                userId = params.getInt("userId");
            }
            if (userId > 0) {
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new FamilyTreeUserCallback(controller, controller.navigationListener, userId)).openPlayer(userId);
            } else {
                onTabStarted();
                enableLayout();
            }
        } else {
            onTabStarted();
            enableLayout();
        }
    }

    /**
     * Reads generation lists 0 and 1 without checks, so callers must make sure at least two lists
     * exist.
     */
    public void showFirstRow() {
        rootPipe.setVisibility(View.VISIBLE);
        rootOrnament.setVisibility(View.VISIBLE);
        firstOrnament.setVisibility(View.VISIBLE);
        firstRow.setVisibility(View.VISIBLE);
        firstChildView.setVisibility(View.VISIBLE);
        secondChildView.setVisibility(View.VISIBLE);
        boolean somePropertyToMakeThemSmaller = isOtherEmperorEmpty();
        firstChildView.setChildren(((OffspringsEntity) model).getGenerations().get(0), somePropertyToMakeThemSmaller);
        secondChildView.setChildren(((OffspringsEntity) model).getGenerations().get(1), somePropertyToMakeThemSmaller);
    }

    public void hideFirstRow() {
        rootPipe.setVisibility(View.GONE);
        rootOrnament.setVisibility(View.GONE);
        firstOrnament.setVisibility(View.GONE);
        firstRow.setVisibility(View.GONE);
        firstChildView.setVisibility(View.GONE);
        secondChildView.setVisibility(View.GONE);
    }

    public void hideSecondRow() {
        thirdChildView.setVisibility(View.GONE);
        fourthChildView.setVisibility(View.GONE);
        secondRow.setVisibility(View.GONE);
        secondRowOrnament.setVisibility(View.GONE);
        secondRowPipe.setVisibility(View.GONE);
    }

    /**
     * rootOrnament is also used by the first row, so hiding the odd row clears it as well.
     */
    public void hideOddChildRow() {
        oddChildView.setVisibility(View.GONE);
        oddChildPipe.setVisibility(View.GONE);
        oddOrnament.setVisibility(View.GONE);
        rootOrnament.setVisibility(View.GONE);
    }

    /**
     * children.get(0) requires a non-empty list. The odd ornament is first made visible and then
     * hidden again if that first child is top level.
     */
    public void showOddChildren(ArrayList<Person> children, boolean moreSpread) {
        oddChildView.setVisibility(View.VISIBLE);
        oddChildPipe.setVisibility(View.VISIBLE);
        oddOrnament.setVisibility(View.VISIBLE);
        rootOrnament.setVisibility(View.VISIBLE);
        oddChildView.setChildren(children, isOtherEmperorEmpty());
        if (children.get(0).isTopLevel()) {
            oddOrnament.setVisibility(View.GONE);
        } else {
            oddOrnament.setVisibility(View.VISIBLE);
        }
        // The pipe is dp60 tall when the odd slot is the only row, and dp120 when it sits below a
        // first row.
        ViewGroup.LayoutParams params = oddChildPipe.getLayoutParams();
        if (moreSpread) {
            params.height = getResources().getDimensionPixelSize(R.dimen.dp60);
        } else {
            params.height = getResources().getDimensionPixelSize(R.dimen.dp120);
        }
        oddChildPipe.setLayoutParams(params);
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    /**
     * This method is called when emperor or child are clicked.
     * Shows the corresponding dialog - profile dialog or marry dialog.
     */
    public void onPersonClicked(final Person person) {
        // On the player's own tree, a marriageable person gets a dialog where button 0 opens the
        // profile and button 1 starts marrying; a person who is not marriageable gets nothing, and
        // input is simply re-enabled. On another user's tree, the profile loads directly.
        if (isOtherEmperorEmpty()) {
            if (person.isMarriageable()) {
                ProfileOrMarryDialog.newInstance(person, false,
                        new BaseDialog.DialogButtonListener() {
                            @Override
                            public void onDialogButtonClick(BaseDialog dialog, Bundle extraArgs, int buttonId) {
                                dialog.dismissAllowingStateLoss();
                                switch (buttonId) {
                                    case 0:
                                        ((FamilyTreeController) controllerForDialog(DescendantsFragment.this))
                                                .loadPersonProfile(person.getId(), false, person.isLiving(), person.isMarriageable());
                                        break;
                                    case 1:
                                        startMarry(DescendantsFragment.this, person);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show(mCallbackSafeFragmentManager, ProfileOrMarryDialog.class.getCanonicalName());
            }
            // Input is re-enabled as soon as the dialog is shown, because the dialog itself starts
            // no load.
            onTabStarted();
            enableLayout();
        } else {
            controller.loadPersonProfile(person.getId(), false, person.isLiving(), person.isMarriageable());
        }
    }

    /**
     * Returns true for a null or empty name; every own-tree versus other-tree choice in this class
     * goes through this check.
     */
    public boolean isOtherEmperorEmpty() {
        return TextUtils.isEmpty(model.getOtherEmperorName());
    }

    @Override
    public void onResult(Bundle extraArgs, Object playerEntity) {
        // The loader is stopped for any result, but a dialog is built only for a
        // RankingPlayersDialogEntity; any other result is dropped.
        stopLoader();
        if (playerEntity instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) playerEntity;
            // A fresh controller is created for the dialog, and its navigation listener is the
            // hosting activity cast to AsyncCallListener, so the activity must implement that
            // interface.
            BaseScreenController rankingController = (PlayerProfileController) ControllerFactory.createController(RankingPlayerDialog.class);
            rankingController.navigationListener = (ScreenNavigator.AsyncCallListener) getActivity();
            PlayerDialog playerDialog = DialogFactory.createEntityDialog(RankingPlayerDialog.class, entity, rankingController, extraArgs, null);
            playerDialog.setDismissListener(new PlayerDialogDismissListener(this));
            playerDialog.buttonListener = new InviteListener(this);
            playerDialog.show(getFragmentManager(), "playerDialog");
        }
    }

    /**
     * Both static helpers perform the same cast of the fragment's controller to ScreenNavigator.
     */
    public static ScreenNavigator controllerForDialog(DescendantsFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }

    public static ScreenNavigator controllerFor(DescendantsFragment fragment) {
        return (ScreenNavigator) fragment.controller;
    }
}
