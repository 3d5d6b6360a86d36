/*
 * A component that holds a u0_2 built lazily on the main looper, two listeners, and a Holder whose
 * owner points back to this component. onInitialize returns false. initHandler must run on the
 * worker thread and creates the u0_2 only when none exists yet.
 */
package app.util;

import android.os.Looper;

import androidx.annotation.WorkerThread;

public final class HandlerComponent extends BaseComponent {
	public final Holder holder;
	public com.google.android.gms.internal.measurement.u0_2 handler;
	public final ConnectionListener connectionListener = new ConnectionListener(this);
	public final ServiceListener serviceListener = new ServiceListener(this);
	public boolean enabled = true;

	public HandlerComponent(AppContext appContext) {
		super(appContext);
		Holder created = new Holder();
		created.owner = this;
		this.holder = created;
	}

	@Override
	public final boolean onInitialize() {
		return false;
	}

	@WorkerThread
	public final void initHandler() {
		checkOnWorkerThread();
		if (this.handler == null) {
			this.handler = new com.google.android.gms.internal.measurement.u0_2(Looper.getMainLooper());
		}
	}
}
