/*
 * Places an animated arrow, and optionally a circle beside it, in a small unfocusable, undimmed
 * window at the given coordinates. The factory stores the position, arrow drawable, a key and the
 * circle flag in the arguments, and keeps two click callbacks in fields. onCreateView picks an
 * animation from the drawable, places the window at x and y from the top-left, and adds a 5 dp
 * margin on the arrow's axis. It then arranges circle and arrow by the arrow's direction. Root
 * clicks go to the arrow callback when a key exists, and otherwise to the circle callback.
 */
package org.pelrirel.android.v6.dialog.tutorial;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.util.TutorialArrows;

public final class TutorialArrowDialog extends DialogFragment {
	private ArrowClickListener arrowListener;
	/**
	 * When this is null, touches on a shown circle are forwarded to the activity instead of being
	 * handled here.
	 */
	CircleClickListener circleListener;
	public static TutorialArrowDialog newInstance(float x, float y,
			int arrowId, String baloonKey, boolean showCircle,
			ArrowClickListener onTutorialArrowClickListener,
			CircleClickListener onTutorialCircleClickListener) {
		TutorialArrowDialog baloon = new TutorialArrowDialog();

		Bundle args = new Bundle();

		args.putFloat("arg_x", x);
		args.putFloat("arg_y", y);
		args.putInt("arg_arrow_res_id", arrowId);
		args.putString("arg_baloon_key", baloonKey);
		args.putBoolean("arg_circle_visible", showCircle);

		baloon.setArguments(args);

		baloon.arrowListener = onTutorialArrowClickListener;
		baloon.circleListener = onTutorialCircleClickListener;

		return baloon;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME,
				R.style.ImperiaTutorialArrowDialog);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		int arrowResId = args.getInt("arg_arrow_res_id");
		
		final boolean showCircle = args.getBoolean("arg_circle_visible");

		final View root = inflater.inflate(R.layout.dialog_tutorial_arrow, container, false);

		ImageView arrow = (ImageView) root.findViewById(R.id.tutorial_arrow);
		arrow.setImageResource(arrowResId);
		Animation animation;
		boolean hasQuestinMark = arrowResId == R.drawable.tutorial_arrow_down
				|| arrowResId == R.drawable.tutorial_arrow_left
				|| arrowResId == R.drawable.tutorial_arrow_right
				|| arrowResId == R.drawable.tutorial_arrow_up;
		// Ids in the four-drawable list use the question-mark variants, and isSideArrow switches
		// to horizontal. For example, a listed id that is a side arrow gets
		// tutorial_arrow_qmark_horizontal, while an unlisted non-side id keeps
		// tutorial_arrow_vertical.
		int anim = hasQuestinMark ?
				R.anim.tutorial_arrow_qmark_vertical : R.anim.tutorial_arrow_vertical;
		boolean isSide = TutorialArrows.isSideArrow(arrowResId);
		anim = isSide ? hasQuestinMark ?
				R.anim.tutorial_arrow_qmark_horizontal : R.anim.tutorial_arrow_horizontal : anim;
		animation = AnimationUtils.loadAnimation(getActivity(), anim);
		arrow.setAnimation(animation);

		Bundle arguments = getArguments();

		float x = arguments.getFloat("arg_x");
		float y = arguments.getFloat("arg_y");

		Window window = getDialog().getWindow();

		window.setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		WindowManager.LayoutParams params = window.getAttributes();

		// With left/top gravity, x and y become pixel offsets from the top-left; the floats are
		// truncated, so 12.9 becomes 12.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// Clears only the dim flag so the screen behind is not darkened, keeping the other flags
		// as they are.
		params.flags = params.flags
				& (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		params.x = (int) x;
		params.y = (int) y;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(params);

		final int dp = 5;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) arrow
				.getLayoutParams();
		// 5 dp in pixels for the current density, e.g. 10 px at density 2.0.
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, PelriRelV6App
						.getInstance().getResources().getDisplayMetrics());

		
		// Side arrows get horizontal margins and others get vertical ones, so the gap lies along
		// the arrow's axis.
		if (TutorialArrows.isSideArrow(arrowResId)) {
			lp.leftMargin = margin;
			lp.rightMargin = margin;
		} else {
			lp.topMargin = margin;
			lp.bottomMargin = margin;
		}

		if (showCircle) {
			final View circle = root.findViewById(R.id.tutorial_circle);
			circle.setVisibility(View.VISIBLE);

			if (circleListener == null) {
				circle.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The event's coordinates are local to the circle; adding the circle's
						// offset in the root and the window position moves them into the
						// activity's frame, so the touch reaches what lies beneath.
						event.offsetLocation(circle.getX() + x, circle.getY()
								+ y);
						getActivity().dispatchTouchEvent(event);
						return true;
					}
				});
			} else { 
				circle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (circleListener != null) {
							circleListener.onCircleClick();
						}
					}
				});
			}

			RelativeLayout.LayoutParams lpCircle = (RelativeLayout.LayoutParams) circle
					.getLayoutParams();

			// Direction 0 puts the circle below the arrow, 1 puts the arrow right of the circle, 2
			// puts the arrow below the circle, and 3 puts the circle right of the arrow; any other
			// value adds no rule.
			switch (TutorialArrows.getArrowDirection(arrowResId)) {
			case 0:
				lpCircle.addRule(RelativeLayout.BELOW, R.id.tutorial_arrow);
				break;
			case 1:
				lp.addRule(RelativeLayout.RIGHT_OF, R.id.tutorial_circle);
				break;
			case 2:
				lp.addRule(RelativeLayout.BELOW, R.id.tutorial_circle);
				break;
			case 3:
				lpCircle.addRule(RelativeLayout.RIGHT_OF, R.id.tutorial_arrow);
				break;
			}

			circle.setLayoutParams(lpCircle);
		}

		arrow.setLayoutParams(lp);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		root.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		final String baloonKey = args.getString("arg_baloon_key");
		root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The arrow callback needs both a listener and a key; otherwise the circle
				// callback, if there is one, gets the click.
				if (arrowListener != null && baloonKey != null) {
					arrowListener.onArrowClick(baloonKey);
				} else if (circleListener != null) {
					circleListener.onCircleClick();
				}
			}
		});
		return root;
	}

	@Override
	public void dismiss() {
		// Without a fragment manager this does nothing; the state-loss variant avoids an exception
		// when dismissing after the activity's state was saved.
		FragmentManager fm = getFragmentManager();
		if (fm != null) {
			super.dismissAllowingStateLoss();
		}
	}
	
	
	public interface ArrowClickListener {
		void onArrowClick(String tutorialKey);
	}

	public interface CircleClickListener {
		void onCircleClick();
	}

}
