/*
 * Lets the user set music and sound levels with two seek bars and a mute box. Levels are stored
 * through MuteStateHolder, and the mute flag is stored in the default shared preferences under
 * "mute_settings". Muting saves the bar levels under the "_mute" keys and sets both bars to 0.
 * Unmuting restores the bars from those keys and then zeroes them. Dragging a bar upward while
 * muted unmutes. onChildLayoutReady binds the views that onRefreshUi and the listeners use, so it
 * must run first.
 */
package app.settings2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import app.settings3.OtherSettingsController;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.VolumeSettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.MuteStateHolder;

/**
 * Volume screen. Bar progress is 0 to 100 and is written to MuteStateHolder on every change; the
 * pre-mute levels are kept under the "_mute" keys.
 */
public class VolumeScreen extends AbstractView<VolumeSettingsEntity, OtherSettingsController> implements SeekBar.OnSeekBarChangeListener,
        CompoundButton.OnCheckedChangeListener {

    public SeekBar musicSeekBar;

    public SeekBar soundsSeekBar;

    public CheckBox muteCheckBox;

    /**
     * Bar position when a drag started while muted; set back to 0 on mute. onProgressChanged
     * compares against it to notice the level being raised.
     */
    public int lastProgress;

    @Override
    public final void onChildLayoutReady(View v) {
        musicSeekBar = (SeekBar) v.findViewById(R.id.sbMusicVol);
        musicSeekBar.setOnSeekBarChangeListener(this);
        soundsSeekBar = (SeekBar) v.findViewById(R.id.sbSoundsVol);
        soundsSeekBar.setOnSeekBarChangeListener(this);
        muteCheckBox = (CheckBox) v.findViewById(R.id.cbMute);
        muteCheckBox.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
        muteCheckBox.setOnCheckedChangeListener(this);
        lastProgress = 0;
    }

    @Override
    public final void onRefreshUi() {
        // Each setProgress below also calls onProgressChanged, which writes the same value back to
        // its key.
        musicSeekBar.setMax(100);
        int musicProgress = MuteStateHolder.getVolume(null,
                "music_volume_settings");
        musicSeekBar.setProgress(musicProgress);
        soundsSeekBar.setMax(100);
        int soundsProgress = MuteStateHolder.getVolume(null,
                "sounds_volume_settings");
        soundsSeekBar.setProgress(soundsProgress);

        // When muted and the box is not yet checked, the saved pre-mute levels are shown first.
        // setChecked then changes the box to checked, and its listener stores these levels again
        // and sets the bars to 0.
        boolean isMute = MuteStateHolder.isMuted(null);
        if (isMute && !muteCheckBox.isChecked()) {
            resetMuteVolumes();
        }
        muteCheckBox.setChecked(isMute);
    }

    /**
     * Called for user drags and for setProgress calls made in code alike, so muting's
     * setProgress(0) also stores 0 under the main volume keys.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.sbMusicVol) {
            MuteStateHolder.setVolume(seekBar.getProgress(), "music_volume_settings");
        } else if (seekBar.getId() == R.id.sbSoundsVol) {
            MuteStateHolder.setVolume(seekBar.getProgress(), "sounds_volume_settings");
        }
        // Example: muted, a drag starting at 0 moves to 5; 0 < 5, so the box is unchecked. That
        // runs onCheckedChanged, which puts the saved pre-mute levels back into both bars.
        if (muteCheckBox.isChecked() && lastProgress < progress) {
            muteCheckBox.setChecked(false);
            MuteStateHolder.muted = Boolean.FALSE;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("mute_settings", MuteStateHolder.muted);
            editor.commit();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The start position is only needed while muted, because only then is it compared.
        if (muteCheckBox.isChecked()) {
            lastProgress = seekBar.getProgress();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is saved first. Unmute restores the saved levels into the bars and then zeroes
        // the "_mute" keys. Mute stores the current levels before zeroing the bars, because
        // zeroing first would save 0. Setting the bars to 0 cannot unmute, since 0 is never above
        // lastProgress.
        if (buttonView.getId() == R.id.cbMute) {
            muteCheckBox.setChecked(isChecked);
            MuteStateHolder.muted = isChecked;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PelriRelV6App.instance);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("mute_settings", MuteStateHolder.muted);
            editor.commit();
            if (!isChecked) {
                resetMuteVolumes();
                MuteStateHolder.setVolume(0, "music_volume_settings_mute");
                MuteStateHolder.setVolume(0, "sounds_volume_settings_mute");
            } else {
                MuteStateHolder.setVolume(musicSeekBar.getProgress(),
                        "music_volume_settings_mute");
                MuteStateHolder.setVolume(soundsSeekBar.getProgress(),
                        "sounds_volume_settings_mute");
                musicSeekBar.setProgress(0);
                soundsSeekBar.setProgress(0);
                lastProgress = 0;
            }
        }
    }

    /**
     * Copies the saved pre-mute levels into both bars. Through onProgressChanged this also writes
     * them to the main volume keys.
     */
    public final void resetMuteVolumes() {
        musicSeekBar.setMax(100);
        int musicProgress = MuteStateHolder.getVolume(null,
                "music_volume_settings_mute");
        musicSeekBar.setProgress(musicProgress);

        soundsSeekBar.setMax(100);
        int soundsProgress = MuteStateHolder.getVolume(null,
                "sounds_volume_settings_mute");
        soundsSeekBar.setProgress(soundsProgress);
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.volume_control);
    }

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.control_volume;
    }
}
