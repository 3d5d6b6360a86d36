/*
 * Confirms cancelling one training. A click packs the training's count, name, type and refunds
 * into a Bundle and builds CancelTrainingDialog through DialogFactory. The button result goes to
 * BarracksTrainingsView.onCancelTrainingResult with the owner and the same training.
 */
package app.barracks

import android.os.Bundle
import android.view.View
import org.pelrirel.android.v6.dialog.DialogFactory
import org.pelrirel.android.v6.dialog.MessageDialog
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksTrainingsEntity.TrainingsItem

/**
 * Asks whether to cancel one training, with what it refunds; the answer goes to
 * BarracksTrainingsView.onCancelTrainingResult.
 */
class CancelTrainingClickListener(private val owner: BarracksTrainingsView, private val training: TrainingsItem) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val args = Bundle()
        args.putInt("unit_count", training.count)
        args.putString("unit_name", training.name)
        args.putString("unit_type", training.type)
        args.putInt("refund_wood", training.refundWood)
        args.putInt("refund_iron", training.refundIron)
        args.putInt("refund_population", training.refundPopulation)
        val dialog = DialogFactory.createDialog(CancelTrainingDialog::class.java, args, MessageDialog.ButtonListener { _, _, result ->
            BarracksTrainingsView.onCancelTrainingResult(owner, training, result)
        })
        // If the owner's fragmentManager is null, the dialog is built but never shown, so no
        // result reaches onCancelTrainingResult.
        owner.fragmentManager?.let { dialog.show(it, "CANCEL_TRAINING") }
    }
}
