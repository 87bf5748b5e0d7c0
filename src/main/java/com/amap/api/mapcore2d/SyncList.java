/*
 * A List that wraps a LinkedList and locks the SyncList instance for each call, so single
 * operations from different threads do not interleave. Iterators, list iterators and subList are
 * views of the inner list handed out after the lock is released, so callers who walk them while
 * others write must synchronize on the SyncList themselves; toArray returns a snapshot taken under
 * the lock. get differs from List by logging a bad index and returning null.
 */
package com.amap.api.mapcore2d;

import com.pnf.dex2jar2;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

class SyncList<T>
  implements List<T>
{
  private LinkedList<T> items;

  SyncList()
  {
    this.items = new LinkedList();
  }

  public final synchronized void append(T t) {
    // Goes through add while holding the same reentrant lock, so it behaves exactly as add.
    add(t);
  }

  @Override
  public synchronized void add(int paramInt, T t) {
    this.items.add(paramInt, t);
  }

  @Override
  public synchronized boolean add(T t) {
    return this.items.add(t);
  }

  @Override
  public synchronized boolean addAll(Collection<? extends T> collection) {
    return this.items.addAll(collection);
  }

  @Override
  public synchronized boolean addAll(int paramInt, Collection<? extends T> collection) {
    return this.items.addAll(paramInt, collection);
  }

  @Override
  public synchronized void clear() {
    this.items.clear();
  }

  @Override
  public synchronized boolean contains(Object paramObject) {
    return this.items.contains(paramObject);
  }

  @Override
  public synchronized boolean containsAll(Collection<?> paramCollection) {
    return this.items.containsAll(paramCollection);
  }

  @Override
  public T get(int paramInt) {
	  dex2jar2.b(dex2jar2.a() ? 1 : 0);
    Object localObject1;
    synchronized (this) {
      localObject1 = null;
      try {
        // A bad index is logged and null returned, so a null result can mean either a stored null
        // or an out-of-range index.
        localObject1 = this.items.get(paramInt);
      }
      catch (Exception localException)
      {
        ErrorLogger.log(localException, "SyncList", "get");
      }
    }
    return (T) localObject1;
  }

  @Override
  public synchronized int indexOf(Object paramObject) {
    return this.items.indexOf(paramObject);
  }

  @Override
  public synchronized boolean isEmpty() {
    return this.items.isEmpty();
  }

  @Override
  public synchronized Iterator<T> iterator() {
    // Hands out a list iterator over the inner list; it is fail-fast and throws if another thread
    // changes the list while it is used.
    return this.items.listIterator();
  }

  @Override
  public synchronized int lastIndexOf(Object paramObject) {
    return this.items.lastIndexOf(paramObject);
  }

  @Override
  public synchronized ListIterator<T> listIterator() {
    return this.items.listIterator();
  }

  @Override
  public synchronized ListIterator<T> listIterator(int paramInt) {
    return this.items.listIterator(paramInt);
  }

  @Override
  public synchronized T remove(int paramInt) {
    return this.items.remove(paramInt);
  }

  @Override
  public synchronized boolean remove(Object paramObject) {
    return this.items.remove(paramObject);
  }

  @Override
  public synchronized boolean removeAll(Collection<?> paramCollection) {
    return this.items.removeAll(paramCollection);
  }

  @Override
  public synchronized boolean retainAll(Collection<?> paramCollection) {
    return this.items.retainAll(paramCollection);
  }

  @Override
  public synchronized T set(int paramInt, T o) {
    return this.items.set(paramInt, o);
  }

  @Override
  public synchronized int size() {
    return this.items.size();
  }

  @Override
  public synchronized List<T> subList(int paramInt1, int paramInt2) {
    // The sublist is backed by the inner list and is not guarded by this lock.
    return this.items.subList(paramInt1, paramInt2);
  }

  @Override
  public synchronized Object[] toArray() {
    return this.items.toArray();
  }

  @Override
  public synchronized <V> V[] toArray(V[] paramArrayOfV) {
    return this.items.toArray(paramArrayOfV);
  }
}
