/*
 * Multi-purpose callback whose untyped latch field is cast according to how it is used. As a
 * button listener, kind 0 treats it as a BarracksRecruitUnitFragment and any other kind as a
 * BaseRecruitUpgradeView. As a task completion listener, it treats it as a CountDownLatch and
 * counts it down on every call.
 */
package app.barracks;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.barracks.BaseRecruitUpgradeView;
import app.tasks.AuthTask;
import app.tasks.TaskCompletionListener;

public final class LatchReleaseCallback implements MessageDialog.ButtonListener, TaskCompletionListener {
	public final int kind;
	public final Object latch;

	public LatchReleaseCallback(int kind, Object latch) {
		this.kind = kind;
		this.latch = latch;
	}

	@Override
	public void onDialogButton(MessageDialog dialog, Bundle bundle1, int buttonId) {
		switch (kind) {
			case 0: {
				BarracksRecruitUnitFragment recruitUnitFragment = (BarracksRecruitUnitFragment) this.latch;
				// Only button 111 starts hiring; any other button closes without effect.
				if (buttonId == 111) {
					recruitUnitFragment.hireUnits();
				}
			}
			return;
			default: {
				MessageDialog dialog1=dialog;
				BaseRecruitUpgradeView.onAmountDialogResult((BaseRecruitUpgradeView) this.latch, dialog1, buttonId);
			}
		}
	}

	@Override
	public Object onTaskComplete(AuthTask task) {
		((CountDownLatch) this.latch).countDown();
		return null;
	}
}
