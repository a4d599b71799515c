/*
 * Receives per-task clean events, each tagged with the id returned by that task's CleanTask.getId.
 */
package com.ralrobex.spaceplus.boost.engine.cleanup;

public abstract interface CleanListener
{
  public abstract void onStart(int taskId);
  
  public abstract void onItemCleaned(int taskId, Object data);
  
  public abstract void onFinish(int taskId, Object data);
}
