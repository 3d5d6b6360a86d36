/*
 * Requests one ranking page from the DorviDex service. When the result arrives, the callback
 * writes paging flags into the caller's bundle and passes the bundle and the entity to the
 * controller's update listener.
 */
package app.dorvidex

import android.os.Bundle
import app.mvc.model.BasePresenter
import app.mvc.model.Presenter
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexRankingEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.dorviDex.DorviDexService
import java.io.Serializable

class DorviDexRankingController : BasePresenter() {

    fun loadRanking(page: Int?, args: Bundle) = AsyncServiceFactory.createAsyncService(DorviDexService::class.java,
            RankingServiceCallback(page, args, this, callback)).loadRankingTab(page)

    private class RankingServiceCallback(private val page : Int?,
                                         private val args: Bundle,
                                         private val controller: DorviDexRankingController,
                                         callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {

        // The cast throws if the service returns anything other than a DorviDexRankingEntity.
        override fun <E : Serializable?> onServiceResult(result: E) = (result as DorviDexRankingEntity).run {
            // A null page marks a request for the user's own rank. A non-null page leaves any
            // earlier myRankRequested value in args untouched.
            page ?: args.putBoolean("myRankRequested", true)

            // A missing pager counts as no next page.
            args.putBoolean("hasNextPage", rankingPagerData?.hasNextPage() == true)
            controller.updateListener.onResult(args, this)
        }
    }
}
