/*
 * Hosts the quest tabs and the achievements tab and manages Google Play Games sign-in for them.
 * createTabAdapter builds one ExpandableQuestsFragment per quest tab, plus an AchievementsFragment
 * as tab 7 on listed-store builds. refreshData hides locked tabs, marks completed ones, picks the
 * tab to open and may swap the model for an AchievementsEntity. requestSignIn stores a single
 * pending SignInListener, which is resolved by a saved account, by the silent sign-in in
 * onViewShown or by the sign-in activity result in onActivityResult. Each of these paths clears
 * the listener after calling it, so it fires at most once.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.reflect.TypeToken;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.json.EntityGson;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.mvc.entity.quests.AchievementsEntity;
import org.pelrirel.android.v6.mvc.entity.quests.QuestsEntity;
import org.pelrirel.android.v6.util.StoreFlavor;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import app.games.api.GamesClient;
import games.api.Games;
import games.api.GetCurrentAccountNameCall;
import games.api.SetGamesFlagCall;
import games.api.SetPopupViewCall;

public class QuestsTabHostView extends TabHostFragment {

	public ArrayList tabs;
	/**
	 * The 1-based number of the open tab; 7 means the achievements tab.
	 */
	public int tabCount;
	/**
	 * Set on the first refreshData, which picks the initial tab; later refreshes only switch tabs
	 * when activeTab changes.
	 */
	public boolean signInStarted;
	/**
	 * Achievement ids gathered across refreshes, without duplicates.
	 */
	public LinkedList achievementIds;
	public HashMap<String, String> achievementsMap;

	/**
	 * The only pending listener; a later requestSignIn replaces an earlier one that has not yet
	 * fired.
	 */
	public SignInListener signInListener;

	public int hintQuestId;

	public static int getTabCount() {
		// Seven tabs when the achievements tab exists, otherwise only the six quest tabs.
		return StoreFlavor.isOnListedStore() ? 7 : 6;
	}

	public static boolean needsAchievementsTab(QuestsEntity.QuestsList q) {
		// True only on a listed-store build with a quests list that has no completed tabs and when
		// the store constant comparison holds.
		if (q != null && StoreFlavor.isOnListedStore()) {
			if (q.completedQuestsTabs == null || q.completedQuestsTabs.length == 0) {
				int releaseType = ReleaseConfigurations.buildType;
				if (ReleaseConfigurations.Store.GOOGLE_PLAY.equals(ReleaseConfigurations.Store.KINGDOMS)) {
					return true;
				}
			}

		}

		return false;
	}

	@Override
	public final void initViewLayout(View v) {
		super.initViewLayout(v);
		if (params != null) {
			hintQuestId = params.getInt("hint_quest_id");
		}
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.quests_title);
	}

	@Override
	public final void refreshData() {
		super.refreshData();
		// Only a QuestsEntity is processed; after the model is swapped for an AchievementsEntity,
		// later refreshes skip this block.
		if (model instanceof QuestsEntity) {
			QuestsEntity e = (QuestsEntity) model;
			QuestsEntity.QuestsList q = e.questsList;
			Integer[] allUnlocked = q.availableTabs;

			if (allUnlocked != null) {
				List<Integer> unlockedList = new ArrayList<>(Arrays.asList(allUnlocked));
				// Tab numbers are 1-based and child indexes 0-based; with availableTabs {1, 2} and
				// seven tabs, children 2 to 6 are hidden.
				for (int x = 1; x <= getTabCount(); x++) {
					if (tabBarLayout.getChildAt(x - 1) != null && !unlockedList.contains(x)) {
						tabBarLayout.getChildAt(x - 1).setVisibility(View.GONE);
					}
				}
			} else {
				//all quests finished: hide every tab but the last two
				if (q.areQuestsCompleted) {
					// With seven buttons, children 0 to 4 are hidden, leaving tabs 6 and 7.
					for (int x = 0; x < tabBarLayout.getChildCount() - 2; x++) {
						tabBarLayout.getChildAt(x).setVisibility(View.GONE);
					}
				}
			}

			//show the achievements tab
			if (StoreFlavor.isOnListedStore()) {
				// This runs after the hiding above, so the achievements tab stays visible even
				// when it is not in availableTabs.
				tabBarLayout.getChildAt(tabBarLayout.getChildCount() - 1).setVisibility(View.VISIBLE);
			}

			if (tabCount != q.activeTab && signInStarted) {
				tabCount = q.activeTab;
				// onResult takes a 0-based index, hence activeTab minus one.
				onResult(model, tabCount - 1);
			}

			boolean showAchievements = false;

			if (!signInStarted) {
				signInStarted = true;
				//if no quests are finished, show achievements else show current opened tab
				boolean empty = needsAchievementsTab(e.questsList);

				if (empty) {
					showAchievements = true;
					tabCount = 7;
				} else {
					tabCount = q.activeTab;
				}

				// highlightTab is 0-based, so tabCount 7 selects index 6, the achievements tab.
				highlightTab(tabCount - 1);
			}

			if (allUnlocked != null) {

				Integer[] completedQuestIds = q.completedQuestsTabs;

				//select completed quests
				for (int unlockedId : allUnlocked) {
					if (completedQuestIds != null) {
						for (int completedId : completedQuestIds) {
							if (unlockedId == completedId) {
								tabBarLayout.getChildAt(completedId - 1).setSelected(true);
							}
						}
					}
				}
			} else {
				if (tabCount != 7) { //no unlocked quest ids while the achievements tab is not open: highlight a fallback tab
					// This is index 5 (tab 6) on listed-store builds and index 4 (tab 5)
					// otherwise.
					highlightTab(getTabCount() - 2);
				}
			}

			collectAchievementIds(e.achievementItems);

			// This holds only on the first refresh that chose achievements. The model is replaced
			// by an AchievementsEntity carrying the same items, and super.refreshData runs again
			// so the tab children receive it.
			if (tabCount == 7 && showAchievements) {
				AchievementsEntity achievementsEntity = new AchievementsEntity();
				achievementsEntity.achievementItems = e.achievementItems;
				model = achievementsEntity;
				super.refreshData();
			}
		}
	}

	@Override
	public final TabAdapter createTabAdapter() {
		// Tab numbers run from 1 to getTabCount, so the achievements tab, number 7, exists only on
		// listed-store builds.
		tabs = new ArrayList();
		for (int i = 1; i <= getTabCount(); i++) {
			if (i == 7) {
				AchievementsFragment achievementsFragment = new AchievementsFragment();
				achievementsFragment.tabId = i;
				tabs.add(achievementsFragment);
			} else {
				ExpandableQuestsFragment expandableQuestsFragment = new ExpandableQuestsFragment();
				expandableQuestsFragment.targetQuestId = i;
				tabs.add(expandableQuestsFragment);
			}
		}
		return new TabAdapter(tabs) {
			@Override
			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
				int iconResId;
				// Every tab implements CountProvider and reports its tab number; number 7 falls
				// through to the default global icon.
				switch (((CountProvider) tab).getCount()) {
					case 1:
						iconResId = R.drawable.quests_medal_selector;
						break;
					case 2:
						iconResId = R.drawable.quests_shield_selector;
						break;
					case 3:
						iconResId = R.drawable.quests_hammer_selector;
						break;
					case 4:
						iconResId = R.drawable.quests_throne_selector;
						break;
					case 5:
						iconResId = R.drawable.quests_friends_selector;
						break;
					case 6:
						iconResId = R.drawable.quests_diamond_selector;
						break;
					default: //Global
						iconResId = R.drawable.quests_global_selector;
				}
				return createTabButtonWithIcon(iconResId, null);
			}
		};
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		if (StoreFlavor.isOnListedStore()) {
			FragmentActivity activity = getActivity();
			if (activity != null) {
				GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
						.requestScopes(Games.scopeGamesLite).build();
				// Registering with the activity ties the listener to its lifecycle, so it is
				// dropped when the activity stops.
				GoogleSignIn.getClient(activity, signInOptions).silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public final void onComplete(@NonNull Task<GoogleSignInAccount> task) {

						if (task.isSuccessful()) {
							GoogleSignInAccount googleSignInAccount = task.getResult();
							if (googleSignInAccount != null) {
								FragmentActivity activity = getActivity();
								if (activity != null) {
									GamesClient gamesSignInClient = new GamesClient(activity, Games.createOptions(googleSignInAccount));
									// After a successful sign-in, the games flag is written and
									// the window's decor view is registered through
									// SetPopupViewCall.
									gamesSignInClient.doWrite(new SetGamesFlagCall());

									View view = activity.getWindow().getDecorView();
									gamesSignInClient.doWrite(new SetPopupViewCall(view));
								}

								if (signInListener != null) {
									signInListener.onSignedIn(googleSignInAccount);
									signInListener = null;
								}

								// Returning skips the failure notification below.
								return;
							}
						}

						// Reached when the task failed or returned no account.
						if (signInListener != null) {
							signInListener.onSignInFailed();
							signInListener = null;
						}
					}
				});
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9001: sign-in request code
		if (requestCode == 9001) {
			// Cancelled or failed results fall through to the failure notification.
			if (resultCode == Activity.RESULT_OK) {
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
				if (result.getStatus().isSuccess()) {
					GoogleSignInAccount googleSignInAccount = result.getSignInAccount();
					if (googleSignInAccount != null) {
						FragmentActivity activity = getActivity();
						if (activity != null) {
							GamesClient gamesSignInClient = new GamesClient(activity, Games.createOptions(googleSignInAccount));
							gamesSignInClient.doWrite(new SetGamesFlagCall());

							View view = activity.getWindow().getDecorView();
							gamesSignInClient.doWrite(new SetPopupViewCall(view));
						}

						if (signInListener != null) {
							signInListener.onSignedIn(googleSignInAccount);
							signInListener = null;
						}

						return;
					}
				}
			}

			if (signInListener != null) {
				signInListener.onSignInFailed();
				signInListener = null;
			}
		}
	}

	@Override
	public final void onDestroyView() {
		// Clearing the listener means a sign-in result that arrives after the view is gone has no
		// listener to call.
		if (signInListener != null) {
			signInListener = null;
		}
		super.onDestroyView();
	}

	public final HashMap<String, String> getAchievementsMap() {
		// Parsed once per instance from a JSON string resource into a map and cached.
		if (achievementsMap == null) {
			//mapping
			achievementsMap = EntityGson.getGson().fromJson(getString(R.string.map_achivements), new TypeToken<HashMap<String, String>>() {
			}.getType());
		}

		return achievementsMap;
	}

	public final void requestSignIn(final SignInListener signInListener) {
		// The listener is stored first, so that whichever path completes sign-in can call it. If
		// there is no activity it stays pending for a later silent sign-in in onViewShown.
		this.signInListener = signInListener;

		final FragmentActivity activity = getActivity();
		if (activity != null) {
			// A saved account is checked by reading the current account name: success reports that
			// account, and failure falls back to the interactive sign-in with request code 9001,
			// whose result arrives in onActivityResult.
			final GoogleSignInAccount account = Storage.getInstance(activity).getSavedDefaultGoogleSignInAccount();
			if (account != null) {
				Task<String> accountName = new GamesClient(activity, Games.createOptions(account)).doRead(new GetCurrentAccountNameCall());
				OnSuccessListener<String> successListener = new OnSuccessListener<String>() {
					@Override
					public final void onSuccess(String result) {
						if (QuestsTabHostView.this.signInListener != null) {
							QuestsTabHostView.this.signInListener.onSignedIn(account);
							QuestsTabHostView.this.signInListener = null;
						}
					}
				};

				// the listeners are dropped when the activity stops
				accountName.addOnSuccessListener(activity, successListener);

				OnFailureListener failureListener = new OnFailureListener() {
					@Override
					public final void onFailure(@NonNull Exception e) {
						e.printStackTrace();
						try {
							GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
						.requestScopes(Games.scopeGamesLite).build();
							QuestsTabHostView.this.startActivityForResult(GoogleSignIn.getClient(activity, signInOptions).getSignInIntent(), 9001);
						} catch (IllegalStateException exception) {
							exception.printStackTrace();
						}
					}
				};

				accountName.addOnFailureListener(activity, failureListener);

			} else {
				try {
					GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
						.requestScopes(Games.scopeGamesLite).build();
					this.startActivityForResult(GoogleSignIn.getClient(activity, signInOptions).getSignInIntent(), 9001);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public interface SignInListener {
		void onSignedIn(GoogleSignInAccount account);

		void onSignInFailed();
	}

	/**
	 * Walks the values of the resource map and keeps each value that is also a key of the given
	 * map, parsed as an int. For example, a value "12" that is a key in the items adds 12. A
	 * non-numeric value would make parseInt throw NumberFormatException.
	 */
	public final void collectAchievementIds(HashMap<String, AchievementsEntity.AchievementItem> achievementsMap) {
		if (achievementIds == null) {
			achievementIds = new LinkedList();
		}

		if (achievementsMap != null) {
			HashMap<String, String> map = getAchievementsMap();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getValue();
				if (achievementsMap.containsKey(key)) {
					int id = Integer.parseInt(key);
					// This check prevents duplicates, because the method runs on every refresh and
					// on each achievements-tab refresh.
					if (!achievementIds.contains(id)) {
						achievementIds.add(id);
					}
				}
			}
		}
	}
}
