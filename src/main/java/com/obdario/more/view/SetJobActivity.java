package com.obdario.more.view;

import android.os.Bundle;

import com.obdario.more.view.layout.ViewMiddle;
import com.obdario.view.BaseActivity;

/**
 * Picks the user's job from the two-level job list. The current job comes in the "job" extra; a
 * new pick goes back with result code 4 and the "job" extra, the same job just closes
 * (SetJobResultListener).
 */
public class SetJobActivity extends BaseActivity {
    /** The job the user has now. */
    String job;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        job = getIntent().getStringExtra("job");
        ViewMiddle viewMiddle = new ViewMiddle(this);
        viewMiddle.setJobSelectListener(new SetJobResultListener(this));
        setContentView(viewMiddle);
    }
}
