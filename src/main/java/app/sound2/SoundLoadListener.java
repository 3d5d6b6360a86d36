/*
 * Plays each sample as soon as SoundPool finishes loading it, at the owner's current volume on
 * both channels, then unloads it. A status other than 0 means loading failed, and the sample is
 * neither played nor unloaded.
 */
package app.sound2;

import android.media.SoundPool;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	public final SoundEffectPlayer owner;

	public SoundLoadListener(SoundEffectPlayer player) {
		owner = player;
	}

	@Override
	public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
		if (status == 0) {
			float v = owner.volume;
			pool.play(sampleId, v, v, 1, 0, 1f);
			pool.unload(sampleId);
		}
	}
}
