/*
 * Shows download progress as a bar and a percentage and estimates the time remaining. DownloadTask
 * pushes kilobyte totals into updateProgress on the UI thread. A Timer thread samples the latest
 * total once per second, smooths the per-second delta into a speed and posts a formatted time-left
 * string back to the UI thread. The timer runs from onCreateView until onDestroyView.
 */
package org.pelrirel.android.v6.distribution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.util.DoubleValues;
import app.download.TimeFormatter;

public final class SimpleDownloadDialog extends DialogScreen {

	private ProgressBar progressBar;

	private TextView percentView;

	TextView timeLeftView;

	long totalKB = 0;
	/**
	 * Volatile because updateProgress writes it on the UI thread while the timer thread reads it.
	 */
	volatile long downloadedKB = 0;
	DoubleValues.DoubleValue speedEstimator;

	private Timer timer;

	public static SimpleDownloadDialog newInstance(long totalKB) {

		SimpleDownloadDialog instance = new SimpleDownloadDialog();
		instance.totalKB = totalKB;
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.simple_download_dialog, container,
				false);

		progressBar = (ProgressBar) view
				.findViewById(R.id.dialog_download_progress_bar);

		percentView = (TextView) view
				.findViewById(R.id.dialog_download_progress_percent);

		timeLeftView = (TextView) view
				.findViewById(R.id.dialog_download_progress_timeLeft);

		// A factor of 0.25 lets the first estimates settle quickly; the timer lowers it later.
		speedEstimator = new DoubleValues.DoubleValue(0.25);
		timer = new Timer();

		// First run after one second, then every second, so each delta is read as kilobytes per
		// second.
		timer.scheduleAtFixedRate(new TimerTask() {

			private int tickCount = 0;
			private long lastDownloadedKB = 0;
			private long progressDeltaKB = 0;
			// Looked up once, when the task is created inside onCreateView.
			private String timeLeftFormat = getString(R.string.asset_download_time_remaining);

			@Override
			public void run() {

				long currentKB = downloadedKB;
				if (currentKB > 0) {

					// Checked before the increment, so from the fifth tick with progress the
					// factor drops to 0.01 and the estimate changes slowly.
					if (tickCount == 4) {
						speedEstimator.smoothingFactor = 0.01f;
					}
					tickCount++;

					// download speed is bouncy. We have to calculate average
					// speed according to smoothing factor
					long totalLeftKB = totalKB - currentKB;
					progressDeltaKB = currentKB - lastDownloadedKB;
					lastDownloadedKB = currentKB;

					// Exponential moving average: with average 100, delta 140 and factor 0.25 the
					// new average is 110; the first sample is taken as is.
					double delta = progressDeltaKB;
					if (speedEstimator.average == null) {
						speedEstimator.average = delta;
					} else {
						speedEstimator.average = (delta - speedEstimator.average)
								* speedEstimator.smoothingFactor + speedEstimator.average;
					}
					long currentSpeedKb = (long) speedEstimator.average.doubleValue();

					long secondsRemaining = 0;

					// avoid division by 0
					if (currentSpeedKb > 0) {
						// Integer division, e.g. 3000 KB left at 110 KB/s gives 27 seconds.
						secondsRemaining = totalLeftKB / currentSpeedKb;
					}

					// When the speed rounds down to 0 or nothing is left, the task cancels itself
					// and the time left is no longer updated.
					if (secondsRemaining <= 0) {
						cancel();
					} else {
						if (getActivity() != null) {
							final long finalSecondsRemaining = secondsRemaining;
							// The timer runs off the main thread, so the view is changed through
							// runOnUiThread.
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (timeLeftView != null) {
										String timeLeft = String
												.format(timeLeftFormat,
														TimeFormatter.formatTime(finalSecondsRemaining * 1000));

										timeLeftView.setText(timeLeft);
									}
								}
							});
						}
					}
				}
			}
		}, 1000, 1000);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Stops the timer thread so it no longer posts to views that are gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();

		if (getDialog() != null) {
			// disable touches outside dialog
			getDialog().setCanceledOnTouchOutside(false);
		}
	}

	public void updateProgress(int downloadedKB) {

		this.downloadedKB = downloadedKB;
		// For example, 1250 of 5000 KB gives 25, and the bar's maximum of 100 lets it be used
		// directly.
		int percent = (int) (downloadedKB * 100 / totalKB);
		if (progressBar != null) {
			progressBar.setMax(100);
			progressBar.setProgress(percent);
		}
		if (percentView != null) {
			percentView.setText(String.format("%s%%", percent));
		}
	}
}
