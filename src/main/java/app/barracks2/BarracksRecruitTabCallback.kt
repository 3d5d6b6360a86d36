/*
 * Callback for recruit service loads that casts the result to BarracksRecruitEntity and opens
 * BarracksRecruitView, forwarding the constructor's bundle as arguments. It is skipped entirely
 * when the presenter callback is null.
 */
package app.barracks2

import android.os.Bundle
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.view.barracks.BarracksRecruitView

class BarracksRecruitTabCallback(private val args: Bundle, callback: PresenterCallback) : AbstractAsyncServiceCallback(callback) {

    override fun <E : Serializable?> onServiceResult(entity: E) {
        callback?.openView(NavigationRequest(BarracksRecruitView::class.java, entity as BarracksRecruitEntity, args))
    }
}
