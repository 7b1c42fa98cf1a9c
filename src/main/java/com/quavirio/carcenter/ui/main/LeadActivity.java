/*
 * Shows a full-screen guide image at most once per type. open reads a stored value keyed by the
 * type number as a string and starts the activity only when that value is 0; tapping the image
 * stores 1 under the same key and finishes.
 */
package com.quavirio.carcenter.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.XBaseAppCompatActivity;
import com.quavirio.carcenter.utils.SPUtils;

public class LeadActivity extends XBaseAppCompatActivity {
    public static final int TYPE_SERIAL = 100;
    private ImageView mLead;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawable id comes from open via getRes; 0 is the fallback when the extra is missing.
        final int res = getIntent().getIntExtra("res",0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lead);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        mLead = (ImageView) findViewById(R.id.lead);
        mLead.setBackgroundResource(res);
        mLead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only TYPE_SERIAL stores the flag and finishes; a tap on any other type does
                // nothing.
                int type = getIntent().getIntExtra("type",TYPE_SERIAL);
                switch (type){
                    case TYPE_SERIAL:
                        SPUtils.save(type+"",1);
                        finish();
                        break;
                }
            }
        });

    }

    /**
     *  判断是否打开，是则不打开
     * @param type  100是车系页面
     */
    public static void open(Context context, int type){
        // For type 100 the key is "100"; a stored 0 or no stored value means the guide has not
        // been dismissed yet.
        int valid = SPUtils.get(""+type,0);
        if(0==valid){
            Intent intent = new Intent();
            intent.putExtra("res",getRes(type));
            intent.putExtra("type",type);
            intent.setClass(context,LeadActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Every type currently maps to the same drawable.
     */
    public static int getRes(int type){
        switch (type){
            default:
                return R.drawable.lead_serial;
        }
    }
}
