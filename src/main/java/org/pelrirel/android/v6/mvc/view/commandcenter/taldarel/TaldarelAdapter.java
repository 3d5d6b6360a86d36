/*
 * Builds the rows of the capitulate list from one mixed list: a String[] header with the cost,
 * duration and time-condition texts, then one entry per player. Each player row shows the name,
 * with the alliance in brackets, plus points, military points and price. The same click listener
 * is attached to both the name and the capitulate button. The listener tells them apart by view id
 * and by tag type: the name carries the player id, and the button carries a ViewTag with id, price
 * and title.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.taldarel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelEntity;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Adapter associated with capitulate tab.
 */
public final class TaldarelAdapter extends ArrayAdapter<Serializable> {
	/**
	 * This is the same list given to the ArrayAdapter superclass, so getCount and getView read the
	 * caller's list directly.
	 */
	private List<Serializable> items;
	/**
	 * Receives clicks from both the name text and the capitulate button of every player row.
	 */
	private View.OnClickListener listener;
	private LayoutInflater inflater;

	public TaldarelAdapter(Context context, List<Serializable> items,
			View.OnClickListener capitulateListner) {
		super(context, 0, items);
		this.items = items;
		this.listener = capitulateListner;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		// The count includes the header item, so a count of 1 means the header alone with no
		// players.
		int count = this.items.size();
		return count;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		View view = null;
		Serializable item = this.items.get(position);
		if (item instanceof TaldarelEntity.PlayersItem) {
			final TaldarelEntity.PlayersItem player = (TaldarelEntity.PlayersItem) item;
			view = inflater.inflate(R.layout.taldarel_listitem, null);
			TextView name = (TextView) view
					.findViewById(R.id.taldarelName);
			TextView points = (TextView) view.findViewById(R.id.pointsValue);
			TextView attackPoints = (TextView) view
					.findViewById(R.id.militaryPointsValue);
			TextView priceToCapitulate = (TextView) view
					.findViewById(R.id.priceToCapitulade);
			Button btnCapitulate = (Button) view
					.findViewById(R.id.capitulate);
			// A price of 0 or below hides the price field entirely; for example, 250 is shown as
			// "250".
			int price = ((TaldarelEntity.PlayersItem)item).taldarelPrice;
			if (price > 0) {
				priceToCapitulate.setVisibility(View.VISIBLE);
				priceToCapitulate.setText(String.valueOf(price));
			} else {
				priceToCapitulate.setVisibility(View.GONE);
			}
			
			String playerName = ((TaldarelEntity.PlayersItem) item).name;
			String alliance = ((TaldarelEntity.PlayersItem) item).alliance;
			final String itemTitle;
			// A null or empty alliance leaves the bare name; name P with alliance A becomes "P
			// [A]".
			if (null != alliance && !alliance.equals("")) {
				itemTitle = LanguageUtils.formatText("%s [%s]", playerName, alliance);
			} else {
				itemTitle = playerName;	
			}
			 
			name.setText(itemTitle);
			// The player id is stored as an Integer tag. TaldarelView.onClick reads it back to
			// open the profile.
			name.setTag(player.id);
			// Styles the name as a link and routes its clicks to the shared listener, which checks
			// the view id.
			ViewUtils.setClickableStyle(getContext(), name, listener, true);
			int pointsValue = ((TaldarelEntity.PlayersItem) item).points;
			String pointsAsString = NumberFormatter
					.formatObject(pointsValue);
			points.setText(pointsAsString);
			int militaryPointsValue = ((TaldarelEntity.PlayersItem) item).militaryPoints;
			String militaryPointsValueAsString = NumberFormatter.formatObject(militaryPointsValue);
			attackPoints.setText(militaryPointsValueAsString);
			// Bundles everything the click handler needs (the id for capitulating, the price for
			// the diamond check, the title for the confirmation text) so it never has to read the
			// row again.
			ViewTag tag = new ViewTag();
			tag.playerId = player.id;
			tag.price = price;
			tag.title = itemTitle;
			btnCapitulate.setTag(tag);
			btnCapitulate.setOnClickListener(listener);
		} else {
			// Any item that is not a player is cast to String[], read as index 0 cost, 1 duration,
			// 2 condition; a shorter array throws.
			String[] text = (String[]) item;
			view = inflater.inflate(R.layout.taldarel_header, null);
			TextView taldarelCostTxtV = (TextView)view.findViewById(R.id.taldarel_cost);
			taldarelCostTxtV.setText(text[0]);
			TextView duration = (TextView)view.findViewById(R.id.taldarel_duration);
			duration.setText(text[1]);
			TextView cantAttackView = (TextView)view.findViewById(R.id.cantAttack);
			cantAttackView.setText(text[2]);
			TextView noItems = (TextView)view.findViewById(R.id.noItems);
			
			// Shows the "no items" text only when the header is the sole entry in the list.
			if(getCount() == 1){
				noItems.setVisibility(View.VISIBLE);
			}
			else{
				noItems.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * The fields are package-private so the view can read them back from the button tag.
	 */
	final class ViewTag {
		int playerId;
		int price;
		String title;
	}
}
