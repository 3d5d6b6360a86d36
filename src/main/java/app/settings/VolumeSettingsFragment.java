/*
 * Shows music and sounds volume bars, both 0 to 100, and a mute box, and writes every bar change
 * to MuteStateHolder under the live volume keys. Muting copies the current levels to the _mute
 * keys and zeroes the bars; unmuting moves the bars back to the saved levels and clears those
 * keys. Dragging a bar above where it started while muted cancels mute. The mute flag is also kept
 * in default shared preferences as mute_settings.
 */
package app.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.settings.VolumeSettingsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.MuteStateHolder;

import app.settings.SettingsController;

public class VolumeSettingsFragment extends AbstractView<VolumeSettingsEntity, SettingsController>
        implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    public SeekBar musicSeekBar;
    public SeekBar soundsSeekBar;
    public CheckBox muteCheckBox;
    /**
     * Bar position when a drag began while muted, otherwise 0; onProgressChanged compares new
     * progress against it.
     */
    public int dragStartProgress;
    
    public VolumeSettingsFragment() {
    }

    @Override
    public final void onChildLayoutReady(View v) {
        musicSeekBar = (SeekBar) v.findViewById(R.id.sbMusicVol);
        musicSeekBar.setOnSeekBarChangeListener(this);

        soundsSeekBar = (SeekBar) v.findViewById(R.id.sbSoundsVol);
        soundsSeekBar.setOnSeekBarChangeListener(this);

        muteCheckBox = (CheckBox) v.findViewById(R.id.cbMute);
        Resources resources = getResources();
        int textColor = resources.getColor(R.color.TextColorInDefaultBackground);
        muteCheckBox.setTextColor(textColor);

        muteCheckBox.setOnCheckedChangeListener(this);

        dragStartProgress = 0;
    }

    @Override
    public final void onRefreshUi() {
        musicSeekBar.setMax(100);
        int progress = MuteStateHolder.getVolume(null, "music_volume_settings");
        musicSeekBar.setProgress(progress);

        soundsSeekBar.setMax(100);
        progress = MuteStateHolder.getVolume(null, "sounds_volume_settings");
        soundsSeekBar.setProgress(progress);

        boolean isChecked = MuteStateHolder.isMuted(null);
        // When the holder says muted but the box is unchecked, the saved levels are loaded first;
        // setChecked(true) then fires onCheckedChanged, which copies those levels back to the
        // _mute keys instead of losing them.
        if (isChecked && !muteCheckBox.isChecked()) {
            loadMutedVolumes();
        }
        muteCheckBox.setChecked(isChecked);
    }

    /**
     * Each setProgress here triggers onProgressChanged, so the restored levels are also written to
     * the live volume keys.
     */
    public final void loadMutedVolumes() {
        musicSeekBar.setMax(100);
        int progress = MuteStateHolder.getVolume(null, "music_volume_settings_mute");
        musicSeekBar.setProgress(progress);

        soundsSeekBar.setMax(100);
        progress = MuteStateHolder.getVolume(null, "sounds_volume_settings_mute");
        soundsSeekBar.setProgress(progress);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.control_volume;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: music at 70 is muted, so the _mute key holds 70 and the bar drops to 0, which
        // writes 0 as the live volume. Unmuting moves the bar back to 70 and then resets the _mute
        // key to 0.
        if (buttonView.getId() == R.id.cbMute) {
            muteCheckBox.setChecked(isChecked);
            MuteStateHolder.muted = isChecked;
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(PelriRelV6App.instance).edit();
            editor.putBoolean("mute_settings", MuteStateHolder.muted);
            editor.commit();

            if (!isChecked) {
                loadMutedVolumes();

                MuteStateHolder.setVolume(0, "music_volume_settings_mute");
                MuteStateHolder.setVolume(0, "sounds_volume_settings_mute");
            } else {
                int musicProgress = musicSeekBar.getProgress();
                MuteStateHolder.setVolume(musicProgress, "music_volume_settings_mute");

                int soundsProgress = soundsSeekBar.getProgress();
                MuteStateHolder.setVolume(soundsProgress, "sounds_volume_settings_mute");

                musicSeekBar.setProgress(0);
                soundsSeekBar.setProgress(0);

                // Reset to 0 so that, while muted, any raise above 0 unmutes; zeroing the bars
                // above does not trigger it, because 0 is not above 0.
                dragStartProgress = 0;
            }
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.sbMusicVol) {
            int musicProgress = seekBar.getProgress();
            MuteStateHolder.setVolume(musicProgress, "music_volume_settings");
        } else if (seekBar.getId() == R.id.sbSoundsVol) {
            int soundsProgress = seekBar.getProgress();
            MuteStateHolder.setVolume(soundsProgress, "sounds_volume_settings");
        }

        // Raising a volume above its value at drag start cancels mute.
        if (muteCheckBox.isChecked() && dragStartProgress < progress) {
            muteCheckBox.setChecked(false);
            MuteStateHolder.muted = Boolean.FALSE;
            SharedPreferences.Editor editor = PreferenceManager
                    .getDefaultSharedPreferences(PelriRelV6App.instance).edit();
            editor.putBoolean("mute_settings", MuteStateHolder.muted);
            editor.commit();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The start position is recorded only while muted; otherwise it keeps its last value.
        if (muteCheckBox.isChecked()) {
            dragStartProgress = seekBar.getProgress();
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.volume_control);
    }
}
