/*
 * Connects a smooth value animation to its host. Each intermediate value goes to the host's
 * setValue; at the end the host is notified and its currentValue is set to the owner's
 * targetValue.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.view.SmoothValueEvaluator;

class SmoothValueAdapter implements SmoothValueEvaluator.SmoothValueCallback {
  final ValueAnimRunnable outer;

  SmoothValueAdapter(ValueAnimRunnable outer) {
    this.outer = outer;
  }

  @Override
  public void onNewValue(Object valueObj) {
    Long value = (Long)valueObj;
    applyValue(value);
  }

  public void applyValue(Long value) {
    outer.owner.host.setValue(value);
  }

  @Override
  public void onEnd() {
    outer.owner.host.onValueAnimEnd();
    // onValueAnimEnd runs before this assignment, so it sees currentValue as it stood before the
    // target is stored.
    outer.owner.host.currentValue = outer.owner.targetValue;
  }
}
