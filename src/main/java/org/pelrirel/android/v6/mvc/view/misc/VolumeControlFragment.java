/*
 * A volume screen with three sliders from 0 to 100 and a mute checkbox, all saved in the default
 * SharedPreferences. Each slider change is written at once. Checking mute saves the current levels
 * under the *_mute keys and drops the sliders to 0; unchecking restores them from those keys.
 * onChildLayoutReady sets up the views and preferences that onRefreshUi reads, with defaults of 50
 * and unmuted. touchStartProgress records where a drag began while muted, so dragging a slider
 * above that point turns mute off.
 */
package org.pelrirel.android.v6.mvc.view.misc;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.VolumeSettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public class VolumeControlFragment extends AbstractView<VolumeSettingsEntity, SettingsController> implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	private SeekBar musicSeekBar;
	private SeekBar soundsSeekBar;
	private SeekBar effectsSeekBar;
	private CheckBox muteCheckBox;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Only set while muted, at the start of a drag or to 0 when mute is checked; onProgressChanged
	 * compares against it.
	 */
	private int touchStartProgress;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.volume_control);
	}

	@Override
	public final int getViewId() {
		return R.layout.control_volume;
	}

	@Override
	public final void onChildLayoutReady(View rootView) {
		musicSeekBar = (SeekBar) rootView.findViewById(R.id.sbMusicVol);
		musicSeekBar.setOnSeekBarChangeListener(this);
		soundsSeekBar = (SeekBar) rootView.findViewById(R.id.sbSoundsVol);
		soundsSeekBar.setOnSeekBarChangeListener(this);
		effectsSeekBar = (SeekBar) rootView.findViewById(R.id.sbEffectsVol);
		effectsSeekBar.setOnSeekBarChangeListener(this);
		muteCheckBox = (CheckBox) rootView.findViewById(R.id.cbMute);
		int textColor = getResources().getColor(R.color.TextColorInDefaultBackground);
		muteCheckBox.setTextColor(textColor);
		muteCheckBox.setOnCheckedChangeListener(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// A single editor is kept and shared by every listener, so puts from one method are stored
		// by whichever commit runs next.
		editor = preferences.edit();
		touchStartProgress = 0;
	}

	@Override
	public final void onRefreshUi() {
		musicSeekBar.setMax(100);
		int musicProgress = preferences.getInt("music_volume_settings", 50);
		musicSeekBar.setProgress(musicProgress);
		soundsSeekBar.setMax(100);
	    int soundsProgress = preferences.getInt("sounds_volume_settings", 50);
	    soundsSeekBar.setProgress(soundsProgress);
	    effectsSeekBar.setMax(100);
	    int effectsProgress = preferences.getInt("effects_volume_settings", 50);
	    effectsSeekBar.setProgress(effectsProgress);
	    boolean isMuteChecked = preferences.getBoolean("mute_settings", false);
	    // Mute levels are loaded before setChecked while the box is not yet checked. When the box
	    // flips to checked, onCheckedChanged saves these levels as the mute levels again and drops
	    // the sliders to 0.
	    if (isMuteChecked && !muteCheckBox.isChecked()) {
	    	loadMuteLevels();
	    }
	    // setChecked only fires onCheckedChanged when the state changes, so refreshing an already
	    // checked box keeps the live levels.
	    muteCheckBox.setChecked(isMuteChecked);
	}

	/**
	 * Restores the levels saved when mute was checked, defaulting to 50. The sliders pass through
	 * onProgressChanged, so these become the live levels again.
	 */
	private void loadMuteLevels() {
		musicSeekBar.setMax(100);
    	int musicProgress = preferences.getInt("music_volume_settings_mute", 50);
		musicSeekBar.setProgress(musicProgress);
		soundsSeekBar.setMax(100);
	    int soundsProgress = preferences.getInt("sounds_volume_settings_mute", 50);
	    soundsSeekBar.setProgress(soundsProgress);
	    effectsSeekBar.setMax(100);
	    int effectsProgress = preferences.getInt("effects_volume_settings_mute", 50);
	    effectsSeekBar.setProgress(effectsProgress);
	}

    @Override
    public void onProgressChanged(final SeekBar seekbar, final int progress, final boolean fromUser) {
        switch (seekbar.getId()) {
            case R.id.sbMusicVol:
                int musicProgress = seekbar.getProgress();
                editor.putInt("music_volume_settings", musicProgress);
                editor.commit();
                break;
            case R.id.sbSoundsVol:
                int soundsProgress = seekbar.getProgress();
                editor.putInt("sounds_volume_settings", soundsProgress);
                editor.commit();
                break;
            case R.id.sbEffectsVol:
                int effectsProgress = seekbar.getProgress();
                editor.putInt("effects_volume_settings", effectsProgress);
                editor.commit();
                break;
        }
        // Raising a volume above where the drag started turns mute off
        if (muteCheckBox.isChecked() && touchStartProgress < progress) {
            // This fires onCheckedChanged(false), which reloads the saved mute levels. Example:
            // muted, a drag starts at 0 and reaches 1, so mute clears and the sliders jump back to
            // their pre-mute levels.
            muteCheckBox.setChecked(false);
            editor.putBoolean("mute_settings", false);
            editor.commit();
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbMute:
                muteCheckBox.setChecked(isChecked);
                editor.putBoolean("mute_settings", isChecked);
                if (isChecked) {
                    editor.putInt("music_volume_settings_mute", musicSeekBar.getProgress());
                    editor.putInt("sounds_volume_settings_mute", soundsSeekBar.getProgress());
                    editor.putInt("effects_volume_settings_mute", effectsSeekBar.getProgress());
                    editor.commit();
                    musicSeekBar.setProgress(0);
                    effectsSeekBar.setProgress(0);
                    soundsSeekBar.setProgress(0);
                    touchStartProgress = 0;
                } else {
                    loadMuteLevels();
                    // These puts are not committed here; they are stored by the next commit on the
                    // shared editor, such as the one in onProgressChanged.
                    editor.putInt("music_volume_settings_mute", 0);
                    editor.putInt("sounds_volume_settings_mute", 0);
                    editor.putInt("effects_volume_settings_mute", 0);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekbar) {
        if (muteCheckBox.isChecked()) {
            touchStartProgress = seekbar.getProgress();
        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekbar) {
    }
}
