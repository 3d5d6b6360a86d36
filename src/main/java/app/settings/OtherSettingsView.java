/*
 * Builds the screen of miscellaneous settings and splits its checkboxes into two groups. Local
 * toggles (confirmations, image downloads, animations, building names, relics dialog) react
 * through onCheckedChanged and write straight to shared preferences, and some also update live
 * village state. Push-notification toggles react through onClick: they lock the layout and hand a
 * numeric type plus the new state to the controller. onRefreshUi fills those push toggles back
 * from the model's notification items using the same type numbers. onChildLayoutReady must run
 * before the other callbacks, because it binds every box and creates the editor that the
 * checked-change handler writes through.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import app.crafting.dialogs.PreferenceKeys;
import org.pelrirel.village.IOVillage;

import app.settings3.OtherSettingsController;

public class OtherSettingsView extends AbstractView<OtherSettingsEntity, OtherSettingsController>
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Container of the push-notification boxes; onRefreshUi hides it whenever the model returns no
     * notification array.
     */
    public RelativeLayout pushSettingsHolder;

    public CheckBox confirmationsBox;
    public CheckBox downloadImagesBox;
    public CheckBox timeOfflineBox;
    public CheckBox buildingResearchBox;
    public CheckBox announcementBox;
    public CheckBox armyArrivalBox;
    public CheckBox diplomacyBox;
    public CheckBox chatBox;
    public CheckBox animationsBox;
    public CheckBox buildingsNamesBox;
    public CheckBox relicsDialogBox;
    /**
     * Default preferences and one editor reused for every write of the confirmation and image
     * keys; both stay null until onChildLayoutReady reaches its last lines.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    /**
     * Static reader for code that has no instance of this view; it uses the same key and default
     * as onRefreshUi, so an unset key counts as enabled.
     */
    public static boolean isConfirmationsEnabled() {
        Context context = PelriRelV6App.instance.getApplicationContext();
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("confirmations_settings", true);
    }

    @Override
    public final void showErrorDialog(String error) {
        // Only the model's own error decides suppression: a code of "1509" returns silently, while
        // any other code, or no model error at all, shows the passed message with no listener.
        if (model.hasError()) {
            if (model.getError().getCode().equals("1509")) {
                return;
            }
        }
        showErrorWithListener(error, null);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        pushSettingsHolder = (RelativeLayout) view
                .findViewById(R.id.pushSettingsHolder);
        int secondaryTextColor = getResources().getColor(
                R.color.TextColorInDefaultBackground);
        confirmationsBox = (CheckBox) view
                .findViewById(R.id.cbConfirmations);
        confirmationsBox.setTextColor(secondaryTextColor);
        confirmationsBox.setOnCheckedChangeListener(this);
        downloadImagesBox = (CheckBox) view
                .findViewById(R.id.download_new_images);
        downloadImagesBox
                .setTextColor(secondaryTextColor);
        downloadImagesBox.setOnCheckedChangeListener(this);
        timeOfflineBox = (CheckBox) view
                .findViewById(R.id.cbTimeOffline);
        timeOfflineBox.setTextColor(secondaryTextColor);
        // Push boxes get click listeners instead of checked-change ones, so the programmatic
        // setChecked calls in onRefreshUi never send a request to the controller.
        timeOfflineBox.setOnClickListener(this);
        buildingResearchBox = (CheckBox) view
                .findViewById(R.id.cbBuildingResearch);
        buildingResearchBox.setTextColor(secondaryTextColor);
        buildingResearchBox.setOnClickListener(this);
        announcementBox = (CheckBox) view
                .findViewById(R.id.cbAnnouncement);
        announcementBox.setTextColor(secondaryTextColor);
        announcementBox.setOnClickListener(this);
        armyArrivalBox = (CheckBox) view
                .findViewById(R.id.cbArmyArrival);
        armyArrivalBox.setTextColor(secondaryTextColor);
        armyArrivalBox.setOnClickListener(this);
        diplomacyBox = (CheckBox) view.findViewById(R.id.cbDiplomacy);
        diplomacyBox.setTextColor(secondaryTextColor);
        diplomacyBox.setOnClickListener(this);
        chatBox = (CheckBox) view.findViewById(R.id.cbChat);
        chatBox.setTextColor(secondaryTextColor);
        chatBox.setOnClickListener(this);
        animationsBox = (CheckBox) view
                .findViewById(R.id.cb_animations);
        animationsBox.setTextColor(secondaryTextColor);
        animationsBox.setOnCheckedChangeListener(this);

        buildingsNamesBox = (CheckBox) view
                .findViewById(R.id.cb_buildings_name);
        boolean defaultValue;
        // For example, a non-tablet at 480 dpi defaults to showing names, while one at 240 dpi
        // defaults to hiding them; a stored value, when present, overrides either default.
        if (DisplayUtils.isTablet(PelriRelV6App.instance) || DisplayUtils.getDensityDpi() < 320) {
            // tablets and lower screen densities hide the building names by default
            defaultValue = false;
        } else {
            defaultValue = true;
        }
        final boolean areBuildingsNamesShown = PreferenceHelper.getBoolean("buildings_names_prefs", defaultValue);
        // The state is set before the listener is attached, so loading it neither writes the
        // preference back nor triggers a village refresh.
        buildingsNamesBox.setChecked(areBuildingsNamesShown);
        buildingsNamesBox.setTextColor(secondaryTextColor);
        buildingsNamesBox.setOnCheckedChangeListener(this);

        relicsDialogBox = (CheckBox) view.findViewById(R.id.cb_relics_dialog);
        Context appContext = PelriRelV6App.instance.getApplicationContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        String key = PreferenceKeys.buildPrefKey("can_show_relics_claim_dialog_%d");
        // The box is shown only when this key was already stored; otherwise it is removed from
        // layout and never gets a listener, so its branch in onCheckedChanged cannot run.
        if (sp.contains(key)) {
            // As with building names, the saved state is applied before the listener is attached,
            // so loading it does not write the key back.
            relicsDialogBox.setChecked(PreferenceHelper.getBoolean(key, true));
            relicsDialogBox.setTextColor(secondaryTextColor);
            relicsDialogBox.setOnCheckedChangeListener(this);
        } else {
            relicsDialogBox.setVisibility(View.GONE);
        }

        // onCheckedChanged writes through this editor, so it must exist before onRefreshUi calls
        // setChecked on the confirmations and image boxes, whose listeners fire whenever that
        // changes their state.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
    }

    @Override
    public final void onRefreshUi() {
        OtherSettingsEntity.NotificationsItem[] notificationsItems = model.getNotifications();
        if (notificationsItems == null) {
            pushSettingsHolder.setVisibility(View.GONE);

        } else {
            pushSettingsHolder.setVisibility(View.VISIBLE);
            // Each item's type selects one box: 1 offline time, 2 building research, 3
            // announcement, 4 army arrival, 6 diplomacy, 9 chat; any other type is ignored and
            // leaves no box changed.
            for (OtherSettingsEntity.NotificationsItem notificationsItem : notificationsItems) {
                int type = notificationsItem.getType();
                boolean enabled = notificationsItem.value;

                switch (type) {
                    case 1:
                        timeOfflineBox.setChecked(enabled);
                        break;
                    case 2:
                        buildingResearchBox.setChecked(enabled);
                        break;
                    case 3:
                        announcementBox.setChecked(enabled);
                        break;
                    case 4:
                        armyArrivalBox.setChecked(enabled);
                        break;
                    case 6:
                        diplomacyBox.setChecked(enabled);
                        break;
                    case 9:
                        // Chat is inverted: a model value of true unchecks the box, and onClick
                        // sends the negated state back, so the two directions stay consistent.
                        chatBox.setChecked(!enabled);
                        break;
                }
            }
        }
        // Local values are re-read on every refresh and default to true when the key was never
        // written.
        boolean isConfirmationEnabled = preferences.getBoolean("confirmations_settings", true);
        confirmationsBox.setChecked(isConfirmationEnabled);

        boolean downloadNewImages = preferences
                .getBoolean("show_download_images", true);
        downloadImagesBox.setChecked(downloadNewImages);

        animationsBox.setChecked(AnimationSettings.isAnimationAllowed());

    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.other_settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Branches by view id; the confirmation and image branches save with commit(), which
        // writes synchronously on the calling thread.
        if (buttonView.getId() == R.id.cbConfirmations) {
            confirmationsBox.setChecked(isChecked);
            editor.putBoolean("confirmations_settings", isChecked);
            editor.commit();
        } else if (buttonView.getId() == R.id.download_new_images) {
            downloadImagesBox.setChecked(isChecked);
            editor.putBoolean("show_download_images", isChecked);
            editor.commit();
        } else if (buttonView.getId() == R.id.cb_animations) {
            animationsBox.setChecked(isChecked);
            // The in-memory flag and the village pause state change immediately; the choice is
            // then persisted under its own key so it is kept across restarts.
            AnimationSettings.animationAllowed = isChecked;
            IOVillage.setIsAnimationPaused(!isChecked);

            Context context = PelriRelV6App.instance.getApplicationContext();
            SharedPreferences.Editor sPrefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
            sPrefs.putBoolean("is_animation_allowed", isChecked);
            sPrefs.commit();
        } else if (buttonView.getId() == R.id.cb_buildings_name) {
            buildingsNamesBox.setChecked(isChecked);
            IOVillage.setShouldShowBuildingsNames(isChecked);
            PreferenceHelper.putBoolean("buildings_names_prefs", isChecked);

            // Only a village fragment already held by the fragment manager, found by using its
            // class's canonical name as the tag, is refreshed; if none is found the preference and
            // village flag are still updated.
            ActivityFragmentManager fragmentManager = mCallbackSafeFragmentManager;
            String viewTag = ActivityDispatchRegistry.getVillageClass().getCanonicalName();
            Fragment f = fragmentManager.fragmentManager.findFragmentByTag(viewTag);
            if (f != null) {
                VillageView vv = (VillageView)f;
                vv.refreshBuildingNames();
            }
        } else if (buttonView.getId() == R.id.cb_relics_dialog) {
            // Only the preference is written; nothing else on screen or in the village changes
            // here.
            PreferenceHelper.putBoolean(PreferenceKeys.buildPrefKey(
                    "can_show_relics_claim_dialog_%d"), isChecked);
        }
    }

    @Override
    public final void onClick(View view) {
        // A CheckBox toggles itself before its click listener runs, so isChecked() below is
        // already the new state; the layout is disabled first to block further taps.
        playSoundFx();
        disableLayout();
        if (view.getId() == R.id.cbTimeOffline) {
            CheckBox checkBox = (CheckBox) view;
            // The number passed is the same type code that onRefreshUi maps back onto this box.
            controller.setPushSettings(1, checkBox.isChecked());
        } else if (view.getId() == R.id.cbBuildingResearch) {
            CheckBox checkBox = (CheckBox) view;
            controller.setPushSettings(2, checkBox.isChecked());
        } else if (view.getId() == R.id.cbAnnouncement) {
            CheckBox checkBox = (CheckBox) view;
            controller.setPushSettings(3, checkBox.isChecked());
        } else if (view.getId() == R.id.cbArmyArrival) {
            CheckBox checkBox = (CheckBox) view;
            controller.setPushSettings(4, checkBox.isChecked());
        } else if (view.getId() == R.id.cbDiplomacy) {
            CheckBox checkBox = (CheckBox) view;
            controller.setPushSettings(6, checkBox.isChecked());
        } else if (view.getId() == R.id.cbChat) {
            CheckBox checkBox = (CheckBox) view;
            controller.setPushSettings(9, !checkBox.isChecked());
        } else {
            disableLayout();
        }

    }

    @Override
    public final String getTitle() {
        // The title comes from a string resource rather than from the model.
        return getStringRes(R.string.others);
    }
}
