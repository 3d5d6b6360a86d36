package crafting;

import android.view.ViewGroup;

/**
 * Runs after the first layout pass on phones: where the craft source, the arrow and the result
 * group are wider together than their row, both groups are scaled down to fit it.
 */
public final class LayoutAdjuster implements Runnable {
    public final CraftingAnimator animator;

    public LayoutAdjuster(CraftingAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void run() {
        int available = ((ViewGroup) animator.craftSource.getParent()).getWidth();
        int needed = animator.craftSource.getWidth() + animator.arrowOrnament.getWidth()
                + animator.resultGroup.getWidth();
        if (available > 0 && needed > available) {
            int arrow = animator.arrowOrnament.getWidth();
            float scale = (float) (available - arrow) / (needed - arrow);
            animator.craftSource.setScaleX(scale);
            animator.craftSource.setScaleY(scale);
            animator.resultGroup.setScaleX(scale);
            animator.resultGroup.setScaleY(scale);
        }
    }
}
