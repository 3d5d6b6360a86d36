/*
 * Lists marriage candidates for one person, whose id and name refreshViewContent records from the
 * model. Picking a candidate stores its id in params and then either shows a confirmation dialog,
 * whose confirm callback calls marry, or calls marry at once. When "from_bloodlines" is present,
 * the recorded person's id comes first in the marry call; otherwise the candidate's id comes
 * first.
 */
package app.meldenor.familytree;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;

import app.familytree.MarryOpenCallback;
import app.familytree.MemberClickListener;
import app.people.PersonItem;
import app.settings2.OtherSettingsFragment;

public class MarryFragment extends PersonListFragment<MarryEntity, MemberClickListener> {
    public MeldeNorView personToMarry;
    public TextView emptyMarryView;
    public int personId;
    public String personName;

    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_marry_title);
    }

    @Override
    public int getViewId() {
        return R.layout.great_people_marry;
    }

    @Override
    public void initViews(View view) {
        personToMarry = view.findViewById(R.id.person_to_marry);
        personToMarry.setOnGreatPersonClickController(controller);
        candidates = view.findViewById(R.id.candidates);
        emptyMarryView = view.findViewById(R.id.empty_marry_view);
        setupTouchDismiss(R.id.scrollview_marry);
    }

    @Override
    public void refreshViewContent() {
        MarryEntity.GreatPerson candidate = model.getGreatPerson();
        // A true "isEmperor" flag in params changes the second argument passed to setPerson.
        if (params != null && params.getBoolean("isEmperor", false)) {
            personToMarry.setPerson(candidate, true);
        } else {
            personToMarry.setPerson(candidate, false);
        }
        // personId is 0 until the first refresh; onRefresh and both marry paths use it.
        personId = candidate.getId();
        personName = candidate.getName();
        super.refreshViewContent();
    }

    @Override
    public void onRefresh(Bundle savedInstanceState) {
        // Reloads the marry data for the person recorded during the last refresh.
        super.restoreState(savedInstanceState);
        AsyncServiceFactory.createAsyncService(MarryAsyncService.class,
                new MarryOpenCallback(params, controller.navigationListener)).openMarry(personId);
    }

    @Override
    public String getActionTitle() {
        return getStringRes(R.string.great_people_choose);
    }

    @Override
    public void onPersonSelected(PersonItem candidate) {
        if (params == null) {
            params = new Bundle();
        }
        // The candidate id and the "fromMarry" marker are written into the shared params, and this
        // same bundle is handed to the confirmation dialog.
        params.putInt("personId", candidate.getId());
        params.putString("fromMarry", "yes");
        if (OtherSettingsFragment.isConfirmationsEnabled()) {
            String candidateName = candidate.getName();
            String message;
            // The names in the message follow the same order as the ids passed to marry in the
            // branches below.
            if (params != null && params.containsKey("from_bloodlines")) {
                message = String.format(getStringRes(R.string.great_people_confirm_marry), personName, candidateName);
            } else {
                message = String.format(getStringRes(R.string.great_people_confirm_marry), candidateName, personName);
            }
            showConfirmationDialog(params, message);
        } else if (params.containsKey("from_bloodlines")) {
            controller.marry(personId, candidate.getId(), params);
        } else {
            controller.marry(candidate.getId(), personId, params);
        }
    }

    @Override
    public void onMarryCandidateChosen(BaseDialog dialog) {
        Bundle args = dialog.getExtraArgs();
        // The candidate id is read from the dialog's extra args under the same "personId" key that
        // onPersonSelected writes.
        int candidateId = args.getInt("personId");
        if (params != null && params.containsKey("from_bloodlines")) {
            controller.marry(personId, candidateId, args);
        } else {
            controller.marry(candidateId, personId, args);
        }
    }

    @Override
    public void showEmptyMarryView() {
        super.showEmptyMarryView();
        emptyMarryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDialogCancel(BaseDialog dlg) {
        // Cancelling only closes the dialog and restores the tab; no marry call is made.
        dlg.dismiss();
        onTabStarted();
    }
}
