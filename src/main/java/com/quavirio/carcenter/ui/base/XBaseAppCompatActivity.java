/*
 * Adds numbered enter and exit transitions to activity launches. The caller's type is stored in
 * the started intent and read back in the new activity's onCreate. When that activity finishes, it
 * plays the matching exit transition. Types 1 to 3 use horizontal, vertical and fade animations, 4
 * turns animation off, and 0 or any other value keeps the default.
 */
package com.quavirio.carcenter.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.quavirio.carcenter.R;

public class XBaseAppCompatActivity extends AppCompatActivity implements ActivityHelper {

    /**
     * Extra key written by the launching activity and read by the launched one.
     */
    public static final String KEY_ACTIVITY_ANIM = "activity_anim";

    /**
     * The enter type this activity was opened with; 0 when the extra is missing.
     */
    private int mActivityAnim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityAnim=getIntent().getIntExtra(KEY_ACTIVITY_ANIM,0);
    }

    @Override
    public void startActivity(Intent intent,int animType) {
        intent.putExtra(KEY_ACTIVITY_ANIM,animType);
        // overridePendingTransition has to follow the start call to apply to this transition.
        startActivity(intent);
        attachTranslateInAnimation(animType);
    }

    @Override
    public void startActivityForResult(Intent intent,int requestCode, int animType) {
        intent.putExtra(KEY_ACTIVITY_ANIM,animType);
        startActivityForResult(intent, requestCode);
        attachTranslateInAnimation(animType);
    }

    @Override
    public void finish() {
        // finish runs first, then the exit that matches how the activity came in; for example, an
        // activity opened with type 2 slides out vertically.
        super.finish();
        attachTranslateOutAnimation(mActivityAnim);
    }

    /**
     * 处理Activity切换动画-进入
     */
    public void attachTranslateInAnimation(int type){
        // Case 0 and unknown types leave the default transition alone, while case 4 passes 0, 0 to
        // turn it off.
        switch (type){
            case 0:
            {

            }
            break;
            case 1:
            {
                overridePendingTransition(R.anim.activity_in_translate_horizontal_anim,R.anim.activity_enter_alpha_anim);
            }
            break;
            case 2:
            {
                overridePendingTransition(R.anim.activity_in_translate_vertical_anim,R.anim.activity_enter_alpha_anim);
            }
            break;
            case 3:
            {
                overridePendingTransition(R.anim.activity_in_alpha_anim,R.anim.activity_enter_alpha_anim);
            }
            break;
            case 4:{
                overridePendingTransition(0,0);
            }
            break;
        }
    }

    /**
     * 处理Activity切换动画-退出
     */
    public void attachTranslateOutAnimation(int type){
        switch (type){
            case 0:
            {

            }
            break;
            case 1:
            {
                overridePendingTransition(R.anim.activity_exit_alpha_anim,R.anim.activity_exit_translate_horizontal_anim);
            }
            break;
            case 2:
            {
                overridePendingTransition(R.anim.activity_exit_alpha_anim,R.anim.activity_exit_translate_vertical_anim);
            }
            break;
            case 3:
            {
                overridePendingTransition(R.anim.activity_exit_alpha_anim,R.anim.activity_out_alpha_anim);
            }
            break;
            case 4:{
                overridePendingTransition(0,0);
            }
            break;
        }
    }


    /**
     * Lets ActivityHelper callers get a Context straight from the activity.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
