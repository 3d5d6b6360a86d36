/*
 * Shows one government as a dialog tab: its slogan, positive and negative effects in a sectioned
 * RecyclerView, and a footer that offers activation or says the government is already active.
 * governmentId picks the entry from the model on each refresh, and the id 10 tab also counts down
 * to anarchyEndTime taken from the parent GovernmentsFragment. Clicking the footer button either
 * activates directly, asks for confirmation through a warning dialog, or, when activation is not
 * allowed, opens an info dialog whose listener can send the player to the village.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.TextCountdownTimer;
import org.pelrirel.android.v6.custom.adapter.SectionedRecyclerAdapter;
import org.pelrirel.android.v6.mvc.controller.government.ActivateGovernmentController;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.ViewChildUtils;

public class GovernmentFragment extends TabFragment<GovernmentsEntity, ActivateGovernmentController>
		implements View.OnClickListener {

	/**
	 * Key into model.governments after String.valueOf, so governmentId 3 looks up the entry "3";
	 * also compared with model.currentGovernment and with 10 for the timer.
	 */
	int governmentId;
	private RecyclerView list;
	private RecyclerView.Adapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	private GovernmentsEntity.Government government;
	private RelativeLayout timerContainer;
	private TextView timerText;
	/**
	 * At most one timer runs per tab; it is cancelled before it is replaced and again on destroy.
	 */
	private TextCountdownTimer countDownTimer;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.government_normal_tab_layout;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		list = (RecyclerView) view.findViewById(R.id.recycler_view);
		layoutManager = new LinearLayoutManager(getContext());
		list.setLayoutManager(layoutManager);

		timerContainer = (RelativeLayout) view.findViewById(R.id.timer_container);
		timerText = (TextView) view.findViewById(R.id.timer_text_view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Chosen before the footer is inflated; inflateFooter expects footer_single_button in this
		// layout.
		baseFooterLayout = R.layout.item_button_footer;
	}

	@Override
	protected final void inflateFooter(LayoutInflater inflater, ViewGroup footerContainer) {
		super.inflateFooter(inflater, footerContainer);
		Button activateButton = (Button) footerContainer.findViewById(R.id.footer_single_button);
		activateButton.setText(getString(R.string.premium_activate));
		activateButton.setOnClickListener(this);
	}

	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onRefreshUi() {
		// Without governments in the model the refresh does nothing and the previous list stays.
		if (model.governments != null) {
			government = model.governments.get(String.valueOf(governmentId));
			// A new adapter is built on every refresh, so the list always matches the current
			// model.
			adapter = new GovernmentAdapter(getContext(), government.positives,
					government.negatives, government.slogan);
			list.setAdapter(adapter);

			// Order matters. Anarchy hides the footer for every tab. The current government gets a
			// text-only footer in place of the button (added once). Any other government shows the
			// activate button, also a tab that was the current government's before a change.
			boolean current = governmentId == model.currentGovernment;
			if (model.anarchyData != null) {
				hideFooter();
			} else if (current) {
				if (baseViewFooter.findViewById(R.id.tv_footer) == null) {
					setFooterLayout(R.layout.simple_footer);
				}
				showFooter();
				((TextView) baseViewFooter.findViewById(R.id.tv_footer)).setText(R.string.wonder_active_text);
			} else {
				showFooter();
			}
			// Runs after the footer branch, so even a hidden anarchy footer has its button and
			// text toggled for the next refresh.
			baseViewFooter.findViewById(R.id.footer_single_button).setVisibility(current ? View.GONE : View.VISIBLE);
			// tv_footer exists only once the simple footer has been set for a current government,
			// hence the null check.
			if (baseViewFooter.findViewById(R.id.tv_footer) != null) {
				baseViewFooter.findViewById(R.id.tv_footer).setVisibility(current ? View.VISIBLE : View.GONE);
			}

			if (governmentId == 10) {
				timerContainer.setVisibility(View.VISIBLE);
				// anarchyEndTime is compared on the elapsedRealtime clock; if it is already past,
				// the container is shown but no timer starts.
				long timeDiff = ((GovernmentsFragment) getParentFragment()).anarchyEndTime - SystemClock
						.elapsedRealtime();
				if (timeDiff > 0) {
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
					countDownTimer = new TextCountdownTimer(timeDiff, new TimerFinishListener(this));
					countDownTimer.bindView(timerText);
					countDownTimer.start();
				}
			} else {
				timerContainer.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		// When activation is allowed, a change warning goes through a confirmation dialog first;
		// otherwise the controller activates at once. When it is not allowed, the info dialog
		// explains why and offers navigation.
		if (model.canUse) {
			if (model.changeWarning != null) {
				GovernmentWarningDialog.newInstance(model.changeWarning.message, model.changeWarning.negatives,
						new WarningConfirmListener(this))
						.show(mCallbackSafeFragmentManager, "government_warning_dialog");
			} else {
				controller.activateGovernment(governmentId);
			}
		} else {
			GovernmentsInfoDialog.newInstance(model.cantActivateInfo, new NavigationDialogListener(this))
					.show(mCallbackSafeFragmentManager, "government_navigation_dialog");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	//CHECKSTYLE_OFF
	private static final class GovernmentAdapter extends SectionedRecyclerAdapter<RecyclerView.ViewHolder> {

		private Context context;
		private String[] positives;
		private String[] negatives;
		private String slogan;
		private LayoutInflater inflater;

		public GovernmentAdapter(Context context, String[] governmentPositivesModel,
								 String[] governmentNegativesModel, String slogan) {
			this.context = context;
			positives = governmentPositivesModel;
			negatives = governmentNegativesModel;
			this.slogan = slogan;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder viewHolder = null;
			// -2 inflates a section header, -1 an effect row, and 666 the slogan row; any other
			// type yields a null holder.
			if (viewType == -2) {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_government_header,
						parent, false);
				viewHolder = new HeaderHolder(view);
			} else if (viewType == -1) {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_government_info,
						parent, false);
				viewHolder = new InfoHolder(view);
			} else if (viewType == InfoHeaderHolder.infoHeaderType) {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_government_info_header,
						parent, false);
				viewHolder = new InfoHeaderHolder(view);
			}
			return viewHolder;
		}

		@Override
		public final int getSectionCount() {
			return 3;
		}

		@Override
		public final int getSectionItemCount(int section) {
			int itemCount = 0;
			switch (section) {
				case 0:
					itemCount = 1;
					break;
				case 1:
					itemCount = positives.length;
					break;
				case 2:
					itemCount = negatives.length;
					break;
			}
			return itemCount;
		}

		@Override
		public final int getSectionItemViewType(int section, int relativePosition, int absolutePosition) {
			// Only section 0 uses the slogan row type; the others use the base adapter's item
			// type.
			return section == 0 ? InfoHeaderHolder.infoHeaderType :
					super.getSectionItemViewType(section, relativePosition, absolutePosition);
		}

		@Override
		public final void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
			HeaderHolder hh = (HeaderHolder) holder;
			switch (section) {
				case 0:
					// Section 0's header is collapsed to zero height and hidden, so the slogan
					// sits at the top with no title above it.
					hh.headerRoot.setLayoutParams(new RecyclerView.LayoutParams
							(ViewGroup.LayoutParams.MATCH_PARENT, 0));
					hh.headerRoot.setVisibility(View.GONE);
					break;
				case 1:
					hh.headerRoot.setLayoutParams(new RecyclerView.LayoutParams
							(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					hh.headerRoot.setVisibility(View.VISIBLE);
					hh.headerText.setText(R.string.positive);
					break;
				case 2:
					hh.headerRoot.setLayoutParams(new RecyclerView.LayoutParams
							(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					hh.headerRoot.setVisibility(View.VISIBLE);
					hh.headerText.setText(R.string.negative);
					break;
			}
		}

		@Override
		public final void bindSectionItem(RecyclerView.ViewHolder holder, int section, int relativePosition) {
			InfoHeaderHolder infoHeaderHolder;
			InfoHolder infoHolder;
			String infoText = "";
			int iconResourceId = 0;
			switch (section) {
				case 0:
					infoHeaderHolder = (InfoHeaderHolder) holder;
					infoHeaderHolder.infoHeaderText.setText(slogan);
					// Returns early because the slogan holder is not an InfoHolder, so the cast
					// below would fail.
					return;
				case 1:
					infoText = positives[relativePosition];
					iconResourceId = R.drawable.daily_quests_icon_checked;
					break;
				case 2:
					infoText = negatives[relativePosition];
					iconResourceId = R.drawable.img_cancel_icon;
					break;
			}
			infoHolder = (InfoHolder) holder;
			infoHolder.infoText.setText(infoText);
			infoHolder.stateIcon.setImageResource(iconResourceId);
		}
	}

	protected static final class HeaderHolder extends RecyclerView.ViewHolder {
		protected View ornament;
		protected TextView headerText;
		protected View headerRoot;

		public HeaderHolder(View convertView) {
			super(convertView);
			this.headerText = (TextView) ViewChildUtils.findChildView(convertView,
					R.id.government_header_text_view);
			this.ornament = ViewChildUtils.findChildView(convertView, R.id.government_header_ornament);
			headerRoot = convertView;
			if (LanguageUtils.rightToLeft) {
				// Right-to-left languages align the header text right; the cast assumes its parent
				// is a LinearLayout.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerText.getLayoutParams();
				layoutParams.gravity = Gravity.RIGHT;
				headerText.setLayoutParams(layoutParams);
			}
		}
	}

	protected static final class InfoHeaderHolder extends RecyclerView.ViewHolder {
		protected TextView infoHeaderText;
		/**
		 * The view type for the slogan row; it must differ from the -1 and -2 types the adapter
		 * matches.
		 */
		protected static int infoHeaderType = 666;

		public InfoHeaderHolder(View convertView) {
			super(convertView);
			this.infoHeaderText = (TextView) ViewChildUtils.findChildView(convertView,
					R.id.governments_info_text_view);
			if (LanguageUtils.rightToLeft) {
				infoHeaderText.setGravity(Gravity.RIGHT);
			}
		}
	}

	protected static final class InfoHolder extends RecyclerView.ViewHolder {
		protected ImageView stateIcon;
		protected TextView infoText;

		public InfoHolder(View convertView) {
			super(convertView);
			this.infoText = (TextView) ViewChildUtils.findChildView(convertView, R.id.item_government_info_tv);
			this.stateIcon = (ImageView) ViewChildUtils.findChildView(convertView,
					R.id.item_government_info_state_icon);
		}
	}
	//CHECKSTYLE_ON
}
