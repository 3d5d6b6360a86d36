/*
 * Hosts the friend-invite screen. It builds the list and its FriendInviteAdapter once the child
 * layout is ready, then on each UI refresh hands the current model to the adapter and redraws
 * every row. The adapter calls back here for copy, share and player taps; copy and share act on
 * the model's invite link and do nothing when it is null. A player tap starts an asynchronous
 * ranking request, and onResult opens a player dialog when a RankingPlayersDialogEntity arrives.
 */
package app.holders

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.map.holdings.HoldingsController
import app.controller.ScreenNavigator
import app.factory.ControllerFactory
import app.ranking.RankingPlayerDialog
import app.ranking.controller.RankingPlayerDialogController
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import app.settings3.OtherSettingsController
import app.settings3.UserIdCallback

class FriendInviteFragment : AbstractView<FriendInviteEntity, OtherSettingsController>(), FriendInviteAdapter.InviteClickListener,
    HoldingsController.HoldingsResultListener {
   override fun shouldHandleBack(): Boolean {
       return false
   }

    private var adapter: FriendInviteAdapter? = null

    override fun getViewId() = R.layout.view_friend_invite

    override fun getTitle(): String = getStringRes(R.string.title_invite_friend)

    /**
     * adapter stays null until this runs, and onRefreshUi acts only on a non-null adapter, so
     * refreshes before this point change nothing.
     */
    override fun onChildLayoutReady(view: View) {
        val inviteList = view.findViewById<RecyclerView>(R.id.friend_invite_list)
        inviteList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = FriendInviteAdapter(this)
        inviteList.adapter = adapter

        controller.updateListener = this
    }

    override fun onRefreshUi() {
        adapter?.apply {
            // Every row is rebound because the item count and all view types depend on the new
            // entity.
            entity = model
            notifyDataSetChanged()
        }
    }

    override fun onCopyClick() {
        model?.inviteLink?.let { link ->
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("", link))
            showImageToast(getStringRes(R.string.copy_success), R.drawable.img_system_messages_positive, 0)
        }
    }

    override fun onPlayerClick(userId: Int) {
        // Reads the controller property once, so the callback and its navigation listener come
        // from the same instance.
        val controller = controller
        AsyncServiceFactory.createAsyncService(RankingAsyncService::class.java, UserIdCallback(controller, controller.navigationListener, userId))
            .openPlayer(userId)
    }

    override fun onShareClick() {
        model?.inviteLink?.let { link ->
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, link)
                type = "text/plain"
            }
            startActivity(shareIntent)
        }
    }

    /**
     * Results of any other type are ignored.
     */
    override fun onResult(bundle: Bundle?, result: Any?) {
        when (result) {
            is RankingPlayersDialogEntity -> {
                val presenter = ControllerFactory.createViewController<RankingPlayerDialogController>(RankingPlayerDialog::class.java)
                // The activity must be null or implement ScreenNavigator.AsyncCallListener;
                // otherwise the cast throws.
                presenter.navigationListener = activity as ScreenNavigator.AsyncCallListener?
                val dialog = DialogFactory.createPlayerDialog(RankingPlayerDialog::class.java, result, presenter, bundle, null) as RankingPlayerDialog
                // Without a fragment manager, the dialog is built but never shown.
                fragmentManager?.let { fragmentManager ->
                    dialog.show(fragmentManager, "playerDialog")
                }
            }
        }
    }

}
