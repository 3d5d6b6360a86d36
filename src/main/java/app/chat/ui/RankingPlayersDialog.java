/*
 * Shows a player's profile card in a loading dialog and turns its buttons into server requests.
 * The arguments supply the layout and title, initViews fills avatar, name, alliance, points and
 * level from the entity's player, and getButtons creates buttons whose ids 100 to 103 are the
 * action codes onClick dispatches on. Each action builds an async service through the factory with
 * a callback that reports to the dialog config's callback or to the action listener's controller,
 * after which the dialog dismisses itself. Both dismiss methods clear actionListener before
 * closing.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import listeners.PlayerDialogListener;
import app.dialogs.BaseLoadingDialog;
import app.ranking.callbacks.WeldaTecNameCallback;
import app.ranking.callbacks.BundleForwardCallback;
import app.ranking.callbacks.PrivateConversationCallback;
import app.ranking.callbacks.RankingProfileCallback;
import app.ranking.callbacks.RankingSubcontroller;
import app.ui.widget.Toasts;

import callbacks.CallbackController;
import callbacks.PlayerIgnoredCallback;
import callbacks.RequestResultCallback;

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
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

public class RankingPlayersDialog extends BaseLoadingDialog<RankingPlayersDialogEntity, RankingSubcontroller> {

    @Override
    public final Bundle buildArguments() {
        // The layout and title string resources are paired with the keys "layout_r_id" and
        // "title_txt_id".
        return androidx.constraintlayout.core.IntPairBundles.of(R.layout.chat_profile, R.string.chat_profils_dialog, "layout_r_id",
                "title_txt_id");
    }

    @Override
    public final void initViews(View dialogView) {
        // The dialog's padding is adjusted first; when the entity has no player, the fields are left
        // unfilled.
        adjustPadding();
        // With no player in the entity, every view keeps its layout default.
        RankingPlayersDialogEntity.Player player = data.getPlayer();
        if (player != null) {
            URLImageView playerImage = (URLImageView) dialogView.findViewById(R.id.dialog_avatar);
            String imageUrl = player.avatarUrl;

            // The avatar is requested as a square whose side is the dp70 dimension converted to
            // pixels.
            int imageSize = getResources().getDimensionPixelSize(R.dimen.dp70);
            getActivity();
            playerImage.loadImageSized(imageUrl, imageSize, imageSize, getActivity());

            TextView playerNameText = (TextView) dialogView.findViewById(R.id.player_name);
            playerNameText.setText(player.name);

            TextView allianceNameText = (TextView) dialogView.findViewById(R.id.alliance_name);
            allianceNameText.setText(player.allianceName);
            // The alliance id travels in the view's tag and is read back in the click listener
            // with an Integer cast.
            allianceNameText.setTag(player.allianceId);
            ViewUtils.setClickableStyle(getActivity(), allianceNameText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int allianceId = (Integer) v.getTag();
                    ((WeldaTecAsyncService) AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class, new WeldaTecNameCallback(allianceId, config.callback))).loadMembers(allianceId);
                    dismissAllowingStateLoss();
                }
            }, false);

            TextView pointsText = (TextView) dialogView.findViewById(R.id.points);
            pointsText.setText(NumberUtils.formatNumericString(String.valueOf(player.points)));

            TextView levelText = (TextView) dialogView.findViewById(R.id.progress_level_badge);
            // A player without level info is shown as level 1.
            levelText.setText(String.valueOf(player.levelInfo != null ? player.levelInfo.level : 1));

            // The report button is only restyled as inactive and stays clickable; onClick answers
            // it with a toast when reporting is not allowed.
            if (!data.isCanChatReport()) {
                IOButton reportUserButton = (IOButton) dialogView.findViewById(102);
                reportUserButton.setBackgroundResource(R.drawable.img_button_inactive);
            }
        }
    }

    @Override
    public final List<Button> getButtons() {
        ArrayList<Button> buttons = new ArrayList<>();
        // The target user comes from the dialog arguments, not from the player entity; viewing
        // yourself yields only the profile button, anyone else yields four buttons: message,
        // report, ignore, profile.
        int userId = this.getArguments().getInt("userId");
        if (UserSingleton.getInstance().userId != userId) {
            addButton(buttons, R.string.dialog_send_message, 100);
            addButton(buttons, R.string.chat_report_user, 102);
            addButton(buttons, R.string.messages_private_ignore_btn, 103);
        }
        addButton(buttons, R.string.great_pl_profile_view_title, 101);
        return buttons;
    }

    /**
     * The id given here is the action code onClick switches on, so it must match one of its cases.
     */
    public final void addButton(ArrayList<Button> buttons, @StringRes int btnText, int btnId) {
        Button button = new Button(this.getContext());
        button.setText(btnText);
        button.setId(btnId);
        buttons.add(button);
    }

    /**
     * Set by the caller; when null, report and ignore send nothing but the dialog still dismisses.
     */
    public PlayerDialogListener actionListener;

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        RankingPlayersDialogEntity.Player player = data.getPlayer();
        if (player != null) {
            int userId = this.getArguments().getInt("userId");
            switch (view.getId()) {
                case 100:
                    // Opens the private thread with this player, passing the player's name along
                    // to the callback.
                    final int playerId = userId;
                    ((MessagesPrivateAsyncService) AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
                            new PrivateConversationCallback(playerId, player.name, config.callback))).openPrivateMessageThread(playerId, 1);
                    break;
                case 101:
                    // The signed-in user's own profile goes through loadMyProfile; any other
                    // user's request carries a bundle with title, userId and the fromRanking flag
                    // to the callback.
                    if (UserSingleton.getInstance().userId == userId) {
                        ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new RankingProfileCallback(config.callback))).loadMyProfile();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", player.name);
                        bundle.putInt("userId", userId);
                        bundle.putBoolean("fromRanking", true);
                        ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new BundleForwardCallback(bundle, config.callback))).loadOtherProfile(userId);
                    }
                    break;
                case 102:
                    if (data.isCanChatReport()) {
                        if (actionListener != null) {
                            // Report results go to the controller of the listener's view through
                            // its own callback.
                            CallbackController reportController = (CallbackController) actionListener.view.controller;
                            ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                                    new RequestResultCallback(reportController, reportController.callback))).reportPlayerInChat(userId);
                        }
                    } else {
                        Toasts.showToastWithIcon(getActivity(), R.drawable.img_system_messages_negative, getString(R.string.chat_has_been_reported_message), 0);
                        // Returning here skips the dismiss below, so the dialog stays open after
                        // the toast.
                        return;
                    }
                    break;
                case 103:
                    if (actionListener != null) {
                        // The ignore callback also receives the target user id.
                        CallbackController ignoreController = (CallbackController) actionListener.view.controller;
                        ((ChatServise) AsyncServiceFactory.createAsyncService(ChatServise.class, new PlayerIgnoredCallback(ignoreController, ignoreController.callback, userId))).ignorePlayer(userId);
                    }
                    break;
            }
        }
        // Every path except a refused report ends here, including a null player.
        dismiss();
    }

    @Override
    public final void dismiss() {
        // The listener is dropped before the parent closes the dialog, so no later click can reach
        // it.
        actionListener = null;
        super.dismiss();
    }

    @Override
    public final void dismissAllowingStateLoss() {
        actionListener = null;
        super.dismissAllowingStateLoss();
    }
}
