package com.ralrobex.spaceplus.junk.view;

/**
 * After the first layout the loader's animator exists; a loading() asked for before that starts
 * now.
 */
class CustomLoadingLayoutListener implements Runnable {
    final CustomLoading view;

    CustomLoadingLayoutListener(CustomLoading view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.mLoading) {
            view.mLoading = false;
            view.loading();
        }
    }
}
