/*
 * Background thread that calls start on each of the engine's tasks in list order, one after
 * another, giving each a TaskCallback bound to that task.
 */
package com.ralrobex.spaceplus.boost.engine.cleanup;

import java.util.Iterator;

class CleanThread
  extends Thread
{
  final BoostCleanEngine owner;
  
  CleanThread(BoostCleanEngine engine)
  {
    this.owner = engine;
  }
  
  public void run()
  {
    Iterator iterator = this.owner.tasks.iterator();
    while (iterator.hasNext())
    {
      CleanTask task = (CleanTask)iterator.next();
      task.start(new TaskCallback(this, task));
    }
  }
}
