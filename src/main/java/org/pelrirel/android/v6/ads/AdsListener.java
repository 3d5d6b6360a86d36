/*
 * Callbacks through which an ad platform reports its fetch outcome and provider state;
 * DefaultAdsListener supplies empty handlers and tracks whether the provider is enabled, so
 * subclasses override only the events they need.
 */
package org.pelrirel.android.v6.ads;

public interface AdsListener {
	abstract class DefaultAdsListener implements AdsListener {

		/**
		 * Starts false, set true by onProviderEnabled and back to false by onProviderDisabled.
		 */
		public boolean providerEnabled = false;

		@Override
		public void onAdsReady() {
		}

		@Override
		public void onAdsFailed() {
		}

		@Override
		public void onProviderDisabled(String providerName) {
			providerEnabled = false;
		}

		@Override
		public void onProviderStatusChanged(String providerName) {
		}

		@Override
		public void onProviderEnabled(String providerName) {
			providerEnabled = true;
		}

		public void onProviderError(String providerName, String errorMessage) {
		}
	}

	void onAdsReady();

	void onAdsFailed();

	void onProviderDisabled(String providerName);

	void onProviderStatusChanged(String providerName);

	void onProviderEnabled(String providerName);
}
