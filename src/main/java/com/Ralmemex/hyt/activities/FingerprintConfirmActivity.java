/*
 * Dialog-styled screen that asks for a fingerprint and reports the outcome to its caller through
 * the activity result. On Android M and later, onCreate builds a FingerprintAuthenticator with
 * this activity as its callback. onResume starts authentication and onPause cancels it, so
 * scanning runs only while the screen is in front. A match or the passcode button finishes with
 * RESULT_OK and cancel finishes with RESULT_CANCELED. A failed scan keeps the screen open, showing
 * a retry message and vibrating.
 */
package com.Ralmemex.hyt.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.fingerprint.FingerprintAuthenticator;
import com.Ralmemex.hyt.utils.FormatUtils;

public class FingerprintConfirmActivity extends BaseActivity implements FingerprintAuthenticator.FingerprintCallback, View.OnClickListener {
	private FingerprintAuthenticator fingerprintAuthenticator;
	private FingerprintManager fingerprintManager;
	/**
	 * Read from the "use_passcode" extra; when true, the passcode button appears after the first
	 * failed scan.
	 */
	private boolean usePasscode = false;
	
	private TextView messageView;
	private TextView cancelButton;
	private LinearLayout passcodeButton;
	
	/**
	 * Sizes the window to four fifths of the screen width with wrap-content height and centers it;
	 * for example, 1080 px gives 1080 * 4 / 5 = 864. Touches outside the window do not close it.
	 */
	private void configureWindow() {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		WindowManager wm = window.getWindowManager();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		layoutParams.width = displayMetrics.widthPixels * 4 / 5;
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		window.setAttributes(layoutParams);
		window.setGravity(Gravity.CENTER);
		setFinishOnTouchOutside(false);
	}

	/**
	 * Calls straight through to BaseActivity, so the locale wrapping done there still applies.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_fingerprint_confirm);
		
		messageView = (TextView)findViewById(ViewIdResources.tvMessage);
		cancelButton = (TextView)findViewById(ViewIdResources.cancel);
		passcodeButton = (LinearLayout)findViewById(ViewIdResources.use_passcode);
		
		cancelButton.setOnClickListener(this);
		passcodeButton.setOnClickListener(this);

		configureWindow();
		
		// Below M the authenticator stays null, and onPause and onResume skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
			FingerprintAuthenticator.FingerprintAuthenticatorFactory factory = new FingerprintAuthenticator.FingerprintAuthenticatorFactory(fingerprintManager);
			fingerprintAuthenticator = factory.create(this);
		}

		if (getIntent() != null) {
			usePasscode = getIntent().getBooleanExtra("use_passcode", false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (fingerprintAuthenticator != null) {
			fingerprintAuthenticator.cancelAuthentication();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (fingerprintAuthenticator != null) {
			fingerprintAuthenticator.startAuthentication();
		}
	}

	/**
	 * Cancel returns RESULT_CANCELED, while the passcode button returns RESULT_OK, the same code
	 * as a successful scan.
	 */
	private void handleButtonClick(View v) {
		int id = v.getId();
		if (id == ViewIdResources.cancel) {
			setResult(RESULT_CANCELED);
			finish();
		} else if(id == ViewIdResources.use_passcode) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The activity stays open, and each failure rewrites the message and vibrates again.
	 */
	@Override
	public void onFailure() {
		if (usePasscode) {
			passcodeButton.setVisibility(View.VISIBLE);
		}
		messageView.setText(getString(StringIds2.fingerprint_confirm_try));
		FormatUtils.vibratePattern(new long[]{100, 100, 100, 100, 100, 100});
	}

	/**
	 * Errors change nothing on screen and do not finish the activity.
	 */
	@Override
	public void onError() { }

    @Override
    public void onClick(View v) {
	    handleButtonClick(v);
    }
}
