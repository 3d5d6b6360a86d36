/*
 * Turns the result of an asynchronous bank loans tab request into navigation to BankHostFragment,
 * and does nothing when no presenter callback was given. When the result has no status, loans or
 * bank info, the entity passed in at construction is opened instead of the result.
 */
package bank

import app.bank.BankHostFragment
import app.mvc.model.NavigationRequest
import app.mvc.model.Presenter
import java.io.Serializable
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback

class BankLoansTabCallback(
  private val entity: BankLoansTabEntity?,
  callback: Presenter.PresenterCallback?
) : AbstractAsyncServiceCallback(callback) {

  override fun <E : Serializable> onServiceResult(result: E?) {
    callback?.let {
      // A null result or one of another type makes this cast throw.
      val bankLoansTabEntity = result as BankLoansTabEntity
      // A response without tab data only carries error and messages, so they are moved onto the current entity
      if (bankLoansTabEntity.getStatus() == null && bankLoansTabEntity.getLoans() == null && bankLoansTabEntity.getBankInfo() == null) {
        entity?.setError(bankLoansTabEntity.error)
        entity?.setMessages(bankLoansTabEntity.messages)
        // If entity is null, the request carries null.
        val navigationRequest = NavigationRequest(BankHostFragment::class.java, entity, null)
        it.openView(navigationRequest)
      } else {
        val navigationRequest = NavigationRequest(BankHostFragment::class.java, result, null)
        it.openView(navigationRequest)
      }
    }
  }
}
