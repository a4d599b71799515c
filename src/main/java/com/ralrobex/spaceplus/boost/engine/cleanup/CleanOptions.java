/*
 * Bit flags choose which cleanups run, and params holds each flag's settings object under its key.
 */
package com.ralrobex.spaceplus.boost.engine.cleanup;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class CleanOptions
{
  public int flags = 0;
  public Map<Integer, Object> params = new ArrayMap<Integer, Object>();
}
