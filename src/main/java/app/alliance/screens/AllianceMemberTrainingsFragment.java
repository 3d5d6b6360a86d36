/*
 * Shows one alliance member's troop trainings as a countdown list. applyParams starts an async
 * armies load for the userId in params, using the controller's callback. The loaded entity then
 * supplies the header's member name and the training items. The countdown hooks read and write
 * each item's timeLeft, and bindItemView turns that value into pending, remaining-time or trained
 * text.
 */
package app.alliance.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import app.alliance.controller.AllianceMemberArmiesController;
import app.alliance.controller.ArmiesRequest;
import org.pelrirel.android.v6.mvc.view.dialog.ListTabFragment;
import app.ui.adapter.CountdownAdapter;
import app.ui.adapter.GenericArrayAdapter;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.util.ArmyBackgrounds;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * The model is expected to be an AllianceMemberAmiesEntity, and each row is one of its
 * TrainingsItem entries.
 */
public class AllianceMemberTrainingsFragment extends ListTabFragment {
    public TextView memberNameView;

    /**
     * Only a strictly positive timeLeft counts as still running, so zero or a negative value means
     * the training is done.
     */
    @Override
    public final boolean hasTimeLeft(Serializable item) {
        return ((AllianceMemberAmiesEntity.TrainingsItem) item).timeLeft > 0;
    }

    /**
     * The long is narrowed to int when stored, so a value beyond the int range would wrap.
     */
    @Override
    public final void setTimeLeft(Serializable item, long timeLeft) {
        ((AllianceMemberAmiesEntity.TrainingsItem) item).timeLeft = (int) timeLeft;
    }

    @Override
    public final void onChildLayoutReady(View target) {
        // This is set before the super call so the base layout setup already sees items as
        // disabled.
        this.itemsEnabled = false;
        super.onChildLayoutReady(target);
        hideList();
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // The header's memberNameView must already be set by onHeaderInflated, or this throws.
        String name = ((AllianceMemberAmiesEntity) this.model).getUserName();
        this.memberNameView.setText(name);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final void applyParams(Bundle args) {
        super.applyParams(args);
        // The load runs only when params exist and the incoming args carry a userId. The id itself
        // is read from this.params, not from args.
        if (this.params != null && args.containsKey("userId")) {
            String uid = this.params.getString("userId");
            // The result goes to the controller's callback, which is passed into ArmiesRequest.
            AllianceMemberArmiesController controller = (AllianceMemberArmiesController) this.controller;
            ((WeldaTecAsyncService) AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new ArmiesRequest(controller.callback, uid))).loadArmies(uid);
        }
    }

    @Override
    public final Object[] loadItems() {
        return ((AllianceMemberAmiesEntity) this.model).getTrainings();
    }

    @Override
    public final void refreshOnUpdate(Object updatedItem) {
        AllianceMemberAmiesEntity.TrainingsItem item = (AllianceMemberAmiesEntity.TrainingsItem) updatedItem;
        // While the fragment is visible, any pushed update re-runs applyParams with the current
        // params, which reloads the whole armies list.
        if (this.isVisible()) {
            applyParams(this.params);
        }
    }

    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.header_alliance_member_traings;
    }

    @Override
    public final int getLayoutResForViewType(int i) {
        return R.layout.item_alliance_member_tainings;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the adapter's countdown updates.
        final GenericArrayAdapter<AllianceMemberAmiesEntity.TrainingsItem> adapter = this.adapter;
        // The adapter may still be null if no list was built. A non-null one is assumed to be a
        // CountdownAdapter.
        if (adapter != null) {
            ((CountdownAdapter) adapter).running = false;
        }
    }

    @Override
    public final void bindItemView(View v, int pos, Object item) {
        AllianceMemberAmiesEntity.TrainingsItem trainItem = (AllianceMemberAmiesEntity.TrainingsItem) item;
        TextView tv = v.findViewById(R.id.training_province);
        tv.setText(trainItem.getProvinceName());
        // The type icon goes on the text's start side: the right slot in RTL layouts and the left
        // slot otherwise.
        int backId = ArmyBackgrounds.getTypeDrawable(trainItem.type);
        if (LocaleManager.isRtl) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, backId, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(backId, 0, 0, 0);
        }
        ((TextView) v.findViewById(R.id.training_unit)).setText(trainItem.name);
        ((TextView) v.findViewById(R.id.training_count)).setText(NumberUtils.wholeFormat.format(trainItem.count));
        TextView countDownTv = v.findViewById(R.id.training_status);
        // Pending takes precedence over any countdown. Otherwise a positive timeLeft is shown as a
        // span, for example 90 becomes 90000 before formatting, and zero or less shows the trained
        // text.
        if (trainItem.isPending) {
            countDownTv.setText(getStringRes(R.string.alliance_members_training_pending));
        } else {
            int time = trainItem.timeLeft;
            if (time > 0) {
                countDownTv.setText(LogAndTimeFormat.formatTimeSpan(time * 1000, true, true));
            } else {
                countDownTv.setText(getStringRes(R.string.alliance_members_training_trained));
            }
        }
    }

    @Override
    public final void onHeaderInflated(View header) {
        // onRefreshUi relies on this view, so the header must be inflated before the first
        // refresh.
        this.memberNameView = header.findViewById(R.id.member_training_user_name);
    }

    /**
     * The stored int is widened to long for the countdown machinery.
     */
    @Override
    public final long getTimeLeft(Serializable item) {
        return ((AllianceMemberAmiesEntity.TrainingsItem) item).timeLeft;
    }
}
