package org.pelrirel.android.v6.custom.view;

/**
 * Posted by IOButton shortly after a diamond button is attached or gets a diamond background:
 * starts the button's shine, unless it has stopped being a diamond button meanwhile.
 */
public final class BinderCallback implements Runnable {

	private final IOButton button;

	public BinderCallback(IOButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		if (button.isDiamond()) {
			button.startShine();
		}
	}
}
