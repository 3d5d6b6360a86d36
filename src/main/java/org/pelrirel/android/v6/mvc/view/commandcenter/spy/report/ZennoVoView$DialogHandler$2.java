/*
 * Close listener owned by a ZennoVoView.DialogHandler; on close it reaches the handler's enclosing
 * view through this$0 and calls onTabStarted.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ZennoVoView$DialogHandler$2 implements ConfigurableDialog.CloseListener {
    final ZennoVoView.DialogHandler owner;

    ZennoVoView$DialogHandler$2(ZennoVoView.DialogHandler outer) {
        owner = outer;
    }

    @Override
    public final void onClose() {
        owner.this$0.onTabStarted();
    }
}
