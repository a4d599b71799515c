/*
 * Hosts a subclass's content inside a fixed frame of three ViewStubs and switches between the
 * content view and the error view. onCreate inflates the content stub at once, using the layout
 * from getContentLayoutId. The error stub is inflated lazily, the first time showError runs.
 * Subclasses call showContent or showError after loading. A click on the error view's retry button
 * reaches onRetry through LoadDataRetryListener.
 */
package com.ralrobex.spaceplus.setting.history;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.config.BuildInfo;

/**
 * Activity支持数据加载
 *
 */
public abstract class LoadDataActivity extends BaseActivity {


    ViewStub loadingStub;
    ViewStub errorStub;
    ViewStub contentStub;

    View loadingView;
    View errorView;
    View contentView2;

    View.OnClickListener retryListener = new LoadDataRetryListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_);
        contentStub = (ViewStub) findViewById(R.id.on);
        loadingStub = (ViewStub) findViewById(R.id.oo);
        errorStub = (ViewStub) findViewById(R.id.op);
        // Runs before any subclass onCreate body, so getContentLayoutId() must not depend on state set
        // there.
        int layoutId = getContentLayoutId();
        // A non-positive id is rejected only in debug builds; otherwise setLayoutResource receives
        // it unchanged.
        if(layoutId <= 0) {
            if(BuildInfo.isDebug()) {
                throw new RuntimeException("activity have no layout");
            }
        }
        contentStub.setLayoutResource(layoutId);
        contentView2 = contentStub.inflate();

    }

    /**
     * 展示内容视图
     */
    protected void showContent() {
        // Both show methods do nothing once the activity is finishing. loadingView and errorView
        // may be null, so each is checked, while contentView2 is set in onCreate.
        if(isFinishing()) {
            return;
        }
        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if(errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        contentView2.setVisibility(View.VISIBLE);
    }

    /**
     * 更新页面为出错视图
     */
    protected void showError() {
        if(isFinishing()) {
            return;
        }
        if(loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
        contentView2.setVisibility(View.GONE);
        // The error layout is inflated and given the retry listener only once; later calls just
        // make the stored view visible again.
        if(errorView == null){
            errorView = errorStub.inflate();
            TextView retryBtn = (TextView) errorView.findViewById(R.id.ot);
            retryBtn.setOnClickListener(retryListener);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 继承类返回内容视图的布局资源id
     *
     * @return the layout id of content view
     */
    protected abstract int getContentLayoutId();

    /**
     * 子类实现重新加载处理，点击出错视图中的重试按钮时调用
     */
    protected abstract void onRetry();


}
