/*
 * Holds a platform's listener and offers notify methods that forward each event to it, skipping
 * silently when no listener has been set; subclasses call these from their own network callbacks.
 */
package org.pelrirel.android.v6.ads;

public abstract class AdsPlatformBase implements AdsPlatform {
	/**
	 * Null until setListener is called; a later call replaces it.
	 */
	protected AdsListener listener;

	@Override
	public final void setListener(AdsListener listener) {
		this.listener = listener;
	}

	public final void notifyReady() {
		if (listener != null) {
			listener.onAdsReady();
		}
	}

	public final void notifyFailed() {
		if (listener != null) {
			listener.onAdsFailed();
		}
	}

	public final void notifyProviderDisabled(String providerName) {
		if (listener != null) {
			listener.onProviderDisabled(providerName);
		}
	}

	public final void notifyProviderStatusChanged(String providerName) {
		if (listener != null) {
			listener.onProviderStatusChanged(providerName);
		}
	}

	public final void notifyProviderEnabled(String providerName) {
		if (listener != null) {
			listener.onProviderEnabled(providerName);
		}
	}
}
