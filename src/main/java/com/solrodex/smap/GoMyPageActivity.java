package com.solrodex.smap;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

public class GoMyPageActivity extends BaseActivity {
    static final String TAG = GoMyPageActivity.class.getSimpleName();

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Splash-style screen that moves on automatically.
        setContentView(R.layout.go_mypage_activity_layout);
        // マイページへ遷移する
        Handler handler = new GoMyPageHandler(this);
        // GoMyPageHandler receives message 0 after 1500 ms, i.e. 1.5 seconds.
        handler.sendEmptyMessageDelayed(0, 1500);
    }
}
