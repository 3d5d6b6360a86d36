package app.dorvidex

import android.os.Bundle
import app.mvc.model.Presenter
import org.pelrirel.android.v6.mvc.entity.dorviDex.DorviDexBattleHistoryEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import java.io.Serializable

class DorviDexHistoryCallback(val controller: DorviDexBattleHistoryController, callback: Presenter.PresenterCallback?) : AbstractAsyncServiceCallback(callback) {

    override fun <E : Serializable?> onServiceResult(result: E) {
        val bundle = Bundle()
        // A missing pager counts as no next page. The result must be a
        // DorviDexBattleHistoryEntity, or the cast throws.
        bundle.putBoolean("hasNextPage", (result as DorviDexBattleHistoryEntity).pagerData?.hasNextPage() == true)

        controller.updateListener.onResult(bundle, result)
    }
}
