/*
 * Plays an intro video fullscreen and then opens the login screen when the video ends, when the
 * user touches it, or when the activity pauses. The loginStarted flag makes these routes share a
 * single login start, and onResume clears it. Session tracking is registered in onStart and
 * removed in onStop, and an activity counter is raised in onResume and lowered in onPause.
 */
package org.pelrirel.android.v6.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.VideoView;

import com.quabelia.psgn.PSGN;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.distribution.FlurryTracker;
import org.pelrirel.android.v6.mvc.view.login.LoginView;

public class SplashVideoActivity extends Activity implements OnTouchListener {

	private VideoView videoHolder;
	/**
	 * Set only by a touch and passed to login as the "was_video_stoped" extra, so login can tell
	 * that playback was cut short.
	 */
	private boolean wasVideoStoped;
	/** Whether login was started since the splash last resumed. */
	private boolean loginStarted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_intro);
		videoHolder = (VideoView) findViewById(R.id.intro_video);
		videoHolder.setOnTouchListener(this);
		playIntro();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryTracker.regSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryTracker.removeSession(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		// The flag is set before jumpToLogin because the intent reads it there; returning false
		// leaves the touch event unconsumed.
		videoHolder.stopPlayback();
		wasVideoStoped = true;
		jumpToLogin();
		return false;
	}

	public void playIntro() {
		Uri video = Uri.parse("android.resource://" + getPackageName() + "/2131099655");
		videoHolder.setVideoURI(video);
		videoHolder.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				jumpToLogin();
				// Called after jumpToLogin has started login and finished the splash, so that
				// transition runs with no animation; only the completion path does this.
				overridePendingTransition(0, 0);
			}
		});
		videoHolder.start();
	}

	/**
	 * Synchronized, and a no-op once loginStarted is set. finish() removes the splash, so going
	 * back from login does not return to it.
	 */
	private synchronized void jumpToLogin() {
		if (loginStarted) {
			return;
		}
		loginStarted = true;
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("view_class", LoginView.class);
		intent.putExtra("was_video_stoped", wasVideoStoped);
		intent.putExtra("from_splash", true);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onPause() {
		// Login is also started on pause, so leaving the splash by any route leads there; a touch or
		// the video's end that has started it already is not followed by a second start.
		jumpToLogin();
		super.onPause();
		PSGN.decrementActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loginStarted = false;
		PSGN.incrementActivity(this);
	}

	/**
	 * The empty body ignores the back button.
	 */
	@Override
	public void onBackPressed() {
	}
}
