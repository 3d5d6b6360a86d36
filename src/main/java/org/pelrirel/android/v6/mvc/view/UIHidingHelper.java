package org.pelrirel.android.v6.mvc.view;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.pelrirel.android.v6.util.AnimationListenerAdapter;
import org.pelrirel.android.v6.util.ClassNameUtil;

/**
 * <p>Handles hiding and showing different {@link View}s at the same time.
 * <p>Internally all the {@link View}s are stored in a {@link SparseArray} 
 * associated with a key (or ID), typically a view identifier, 
 * which later can be used to access the views randomly.
 * <p>All of the {@link View}s handled by this instance probably belong to the same parent view in 
 * view hierarchy and {@link #hide(Listener, Integer...)}/{@link #show(Listener)} methods would take care of hiding each of the 
 * {@link View}s by playing its own {@link Animation}. If a listener is passed to these methods this listener will be 
 * invoked when the longest animation (by {@link Animation#getDuration()} and start offset) is ended.  
 *
 */
public final class UIHidingHelper {
	
	/**
	 * One registered view with its two animations. The visible flag is what decides which
	 * animation may play next.
	 */
	private final class Container {
		View view;
		private Animation enterAnimation;
		private Animation exitAnimation;
		int key;
		/**
		 * Starts true, so a new container can play its exit animation but not its enter
		 * animation.
		 */
		boolean visible = true;
		
		private Container(View view, Animation enterAnimation, Animation exitAnimation, int key) {
			super();
			this.view = view;
			this.enterAnimation = enterAnimation;
			this.exitAnimation = exitAnimation;
			this.key = key;
		}
		
		/**
		 * Returns null only for a type with no case. Both enum values are handled.
		 */
		public Animation getAnimation(AnimationType type) {
			Animation animation = null;
			switch (type) {
			case ENTER:
				animation = enterAnimation;
				break;
			case EXIT:
				animation = exitAnimation;
				break;
			}
			return animation;
		}
	}
	
	/**
	 * Orders containers by total run time, duration plus start offset. For example, 300 ms with a
	 * 100 ms offset ranks as 400. It expects both animations of the requested type to be non-null.
	 */
	private final class ContainerComparator implements Comparator {
		@Override
		public int compare(Object container1, Object container2) {
			Animation animation1 = ((Container) container1).getAnimation(type);
			Animation animation2 = ((Container) container2).getAnimation(type);
			int result = Long.valueOf(animation1.getDuration()+animation1.getStartOffset()).compareTo(Long.valueOf(animation2.getDuration()+animation2.getStartOffset()));
			if (!ascending) {
				result *= -1;
			}
			return result;
		}
		
		private AnimationType type;
		private boolean ascending;
		
		public ContainerComparator(AnimationType type, boolean ascending) {
			this.type = type;
			this.ascending = ascending;
		}
	}
	
	/**
	 * Listener that can be passed to {@link UIHidingHelper#hide(Listener, Integer...)}, {@link UIHidingHelper#hideAll(Listener)}, or {@link UIHidingHelper#show(Listener)}
	 * that will be triggered when the longest {@link Animation} is ended
	 *
	 */
	public static interface Listener {
		public void onFinished();
	}
	
	public static enum AnimationType {
		ENTER, EXIT
	}
	
	/**
	 * Keyed by the caller's id. SparseArray keeps keys ascending, so getAllKeys is in that order.
	 */
	private SparseArray<Container> containers = new SparseArray<Container>();
	
	/**
	 * Registers a {@link View} to be handled by this {@link UIHidingHelper} 
	 * with provided animation resources.
	 * @param id the id (or key) of the provided {@link View}
	 * @param view the {@link View} to be registered
	 * @param enterAnimationResourceId the resource id of the {@link Animation} resource that will be played when showing the view
	 * @param exitAnimationResourceId the resource id of the {@link Animation} resource that will be played when hiding the view 
	 * @param context the context to be used to load the animations
	 */
	public final void register(int id, View view, int enterAnimationResourceId, int exitAnimationResourceId, Context context) {
		// A duplicate id is only logged. The first view and its animations stay registered.
		if (containers.get(id) != null) {
			Log.w(ClassNameUtil.simpleNameOf(this), "Trying to handle a view with a key that is already in use!");
		} else {
			// loadAnimation throws for a missing resource. The view is then not registered.
			Animation enterAnimation = AnimationUtils.loadAnimation(context, enterAnimationResourceId);
			Animation exitAnimation = AnimationUtils.loadAnimation(context, exitAnimationResourceId);
			registerWithAnimation(id, view, enterAnimation, exitAnimation);
		}
	}
	/**
	 * Unregisters the {@link View} associated with provided 'id'
	 * @param id id of the unregistered view
	 */
	public final void unregister(int id) {
		Container container = containers.get(id);
		// Stops a running animation before the view is dropped. Its pending listener may then fire
		// through clearAnimation.
		if (container != null && container.view != null) {
			container.view.clearAnimation();
		}
		containers.remove(id);
	}
	/**
	 * Returns true if none of the registered views is marked as visible
	 */
	public final boolean areAllHidden() {
		boolean areHidden = true;
		Integer[] allKeys = getAllKeys();
		for (int key : allKeys) {
			Container container = containers.get(key);
			// A missing key counts as hidden.
			if ((container == null) ? false : container.visible) {
				areHidden = false;
				break;
			}
		}
		return areHidden;
	}
	/**
	 * Hides pre registered views with provided 'ids'
	 * @param listener this will be triggered when the longest exit animation finishes
	 * @param ids keys of the views to be hidden 
	 * @return false if no animation is started
	 */
	public final boolean hide(Listener listener, Integer... ids) {
		// Ids that were never registered are ignored. No ids, or none playable, returns false and
		// the listener is never called.
		return animate(AnimationType.EXIT, listener, ids);
	}
	/**
	 * Shows all pre registered views
	 * @param listener this will be triggered when the longest enter animation finishes
	 * @return false if no animation is started
	 */
	public final boolean show(Listener listener) {
		Integer[] ids = getAllKeys();
		return animate(AnimationType.ENTER, listener, ids);
	}
	/**
	 * Hides all pre registered views
	 * @param listener this will be triggered when the longest exit animation finishes
	 * @return false if no animation is started
	 */
	public final boolean hideAll(Listener listener) {
		return hide(listener, getAllKeys());
	}
	
	private void registerWithAnimation(int id, View view, Animation enterAnimation, Animation exitAnimation) {
		if (containers.get(id) != null) {
			Log.w(ClassNameUtil.simpleNameOf(this), "Trying to handle a view with a key that is already in use!");
		} else {
			Container container = new Container(view, enterAnimation, exitAnimation, id);
			containers.put(id, container);
		}
	}

	private boolean animate(AnimationType type, Listener l, Integer... ids) {
		// Arrays.asList wraps the varargs array. The contains check unboxes by equals on the int
		// key.
		List<Integer> ids2List = Arrays.asList(ids);
		int size = containers.size();
		// Every container is copied and sorted, not only the requested ones. The sort needs
		// non-null animations on all of them.
		Container[] containers2Animate = new Container[size];
		for (int i=0; i<size; i++) {
			containers2Animate[i]= containers.valueAt(i);
		}
		// longest animations first, so the listener goes to the one that ends last
		Arrays.sort(containers2Animate, new ContainerComparator(type, false));
		Listener listener = l;
		boolean isAnimationStarted = false;
		for (int i=0; i<containers2Animate.length; i++) {
			Container container = containers2Animate[i];
			if (ids2List.contains(container.key)) {
				// Only the first container started gets the listener. Because the sort is longest
				// first, the listener rides on the longest of the animations actually started.
				if (isAnimationStarted) {
					playAnimation(container, type, null);
				} else if (playAnimation(container, type, listener)){
					isAnimationStarted = true;
				}
			}
		}
		return isAnimationStarted;
	}

	private boolean playAnimation(Container container, AnimationType type, final Listener l) {
		boolean play = false;
		if (container != null) {
			switch (type) {
			case ENTER:
				// Enter plays only while the flag is clear, and exit only while it is set.
				play = !container.visible;
				break;
			case EXIT:
				play = container.visible;
			}
			if (play) {
				boolean animated = false;
				View view = container.view;
				Animation animation = container.getAnimation(type);
				// Views already INVISIBLE or GONE are skipped. Their flag is left unchanged and
				// nothing is reported as started.
				if (view != null && animation != null && view.getVisibility() != View.INVISIBLE && view.getVisibility() != View.GONE) {
					if (l != null) {
						// The listener is set on the shared Animation object. It removes itself on
						// end so a later call without a listener does not fire it again.
						animation.setAnimationListener(new AnimationListenerAdapter() {

							@Override
							public final void onAnimationEnd(Animation animation) {
								if (animation != null) {
									animation.setAnimationListener(null);
								}
								l.onFinished();
							}
						});
					}
					view.startAnimation(animation);
					animated = true;
				}
				// The flag flips only when an animation really started. Enter sets it and exit
				// clears it.
				if (animated) {
					switch (type) {
					case ENTER:
						container.visible = true;
						break;
					case EXIT:
						container.visible = false;
						break;
					}
				}
				return animated;
			}
		}
		return false;
	}

	/**
	 * Snapshot of keys taken at call time. Changes made during animation do not affect it.
	 */
	private Integer[] getAllKeys() {
		int size = containers.size();
		Integer[] keysInt = new Integer[size];
		for (int i=0; i<size;i++) {
			keysInt[i]= containers.keyAt(i);
		}
		return keysInt;
	}
}
