/*
 * Base fragment that inflates getLayoutId into a root view, runs view injection on it and then the
 * onInflated hook. It registers itself with a BaseActivity host so the host can offer it back
 * presses first. onReady runs from onActivityCreated, and the instance is retained across
 * configuration changes.
 */
package com.ralsadex.mig.commonframework.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.mig.commonframework.common.SystemUtility;
import com.ralsadex.mig.commonframework.common.ToastUtil;
import com.ralsadex.mig.commonframework.common.inject.ViewInjector;

/**
 * BaseFragment
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * log标签
     */
    protected static final String  TAG              =BaseFragment.class.getSimpleName ();
    /**
     * 存储根视图对象
     */
    private                ViewGroup contentLayout;
    /**
     * Holds the host; set from getActivity in onCreate and again from the argument in onAttach.
     */
    public Context activity;

     /**
      * A value of zero or less makes onCreateView fall back to the default Fragment view instead
      * of inflating.
      */
     protected abstract int getLayoutId();

    protected void showToastById(int message) {
        // Skipped once the fragment is detached, when getActivity returns null.
        if (getActivity () != null) {
            CharSequence msgString = SystemUtility.getString (message);
            showToast (msgString);
        }
    }

    /**
     * 当 Fragment View 加载完成时被调用，或者在派生类中通过重写此方法来添加子View到contentLayout下
     *
     * @param inflater           布局填充器
     * @param savedInstanceState 保存的实例状态
     */
    protected void onInflated(LayoutInflater inflater, Bundle savedInstanceState) {
    }

    public void onReady() {
    }

    /**
     * 如果Fragment可以处理BackPressed的情况，需要重写该方法
     *
     * @return 表示是否需要拦截BackPressed
     */
    public boolean interceptBackPress() {
        // The default false lets the host BaseActivity keep looking and finally finish.
        return false;
    }

    protected void showToast(CharSequence message) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty (message)) {
            ToastUtil.show (message.toString ());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated (savedInstanceState);
        onReady ();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach (activity);
        this.activity = activity;
        // Registration is keyed by the fragment's toString(), and only BaseActivity hosts keep the
        // reference.
        if (activity instanceof BaseActivity) {
            //让所属的Activity保存Fragment的引用
            ((BaseActivity) activity).registerFragment (toString (), this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = getActivity ();
        super.onCreate (savedInstanceState);
        // With the instance retained, rotation recreates the view but not the fragment object, so
        // fields survive.
        setRetainInstance (true);

    }

    void injectViews(LayoutInflater inflater, Bundle savedInstanceState) {

        ViewInjector.inject (this,contentLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getLayoutId () > 0) {
            // Inflated with no parent, so match_parent params are set by hand on the next line;
            // the cast requires the layout's root to be a ViewGroup.
            contentLayout = (ViewGroup) inflater.inflate (getLayoutId (), null);
            contentLayout.setLayoutParams (new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Injection comes before onInflated so the subclass hook already sees injected fields.
            injectViews (inflater, savedInstanceState);
            onInflated (inflater, savedInstanceState);
            return contentLayout;
        } else {
            return super.onCreateView (inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy ();
    }

    @Override
    public void onResume() {
        super.onResume ();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState (outState);
        // Runs only on API levels above ICE_CREAM_SANDWICH_MR1, after the state has been saved.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            setUserVisibleHint (true);
        }
    }

    @Override
    public void onStop() {
        super.onStop ();
    }


}
