/*
 * Passes scan progress from AbsDashScanHelper into HomeDashView: a changed main/sub pair is
 * stored, redrawn and forwarded to the optional valueCallback.
 */
package com.ralrobex.spaceplus.main.view;

class DashScanListener extends AbsDashScanHelper {
    final HomeDashView view;

    DashScanListener(HomeDashView view){
        this.view = view;
    }

    @Override
    protected void onValuesChanged(boolean finish, int... percents) {
        // percents must hold at least two values; an unchanged pair is dropped, so redraws and
        // callbacks happen only on change.
        if(view.mainPercent != percents[0]
                || view.subPercent != percents[1]) {

            view.mainPercent = percents[0];
            view.subPercent = percents[1];
            view.postInvalidate();

            if(view.valueCallback!=null) {
                view.valueCallback.onValuesChanged(view.mainPercent,view.subPercent);
            }
        }
    }

    @Override
    protected void onFinished() {

    }
}
