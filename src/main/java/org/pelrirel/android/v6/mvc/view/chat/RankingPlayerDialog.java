/*
 * Shows a ranking player's profile in a dialog and turns its buttons into asynchronous service
 * requests. getButtons builds the button list from the "userId" argument, onDialogViewInflated
 * fills the avatar, name, alliance, points and level from the entity's player, and onClick
 * switches on button ids 100 to 103 to start message, profile, report or ignore requests through
 * AsyncServiceFactory. Report and ignore only act when actionListener is set, both dismiss
 * overrides clear it, and onClick dismisses afterwards except when a report is refused.
 */
package org.pelrirel.android.v6.mvc.view.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import app.callbacks3.WeldaTecIdCallback;
import app.callbacks3.PlaceholderCallback;
import app.callbacks3.PrivateConversationCallback;
import app.callbacks3.ProfileBundleCallback;
import app.callbacks3.RankingProfileCallback;

import app.ui3.PlayerDialog;

import java.util.ArrayList;
import java.util.List;

import chat.ChatController;
import chat.IgnorePlayerCallback;
import chat.ReportPlayerCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ChatServise;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberUtils;

import view.widgets.Toaster;

public class RankingPlayerDialog extends PlayerDialog<RankingPlayersDialogEntity, PlaceholderCallback>
{
	/**
	 * Read only by the report and ignore cases in onClick, which cast it to ChatTabDialogActions
	 * to reach the tab's controllers; while it is null those two buttons do nothing but close the
	 * dialog.
	 */
	public ChatDialogActions actionListener;

	@Override
	public final List<Button> getButtons()
	{
		ArrayList<Button> ret = new ArrayList<Button>();

		int userId = getArguments().getInt("userId");
		// A player viewing their own entry gets only the profile button (101); anyone else gets
		// message 100, report 102 and ignore 103 ahead of it.
		if (UserSingleton.getInstance().userId != userId)
		{
			addButton(ret, R.string.dialog_send_message, 100);
			addButton(ret, R.string.chat_report_user, 102);
			addButton(ret, R.string.messages_private_ignore_btn, 103);
		}
		addButton(ret, R.string.great_pl_profile_view_title, 101);

		return ret;
	}

	@Override
	public final void onDialogViewInflated(View view)
	{
		applyContentPadding();
		RankingPlayersDialogEntity.Player player = entity.getPlayer();
		// Without a player the inflated layout is left unfilled.
		if (player == null)
		{
			return;
		}
		URLImageView avatar = (URLImageView) view.findViewById(R.id.dialog_avatar);

		String playerAvatarURL = player.getAvatarUrl();
		int dimenPx = getResources().getDimensionPixelSize(R.dimen.dp70);
		avatar.loadImageSized(playerAvatarURL, dimenPx, dimenPx, avatar.getContext());

		TextView nameTextView = (TextView) view.findViewById(R.id.player_name);
		nameTextView.setText(player.getName());

		TextView allianceTextView = (TextView) view.findViewById(R.id.alliance_name);
		allianceTextView.setText(player.getAllianceName());
		// The alliance id rides on the view's tag so the click handler reads it back from the
		// clicked view.
		allianceTextView.setTag(player.getAllianceId());
		ViewUtils.setClickableStyle(getActivity(), allianceTextView, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The members request is routed through the controller's navigationListener, and
				// the dialog closes as soon as the request starts.
				int selectedAllianceId = ((int) v.getTag());
				((WeldaTecAsyncService) AsyncServiceFactory.createAsyncService(
						WeldaTecAsyncService.class,
						new WeldaTecIdCallback(selectedAllianceId, ((PlaceholderCallback) controller).navigationListener)))
						.loadMembers(selectedAllianceId);
				dismissAllowingStateLoss();
			}
		}, false);

		// Points are turned into a string first because NumberUtils formats numeric strings.
		String points = player.getPoints() + "";
		points = NumberUtils.formatNumericString(points);
		TextView pointsTextView = (TextView) view.findViewById(R.id.points);
		pointsTextView.setText(points);

		TextView level = (TextView) view.findViewById(R.id.progress_level_badge);
		// A player without a progress level is shown as level 1.
		level.setText(String.valueOf(player.getProgressLevel() != null ? player.getProgressLevel().getLevel() : 1));
		if (!entity.canReport())
		{
			// Only greys out the report button found by its id 102; a click on it still reaches
			// onClick, which then shows the already-reported toast.
			IOButton reportButton = (IOButton) view.findViewById(102);
			reportButton.setBackgroundResource(R.drawable.img_button_inactive);
		}
	}

	@Override
	public final Bundle getNoFrameArguments()
	{
		// The layout and title resources are stored under the keys "layout_r_id" and
		// "title_txt_id".
		return androidx.constraintlayout.core.IntPairBundles.of(R.layout.chat_profile, R.string.chat_profils_dialog, "layout_r_id",
				"title_txt_id");
	}
	@Override
	public final void dismiss()
	{
		// Dropping the listener first means the closed dialog no longer holds the chat tab's
		// actions.
		actionListener = null;
		super.dismiss();
	}

	@Override
	public final void dismissAllowingStateLoss()
	{
		actionListener = null;
		super.dismissAllowingStateLoss();
	}

	/**
	 * The id given here becomes the view id that onClick's switch compares against.
	 */
	public final void addButton(ArrayList<Button> buttons, @StringRes int textId, int id)
	{
		Button button = new Button(getContext());
		button.setText(textId);
		button.setId(id);
		buttons.add(button);
	}

	@Override
	public final void onClick(View v)
	{
		super.onClick(v);
		RankingPlayersDialogEntity.Player player = entity.getPlayer();
		if (player != null)
		{
			// The target user comes from the dialog arguments, not from the player entity.
			int userId = getArguments().getInt("userId");
			switch (v.getId())
			{
				// The private message callback gets the user id and the player's name along with
				// the navigationListener.
				case 100:
					((MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(
							MessagesPrivateAsyncService.class,
							new PrivateConversationCallback(userId, player.getName(), ((PlaceholderCallback) controller).navigationListener)))
							.openPrivateMessageThread(userId, 1);
					break;
				case 101:
				{
					int id = UserSingleton.getInstance().userId;
					// The profile request depends on whose entry it is: your own loads through
					// loadMyProfile, anyone else through loadOtherProfile with a bundle holding
					// the title, userId and fromRanking set to true.
					if (id == userId)
					{
						((ProfileAsyncService) AsyncServiceFactory.createAsyncService(
								ProfileAsyncService.class,
								new RankingProfileCallback(((PlaceholderCallback) controller).navigationListener)))
								.loadMyProfile();
					}
					else
					{
						Bundle extras = new Bundle();
						extras.putString("title", player.getName());
						extras.putInt("userId", userId);
						extras.putBoolean("fromRanking", true);
						((ProfileAsyncService) AsyncServiceFactory.createAsyncService(
								ProfileAsyncService.class,
								new ProfileBundleCallback(extras, ((PlaceholderCallback) controller).navigationListener)))
								.loadOtherProfile(userId);
					}
				}
				break;
				case 102:
					if (entity.canReport())
					{
						if (actionListener != null)
						{
							ChatTabDialogActions actions = (ChatTabDialogActions) actionListener;
							// The report goes through the chat tab's chat controller and its
							// navigationListener.
							ChatController chatController = (ChatController) ChatTabView.getChatController(actions.tabView);
							((ProfileAsyncService) AsyncServiceFactory.createAsyncService(
									ProfileAsyncService.class,
									new ReportPlayerCallback(chatController, chatController.navigationListener)))
									.reportPlayerInChat(userId);
						}
					}
					else
					{
						Toaster.showToastWithIcon(getActivity(), R.drawable.img_system_messages_negative,
								getString(R.string.chat_has_been_reported_message),
								Toast.LENGTH_SHORT);
						// The dialog stays open when the player was already reported
						return;
					}
					break;
				case 103:
					if (actionListener != null)
					{
						ChatTabDialogActions actions = (ChatTabDialogActions) actionListener;
						// Ignoring uses the tab's flood controller, not the chat controller used
						// for reports.
						ChatController floodController = (ChatController) ChatTabView.getFloodController(actions.tabView);
						((ChatServise) AsyncServiceFactory.createAsyncService(
								ChatServise.class,
								new IgnorePlayerCallback(floodController, floodController.navigationListener, userId)))
								.ignorePlayer(userId);
					}
					break;
			}
		}
		// Also reached when the player is null, so every click closes the dialog except the
		// refused report.
		dismiss();
	}
	/**
	 * Declares no methods; onClick casts the listener to ChatTabDialogActions before using it.
	 */
	public interface ChatDialogActions
	{

	}
}
