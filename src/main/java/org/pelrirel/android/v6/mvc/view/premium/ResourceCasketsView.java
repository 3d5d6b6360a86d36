/*
 * Lists the player's resource caskets and, when the player has won one, a game-of-luck prize row,
 * together with the owned diamond count. onChildLayoutReady builds one list that both the view and
 * its adapter hold. onRefreshUi refills that list from the model and notifies the adapter, and
 * getView inflates one of two row layouts depending on each item's type. Tapping a casket button
 * asks the controller to open that casket and queues a toast for the next refresh; tapping the
 * prize button asks the controller to load the prize.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.premium.ResourceCasketsController;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity.ChestsItem;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity.GameOfLuck;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class ResourceCasketsView extends AbstractView<ResourceCasketsEntity, ResourceCasketsController> {
	private TextView				diamondsText;
	/**
	 * Mixes ChestsItem and GameOfLuck entries; the adapter holds this same list, so it is refilled
	 * in place rather than replaced.
	 */
	private List<Serializable>		caskets;
	private CasketsAdapter			adapter;
	private ListView				listView;
	/**
	 * Last game-of-luck value taken from the model; the prize row reads its numbers from here
	 * rather than from the list item.
	 */
	private GameOfLuck              gameOfLuck;

	public ResourceCasketsView() {
		baseHeaderLayout = R.layout.view_premium_header;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.premium_resource_caskets);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_premium_resource_caskets;
	}

	@Override
	public final void onChildLayoutReady(View childLayout) {
		diamondsText = (TextView) childLayout.findViewById(R.id.premium_diamonds_owned);
		caskets = new ArrayList<Serializable>();
		adapter = new CasketsAdapter(caskets);
		listView = (ListView) childLayout
				.findViewById(R.id.resource_caskets_lv);
		listView.setAdapter(adapter);
	}

	/**
	 * Set when a casket button is tapped, shown once as a toast at the next onRefreshUi and then
	 * cleared.
	 */
	String	pendingMessage;

	@Override
	public final void onRefreshUi() {
		if (pendingMessage != null) {
			showImageToast(pendingMessage, 0, 0);
			pendingMessage = null;
		}
		// Chests come first, in model order. The game-of-luck row is appended last, and only for a
		// winner.
		caskets.clear();
		ChestsItem[] chests = model.chests;
		Collections.addAll(caskets, chests);
        gameOfLuck = model.gameOfLuck;
        if (gameOfLuck != null && gameOfLuck.isWinner) {
            caskets.add(gameOfLuck);
        }
		adapter.notifyDataSetChanged();

		String s = NumberFormatter.formatObject(model.availableDiamonds);
		diamondsText.setText(s);
	}

	final class CasketsAdapter extends BaseAdapter {

		private List<Serializable>	caskets;
		private LayoutInflater		inflater;

		CasketsAdapter(List<Serializable> caskets) {
			this.caskets = caskets;
			inflater = getActivity().getLayoutInflater();
		}

		@Override
		public final int getCount() {
			return caskets.size();
		}

		@Override
		public final Object getItem(int pos) {
			return caskets.get(pos);
		}

		@Override
		public final long getItemId(int pos) {
			return 0;
		}

		/**
		 * Rows themselves are not selectable; only the buttons inside each row handle taps.
		 */
		@Override
		public final boolean isEnabled(int pos) {
			return false;
		}

		@Override
		public final View getView(int pos, View view, final ViewGroup parent) {
			// A fresh row is inflated on each call, with the layout chosen by the item's runtime
			// type; an item of any other type returns the passed view unchanged.
			if (caskets.get(pos) instanceof ChestsItem) {
			    view = inflater.inflate(R.layout.list_item_premium_resource_caskets, null);

				final ChestsItem casket = (ChestsItem) caskets
						.get(pos);
				((TextView) view.findViewById(R.id.resource_casket_title))
						.setText(LanguageUtils
								.formatText(
										getStringRes(R.string.premium_resource_casket_title),
										casket.hours));

				URLImageView tv = (URLImageView) view
						.findViewById(R.id.resource_casket_iv);
				final String imageUrl = casket.imageUrl;
				
				// image size depends on the screen density
				DisplayMetrics displayMetrics = getActivity().getResources()
                        .getDisplayMetrics();
				// The pair of sizes is chosen by screen density: up to 160 dpi gets 128 and 138,
				// above 160 up to 240 gets 170 and 184, and above 240 gets 340 and 368.
				int width[] = new int[2];
				if(displayMetrics.densityDpi <= DisplayMetrics.DENSITY_DEFAULT) {
				    width[0] = 128;
				    width[1] = 138;
				} else if(displayMetrics.densityDpi > DisplayMetrics.DENSITY_DEFAULT && displayMetrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
				    width[0] = 170;
				    width[1] = 184;
				} else if(displayMetrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
				    width[0] = 340;
				    width[1] = 368;
				}
				tv.setImageSize(width[0], width[1]);
				tv.loadImage(imageUrl, getActivity(), true);
				((TextView) view
						.findViewById(R.id.resource_casket_badges))
						.setText(String.valueOf(casket.count));
				((TextView) view.findViewById(R.id.resource_casket_wood))
						.setText(NumberFormatter
								.formatAbbreviatedMillions(casket.resources
										.wood));
				((TextView) view.findViewById(R.id.resource_casket_iron))
						.setText(NumberFormatter
								.formatAbbreviatedMillions(casket.resources.iron));
				((TextView) view.findViewById(R.id.resource_casket_stone))
						.setText(NumberFormatter
								.formatAbbreviatedMillions(casket.resources.stone));
				((TextView) view.findViewById(R.id.resource_casket_gold))
						.setText(NumberFormatter
								.formatAbbreviatedMillions(casket.resources.gold));

				Button receive = (Button) view
						.findViewById(R.id.resource_casket_receive_bt);
				receive.setText(getStringRes(R.string.premium_receive));
				// The button's view id is replaced by the casket id, so the click handler can pass
				// that id to the controller through v.getId().
				receive.setId(casket.id);
				final TextView receivedText = (TextView) view.findViewById(R.id.resource_casket_receive_info);
				
				// Opened caskets show the received note instead of the button. Unopened ones with
				// a count of zero keep the button visible but disabled.
				if(casket.isOpened) {
				    receivedText.setVisibility(View.VISIBLE);
					receive.setVisibility(View.GONE);
				} else {
					receivedText.setVisibility(View.GONE);
					receive.setVisibility(View.VISIBLE);
					if (casket.count == 0) {
						receive.setEnabled(false);
					}
				}
				receive.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						playSoundFx();
						String message = getStringRes(R.string.premium_receive_casket_positive_message);
                        // The toast text is stored rather than shown, so it appears at the next
                        // onRefreshUi.
                        pendingMessage = LanguageUtils.formatText(message,
                                casket.hours);
                        controller.openCasket(v.getId());
					}
				});

			} else if (caskets.get(pos) instanceof GameOfLuck) {
                view = inflater.inflate(R.layout.list_item_game_of_luck, null);

                final TextView caskets_count = (TextView) view.findViewById(R.id.game_of_luck_caskets_count_tv);
                // This count feeds both the formatted caskets label and the badges field.
                int count = gameOfLuck.count;
                caskets_count.setText(LanguageUtils.formatText(getStringRes(R.string.game_of_luck_caskets), count));
            
                TextView tv = (TextView) view.findViewById(R.id.game_of_luck_caskets_description);
                tv.setText(gameOfLuck.description);
                
                tv = (TextView) view.findViewById(R.id.game_of_luck_gold_prize);
                tv.setText(NumberFormatter.formatObject(gameOfLuck.gold));
                
                tv = (TextView) view.findViewById(R.id.game_of_luck_badges);
                tv.setText(NumberFormatter.formatObject(gameOfLuck.count));
            
                Button receive = (Button) view.findViewById(R.id.game_of_luck_receive_button);
                receive.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        playSoundFx();                        
                        controller.loadGameOfLuckPrize();
                    }
                });
            }
			return view;
		}
	}
}
