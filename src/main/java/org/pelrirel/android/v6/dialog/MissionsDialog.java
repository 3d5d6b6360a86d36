/*
 * Builds the missions panel. It inflates a layout capped at 60% of the screen height, embeds a new
 * MissionListFragment as a child fragment, and picks the starting tab from the arguments or from
 * the entity's mission arrays. Entity data reaches the fragment through setModel and on every
 * onResume. The fragment calls back through onRefresh, as this dialog is in its listeners, and
 * that starts an async missions load routed through the controller. If readyListener is set before
 * onCreateView, a MissionsLayoutListener reports the fragment to it after layout.
 */
package org.pelrirel.android.v6.dialog;

import app.ui3.MissionsRootTouchListener;
import app.ui3.ConsumeTouchListener;
import app.ui3.PlayerDialog;
import app.village.MissionListFragment;
import app.quests.QuestsCallbackHolder;
import app.quests.QuestsListenerCallback;
import app.controller.ScreenNavigator;
import app.util.BundleFactory;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.mvc.entity.missions.IMissionItem;
import org.pelrirel.android.v6.mvc.entity.missions.MissionsAbstractEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.MissionsAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;

public class MissionsDialog<E extends MissionsAbstractEntity, C extends QuestsCallbackHolder> extends PlayerDialog<E, C> implements MissionListFragment.Refreshable {
    public MissionListFragment missionsFragment;

    @Override
    public Bundle getNoFrameArguments() {
        return BundleFactory.createBundle("no_frame", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        missionsFragment = new MissionListFragment();
        // Registering here is what lets the fragment call onRefresh on this dialog.
        missionsFragment.listeners.add(this);
        listener = new MissionsCloseListener(this);

        // readyListener must already be assigned at this point; assigning it later never registers
        // the layout listener.
        if (null != this.readyListener) {
            missionsFragment.addGlobalLayoutListener(new MissionsLayoutListener(this));
        }
        View root = inflater.inflate(R.layout.dialog_missions, container);
        SizeLimitedRelativeLayout missionsLayout = (SizeLimitedRelativeLayout) root;
        // The cast truncates: on a 1999 px tall screen, 1999 * 0.6 = 1199.4 becomes a 1199 px cap.
        int maxHeight = (int) (DisplayUtils.getScreenHeight(getActivity()) * 0.6F);
        missionsLayout.setMaxHeightPx(maxHeight);
        missionsLayout.requestLayout();

        root.setOnTouchListener(new MissionsRootTouchListener(this));
        root.findViewById(R.id.tabs_missions_layout).setOnTouchListener(new ConsumeTouchListener());
        ImageView close = root.findViewById(R.id.missions_close);
        close.setOnClickListener(this);
        FragmentManager fm = getChildFragmentManager();
        if (!missionsFragment.isAdded()) {
            fm.beginTransaction()
                    .add(R.id.missionsContent, missionsFragment,
                            "missions_view_tag").commit();
        }
        Bundle args = getArguments();
        // Only the key's presence is checked, so any value, even false, selects tab 2.
        if (args != null && args.containsKey("open_alliance_tab")) {
            // missionTab is static, so this choice is held on the class rather than on this
            // fragment instance.
            MissionListFragment.missionTab = 2;
        } else {
            // With no alliance argument, personal missions win: a non-null personal array gives
            // tab 1. A null personal array with a non-null alliance array gives tab 2. Both null,
            // or a null entity, gives tab 1.
            IMissionItem[] incomingMissions = null;
            if (null != entity && entity.getMissions() != null) {
                incomingMissions = entity.getMissions().getPersonal();
            }
            if (incomingMissions == null) {
                IMissionItem[] outgoingMissions = null;
                if (null != entity && entity.getMissions() != null) {
                    outgoingMissions = entity.getMissions().getAlliance();
                }
                if (outgoingMissions != null) {
                    MissionListFragment.missionTab = 2;
                } else {
                    MissionListFragment.missionTab = 1;
                }
            } else {
                MissionListFragment.missionTab = 1;
            }
        }
        // Window styling is skipped when there is no dialog or no window yet; the view is still
        // returned.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window dialogWindow = getDialog().getWindow();
            dialogWindow.getAttributes().windowAnimations = R.style.DialogAnimationsMain;
            if (DisplayUtils.isTablet(getActivity())) {
                dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                // With LEFT gravity, x is the pixel offset from the screen's left edge.
                layoutParams.x = getResources().getDimensionPixelOffset(R.dimen.main_screen_dialog_offset_left);
                dialogWindow.setAttributes(layoutParams);
            }

        }
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so a model stored by setModel before the fragment existed is
        // delivered here.
        missionsFragment.updateModel(entity);
    }

    /**
     * Shows a newer missions answer: the dialog keeps it and hands it to the missions list once
     * that exists.
     */
    public void setModel(E model) {
        this.entity = model;
        if (missionsFragment != null) {
            missionsFragment.updateModel(model);
        }
    }

    @Override
    public void onRefresh() {
        // Returning while detached keeps a refresh from starting a load for a dialog that is no
        // longer shown.
        if (!isAdded()) {
            return;
        }

        // The result is routed through the controller and its navigation listener, so controller must be set.
        MissionsAsyncService asyncService = AsyncServiceFactory.createAsyncService(
                MissionsAsyncService.class, new QuestsListenerCallback(controller, controller.navigationListener));
        asyncService.load();
    }

    /**
     * Lets a caller learn when the mission list has been laid out; it receives the list fragment
     * as the view.
     */
    public interface OnMissionsReadyListener {
        void onReady(AbstractView<? extends Serializable, ? extends ScreenNavigator> view);
    }

    public OnMissionsReadyListener readyListener;
}
