/*
 * Renders the history list as two sections. Each section is a String header followed by its
 * entries: first the player's own capitulations, then those capitulated to them. An entry row
 * shows the player name and end text, tags the name with the user id and makes it clickable. A
 * header row decides its empty state from one of two flags: position 0 uses hasMyCapitulations,
 * and any later header uses hasCapitulatedToMe.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.taldarel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.taldarel.TaldarelHistoryEntity;
import org.pelrirel.android.v6.util.ViewUtils;

public final class TaldarelHistoryAdapter extends
		ArrayAdapter<Serializable> {

	private List<Serializable> items;

	private LayoutInflater inflater;
	/**
	 * Set by the caller; the adapter does not derive these flags from the items themselves.
	 */
	private boolean hasMyCapitulations;
	private boolean hasCapitulatedToMe;
	private Context context;
	private View.OnClickListener listener;

	public TaldarelHistoryAdapter(Context context,
			List<Serializable> items,boolean hasmyCapitulations,
			boolean hasCapitulatedToMe,View.OnClickListener listener){
		
		super(context, 0, items);
		this.items = items;
		this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.hasMyCapitulations = hasmyCapitulations;
		this.hasCapitulatedToMe = hasCapitulatedToMe;
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public final int getCount() {
		int count = this.items.size();
		return count;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Serializable item = items.get(position);
		
		// Both entry types share one layout; anything else is treated as a header and cast to
		// String.
		if (item instanceof TaldarelHistoryEntity.MyCapitulationsItem || item instanceof TaldarelHistoryEntity.CapitulatedToMeItem) {
			view = inflater.inflate(R.layout.taldarel_history_items, null);
			TextView name = (TextView)view.findViewById(R.id.playerName);
			TextView end = (TextView)view.findViewById(R.id.taldarelEnd);
			String endOfCap;
			String playerName;
			// Each type is cast separately to read its player, end and userId fields.
			if (item instanceof TaldarelHistoryEntity.MyCapitulationsItem) {
				final TaldarelHistoryEntity.MyCapitulationsItem play = (TaldarelHistoryEntity.MyCapitulationsItem)item;
				 playerName = play.player;
				 endOfCap = play.end;
				 // The user id tag is read back as an Integer by TaldarelHistoryView.onClick.
				 name.setTag(play.userId);
			}
			else {
				final TaldarelHistoryEntity.CapitulatedToMeItem play = (TaldarelHistoryEntity.CapitulatedToMeItem)item; 
				 playerName = play.player;
				 endOfCap = play.end;
				 // Stored as the raw userId value; the click handler casts the tag to Integer.
				 name.setTag(play.userId);
			}
			name.setText(playerName);
			ViewUtils.setClickableStyle(getContext(), name, listener, true);
			end.setText(endOfCap);
		}
		else {
			view = inflater.inflate(R.layout.taldarel_history_header, null);
			TextView itemTitle = (TextView)view.findViewById(R.id.headeTitle);
			TextView noItemText = (TextView)view.findViewById(R.id.noItems);
			RelativeLayout headerList = (RelativeLayout)view.findViewById(R.id.headerList);
			itemTitle.setText((String)item);
			// The first header is always at position 0, because the view adds it first. The second
			// header's position depends on the first section. For example, with two own
			// capitulations it sits at position 3 and uses hasCapitulatedToMe.
			if (position==0) {
				if(!hasMyCapitulations) {
					// An empty section hides the column headings and shows the matching
					// empty-state message instead.
					headerList.setVisibility(View.GONE);
					noItemText.setText((R.string.no_taldarel_from_me));
					noItemText.setVisibility(View.VISIBLE);
				}
				else {
					headerList.setVisibility(View.VISIBLE);
					noItemText.setVisibility(View.GONE);
				}
			}
			else if(!hasCapitulatedToMe) {
				headerList.setVisibility(View.GONE);
				noItemText.setText((R.string.no_taldarel_to_me));
				noItemText.setVisibility(View.VISIBLE);
			} else {
				headerList.setVisibility(View.VISIBLE);
				noItemText.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
