/*
 * Base for app screens that wraps the base context through LocaleContextWrapper, keeps one
 * reusable progress dialog, and listens for app-wide alert broadcasts only while resumed. onResume
 * starts analytics tracking and registers the alert receiver, and onPause reverses both and drops
 * the progress dialog, so subclasses that override these must call super. The analyticsManager and
 * viewModelFactory fields are set from outside through BaseActivityInjector. analyticsManager must
 * be set before the first onResume, or the lifecycle calls throw a NullPointerException.
 */
package com.Ralmemex.hyt.activities;

import android.content.Context;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Ralmemex.hyt.R;
import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.businesslogic.GlobalAlertDialogUtils;
import com.Ralmemex.hyt.injection.Injectable;
import com.lanrivo.v4.widgets.HytDialog;
import com.lanrivo.v4.widgets.ProgressDialogV4;

/**
 * Abstract activity that provides basic support for showing a progress dialog
 * when calling asyncronous methods.
 * 
 */
public abstract class BaseActivity extends AppCompatActivity implements Injectable {
	public HyattAnalyticsManager analyticsManager;

	public ViewModelProvider.Factory viewModelFactory;

	protected GlobalAlertDialogUtils.GlobalAlertDialogReceiver alertDialogListener;

	/**
	 * Created lazily by showProgress and reset to null in onPause, so each resume cycle gets a
	 * fresh dialog.
	 */
	protected ProgressDialogV4 progressDialog = null;

	public BaseActivity(){
	}

	/**
	 * Reuses the existing dialog across show and hide calls, and does nothing once the activity is
	 * finishing.
	 */
	public void showProgress() {
		if (isFinishing()) return;
		if (progressDialog == null) {
			progressDialog = new ProgressDialogV4(this);
		}

		progressDialog.show();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		Context context = LocaleContextWrapper.wrap(newBase);
		super.attachBaseContext(context);
	}

	public GlobalAlertDialogUtils.GlobalAlertDialogReceiver createAlertDialogListener() {
		// Each alert builds a new HytDialog from the broadcast data, but it is shown only if the
		// activity is not finishing when the alert arrives.
		return new GlobalAlertDialogUtils.GlobalAlertDialogReceiver() {
			@Override
			public void onAlert(final GlobalAlertDialogUtils.GlobalAlertDialogData data) {
				final HytDialog dialog = new HytDialog(BaseActivity.this,
						data.title,
						data.message,
						data.positiveButtonText,
						data.positiveListener,
						data.negativeButtonText,
						data.negativeListener
				);

				dialog.setCancelable(data.cancelable);
				dialog.configureError(data.isErrorDialog, data.errorResponseInfo);

                if (isFinishing()) return;
				dialog.show();
			}
		};
	}

	/**
	 * The listener is created once and reused, so unregisterAlertReceiver removes the same
	 * instance that onResume registered.
	 */
	public void registerAlertReceiver() {
		if (alertDialogListener == null) {
			alertDialogListener = createAlertDialogListener();
		}
		LocalBroadcastManager.getInstance(HyattBaseApplication.getAppContext()).registerReceiver(alertDialogListener, new IntentFilter("com.Ralmemex.askhyatt.GLOBAL_ALERT_DIALOG_ACTION"));
	}

	public void unregisterAlertReceiver() {
		LocalBroadcastManager.getInstance(HyattBaseApplication.getAppContext()).unregisterReceiver(alertDialogListener);
	}

	@Override
	protected void onPause() {
        super.onPause();
		analyticsManager.pauseLifecycleTracking(this);
		unregisterAlertReceiver();

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Clearing the field makes the next showProgress build a new dialog instead of reusing one
		// from before the pause.
		progressDialog = null;
	}

	@Override
	protected void onResume() {
        super.onResume();
				analyticsManager.startLifecycleTracking(this);

		registerAlertReceiver();
    
	}

	/**
	 * The fragment shown in the screen's fragment container, null when there is none.
	 */
	public Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentById(R.id.base_fragment_container);
	}

	/**
	 * Only dismisses the dialog and keeps the instance, so a later showProgress shows it again; it
	 * is skipped once the activity is finishing or destroyed.
	 */
	public void hideProgress() {
		if (isFinishing() || isDestroyed()) return;

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
