/*
 * Shows one LogBean's full line as selectable text. withIntent puts the bean in the intent as a
 * serializable extra under KEY_LOG, and onCreate reads it back from that same key.
 */
package kale.debug.log.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import kale.debug.log.model.LogBean;

/**
 * One log line in full.
 */
public class LogDetailActivity extends Activity {

    private static final String KEY_LOG = "log";

    public static Intent withIntent(Context context, LogBean bean) {
        return new Intent(context, LogDetailActivity.class).putExtra(KEY_LOG, bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setTextIsSelectable(true);
        // The activity must be started with an intent from withIntent, since a missing extra comes
        // back null here.
        tv.setText(((LogBean) getIntent().getSerializableExtra(KEY_LOG)).line);
        setContentView(tv);
    }
}
