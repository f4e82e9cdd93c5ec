/*
 * Acts as a pass-through activity. It hands the intent's Msg extra and the application's
 * click-down flag to QP2UNITY.WXCALL, then finishes at once.
 */
package com.calvemex.gamescenter.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.calvemex.gamescenter.task.QP2UNITY;

public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Launcher.WeiXin puts the message under "Msg"
		String msg = getIntent().getStringExtra("Msg");
		// The cast requires the manifest's application class to be QP2UNITY; under any other
		// application class it throws ClassCastException.
		QP2UNITY.WXCALL(msg, ((QP2UNITY) getApplication()).getIfClickDown());
		finish();
	}
}
