/*
 * A libGDX fragment that hosts an IOVillage. onCreateView builds the backend config, creates the
 * village, applies the stored listener and flags, and returns the graphics view. setListener can
 * be called before or after that: the values are always stored and are also applied at once if the
 * village exists. applyModel and showTutorialArrows post their work to the libGDX thread with
 * Gdx.app.postRunnable. The lifecycle methods turn continuous rendering off on pause, let the
 * listener decide on resume, and dispose the village on destroy.
 */
package org.pelrirel.android.v6.mvc.view.village;

import app.download.ZipResourceCache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import org.pelrirel.android.v6.tutorial2.TutorialRegistry;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.village.IOVillage;
import org.pelrirel.village.entity.VillageModel;
import org.pelrirel.village.platform.AssetsListener;
import org.pelrirel.village.platform.IOListener;
import org.pelrirel.village.util.Assets;

public class IOVillageView extends AndroidFragmentApplication implements AssetsListener {

	public IOVillage village;
	public boolean viewChanged = true;
	public int lastView;

	/**
	 * The listener is held weakly. If it has been collected, get returns null: onCreateView then
	 * passes null to the village and resumeListener does nothing.
	 */
	public WeakReference<IOListener> listenerRef;
	public boolean largeImagePack;
	public boolean waitForTint;
	/**
	 * Whether the clouds of the loading screen cover the village.
	 */
	public boolean cloudsVisible;

	public final boolean applyModel(final VillageModel model) {

		// The view counts as changed when its id differs from the last one applied. For example,
		// lastView 3 and a model view of 3 give false, so the posted runnable tries updateView
		// first.
		viewChanged = lastView != model.getView();
		lastView = model.getView();
		Assets.setSkipAnimations(false);

		// The runnable reads the viewChanged field when it runs, not when it is posted, so another
		// applyModel call made before it runs decides which branch it takes.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (viewChanged) {
					village.init(model, "GOOGLE_PLAY");
				} else if (!village.updateView(model)) {
					viewChanged = true;
					village.init(model, "GOOGLE_PLAY");
				}
			}
		});

		// The result is returned before the posted runnable runs, so it reflects only the
		// comparison of view ids.
		return viewChanged;
	}

	@Override
	public final InputStream getInputStream(String assetPath) throws IOException {
		// Village assets are read from the zip named "village" through ZipResourceCache, and any
		// IOException is passed on to the caller.
		return ZipResourceCache.getZipFile(PelriRelV6App.instance, "village").getInputStream(assetPath);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.disableAudio = true;
		config.useImmersiveMode = true;

		Assets.setSkipAnimations(false);
		village = new IOVillage(this);
		// listenerRef is null when setListener has not been called yet.
		if(listenerRef != null) {
			village.setIOListener(listenerRef.get());
		}

		village.setIsLargeImagePack(largeImagePack);
		village.setShouldWaitTint(waitForTint);

		// Set up the libGDX backend (graphics, input, audio, files, net and the Gdx statics) with the
		// village as the application listener; the graphics view becomes the fragment's content.
		TutorialRegistry.ensureInitialized();
		return initializeForView(village, config);
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (village != null) {
			village.onBackground();
		}

		// Continuous rendering is turned off on every pause, even when the village is null.
		Gdx.graphics.setContinuousRendering(false);
	}

	@Override
	public final void onDestroy() {
		viewChanged = true;
		// With lastView set to -1, the next applyModel treats any view id other than -1 as
		// changed.
		lastView = -1;
		if (village != null) {
			// The static flag on DispatcherActivity is cleared only when a village exists to
			// dispose.
			DispatcherActivity.sClearTaskOnNextOpen = false;
			village.dispose();
		}
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		resumeListener();
	}

	public final void setListener(IOListener listener, boolean largeImagePack, boolean waitForTint) {

		// Before onCreateView the village is null; the values are then only stored, and
		// onCreateView applies them.
		if(village != null) {
			village.setIOListener(listener);
			village.setIsLargeImagePack(largeImagePack);
			village.setShouldWaitTint(waitForTint);
		}

		this.listenerRef = new WeakReference<>(listener);
		this.largeImagePack = largeImagePack;
		this.waitForTint = waitForTint;
	}

	public final void resumeListener() {

		IOListener listener = listenerRef != null ? listenerRef.get() : null;
		if(listener != null) {
			// When onVillageResume returns false, the same setContinuousRendering(false) call as in
			// onPause is made. When it returns true, animation is unpaused first.
			if (!listener.onVillageResume()) {
				Gdx.graphics.setContinuousRendering(false);
			} else {
				IOVillage.setIsAnimationPaused(false);
				Gdx.graphics.setContinuousRendering(true);
				Gdx.graphics.requestRendering();
			}
		}
	}

	public final void showTutorialArrows(final Integer... arrowIds) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// This runs on the libGDX thread and uses village, so onCreateView must have run
				// before it.
				village.showTutorialArrow(arrowIds);
			}
		});
	}

	/**
	 * Stops the village's animation and continuous rendering until resumeListener starts them again.
	 */
	public final void pauseVillage() {
		IOVillage.setIsAnimationPaused(true);
		Gdx.graphics.setContinuousRendering(false);
	}

	public final void setCloudsVisible(boolean cloudsVisible) {
		this.cloudsVisible = cloudsVisible;
	}
}
