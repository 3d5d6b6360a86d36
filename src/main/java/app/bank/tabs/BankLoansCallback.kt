/*
 * Receives a bank loans result and opens the bank tab screen with it. When the result holds loans,
 * available loans or bank info, it is passed on as it is. Otherwise its user data and status are
 * copied into the entity given at construction, and that entity is shown instead. Nothing happens
 * when no callback is set.
 */
package app.bank.tabs

import app.controller.NavigationRequest
import app.controller.ScreenNavigator
import app.dailyquests.handlers.BankTabFragment
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class BankLoansCallback(
    private val loansEntity: BankLoansTabEntity?,
    callback: ScreenNavigator.AsyncCallListener
) : AbstractAsyncServiceCallback(callback) {

    override fun <E : Serializable> onServiceResult(result: E) {
        callback?.let {
            val resultEntity = result as BankLoansTabEntity
            if (resultEntity.getLoans() != null || resultEntity.getAvailableLoans() != null || resultEntity.getBankInfo() != null) {
                it.navigate(NavigationRequest(BankTabFragment::class.java, result, null))
            } else {
                loansEntity?.let { entity ->
                    entity.setUserData(resultEntity.getUserData())
                    entity.setStatus(resultEntity.getStatus())
                }
                it.navigate(NavigationRequest(BankTabFragment::class.java, loansEntity, null))
            }
        }
    }
}
