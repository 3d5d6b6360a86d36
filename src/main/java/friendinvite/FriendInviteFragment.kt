/*
 * Shows the friend invite screen as a vertical list backed by FriendInviteAdapter, which is
 * refilled from the model on every UI refresh. As the adapter's listener, copy puts the invite
 * link on the clipboard and shows a toast, and share sends the link through an ACTION_SEND intent.
 * A player tap asks the ranking service to open that player. The fragment also registers itself on
 * the controller as playerDialogHost. onResult shows a RankingPlayerDialog when it is given a
 * RankingPlayersDialogEntity. onChildLayoutReady creates the adapter, so refreshes do nothing
 * until it has run.
 */
package friendinvite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.PlaceholderCallback
import app.controller.BaseScreenController
import app.controller.ScreenNavigator
import app.factory.ControllerFactory
import app.ranking.RankingPlayerDialog
import app.settings3.OtherSettingsController
import app.settings3.UserIdCallback
import app.map.holdings.HoldingsController
import valdaRix.IndexedActionListener
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView

class FriendInviteFragment :
    AbstractView<FriendInviteEntity, OtherSettingsController>(),
    FriendInviteAdapter.FriendInviteListener, HoldingsController.HoldingsResultListener{

    override fun getTitle(): String = getStringRes(R.string.title_invite_friend)

    fun isFullScreen(): Boolean = false

    override fun getViewId(): Int = R.layout.view_friend_invite

    private var adapter: FriendInviteAdapter? = null

    override fun onChildLayoutReady(view: View) {
        val list = view.findViewById<RecyclerView>(R.id.friend_invite_list)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = FriendInviteAdapter(this)
        list.adapter = adapter

        (controller as OtherSettingsController).playerDialogHost = this
    }

    override fun onRefreshUi() {
        // This does nothing until onChildLayoutReady has created the adapter.
        adapter?.let {
            it.entity = model
            it.notifyDataSetChanged()
        }
    }

    /**
     * The UserIdCallback receives the controller, its navigation listener and the same id, and it
     * handles the service reply.
     */
    override fun onPlayerClicked(playerId: Int) {
        (AsyncServiceFactory.createAsyncService(
            RankingAsyncService::class.java,
            UserIdCallback(controller, controller.navigationListener, playerId)
        ) as RankingAsyncService).openPlayer(
            playerId
        )
    }

    override fun onResult(bundle: Bundle?, userData: Any?) {
        // Any other userData, including null, is ignored.
        if (userData is RankingPlayersDialogEntity) {
            userData as RankingPlayersDialogEntity
            val controller: BaseScreenController = ControllerFactory
                .createViewController(RankingPlayerDialog::class.java) as PlaceholderCallback
            // The host activity must implement ScreenNavigator.AsyncCallListener, or this cast
            // throws.
            controller.navigationListener = activity as ScreenNavigator.AsyncCallListener
            val playerDialog: RankingPlayerDialog = DialogFactory.createDialog(
                RankingPlayerDialog::class.java,
                userData,
                controller,
                bundle,
                null
            )
            playerDialog.setListener(IndexedActionListener(1, this))
            playerDialog.actionHandler = android.support.v4.media.a_2()
            // The dialog is shown only when a fragment manager is available.
            fragmentManager?.let { playerDialog.show(it, "playerDialog") }
        }
    }

    override fun onCopyClicked() {
        // Nothing happens when there is no model or no invite link.
        model?.inviteLink?.let {
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("", it)
            clipboard.setPrimaryClip(clip)
            showStyledToast(R.drawable.img_system_messages_positive, getStringRes(R.string.copy_success))
        }
    }

    override fun onShareClicked() {
        model?.inviteLink?.let {
            Intent().run {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, it)
                type = "text/plain"
                // startActivity throws ActivityNotFoundException when no installed app accepts a
                // text/plain send.
                startActivity(this)
            }
        }
    }
}
