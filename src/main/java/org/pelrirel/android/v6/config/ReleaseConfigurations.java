package org.pelrirel.android.v6.config;

import org.pelrirel.android.v6.store.AmazonStore;
import org.pelrirel.android.v6.store.BazaarStore;
import org.pelrirel.android.v6.store.OperaStore;
import org.pelrirel.android.v6.store.PlayStore;
import org.pelrirel.android.v6.store.XiaomiStore;
import org.pelrirel.android.v6.store.YandexStore;
import org.pelrirel.android.v6.store.stub.StubStore;
import org.pelrirel.village.IOVillage;

public final class ReleaseConfigurations {

	/** The selected store. */
	public static final Store store;

	/** The kind of this build: 0 is a release build; the screens read it next to the store. */
	public static final int buildType = 0;

	static {

		// The store is fixed when this class loads; ConfigService builds its config URLs from this
		// store's code.
		store = Store.GOOGLE_PLAY;

		// Kingdoms builds switch the village module into Kingdoms mode once, when this class is
		// first loaded.
		if (store.equals(Store.KINGDOMS)) {
			IOVillage.setIsKingdomsVillage(true);
		}
	}

	/**
	 * The Enum Store.
	 */
	public enum Store {
		/**
		 * The first argument is the payment provider id and the second the store code. Any
		 * trailing features are ones the store does not support. Provider ids repeat across stores
		 * (4, 99).
		 */
		GOOGLE_PLAY(4, 1), 
		OPERA(4, 2), 
		YANDEX(4, 3), 
		QUABELIA(99, 4), 
		AMAZON(5, 5),
		XIAOMI(99, 6),
		CN360(99, 7, Feature.AD_PLATFORM),
		CAFE_BAZAAR(9, 8, "fa", true, Feature.AD_PLATFORM, Feature.SOCIAL_PLATFORMS, Feature.GOOGLE_SERVICES),
		JOY_GAME(10, 9, Feature.SOCIAL_PLATFORMS),
		MOBI_SYSTEMS(11, 11, Feature.AD_PLATFORM, Feature.SOCIAL_PLATFORMS),
		VIBER(7, 10, Feature.AD_PLATFORM),
		HUAWEI(4, 12),
		KINGDOMS(13, 12, Feature.AD_PLATFORM, Feature.SOCIAL_PLATFORMS, Feature.FLURRY_ANALYTICS),
		/*
		 * Further stores that the screens name; none of them is selected in this build, and each
		 * uses the Play payment provider with a code of its own.
		 */
		SEASONS(4, 13),
		GAME_OF_EMPERORS(4, 14),
		CARTOON(4, 15),
		CARTOON_GEN_ONE(4, 16),
		POCKET_KINGDOMS(4, 17),
		POCKET_KINGDOMS_MBC(4, 18),
		GAMGOS_CAFE_BAZAAR(9, 19, "fa", true, Feature.AD_PLATFORM, Feature.SOCIAL_PLATFORMS, Feature.GOOGLE_SERVICES),
		GAMGOS_IRAN_APPS(9, 20, "fa", true, Feature.AD_PLATFORM, Feature.SOCIAL_PLATFORMS, Feature.GOOGLE_SERVICES),
		ELVETIX(4, 21),
		SAMSUNG(4, 22);
		
		/** The payment provider id. */
		public int paymentProviderId;

		/** Code of the store. */
		public int code;

		/** Code of the particular language to use for this store */
		public String languageCode;

		/** Whether to force that language (only used by the Cafe-Bazar store) */
		public boolean forceLanguage;

		private org.pelrirel.android.v6.store.Store state;
		
		private Feature[] unsupportedFeatures;

		/**
		 * With no features listed the array is empty, so every feature counts as supported.
		 */
		Store(int id, int code, Feature... unsupportedFeatures) {
			this(id, code, null, false, unsupportedFeatures);
		}

		Store(int id, int code, String languageCode, boolean forceLanguage, Feature... unsupportedFeatures) {
			paymentProviderId = id;
			this.code = code;
			this.languageCode = languageCode;
			this.forceLanguage = forceLanguage;
			this.unsupportedFeatures = unsupportedFeatures;
		}

		/** Code of the store. */
		public final int getCode() {
			return code;
		}

		/** Whether this is the store the build was made for. */
		public final boolean isCurrent() {
			return this == store;
		}

		/**
		 * Returns false only when the feature appears in this store's unsupported list.
		 */
		public final boolean isFeatureSupported(Feature feature) {
			if (unsupportedFeatures != null) {
				for (int i = 0; i < unsupportedFeatures.length; i++) {
					if (unsupportedFeatures[i] == feature) {
						return false;
					}
				}
			}
			return true;
		}

		/**
		 * The provider is created on the first call and cached per enum constant. Stores without a
		 * dedicated class fall back to a PlayStore built with their own payment provider id.
		 */
		public final org.pelrirel.android.v6.store.Store getProvider() {
			if (state == null) {
				switch (this) {
					case GOOGLE_PLAY:
						state = new PlayStore();
						break;
					case OPERA:
						state = new OperaStore();
						break;
					case YANDEX:
						state = new YandexStore();
						break;
					case AMAZON:
						state = new AmazonStore();
						break;
					case CAFE_BAZAAR:
						state = new BazaarStore();
						break;
					case XIAOMI:
						state = new XiaomiStore();
						break;
					case CN360:
						state = new StubStore();
						break;
					default:
						state = new PlayStore(paymentProviderId);
						break;
				}
			}
			return state;
		}
	}

	public enum Feature {
		AD_PLATFORM, SOCIAL_PLATFORMS, FLURRY_ANALYTICS, APPS_FLYER_ANALYTICS, GOOGLE_SERVICES
	}

}
