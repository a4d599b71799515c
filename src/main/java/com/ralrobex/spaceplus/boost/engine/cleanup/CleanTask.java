/*
 * Base for one cleanup job: it holds a context and its typed input, starts with running false, and
 * reports through the TaskResultListener passed to start.
 */
package com.ralrobex.spaceplus.boost.engine.cleanup;

import android.content.Context;

public abstract class CleanTask<T>
{
  protected Context context;
  protected boolean running;
  protected T data;
  
  public CleanTask(Context context, T data)
  {
    this.context = context;
    this.data = data;
    this.running = false;
  }
  
  public abstract int getId();
  
  public abstract void start(TaskResultListener listener);
}
