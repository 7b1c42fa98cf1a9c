package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.Intent;

import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.qa.fragment.AnswerDetailFragment;

/**
 * The question page of the older screens: hosts the question page's fragment (AnswerDetailFragment)
 * with the question id, the source it was opened from and, for a result, the request code and
 * the row position that the fragment echoes back.
 */
public class AnswerDetailsActivity extends XFragmentContainerActivity {

    public static void lauch(Context context, String question_id, int source) {
        context.startActivity(intent(context, question_id, source));
    }

    public static void lauch(ActivityHelper helper, String question_id, int source, int requestCode, int position) {
        Intent intent = intent(helper.getContext(), question_id, source);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("position", position);
        helper.startActivityForResult(intent, requestCode);
    }

    private static Intent intent(Context context, String question_id, int source) {
        Intent intent = new Intent(context, AnswerDetailsActivity.class);
        intent.putExtra(KEY_CLASS_NAME, AnswerDetailFragment.class.getName());
        intent.putExtra("question_id", question_id);
        intent.putExtra("source", source);
        return intent;
    }
}
