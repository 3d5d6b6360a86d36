/*
 * A Runnable that calls onChanged on each listener in the CarouselLayoutManager's listeners list,
 * in list order.
 */
package app.carousel;

import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.carousel.CarouselLayoutManager;

public final class CarouselItemsRunnable implements Runnable {
    public final CarouselLayoutManager carousel;

    public CarouselItemsRunnable(CarouselLayoutManager carouselLayoutManager, int i) {
        this.carousel = carouselLayoutManager;
    }

    @Override
    public final void run() {
        ArrayList<CarouselLayoutManager.Listener> listeners = this.carousel.listeners;
        // The size is read once, so listeners added during a callback are not notified in this
        // pass.
        int size = listeners.size();
        int index = 0;
        while (index < size) {
            CarouselLayoutManager.Listener listener = listeners.get(index);
            index++;
            listener.onChanged();
        }
    }
}
