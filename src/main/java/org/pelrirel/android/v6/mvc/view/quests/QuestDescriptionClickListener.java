/*
 * Handles a tap on a quest row: it smooth-scrolls the fragment's list to the row and toggles a
 * description popup held by the fragment. Every tap builds a new PopupWindow and stores it in
 * fragment.popupWindow. The fragment's popupShowing flag decides whether the tap shows that new
 * popup or dismisses the one stored before it, so taps alternate between showing and closing.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.Reference;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.util.LocaleManager;

public final class QuestDescriptionClickListener implements View.OnClickListener {
	public final ExpandableQuestsFragment.QuestsExpandableAdapter holder;
	public final int position;
	public final QuestsEntity.Quest quest;
	public final ExpandableQuestsFragment.QuestGroupViewHolder groupViewHolder;

	public QuestDescriptionClickListener(ExpandableQuestsFragment.QuestsExpandableAdapter holder, int p, QuestsEntity.Quest q, ExpandableQuestsFragment.QuestGroupViewHolder groupViewHolder) {
		this.holder = holder;
		this.position = p;
		this.quest = q;
		this.groupViewHolder = groupViewHolder;
	}

	@Override
	public final void onClick(View v) {
		Reference ref = holder.fragmentRef;
		// Without a live fragment there is no list to scroll and no activity to inflate from, so
		// the tap is ignored.
		if(ref != null && ref.get() != null) {
			RecyclerView.SmoothScroller smoothScroller = new AnySnapSmoothScroller(v.getContext());
			smoothScroller.setTargetPosition(position);
			((ExpandableQuestsFragment) ref.get()).recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);

			ExpandableQuestsFragment fragment = (ExpandableQuestsFragment) ref.get();
			View anchor = groupViewHolder.groupImage;
			View popupView = fragment.getActivity().getLayoutInflater().inflate(R.layout.quest_description_popup_layout, null);
			TextView descriptionView = (TextView) popupView.findViewById(R.id.quest_description);
			descriptionView.setText(quest.getDescription());
			// The old popup is kept before being overwritten because the dismiss branch must close
			// the one on screen, not the fresh one that is never shown.
			PopupWindow previousPopup = fragment.popupWindow;
			fragment.popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			fragment.popupWindow.setOutsideTouchable(true);
			// A background drawable is set together with outside-touchable so that a touch outside
			// the popup can dismiss it.
			fragment.popupWindow.setBackgroundDrawable(new ColorDrawable());

			// toggle: show the description beside the anchor, or dismiss it
			if (!fragment.popupShowing) {
				if (LocaleManager.isRtl) {
					descriptionView.setBackgroundResource(R.drawable.img_quest_description_background_rtl);
					// The text view is not laid out yet, so it is measured with UNSPECIFIED specs
					// to get its natural width.
					descriptionView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					// In right-to-left layouts the popup is shifted left by its own width to sit
					// before the anchor; in left-to-right it is shifted right by the anchor's
					// width.
					int offsetX = -descriptionView.getMeasuredWidth();
					int anchorHeight = anchor.getHeight();
					// getHeight returns the WRAP_CONTENT value -2, so for an anchor 100 px tall
					// the y offset is -(-4 + 100) = -96, which lifts the popup from below the
					// anchor to about its top edge.
					fragment.popupWindow.showAsDropDown(anchor, offsetX, -(fragment.popupWindow.getHeight() * 2 + anchorHeight));
				} else {
					int anchorWidth = anchor.getWidth();
					int anchorHeight = anchor.getHeight();
					fragment.popupWindow.showAsDropDown(anchor, anchorWidth, -(fragment.popupWindow.getHeight() * 2 + anchorHeight));
				}
				fragment.popupShowing = true;
				// Returning keeps the newly shown popup stored for the next tap to dismiss.
				return;
			}

			// With no earlier popup, nothing is dismissed and popupShowing stays true.
			if (previousPopup != null) {
				previousPopup.dismiss();
				fragment.popupShowing = false;
			}
		}
	}
}
