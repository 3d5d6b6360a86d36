/*
 * Hands each async service result to the stored PackageSelectedCallback as a LorleZoPackage; the
 * presenter callback goes only to the base constructor.
 */
package app.service.callbacks

import dorlanix.PackageSelectedCallback
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LorleZoPackage
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class LorleZoCallback :
    AbstractAsyncServiceCallback {
    val resultHandler:PackageSelectedCallback
    constructor(resultHandler: PackageSelectedCallback,presenterCallback:Presenter.PresenterCallback):super(presenterCallback){
        this.resultHandler = resultHandler

    }
    override fun <E : Serializable?> onServiceResult(entity:E ) {
        // The cast throws if the entity is not a LorleZoPackage or is null.
        resultHandler?.invoke(entity as LorleZoPackage)
    }
}
