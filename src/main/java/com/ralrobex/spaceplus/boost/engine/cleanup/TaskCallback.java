/*
 * Adapts one task's TaskResultListener events to the engine's CleanListener and tags each with the
 * task's id. The listener is read from the engine at the moment of each call.
 */
package com.ralrobex.spaceplus.boost.engine.cleanup;

class TaskCallback
  implements TaskResultListener
{
  final CleanThread thread;
  final CleanTask task;
  
  TaskCallback(CleanThread thread, CleanTask task)
  {
    this.thread = thread;
    this.task = task;
  }
  
  /**
   * Forwarded as onStart, because this callback marks the start of the task.
   */
  public void onComplete()
  {
    this.thread.owner.listener.onStart(this.task.getId());
  }
  
  public void onUpdate(Object data)
  {
    this.thread.owner.listener.onItemCleaned(this.task.getId(), data);
  }
  
  public void onResult(Object data)
  {
    this.thread.owner.listener.onFinish(this.task.getId(), data);
  }
}
