/*
 * Runs one of two deferred jobs, chosen by the constructor used. Mode 0 resolves the app instance
 * id. Without analytics-storage consent it clears the id in both the session holder and the
 * preference store. With consent it fetches the id through the session client and stores a
 * non-null result in both places. On every path the finally block hands the id, or null, to the
 * receiver through the event dispatcher. Mode 1 logs the end of an upload job and tells the job
 * host that those JobParameters are finished.
 */
package app.util;

import android.app.job.JobParameters;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzha;
import com.google.android.gms.measurement.internal.zzq;

import common.Preconditions;

public final class DeferredTask implements Runnable {
	public final Object first;
	public final Object second;
	public final Object third;
	public final int mode;

	public DeferredTask(MeasurementSession measurementSession, zzq record, com.google.android.gms.internal.measurement.c1_2 receiver) {
		this.mode = 0;
		this.first = measurementSession;
		this.second = record;
		this.third = receiver;
	}

	/**
	 * Mode 1 puts jobParameters in `first` and jobHelper in `second`, matching the casts in the
	 * default branch.
	 */
	public DeferredTask(JobHelper jobHelper, Logger logger, JobParameters jobParameters) {
		this.mode = 1;
		this.second = jobHelper;
		this.third = logger;
		this.first = jobParameters;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				zzq record = (zzq) this.second;
				com.google.android.gms.internal.measurement.c1_2 receiver = (com.google.android.gms.internal.measurement.c1_2) this.third;
				MeasurementSession measurementSession = (MeasurementSession) this.first;
				AppContext appContext = measurementSession.appContext;
				// Declared outside the try so the finally block can read it; it stays null on the
				// consent-denied, missing-client, null-fetch and RemoteException paths.
				String appInstanceId = null;
				try {
					PreferenceStore preferenceStore = appContext.preferences;
					AppContext.checkInitialized(preferenceStore);
					if (!preferenceStore.getConsent().isGranted(zzha.ANALYTICS_STORAGE)) {
						Logger logger = appContext.logger;
						AppContext.checkLoggerInitialized(logger);
						logger.debug.log("Analytics storage consent denied; will not get app instance id");
						SessionHolder sessionHolder = appContext.sessionHolder;
						AppContext.checkComponentInitialized(sessionHolder);
						// Both copies are cleared so that neither the holder nor the store keeps
						// an id after consent is withdrawn.
						sessionHolder.appInstanceId.set(null);
						preferenceStore = appContext.preferences;
						AppContext.checkInitialized(preferenceStore);
						preferenceStore.appInstanceId.set(null);
					} else {
						AppInstanceIdClient appInstanceIdClient = measurementSession.client;
						if (appInstanceIdClient == null) {
							Logger logger = appContext.logger;
							AppContext.checkLoggerInitialized(logger);
							logger.error.log("Failed to get app instance id");
						} else {
							Preconditions.checkNotNull(record);
							appInstanceId = appInstanceIdClient.fetchAppInstanceId(record);
							// A null fetch leaves both stored copies unchanged, but onServiceUsed
							// still runs.
							if (appInstanceId != null) {
								SessionHolder sessionHolder = appContext.sessionHolder;
								AppContext.checkComponentInitialized(sessionHolder);
								sessionHolder.appInstanceId.set(appInstanceId);
								preferenceStore = appContext.preferences;
								AppContext.checkInitialized(preferenceStore);
								preferenceStore.appInstanceId.set(appInstanceId);
							}
							measurementSession.onServiceUsed();
						}
					}
				} catch (RemoteException e) {
					// Reached when fetchAppInstanceId throws, so nothing is stored and
					// onServiceUsed is skipped.
					Logger logger = appContext.logger;
					AppContext.checkLoggerInitialized(logger);
					logger.error.logWith(e, "Failed to get app instance id");
				} finally {
					// The receiver always gets an answer, null when no id could be read
					EventDispatcher eventDispatcher = appContext.eventDispatcher;
					AppContext.checkInitialized(eventDispatcher);
					eventDispatcher.deliverAppInstanceId(appInstanceId, receiver);
				}
				return;
			default:
				JobHelper jobHelper = (JobHelper) this.second;
				// Throws a NullPointerException for a null helper before anything is logged.
				jobHelper.getClass();
				((Logger) this.third).verbose.log("AppMeasurementJobService processed last upload request.");
				((JobCallback) jobHelper.host).onJobFinished((JobParameters) this.first);
				return;
		}
	}
}
