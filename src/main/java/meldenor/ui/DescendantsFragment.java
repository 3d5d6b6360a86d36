/*
 * Shows one couple of a family tree with up to four offspring entries below it, and routes taps to
 * profiles, marriage or a deeper tree level. onChildLayoutReady binds the views and hands the
 * fragment to its FamilyTreeController2, onLoadData requests the offspring data, and onRefreshUi
 * lays out the slots from the OffspringsEntity model. An empty model user name marks the player's
 * own tree, and that choice picks the controller method, the marry flag and whether the owner link
 * shows. Drilling into a child stores "parentId" in params, so closeView reopens the level above
 * instead of closing.
 */
package meldenor.ui;

import android.os.Bundle;
import app.chat.ui.RankingPlayersDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialogs.BaseLoadingDialog;
import app.meldenor.FamilyTreeController2;
import app.meldenor.MarryBundleCallback;
import app.meldenor.UserIdResultCallback;
import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import app.ranking.callbacks.RankingSubcontroller;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CoupleView;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

/**
 * Handles holdings results to open a player dialog, and takes the clicks of every tree slot and of
 * the owner link itself.
 */
public class DescendantsFragment extends AbstractView<OffspringsEntity, FamilyTreeController2> implements HoldingsController.HoldingsResultListener, View.OnClickListener {

    /**
     * Portrait of the first parent; tapping it opens the profile directly when a spouse is
     * present, otherwise the person dialog.
     */
    public MeldeNorView emperor;

    public MeldeNorView spouse;

    /**
     * Centred slot, used when there are one or three offspring entries; its pipe height differs
     * between the two cases.
     */
    public CoupleView oddChild;

    /**
     * Slots for offspring entries 0 and 1, shown whenever there are at least two entries.
     */
    public CoupleView firstChild;

    public CoupleView secondChild;

    /**
     * Slots for entries 2 and 3, shown only with four or more entries; entries after index 3 get
     * no slot.
     */
    public CoupleView thirdChild;

    public CoupleView fourthChild;
    public View rootPipe;

    public View oddChildPipe;

    public TextView emperorName;

    public TextView spouseName;

    public View emperorSpreadHelper;

    public View firstOrnament;

    public View firstRow;

    public View secondRow;

    public View secondRowPipe;

    public View oddOrnament;

    public View secondRowOrnament;

    /**
     * Shared by the centred slot and the first row, so the order of the hide and show helpers in
     * onRefreshUi decides whether it ends up visible.
     */
    public View rootOrnament;
    public View otherEmperorView;

    /**
     * Owner's name, shown only on another player's tree; tapping it opens that player through the
     * "userId" param.
     */
    public TextView otherEmperor;

    /**
     * Opens the marriage screen for person, or shows the on-mission error instead when person is
     * null or on a mission. On the own tree the bundle carries "from_bloodlines", the key
     * MarryFragment tests to decide which partner goes first.
     */
    public static void startMarry(DescendantsFragment descendantsFragment, Person person) {
        if (person == null || person.isOnMission()) {
            descendantsFragment.showErrorAlert(descendantsFragment.getStringRes(R.string.marry_person_on_mission_error), null);
            return;
        }
        FamilyTreeController2 familyTreeController = (FamilyTreeController2) descendantsFragment.controller;
        int id = person.getId();
        boolean isOwnProfile = descendantsFragment.isOwnProfile();
        Bundle bundle = new Bundle();
        if (isOwnProfile) {
            bundle.putString("from_bloodlines", "yes");
        }
        AsyncServiceFactory.createAsyncService(MarryAsyncService.class, new MarryBundleCallback(bundle, familyTreeController.callback)).openMarry(id);
    }

    public static Presenter getController(DescendantsFragment descendantsFragment) {
        return (Presenter) descendantsFragment.controller;
    }

    /**
     * Static accessor used by the dialog listener in showPersonDialog to reach the controller.
     */
    public static Presenter getParentController(DescendantsFragment descendantsFragment) {
        return (Presenter) descendantsFragment.controller;
    }

    @Override
    // org.pelrirel.android.v6.mvc.view.AbstractView
    public void closeView() {
        // Without "parentId" the screen closes normally; with it, the tree of the level above is
        // reopened instead. onClick sets this key when drilling into a child.
        if (this.params == null || !this.params.containsKey("parentId")) {
            super.closeView();
            return;
        }
        int i = params.getInt("parentId");
        // On the own tree the key is removed before the params go to openOffsprings2; on another
        // player's tree the owner's "userId" is passed as well and the key is removed after the
        // call.
        if (isOwnProfile()) {
            params.remove("parentId");
            controller.openOffsprings2(i, this.params);
        } else {
            controller.openOtherOffsprings2(this.params.getInt("userId"), i, this.params);
        }
        this.params.remove("parentId");
    }

    @Override
    // app.map.holdings.HoldingsController.HoldingsResultListener
    public void onResult(Bundle bundle, Object obj) {
        // The language refresh runs on every result, before the type check.
        onLanguageChanged();
        // Only ranking player results open a dialog; any other object changes nothing beyond the
        // language refresh.
        if (obj instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity rankingPlayersDialogEntity = (RankingPlayersDialogEntity) obj;
            RankingSubcontroller controller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
            // The hosting activity must implement Presenter.PresenterCallback, or this cast throws
            // ClassCastException.
            controller.callback = (Presenter.PresenterCallback) getActivity();
            BaseLoadingDialog baseLoadingDialog = DialogFactory.createDialog(RankingPlayersDialog.class, rankingPlayersDialogEntity, controller, bundle, null);
            baseLoadingDialog.addDismissListener(new DismissListener(this));
            baseLoadingDialog.listener = new InviteDialogListener2(this);
            baseLoadingDialog.show(getFragmentManager(), "playerDialog");
        }
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public void onChildLayoutReady(View view) {
        ((FamilyTreeController2) controller).fragment = this;
        emperor = view.findViewById(R.id.emperor);
        emperor.setInTreeView(true);
        emperor.setOnClickListener(this);
        spouse = view.findViewById(R.id.spouse);
        spouse.setInTreeView(true);
        // The dimension is negated, so if dp5 resolves to 10 px both crowns get a bottom margin of
        // -10.
        int dimensionPixelSize = -getResources().getDimensionPixelSize(R.dimen.dp5);
        emperor.setCrownBottomMargin(dimensionPixelSize);
        spouse.setCrownBottomMargin(dimensionPixelSize);
        oddChild = view.findViewById(R.id.odd_child);
        // 8 and 0 are the values of View.GONE and View.VISIBLE: the centred slot hides both
        // connectors, the first and third slots show only the second, and the second and fourth
        // slots show only the first.
        oddChild.setConnectorsVisibility(8, 8);
        oddChild.setOnClickListener(this);
        firstChild = view.findViewById(R.id.first_child);
        firstChild.setConnectorsVisibility(8, 0);
        firstChild.setOnClickListener(this);
        secondChild = view.findViewById(R.id.second_child);
        secondChild.setConnectorsVisibility(0, 8);
        secondChild.setOnClickListener(this);
        thirdChild = view.findViewById(R.id.third_child);
        thirdChild.setConnectorsVisibility(8, 0);
        thirdChild.setOnClickListener(this);
        fourthChild = view.findViewById(R.id.fourth_child);
        fourthChild.setConnectorsVisibility(0, 8);
        fourthChild.setOnClickListener(this);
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
        // These two are looked up in viewRoot rather than in the child layout passed in.
        otherEmperorView = viewRoot.findViewById(R.id.other_emperor_view);
        otherEmperor = viewRoot.findViewById(R.id.other_emperor);
        // Underline the other emperor's name
        otherEmperor.setPaintFlags(otherEmperor.getPaintFlags() | 8);
        otherEmperor.setOnClickListener(this);
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public void onRefreshUi() {
        // Precondition: getParents() has at least one entry, since index 0 is read here without a
        // check.
        boolean isOwnProfile = isOwnProfile();
        Person emperorModel = model.getParents()[0];
        emperor.setMissionIndicatorAllowed(isOwnProfile);
        emperor.setShowFlags(isOwnProfile);
        emperor.setPerson(emperorModel, false);
        // Breaks the name at its first space, so "Anna Maria Lee" shows as "Anna" over "Maria
        // Lee"; a name without a space stays on one line.
        emperorName.setText(emperorModel.getName().replaceFirst(" ", "\n"));
        // A second parent shows the spouse column; with one parent the spouse views are hidden
        // whether or not the emperor is married.
        if (model.getParents().length > 1) {
            spouse.setVisibility(View.VISIBLE);
            spouseName.setVisibility(View.VISIBLE);
            emperorSpreadHelper.setVisibility(View.VISIBLE);
            spouse.setMissionIndicatorAllowed(isOwnProfile);
            spouse.setShowFlags(isOwnProfile);
            spouse.setPerson(model.getParents()[1], false);
            // Only the spouse gets the great-person click controller; the emperor's taps go
            // through onClick.
            spouse.setOnGreatPersonClickController(controller);
            spouseName.setText(model.getParents()[1].getName().replaceFirst(" ", "\n"));
        } else if (emperorModel.isMarried()) {
            emperorSpreadHelper.setVisibility(View.GONE);
            spouse.setVisibility(View.GONE);
            spouseName.setVisibility(View.GONE);
        } else {
            emperorSpreadHelper.setVisibility(View.GONE);
            spouse.setVisibility(View.GONE);
            spouseName.setVisibility(View.GONE);
        }
        // Layout by number of entries: 0 hides every slot; 1 uses the centred slot with a 60dp
        // pipe; 2 fills the first row; 3 fills the first row and puts entry 2 in the centred slot
        // with a 120dp pipe; 4 or more adds entries 2 and 3 in the second row.
        ArrayList<ArrayList<Person>> offsprings = model.getOffsprings();
        if (offsprings == null || offsprings.size() == 0) {
            hideOddChildItems();
            hideFirstRowItems();
            hideThirdAndFourthChildren();
        } else {
            // Both hide helpers also hide rootOrnament, so they must run before showChildrenRow or
            // showFirstLevelRow, which show it again.
            int size = offsprings.size();
            if (size == 1) {
                hideFirstRowItems();
                hideThirdAndFourthChildren();
                showChildrenRow(offsprings.get(0), true);
            } else if (size == 2) {
                hideOddChildItems();
                hideThirdAndFourthChildren();
                showFirstLevelRow();
            } else if (size == 3) {
                hideThirdAndFourthChildren();
                showFirstLevelRow();
                showChildrenRow(offsprings.get(2), false);
            } else if (size >= 4) {
                hideOddChildItems();
                thirdChild.setVisibility(View.VISIBLE);
                fourthChild.setVisibility(View.VISIBLE);
                secondRow.setVisibility(View.VISIBLE);
                secondRowOrnament.setVisibility(View.VISIBLE);
                secondRowPipe.setVisibility(View.VISIBLE);
                boolean isOwnProfile2 = isOwnProfile();
                thirdChild.setPersons(model.getOffsprings().get(2), isOwnProfile2);
                fourthChild.setPersons(model.getOffsprings().get(3), isOwnProfile2);
                showFirstLevelRow();
            }
        }
        // Another player's tree shows the owner's name as a link; the own tree hides it.
        if (!isOwnProfile()) {
            String otherEmperorName = model.getUserName();
            otherEmperorView.setVisibility(View.VISIBLE);
            otherEmperor.setText(otherEmperorName);
            return;
        }
        otherEmperorView.setVisibility(View.GONE);
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public boolean shouldHandleBack() {
        return false;
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public int getViewId() {
        return R.layout.descendants_layout;
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public String getTitle() {
        return getStringRes(R.string.great_people_offsprings);
    }

    /**
     * Also hides rootOrnament, which the centred slot shares.
     */
    public void hideFirstRowItems() {
        rootPipe.setVisibility(View.GONE);
        rootOrnament.setVisibility(View.GONE);
        firstOrnament.setVisibility(View.GONE);
        firstRow.setVisibility(View.GONE);
        firstChild.setVisibility(View.GONE);
        secondChild.setVisibility(View.GONE);
    }

    /**
     * Also hides rootOrnament, which the first row shares.
     */
    public void hideOddChildItems() {
        oddChild.setVisibility(View.GONE);
        oddChildPipe.setVisibility(View.GONE);
        oddOrnament.setVisibility(View.GONE);
        rootOrnament.setVisibility(View.GONE);
    }

    public void hideThirdAndFourthChildren() {
        thirdChild.setVisibility(View.GONE);
        fourthChild.setVisibility(View.GONE);
        secondRow.setVisibility(View.GONE);
        secondRowOrnament.setVisibility(View.GONE);
        secondRowPipe.setVisibility(View.GONE);
    }

    @Override // org.pelrirel.android.v6.mvc.view.AbstractView
    public void onLoadData(Bundle bundle) {
        super.onLoadData(bundle);
        // Requests by the spouse's id (the last parent; the emperor when alone). The request is
        // marked "fromPalace" for the own tree and "fromProfile" otherwise.
        int id = model.getParents()[model.getParents().length - 1].getId();
        if (isOwnProfile()) {
            params.putString("fromPalace", "yes");
            controller.openOffsprings2(id, params);
            return;
        }
        // Bundle.getInt gives 0 when "userId" is absent.
        params.putString("fromProfile", "yes");
        controller.openOtherOffsprings2(params.getInt("userId"), id, params);
    }

    /**
     * A null or empty user name marks the player's own tree; any name means another player's tree.
     */
    public boolean isOwnProfile() {
        return TextUtils.isEmpty(model.getUserName());
    }

    /**
     * On the own tree a living person gets a dialog whose button 0 opens the profile and button 1
     * starts a marriage, while a dead person gets no dialog. Either way input is re-enabled at
     * once, undoing the disable from onClick. On another player's tree the profile loads directly.
     */
    public void showPersonDialog(Person person) {
        if (isOwnProfile()) {
            if (person.isAlive()) {
                ProfileOrMarryDialog newInstance = ProfileOrMarryDialog.newInstance(person, false, new MessageDialog.ButtonListener() {
                    @Override // org.pelrirel.android.v6.dialog.MessageDialog.ButtonListener
                    public void onDialogButton(MessageDialog messageDialog, Bundle bundle, int i) {
                        messageDialog.dismissAllowingStateLoss();
                        DescendantsFragment fragment = DescendantsFragment.this;
                        Person person2 = person;
                        // Buttons other than 0 and 1 only dismiss the dialog.
                        if (i != 0) {
                            if (i == 1) {
                                DescendantsFragment.startMarry(fragment, person2);
                                return;
                            }
                            return;
                        }
                        ((FamilyTreeController2) DescendantsFragment.getParentController(fragment)).loadPersonProfile(person2.getId(), false, person2.isMarried(), person2.isAlive());
                    }
                });
                newInstance.show(mCallbackSafeFragmentManager, ProfileOrMarryDialog.class.getCanonicalName());
            }
            enableViewRoot();
            enableLayout();
            return;
        }
        controller.loadPersonProfile(person.getId(), false, person.isMarried(), person.isAlive());
    }

    /**
     * Precondition: the offspring list has at least two entries, since indices 0 and 1 are read.
     */
    public void showFirstLevelRow() {
        rootPipe.setVisibility(View.VISIBLE);
        rootOrnament.setVisibility(View.VISIBLE);
        firstOrnament.setVisibility(View.VISIBLE);
        firstRow.setVisibility(View.VISIBLE);
        firstChild.setVisibility(View.VISIBLE);
        secondChild.setVisibility(View.VISIBLE);
        boolean isOwnProfile = isOwnProfile();
        firstChild.setPersons(model.getOffsprings().get(0), isOwnProfile);
        secondChild.setPersons(model.getOffsprings().get(1), isOwnProfile);
    }

    /**
     * Shows arrayList in the centred slot; z true gives the 60dp pipe used when it is the only
     * entry, false the 120dp pipe used for entry 2. Precondition: arrayList is not empty, since
     * its first person is read.
     */
    public void showChildrenRow(ArrayList<Person> arrayList, boolean z) {
        oddChild.setVisibility(View.VISIBLE);
        oddChildPipe.setVisibility(View.VISIBLE);
        oddOrnament.setVisibility(View.VISIBLE);
        rootOrnament.setVisibility(View.VISIBLE);
        oddChild.setPersons(arrayList, isOwnProfile());
        // The ornament under the slot shows only when the entry's first person has children.
        if (arrayList.get(0).hasNoChildren()) {
            oddOrnament.setVisibility(View.GONE);
        } else {
            oddOrnament.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams layoutParams = oddChildPipe.getLayoutParams();
        if (z) {
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp60);
        } else {
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp120);
        }
        oddChildPipe.setLayoutParams(layoutParams);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Input stays disabled during the tap; every branch that does not navigate calls
        // enableViewRoot and enableLayout to restore it.
        disableLayout();
        disableLayout();
        // A missing or empty parents array only re-enables input; with a spouse present the
        // profile opens directly, and a lone emperor goes through showPersonDialog.
        if (view.getId() == R.id.emperor) {
            Object obj = this.model;
            if (obj == null || ((OffspringsEntity) obj).getParents() == null || model.getParents().length <= 0) {
                enableViewRoot();
                enableLayout();
                return;
            }
            Person person = model.getParents()[0];
            if (model.getParents().length > 1) {
                controller.loadPersonProfile(person.getId(), false, person.isMarried(), person.isAlive());
                return;
            } else {
                showPersonDialog(person);
                return;
            }
        }
        if (view.getId() == R.id.odd_child || view.getId() == R.id.first_child || view.getId() == R.id.second_child || view.getId() == R.id.third_child || view.getId() == R.id.fourth_child) {
            // The slot view's tag is read as the Person to act on.
            Person person2 = (Person) view.getTag();
            // A single person gets the dialog and a married one opens the profile; otherwise the
            // tree descends to that person's offspring, with the current last parent stored as
            // "parentId" for closeView.
            if (((CoupleView) view).single) {
                showPersonDialog(person2);
                return;
            } else if (person2.isMarried()) {
                controller.loadPersonProfile(person2.getId(), false, person2.isMarried(), person2.isAlive());
                return;
            } else {
                if (params == null) {
                    params = new Bundle();
                }
                // With parents [A, B] the id of B is stored; with only [A], the id of A.
                int id = model.getParents()[model.getParents().length - 1].getId();
                params.putInt("parentId", id);
                if (isOwnProfile()) {
                    controller.openOffsprings2(person2.getId(), params);
                    return;
                } else {
                    controller.openOtherOffsprings2(params.getInt("userId"), person2.getId(), params);
                    return;
                }
            }
        }
        if (view.getId() != R.id.other_emperor) {
            enableViewRoot();
            enableLayout();
            return;
        }
        // userId stays 0 when params are null or lack the key; only a positive id opens the
        // player, otherwise input is re-enabled.
        int i = 0;
        if (params != null) {
            i = params.getInt("userId");
        }
        if (i > 0) {
            FamilyTreeController2 controller = this.controller;
            AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new UserIdResultCallback(controller, controller.callback, i)).openPlayer(i);
            return;
        }
        enableViewRoot();
        enableLayout();
    }
}
