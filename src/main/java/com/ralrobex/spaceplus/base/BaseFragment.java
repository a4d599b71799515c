/*
 * Abstract base for the app's fragments. It inflates the layout returned by getLayoutId and binds
 * views with ViewInjector. Subclass setup then runs in initViews and, once the host activity is
 * created, in onFragmentReady. On attach it registers itself in a BaseActivity host under its
 * toString(), which is how the activity offers back presses to handleBackPress.
 */
package com.ralrobex.spaceplus.base;

import android.app.Activity;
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

import solid.ren.skinlibrary.base.SkinBaseFragment;

public abstract class BaseFragment extends SkinBaseFragment{

    protected static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Set in onAttach and again from getActivity() in onCreate.
     */
    public Context activity;
    private ViewGroup containerView;


    public void onAttach(Activity activity){
        super.onAttach(activity);
        this.activity = activity;
        // Only a BaseActivity host tracks fragments; any other host just keeps the reference.
        if(activity instanceof BaseActivity){
            ((BaseActivity)activity).registerFragment(toString(),this);
        }
    }


    /**
     * 初始化
     */
    public void onCreate(Bundle savedInstanceState) {
        activity = getActivity();
        super.onCreate(savedInstanceState);
        // The instance is kept across host recreation instead of being rebuilt.
        setRetainInstance(true);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The fragment is marked user-visible while saving state only on API levels above 15.
        if(Build.VERSION.SDK_INT>15){
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // A layout id of 0 or less falls back to the superclass's view.
        if(getLayoutId()>0){
            // Inflated with a null parent, so the root's XML layout params are dropped and
            // replaced below. The root must be a ViewGroup or the cast fails.
            containerView = (ViewGroup) inflater.inflate(getLayoutId(),null);
            containerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Injection runs before initViews so subclasses find their fields already bound.
            injectViews(inflater,savedInstanceState);
            initViews(inflater,savedInstanceState);
            view = containerView;
        }else{
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFragmentReady();
    }

    /**
     * 绑定View
     */
    void injectViews(LayoutInflater inflater,Bundle savedInstanceState){
        ViewInjector.inject(this,containerView);
    }

    /**
     * 子fragment初始化逻辑
     */
    @SuppressWarnings("unused")
    protected void initViews(LayoutInflater inflater,Bundle savedInstanceState){

    }

    /**
     * Returning true consumes back and home presses in BaseActivity.closeTopFragment; false lets
     * the activity try other fragments or finish.
     */
    public boolean handleBackPress() {
        return false;
    }

    protected abstract int getLayoutId();

    //activity对应的布局已经initiated；
    public void onFragmentReady() {
    }

    /**
     * 显示toast
     */
    protected void showToast(CharSequence msg) {
        // Null or empty messages are dropped silently.
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.show(msg.toString());
        }
    }

    protected void showToastResId(int resId) {
        // Skipped while the fragment is not attached to an activity.
        if(getActivity()!=null){
            showToast( SystemUtility.getString(resId) );
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

}
