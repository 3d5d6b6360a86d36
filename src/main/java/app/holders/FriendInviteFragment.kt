/*
 * Shows the friend invite link and the invite ranking in a list backed by FriendInviteAdapter.
 * Once the layout is ready, it builds the adapter and registers itself on the SettingsController.
 * Each onRefreshUi copies the current model into the adapter and redraws the whole list. Copy and
 * share act on the model's invite link, and a player tap starts an async ranking request. onResult
 * opens a player dialog when the result is a RankingPlayersDialogEntity.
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
import app.analytics.DialogAnimationCallbacks
import app.map.holdings.HoldingsController
import app.ranking.callbacks.RankingSubcontroller
import com.google.android.gms.internal.firebase_auth_api.u2_2
import app.mvc.model.Presenter
import org.pelrirel.android.v6.R
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity
import org.pelrirel.android.v6.mvc.entity.settings.invite.FriendInviteEntity
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService
import org.pelrirel.android.v6.mvc.view.AbstractView
import ranking.PlayerDialogFragment
import settings.OpenPlayerCallback
import settings.SettingsController

class FriendInviteFragment : AbstractView<FriendInviteEntity, SettingsController>(), FriendInviteAdapter.InviteClickListener,
    HoldingsController.HoldingsResultListener {
   /**
    * Back presses are left to the default handling.
    */
   override fun shouldHandleBack(): Boolean {
       return false
   }

    /**
     * Null until onChildLayoutReady runs, so onRefreshUi does nothing before then.
     */
    private var adapter: FriendInviteAdapter? = null

    override fun getViewId() = R.layout.view_friend_invite

    override fun getTitle(): String = getStringRes(R.string.title_invite_friend)

    override fun onChildLayoutReady(view: View) {
        val inviteList = view.findViewById<RecyclerView>(R.id.friend_invite_list)
        inviteList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = FriendInviteAdapter(this)
        inviteList.adapter = adapter

        // Stores this fragment in the controller's inviteFragment field.
        controller.inviteFragment = this
    }

    override fun onRefreshUi() {
        adapter?.apply {
            entity = model
            notifyDataSetChanged()
        }
    }

    /**
     * Does nothing when the model or its link is null; otherwise copies the link as plain text
     * with an empty label and confirms with a snackbar.
     */
    override fun onCopyClick() {
        model?.inviteLink?.let { link ->
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("", link))
            showSnackbar(R.drawable.img_system_messages_positive, getStringRes(R.string.copy_success))
        }
    }

    /**
     * The ranking service loads the player, and OpenPlayerCallback gets the result along with the
     * controller, its callback and the userId.
     */
    override fun onPlayerClick(userId: Int) {
        val controller = controller
        AsyncServiceFactory.createAsyncService(RankingAsyncService::class.java, OpenPlayerCallback(controller, controller.callback, userId))
            .openPlayer(userId)
    }

    /**
     * Sends the link as plain text through ACTION_SEND; nothing happens when the model has no
     * link.
     */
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
     * Only RankingPlayersDialogEntity results are handled; any other result is ignored.
     */
    override fun onResult(bundle: Bundle?, result: Any?) {
        when (result) {
            is RankingPlayersDialogEntity -> {
                // Throws ClassCastException if the returned presenter is not a
                // RankingSubcontroller, or if the activity is not a Presenter.PresenterCallback.
                val presenter = u2_2.b(PlayerDialogFragment::class.java) as RankingSubcontroller
                presenter.callback = activity as Presenter.PresenterCallback?
                val dialog = DialogFactory.create(PlayerDialogFragment::class.java, result, presenter, bundle, null) as PlayerDialogFragment
                dialog.actionListener = { userId, actionType ->
                }
                dialog.animationCallbacks = DialogAnimationCallbacks()
                // The dialog is shown under the tag "playerDialog" only while a fragment manager
                // is available.
                fragmentManager?.let { fragmentManager ->
                    dialog.show(fragmentManager, "playerDialog")
                }
            }
        }
    }

}
