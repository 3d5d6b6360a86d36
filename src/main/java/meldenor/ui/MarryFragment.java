/*
 * Lists marriage candidates for one person and sends the marriage request for the chosen one.
 * onLoadData requests the data for personId, onRefreshUi records the shown person's id and name,
 * and onPersonSelected either asks for confirmation, finished in onDialogConfirm, or marries at
 * once. When params carry "from_bloodlines" the shown person goes first in the marry call,
 * otherwise the candidate does.
 */
package meldenor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.meldenor.MarryCallback2;
import app.meldenor.MarryController;
import app.settings.OtherSettingsView;
import app.template.NamedItem;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.MeldeNorView;
import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.MarryEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.MarryAsyncService;

public class MarryFragment extends MeldeNorFragment<MarryEntity, MarryController> {
    public MeldeNorView marryPersonView;
    public TextView emptyView;

    /**
     * Id and name of the shown person, set in onRefreshUi and used as one side of every marry
     * call.
     */
    public int personId;

    public String personName;

    @Override
    public void onDialogCancel(MessageDialog messageDialog) {
        messageDialog.dismiss();
        enableViewRoot();
    }

    @Override
    public void onDialogConfirm(MessageDialog messageDialog) {
        Bundle extras = messageDialog.getExtras();
        // The candidate id, under the "personId" key that onPersonSelected puts in the params it
        // hands to showConfirmDialog.
        int personIdToMarry = extras.getInt("personId");
        // Coming from the bloodlines screen the shown person is the first partner
        if (this.params != null && this.params.containsKey("from_bloodlines")) {
            controller.marry(personId, personIdToMarry, extras);
        } else {
            controller.marry(personIdToMarry, personId, extras);
        }
    }

    @Override
    public void onChildLayoutReady(View view) {
        marryPersonView = view.findViewById(R.id.person_to_marry);
        marryPersonView.setOnGreatPersonClickController(controller);
        candidatesLayout = (ThreeColumnLayout) view.findViewById(R.id.candidates);
        emptyView = view.findViewById(R.id.empty_marry_view);
        setupScrollable(R.id.scrollview_marry);
    }

    @Override
    public void onRefreshUi() {
        MarryEntity.GreatPerson marryPersonModel = model.getPerson();
        // "isEmperor" counts as false when absent; the result is forwarded as setPerson's second
        // argument.
        if (params != null && params.getBoolean("isEmperor", false)) {
            marryPersonView.setPerson(marryPersonModel, true);
        } else {
            marryPersonView.setPerson(marryPersonModel, false);
        }
        personId = marryPersonModel.getId();
        personName = marryPersonModel.getName();
        super.refreshData();
    }

    @Override
    public String getActionLabel() {
        return getStringRes(R.string.great_people_choose);
    }

    @Override
    public void onPersonSelected(NamedItem namedItem) {
        if (params == null) {
            params = new Bundle();
        }
        // "personId" is the key onDialogConfirm reads back.
        params.putInt("personId", namedItem.getId());
        params.putString("fromMarry", "yes");
        boolean isConfirmationEnabled = OtherSettingsView.isConfirmationsEnabled();
        if (isConfirmationEnabled) {
            String name = namedItem.getName();
            // Names follow the partner order: with shown person "Ada" and candidate "Ben" the
            // format gets ("Ada", "Ben") from bloodlines and ("Ben", "Ada") otherwise.
            String message = params != null && params.containsKey("from_bloodlines")
                ? String.format(getStringRes(R.string.great_people_confirm_marry), personName, name)
                : String.format(getStringRes(R.string.great_people_confirm_marry), name, personName);
            showConfirmDialog(params, message);
            return;
        }
        // With confirmations off, the request goes out at once, in the partner order that
        // onDialogConfirm sends.
        if (params.containsKey("from_bloodlines")) {
            controller.marry(personId, namedItem.getId(), params);
        } else {
            controller.marry(namedItem.getId(), personId, params);
        }
    }

    @Override
    public void onNoCandidates() {
        super.onNoCandidates();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getViewId() {
        return R.layout.great_people_marry;
    }

    @Override
    public void onLoadData(Bundle bundle) {
        super.onLoadData(bundle);
        // Uses the personId field, which holds whatever onRefreshUi last stored.
        AsyncServiceFactory.createAsyncService(MarryAsyncService.class, new MarryCallback2(params, controller.callback)).openMarry(personId);
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.great_people_marry_title);
    }
}
