package org.pelrirel.android.v6.pushnotification;

import android.os.PowerManager;

/**
 * A wake lock holder class for Notification.
 * 
 */
public final class WakeLockHolder {
  
  /**
   * Shared between IOBroadcastReciever and NotificationIntentService; null when no lock is
   * pending.
   */
  static PowerManager.WakeLock wakeLock;
}
