/*
 * Keeps one shared manager that maps offline-map task ids to download tasks in insertion order and
 * runs those tasks on the pool returned by cg. addTask creates or reuses the task for an id and
 * submits it. stopTask2, stopOneTask and stopAllTasks cancel tasks and drop their entries.
 * onTaskFinish drops a finished task and clears its references, and onDataChange forwards item
 * changes to the list given to setDownloadList. Every put, remove and clear on tasks locks on the
 * map itself, and destroy resets the singleton so the next getInstance builds a fresh one.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;

import com.amap.api.mapcore.util.am;
import com.amap.api.mapcore.util.cg;
import com.amap.api.mapcore.util.ch;
import com.amap.api.mapcore.util.z;
import com.amap.api.maps.AMap;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

final class OfflineMapTaskManager implements OfflineMapDownloadTask.OnDownloadDataChangeListener {
  /**
   * Set by getOrCreateInstance and cleared by destroy.
   */
  static OfflineMapTaskManager instance;
  cg threadPool;
  LinkedHashMap<String, ch> tasks;
  private boolean enabled;

  OfflineMapDownloadList downloadList;

  private OfflineMapTaskManager()
  {
    this.tasks = new LinkedHashMap<String, ch>();

    this.enabled = true;
    // A failure here is only printed and leaves threadPool null; getOrCreateInstance retries
    // creating it on a later call.
    try
    {
      this.threadPool = cg.a$6b0361cb();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public static OfflineMapTaskManager getInstance()
  {
    return getOrCreateInstance();
  }

  /**
   * Synchronized so that concurrent callers share one instance. If an existing instance has a null
   * threadPool, the pool is created again before that instance is returned.
   */
  private static synchronized OfflineMapTaskManager getOrCreateInstance() {
    try {
      if (instance == null) {
        instance = new OfflineMapTaskManager();
        return instance;
      }if (instance.threadPool == null) {
        instance.threadPool = cg.a$6b0361cb();
        return instance;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return instance;
  }

  private void stopOneTask() {
    synchronized (this.tasks) {
      // Stops only the first loading task in insertion order. Breaking right after remove keeps
      // the loop from advancing an iterator over a modified LinkedHashMap, which would throw
      // ConcurrentModificationException.
      for (Map.Entry entry : this.tasks.entrySet()) {
        String key = (String)entry.getKey();
        OfflineMapDownloadTask value = (OfflineMapDownloadTask)entry.getValue();
        UpdateItem item = value.item;
        if (item != null) {
          // state 0 means the item is currently loading
          boolean loadding_state = item.mState == 0;
          if (!loadding_state)
          {
            new StringBuilder("stop task item isn't loading state").append(item.name).append(",").append(item.mState);
          }
          else {
            value.cancelTask();
            this.tasks.remove(key);
            new StringBuilder("stopTask() remove task").append(item.name);
            new StringBuilder("stopTask() stop task").append(item.name).append(",").append(item.mState);
            break;
          }
        }
      }
    }
  }

  public final void stopAllTasks()
  {
    synchronized (this.tasks) {
      if (this.tasks.size() > 0) {
        // Every task is cancelled first and the map is cleared afterwards, because removing
        // entries inside the loop would break the iterator.
        for (Map.Entry entry : this.tasks.entrySet()) {
          String key = (String)entry.getKey();
          OfflineMapDownloadTask value = (OfflineMapDownloadTask)entry.getValue();
          value.cancelTask();
        }
        this.tasks.clear();
      }
    }
  }

  private void stopTask2(TaskItem taskItem) {
    synchronized (this.tasks) {
      // An id with no task is ignored; otherwise the task is cancelled and its entry removed.
      OfflineMapDownloadTask task = (OfflineMapDownloadTask)this.tasks.get(taskItem.getId());
      if (task == null) {
        new StringBuilder("stop task,task  is null").append(taskItem.getId());
      }
      else {
        task.cancelTask();
        this.tasks.remove(taskItem.getId());
      }
    }
  }

  private void setDownloadList(OfflineMapDownloadList list) {
    this.downloadList = list;
  }

  private void addTask(TaskItem item, Context context, AMap aMap) throws z {
    // A new id gets a task bound to the application context. A known id reuses its mapped task,
    // which then goes through the submit checks again.
    if (!(this.tasks.containsKey(item.getId()))) {
      OfflineMapDownloadTask task = new OfflineMapDownloadTask(item, context.getApplicationContext(), this, aMap);

      synchronized (this.tasks) {
        new StringBuilder("tasks put task ").append(item.getId());
        this.tasks.put(item.getId(), task);
      }
    }
    cg threadPool = this.threadPool;
    ch task2 = this.tasks.get(item.getId());
    try {
      // The task is submitted only when threadPool.b(task2) is false and threadPool.b is non-null
      // and not shut down; otherwise nothing runs.
      if (!(threadPool.b(task2)) && (threadPool.b != null) && (!(threadPool.b.isShutdown()))) {
        task2.d = threadPool.d;
        Future future;
        try
        {
          // A null future or a rejected submit returns quietly, so threadPool.a is reached only
          // after an accepted submission.
          future = threadPool.b.submit(task2);
          if (future == null)
            return;
        } catch (RejectedExecutionException rejected) {
          return;
        }
        threadPool.a(task2, future);
      }
    } catch (Throwable th) {
      th.printStackTrace();
      am.a(th, "TPool", "addTask");
      throw new z("thread pool has exception");
    }
  }

  private void destroy()
  {
    // Tasks are cancelled before cg.a() runs. Nulling instance makes the next getInstance build a
    // new manager.
    stopAllTasks();
    cg.a();
    this.threadPool = null;
    instance = null;
  }

  @Override
  public final void onTaskFinish(UpdateItem item) {
    // A missing entry means a stop call already removed the task. Otherwise aMap, statusBundle and
    // listener are released before the entry is removed.
    OfflineMapDownloadTask task = (OfflineMapDownloadTask)this.tasks.get(item.id);
    if (task != null) {
      synchronized (this.tasks) {
        task.aMap = null;
        if (task.statusBundle != null) {
          task.statusBundle.clear();
          task.statusBundle = null;
        }
        task.listener = null;
        this.tasks.remove(item.id);
      }
      new StringBuilder("task finish remove task").append(item.name);
      new StringBuilder("task finish :").append(item.name).append(",").append(item.mState);
      return;
    }
    new StringBuilder("task finish : by stop  had been removed").append(item.name);
  }

  @Override
  public final void onDataChange(UpdateItem item) {
    // Changes are dropped until setDownloadList has supplied a list.
    if (this.downloadList != null)
      this.downloadList.onUpdateItemChange(item);
  }
}
