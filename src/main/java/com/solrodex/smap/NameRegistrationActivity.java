/*
 * Name-entry screen shown on first launch. onCreate lays out the title, hint images, a name field
 * prefilled from config and a register button handled by RegistButtonClickListener, and keeps the
 * soft keyboard hidden. endCommonPrologue reads the entered first name, stores it with a last name
 * taken from config, marks the common prologue finished in preferences, records two action-log
 * entries, and replaces this screen with InitialDataLoadActivity.
 */
package com.solrodex.smap;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrodex.sgp.log.Logger;
import com.solrodex.sgp.util.SgpImageUtil;
import com.solrodex.smap.net.ActionLogger;
import com.solrodex.smap.scenario.ScenarioManager;
import com.solrodex.smap.util.PrefManager;

/**
 * 名前登録画面.
 * 
 */
public class NameRegistrationActivity extends BaseActivity {

	/** TAG. */
	static final String TAG = NameRegistrationActivity.class.getSimpleName();
	
	/** [登録]ボタンのmargin. */
	private static final int[] BUTTON_MARGIN = new int[] {6, 15, 6, 15};
	/** タイトル挿入位置. */
	private static final int[] TITLE_MARGIN = new int[] {6, 15, 6, 15};
	
	
	/** 共通プロローグ終了処理. */
	public void endCommonPrologue() {

		Logger.info(TAG, "endCommonPrologue");

		PrefManager prefManager = PrefManager.getInstance();
		
		EditText et_firstName = (EditText) this.findViewById(this.getResourceIdTypeId("et_firstName"));
		// The name is used exactly as typed; an empty field is stored too.
		String firstName = et_firstName.getText().toString();
		
		String lastName = mConfig.getString("last_name");
		
		ScenarioManager.getInstance().setName(firstName, lastName);
		
		// 名前登録の時点でチュートリアル（プロローグ）のフラグは終了.
		prefManager.putString("isCommonPrologue", "true");
		// The same flag is written through both putString and saveString.
		prefManager.saveString("isCommonPrologue", "true");
		
		ActionLogger actionLogger = new ActionLogger(NameRegistrationActivity.this);
		// Both entries carry the current time and are recorded before the screen changes.
		actionLogger.record("1", System.currentTimeMillis());
		actionLogger.record("2", System.currentTimeMillis());

		Logger.info(TAG, "endCommonPrologue to InitialDataLoadActivity");

		Intent initialDataLoadActivity = new Intent(this.getApplicationContext(), InitialDataLoadActivity.class);
		startActivity(initialDataLoadActivity);
		
		// finish removes this screen, so Back from the loading screen cannot return to name entry.
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean ret = true;

		// Back is handled as in MyPageActivity: the release calls confirmExit and never reaches
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {

			this.confirmExit();

            ret = false;

		} else {
			ret = super.dispatchKeyEvent(event);
		}

		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		Logger.info(TAG, "onCreate");
		
		//レイアウト読み込み
		this.setContentView(mConfig.getLayoutId("name_registration_activity_layout"));
		
		ImageView iv_title = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_title"));
		iv_title.setImageDrawable(mConfig.getDrawable("x01_09_text_00"));
		this.adjustView(iv_title, 308, 77, TITLE_MARGIN);
		
		ImageView iv_firstName = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_firstName"));
		iv_firstName.setImageDrawable(mConfig.getDrawable("x01_09_first_name"));

		// Both hint images are scaled to the display width minus 24 pixels, and their margins are
		// passed as Integer objects.
		this.adjustImageView(iv_firstName, 
							iv_firstName.getDrawable(), 
							SgpImageUtil.getDispWidth(mActivity) - 24,
							new Integer[] { 0, 30, 0, 20 });

		ImageView iv_maxLength = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_maxlength"));
		iv_maxLength.setImageDrawable(mConfig.getDrawable("x01_09_text_01"));

		this.adjustImageView(iv_maxLength, 
							iv_maxLength.getDrawable(), 
							SgpImageUtil.getDispWidth(mActivity) - 24,
							new Integer[] { 0, 20, 0, 20 });

		EditText et_firstName = (EditText) this.findViewById(this.getResourceIdTypeId("et_firstName"));
	    // The field starts with the configured default first name, with its text size in pixels
	    // from getTextSize(10).
	    et_firstName.setText(mConfig.getString("first_name"));
	    et_firstName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(10));
	    
	    this.setViewMargin(et_firstName, new int[] {26, 0, 26, 0});
		
	    ImageView iv_registBtn = (ImageView) this.findViewById(this.getResourceIdTypeId("iv_registBtn"));
		iv_registBtn.setImageDrawable(mConfig.getDrawable("x01_09_btn_registration"));
		this.adjustView(iv_registBtn, 308, 44, BUTTON_MARGIN);
		iv_registBtn.setOnClickListener(new RegistButtonClickListener(this));

		
		// ソフトキーボードを常に非表示にする.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
