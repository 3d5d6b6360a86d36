/*
 * Shows a settings screen that mixes server-side push notification toggles with options stored on
 * the device. onChildLayoutReady binds every checkbox and must run before onRefreshUi, because it
 * also sets prefs and prefsEditor. Push checkboxes report clicks to onClick, which sends a numeric
 * notification type to the controller. Local checkboxes report through onCheckedChanged, which
 * writes to shared preferences, and the animation and building-name toggles also update IOVillage.
 * onRefreshUi copies the model's notification list into the push checkboxes and reloads the local
 * values.
 */
package app.settings2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import village.VillageFragment;

import app.settings3.OtherSettingsController;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.base.ActivityFragmentManager;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.ActivityDispatchRegistry;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.village.IOVillage;

import animation.AnimationSettings;
import app.crafting.dialogs.PreferenceKeys;

public class OtherSettingsFragment extends AbstractView<OtherSettingsEntity, OtherSettingsController> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public RelativeLayout pushSettingsHolder;
    public CheckBox timeOfflineCheckBox;
    public CheckBox buildingResearchCheckBox;
    public CheckBox announcementCheckBox;
    public CheckBox armyArrivalCheckBox;
    public CheckBox diplomacyCheckBox;
    public CheckBox chatCheckBox;
    public CheckBox confirmationsCheckBox;
    public CheckBox downloadImagesCheckBox;
    public CheckBox animationsCheckBox;
    public CheckBox buildingsNameCheckBox;
    public CheckBox relicsDialogCheckBox;


    /**
     * Both stay null until onChildLayoutReady assigns them, so onRefreshUi and the confirmations
     * and download-images branches of onCheckedChanged depend on that call having run first.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Reads the same key as onCheckedChanged and onRefreshUi, with the same default of true when
     * the key has never been written.
     */
    public static boolean isConfirmationsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance.getApplicationContext())
                .getBoolean("confirmations_settings", true);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.others);
    }

    @Override
    public final boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public final void showErrorDialog(String message) {
        // When the model holds an error with code "1509", the error dialog is suppressed
        // entirely.
        if (model.hasError()) {
            String code = model.getError().getCode();
            if (code.equals("1509")) {
                return;
            }
        }
        showErrorWithListener(message, null);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cbConfirmations) {
            confirmationsCheckBox.setChecked(isChecked);
            prefsEditor.putBoolean("confirmations_settings", isChecked);
            prefsEditor.commit();
        } else if (buttonView.getId() == R.id.download_new_images) {
            downloadImagesCheckBox.setChecked(isChecked);
            prefsEditor.putBoolean("show_download_images", isChecked);
            prefsEditor.commit();
        } else if (buttonView.getId() == R.id.cb_animations) {
            animationsCheckBox.setChecked(isChecked);
            // Animation state is kept in three places: the static flag, the IOVillage pause flag
            // (stored inverted) and the persisted key below.
            AnimationSettings.animationAllowed = isChecked;
            IOVillage.setIsAnimationPaused(!isChecked);

            // Writes through a fresh editor on the default preferences rather than through
            // prefsEditor.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance.getApplicationContext()).edit();
            editor.putBoolean("is_animation_allowed", isChecked);
            editor.commit();
        } else if (buttonView.getId() == R.id.cb_buildings_name) {
            buildingsNameCheckBox.setChecked(isChecked);
            IOVillage.setShouldShowBuildingsNames(isChecked);
            PreferenceHelper.putBoolean("buildings_names_prefs", isChecked);
            // After the flag changes, the village fragment is looked up by the canonical name of
            // the registered village class and, if it is currently in the fragment manager, its
            // textures are reloaded so the new setting shows. The cast assumes the fragment under
            // that tag is a VillageFragment.
            ActivityFragmentManager safeFragmentManager = mCallbackSafeFragmentManager;

            String canonicalName = ActivityDispatchRegistry.getVillageClass().getCanonicalName();
            Fragment fragment = safeFragmentManager.fragmentManager.findFragmentByTag(canonicalName);
            if (fragment != null) {
                VillageFragment villageFragment = (VillageFragment) fragment;
                villageFragment.reloadTextures();
            }
        } else if (buttonView.getId() == R.id.cb_relics_dialog) {
            // The key comes from PreferenceKeys.buildPrefKey applied to the same pattern that
            // onChildLayoutReady checks, so both places resolve the same key.
            PreferenceHelper.putBoolean(PreferenceKeys.buildPrefKey("can_show_relics_claim_dialog_%d"), isChecked);
        }
    }

    @Override
    public final void onClick(View v) {
        playSoundFx();
        disableLayout();
        if (v.getId() == R.id.cbTimeOffline) {
            controller.setPushSettings(1, ((CheckBox) v).isChecked());
            return;
        }
        if (v.getId() == R.id.cbBuildingResearch) {
            controller.setPushSettings(2, ((CheckBox) v).isChecked());
            return;
        }
        if (v.getId() == R.id.cbAnnouncement) {
            controller.setPushSettings(3, ((CheckBox) v).isChecked());
            return;
        }
        if (v.getId() == R.id.cbArmyArrival) {
            controller.setPushSettings(4, ((CheckBox) v).isChecked());
            return;
        }
        if (v.getId() == R.id.cbDiplomacy) {
            controller.setPushSettings(6, ((CheckBox) v).isChecked());
            return;
        }

        if (v.getId() == R.id.cbChat) {
            // Chat is sent inverted. Ticking the box sends setPushSettings(9, false), which
            // matches the inversion applied when the model is displayed.
            controller.setPushSettings(9, !((CheckBox) v).isChecked());
            return;
        }
        disableLayout();
    }

    @Override
    public final void onChildLayoutReady(View root) {
        pushSettingsHolder = (RelativeLayout) root.findViewById(R.id.pushSettingsHolder);
        // All checkboxes get the same text color resource.
        int black = getResources().getColor(R.color.TextColorInDefaultBackground);
        confirmationsCheckBox = (CheckBox) root.findViewById(R.id.cbConfirmations);
        confirmationsCheckBox.setTextColor(black);
        confirmationsCheckBox.setOnCheckedChangeListener(this);
        downloadImagesCheckBox = (CheckBox) root.findViewById(R.id.download_new_images);
        downloadImagesCheckBox.setTextColor(black);
        downloadImagesCheckBox.setOnCheckedChangeListener(this);
        timeOfflineCheckBox = (CheckBox) root.findViewById(R.id.cbTimeOffline);
        timeOfflineCheckBox.setTextColor(black);
        // Push checkboxes use click listeners, not checked-change listeners, so the setChecked
        // calls in onRefreshUi do not send anything to the controller.
        timeOfflineCheckBox.setOnClickListener(this);
        buildingResearchCheckBox = (CheckBox) root.findViewById(R.id.cbBuildingResearch);
        buildingResearchCheckBox.setTextColor(black);
        buildingResearchCheckBox.setOnClickListener(this);
        announcementCheckBox = (CheckBox) root.findViewById(R.id.cbAnnouncement);
        announcementCheckBox.setTextColor(black);
        announcementCheckBox.setOnClickListener(this);
        armyArrivalCheckBox = (CheckBox) root.findViewById(R.id.cbArmyArrival);
        armyArrivalCheckBox.setTextColor(black);
        armyArrivalCheckBox.setOnClickListener(this);
        diplomacyCheckBox = (CheckBox) root.findViewById(R.id.cbDiplomacy);
        diplomacyCheckBox.setTextColor(black);
        diplomacyCheckBox.setOnClickListener(this);
        chatCheckBox = (CheckBox) root.findViewById(R.id.cbChat);
        chatCheckBox.setTextColor(black);
        chatCheckBox.setOnClickListener(this);

        animationsCheckBox = (CheckBox) root.findViewById(R.id.cb_animations);
        animationsCheckBox.setTextColor(black);
        animationsCheckBox.setOnCheckedChangeListener(this);

        buildingsNameCheckBox = (CheckBox) root.findViewById(R.id.cb_buildings_name);

        // Building names default to on only when the device is not low-memory and the screen is at
        // least 320 wide. For example, a width of 300 on a normal device gives a default of false.
        boolean shouldBuildingsHaveNamesDefault = !PelriRelV6App.isLowMemoryDevice() && DisplayUtils.getScreenWidth(getActivity()) >= 320;
        boolean checked = PreferenceHelper.getBoolean("buildings_names_prefs", shouldBuildingsHaveNamesDefault);
        // The value is set before the listener is attached, so this initial value is not written
        // back and does not trigger a texture reload.
        buildingsNameCheckBox.setChecked(checked);
        buildingsNameCheckBox.setTextColor(black);
        buildingsNameCheckBox.setOnCheckedChangeListener(this);

        relicsDialogCheckBox = (CheckBox) root.findViewById(R.id.cb_relics_dialog);

        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance.getApplicationContext());
        // The relics checkbox appears only if its key already exists in the default preferences.
        // Otherwise it is hidden and never gets a listener, so it cannot write the key.
        boolean containsRelicsClaimPref = defaultPrefs.contains(PreferenceKeys.buildPrefKey("can_show_relics_claim_dialog_%d"));
        if (containsRelicsClaimPref) {
            // The key is known to exist here, so the default of true is used only if the stored
            // value cannot be read as a boolean by PreferenceHelper.
            checked = PreferenceHelper.getBoolean(PreferenceKeys.buildPrefKey("can_show_relics_claim_dialog_%d"), true);
            relicsDialogCheckBox.setChecked(checked);
            relicsDialogCheckBox.setTextColor(black);
            relicsDialogCheckBox.setOnCheckedChangeListener(this);
        } else {
            relicsDialogCheckBox.setVisibility(View.GONE);
        }

        // These preferences are re-read by onRefreshUi and written by the confirmations and
        // download-images branches.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefsEditor = prefs.edit();
    }

    @Override
    public final void onRefreshUi() {
        // A null list hides the whole push section. An empty list shows the section but leaves
        // every push checkbox in its current state.
        if (model.getNotifications() == null) {
            pushSettingsHolder.setVisibility(View.GONE);
        } else {
            pushSettingsHolder.setVisibility(View.VISIBLE);
            for (OtherSettingsEntity.NotificationsItem item : model.getNotifications()) {
                int type = item.getType();
                boolean enabled = item.value;
                // Types not listed here are ignored. Chat is shown inverted, so an enabled value
                // of true leaves the chat box unchecked.
                switch (type) {
                    case 1:
                        timeOfflineCheckBox.setChecked(enabled);
                        break;
                    case 2:
                        buildingResearchCheckBox.setChecked(enabled);
                        break;
                    case 3:
                        announcementCheckBox.setChecked(enabled);
                        break;
                    case 4:
                        armyArrivalCheckBox.setChecked(enabled);
                        break;
                    case 6:
                        diplomacyCheckBox.setChecked(enabled);
                        break;
                    case 9:
                        chatCheckBox.setChecked(!enabled);
                        break;
                }
            }
        }
        // Local values are reloaded on every refresh and default to true when unset. Animations
        // are read from AnimationSettings rather than from prefs.
        boolean confirmationsChecked = prefs.getBoolean("confirmations_settings", true);
        confirmationsCheckBox.setChecked(confirmationsChecked);
        boolean downloadImagesChecked = prefs.getBoolean("show_download_images", true);
        downloadImagesCheckBox.setChecked(downloadImagesChecked);
        boolean allowed = AnimationSettings.isAnimationAllowed();
        animationsCheckBox.setChecked((allowed));
    }

    @Override
    public final int getViewId() {
        return R.layout.other_settings;
    }
}
