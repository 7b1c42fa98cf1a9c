/*
 * Base for plain Activity screens that need the same animated navigation as BaseActivity but no
 * presenter, dialogs or analytics. onCreate records the activity in ActivitiesManager and reads
 * the ActivityAnim it was launched with. The animated start methods pass their choice to the next
 * screen through the intent, and finish replays the stored choice as an exit transition.
 */
package com.quavirio.carcenter.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quavirio.carcenter.ActivitiesManager;
import com.quavirio.carcenter.R;

public abstract class BaseDialogActivity extends Activity implements ActivityHelper {

    /**
     * 0 (DEFAULT) when the launching intent carries no animation extra, which leaves finish with
     * the system transition.
     */
    @ActivityAnim
    private int mActivityAnim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitiesManager.getInstance().addActivity(this);
        mActivityAnim = getIntent().getIntExtra(KEY_ACTIVITY_ANIM, 0);
    }

    @Override
    public void startActivity(Intent intent, @ActivityAnim int activityAnim) {
        // The extra goes in first so the started screen can read it, and the override follows the
        // start, the only point where it applies.
        intent.putExtra(KEY_ACTIVITY_ANIM, activityAnim);
        startActivity(intent);
        attachTranslateInAnimation(activityAnim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @ActivityAnim int activityAnim) {
        intent.putExtra(KEY_ACTIVITY_ANIM, activityAnim);
        startActivityForResult(intent, requestCode);
        attachTranslateInAnimation(activityAnim);
    }

    @Override
    public void finish() {
        // super.finish must come first because the pending-transition override applies to the
        // finish just requested.
        super.finish();
        attachTranslateOutAnimation(mActivityAnim);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 设置进入动画
     */
    public void attachTranslateInAnimation(int activityAnim) {
        // NONE disables the transition with 0 resources, and DEFAULT or an unrecognized value
        // leaves the system animation in place.
        switch (activityAnim) {
            case ActivityAnim.ALPHA:
                overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.HORIZONTAL:
                overridePendingTransition(R.anim.activity_in_translate_horizontal_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.VERTICAL:
                overridePendingTransition(R.anim.activity_in_translate_vertical_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.NONE:
                overridePendingTransition(0, 0);
                break;
            case ActivityAnim.DEFAULT:
            default:
                break;
        }

    }

    /**
     * 执行退出动画
     */
    public void attachTranslateOutAnimation(int activityAnim) {
        // The first resource animates the revealed activity and the second the one closing.
        switch (activityAnim) {
            case ActivityAnim.ALPHA:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_out_alpha_anim);
                break;
            case ActivityAnim.HORIZONTAL:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_horizontal_anim);
                break;
            case ActivityAnim.VERTICAL:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_vertical_anim);
                break;
            case ActivityAnim.NONE:
                overridePendingTransition(0, 0);
                break;
            case ActivityAnim.DEFAULT:
            default:
                break;
        }
    }
}
