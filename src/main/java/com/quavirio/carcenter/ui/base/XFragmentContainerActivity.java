/*
 * Shows one Fragment, named by its class in the intent, inside a generic activity. The static open
 * methods put the class name, a dialog flag and the caller's bundle in the intent and launch it
 * through an ActivityHelper with a transition type. onPre reads those extras, makes the window a
 * bottom sheet when the flag is 1, and adds the fragment only when the container has none.
 * getThemeRes picks the theme from the same flag. Activity results and back presses go on to the
 * fragment, and resume and pause are reported to MobclickAgent.
 */
package com.quavirio.carcenter.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.Judge;

/**
 * Fragment--->Activity封装
 */
public class XFragmentContainerActivity extends BaseActivity {
    public static final String KEY_CLASS_NAME="class_name";
    /**
     * 1 opens the fragment as a bottom dialog and 0 as a normal screen.
     */
    protected static final String KEY_DIALOG="dialog";

    private boolean isDialoStyle = false;

    /**
     * 打开activity容器装载一个指定的Fragment
     * @param helper    activity接口
     * @param className fragment类名
     * @param bundle    fragment参数
     * @param anim      切换动画类型
     */
    public static void open(ActivityHelper helper,String className,Bundle bundle,int anim){
        Intent intent = new Intent(helper.getContext(),XFragmentContainerActivity.class);
        intent.putExtra(KEY_CLASS_NAME,className);
        intent.putExtra(KEY_DIALOG,0);
        // The bundle is merged after the fixed keys, so a bundle key named class_name or dialog
        // replaces them.
        if(bundle!=null)intent.putExtras(bundle);
        helper.startActivity(intent,anim);
    }

    public static void openForDialog(ActivityHelper helper,String className,Bundle bundle,int anim){
        Intent intent = new Intent(helper.getContext(),XFragmentContainerActivity.class);
        intent.putExtra(KEY_CLASS_NAME,className);
        intent.putExtra(KEY_DIALOG,1);
        if(bundle!=null)intent.putExtras(bundle);
        helper.startActivity(intent,anim);
    }

    /**
     * Same as open, except the result comes back to the helper under requestCode.
     */
    public static void openForResult(ActivityHelper hepler,String className, Bundle bundle, int requestCode,int anim){
        Intent intent = new Intent(hepler.getContext(),XFragmentContainerActivity.class);
        intent.putExtra(KEY_CLASS_NAME,className);
        intent.putExtra(KEY_DIALOG,0);
        if(bundle!=null)intent.putExtras(bundle);
        hepler.startActivityForResult(intent,requestCode,anim);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public void initView() {

    }

    Fragment fragment;

    @Override
    protected void onPre() {
        Intent intent = getIntent();
        String className=intent.getStringExtra(KEY_CLASS_NAME);
        isDialoStyle=intent.getIntExtra(KEY_DIALOG,0)==1;
        if (isDialoStyle){
            WindowManager m  = getWindowManager();
            Display d = m.getDefaultDisplay();//为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            // The window height is 85% of the display height; for example, a 2000 px display gives
            // 1700 px.
            p.height = (int) (d.getHeight() * 0.85); //高度设置为屏幕的0.85
            getWindow().setAttributes(p);     //设置生效
            getWindow().setGravity(Gravity.BOTTOM);//设置靠底部对齐
        }
        if(!Judge.isEmpty(className)){
            Bundle bundle=intent.getExtras();
            FragmentManager fm= getSupportFragmentManager();
            // After recreation the fragment manager restores the fragment, so a new one is added
            // only when the container is empty; this avoids a duplicate.
            fragment=fm.findFragmentById(R.id.fragment_container);
            if(fragment==null){
                FragmentTransaction transaction=fm.beginTransaction();
                // All intent extras become the fragment's arguments, including class_name and
                // dialog.
                fragment= Fragment.instantiate(this,className,bundle);
                transaction.add(R.id.fragment_container,fragment);
                transaction.commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the MobclickAgent session for this screen; onPause ends it.
        MobclickAgent.onResume(getContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result to the hosted fragment, because results from requests the activity
        // started arrive here.
        fragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onBackPressed() {
        // The BaseFragment hook runs after the default back handling.
        super.onBackPressed();
        if(fragment instanceof BaseFragment){
            ((BaseFragment) fragment).onBackPressed();
        }
    }

    @Override
    public int getThemeRes() {
        // Reads the flag from the intent itself, so the theme choice doesn't depend on onPre
        // having run; otherwise it returns 0.
        isDialoStyle=getIntent().getIntExtra(KEY_DIALOG,0)==1;
        return isDialoStyle?R.style.CustomDialogContainer:0;
    }
}
