/*
 * Handles a recruit result in one of three ways: it reloads the trainings list, hands off to the
 * controller's village load, or reopens RecruitUnitView with the updated unit. The controller
 * supplies the village loader and also the callback used for navigation and for the reload. The
 * constructor's own callback only decides whether anything runs.
 */
package app.barracks2

import android.os.Bundle
import org.pelrirel.android.v6.mvc.view.barracks.RecruitUnitView
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter.PresenterCallback
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitEntity
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUnitEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService
import org.pelrirel.android.v6.util.UnitsType

class BarracksRecruitUnitCallback(
    private val args: Bundle,
    private val unitEntity: BarracksRecruitUnitEntity?,
    private val controller: BarracksRecruitController,
    callback: PresenterCallback
) : AbstractAsyncServiceCallback(callback) {
    override fun <E : Serializable?> onServiceResult(entity: E) {
        callback?.let {
            val barracksRecruitEntity = entity as BarracksRecruitEntity

            val globalData = barracksRecruitEntity.getGlobalData()

            // Without messages and without a pending tutorial action the trainings screen is reloaded
            if (!barracksRecruitEntity.hasMessages()) {
                if (barracksRecruitEntity.globalData.tutorialData?.action == null) {
                    globalData?.tutorialData?.let {
                        // At tutorial stage 2, step 7, the controller loads the village with null
                        // instead of reloading trainings. The return skips both the reload and the
                        // view opening.
                        if (it.stage == 2 && it.step == 7) {
                            controller.loadVillageForBundle(null)
                            return
                        }
                    }
                    (AsyncServiceFactory.createAsyncService(
                        BarracksTrainingsAsyncService::class.java,
                        BarracksTrainingsRefreshCallback(args, controller.callback)
                    ) as BarracksTrainingsAsyncService).apply {
                        // Reloads every unit type. The refresh callback then opens
                        // BarracksTrainingsFragment with this callback's args.
                        load(UnitsType.ALL.value)
                    }
                    return
                }
            }
            // Reached when there are messages or a tutorial action is pending. The unit entity
            // takes the result's messages and global data before the view opens. With a null
            // unitEntity these assignments are skipped and the view receives null.
            unitEntity?.messages = barracksRecruitEntity.messages
            unitEntity?.setGlobalData(globalData)
            controller.callback.openView(
                NavigationRequest(
                    RecruitUnitView::class.java,
                    unitEntity,
                    args
                )
            )
        }

    }
}
