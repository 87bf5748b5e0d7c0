/*
 * Keeps one shared, process-wide list of update listeners and calls each one's onUpdate when
 * notifyListeners runs. Adding, removing and notifying all lock the same instance, so the list
 * cannot change from another thread while it is being walked.
 */
package com.amap.api.mapcore2d;

import com.pnf.dex2jar2;

import java.util.ArrayList;
import java.util.Iterator;

final class ListenerManager
{
  private static ListenerManager instance = new ListenerManager();
  private ArrayList<Listener> listeners;

  ListenerManager()
  {
    this.listeners = new ArrayList();
  }

  public static ListenerManager getInstance() {
    return instance;
  }

  public final void notifyListeners() {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    // The lock is held while each onUpdate runs, and it is reentrant, so a listener that adds or
    // removes listeners from inside onUpdate changes the list mid-iteration and the iterator
    // throws.
    synchronized (this) {
      Iterator<Listener> localIterator = this.listeners.iterator(); 
      while (localIterator.hasNext()) {
        Listener listener = localIterator.next();
        if (listener != null) {
          listener.onUpdate();
        }
      }
    }
  }

  public final synchronized void addListener(Listener paramListener) {
    // Null and already-registered listeners are ignored, so each listener is held once and
    // notified once per call.
    if (paramListener != null && !this.listeners.contains(paramListener))
      this.listeners.add(paramListener);
  }

  public final synchronized void removeListener(Listener paramListener) {
    if (paramListener != null)
      this.listeners.remove(paramListener);
  }

  public static abstract interface Listener
  {
    public abstract void onUpdate();
  }
}
