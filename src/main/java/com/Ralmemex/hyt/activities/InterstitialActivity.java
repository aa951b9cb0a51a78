/*
 * Screen offering sign-in or joining, in one of two layouts chosen by the "INTERSTITIAL_FOR_SLH"
 * extra. Sign-in opens SignInActivityV4 with request code 1, forwarding every launch extra plus a
 * sign-in type, and a RESULT_OK from it is passed on to this screen's caller. The join button, the
 * inline link in the SLH layout and a successful sign-in all finish with RESULT_OK. Back finishes
 * with RESULT_CANCELED, and the "later" text in the default layout finishes with result code 1.
 */
package com.Ralmemex.hyt.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Ralmemex.resources.ColorResources;
import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.utils.CaseUtils;
import com.lanrivo.v4.activities.BaseActivityV42;
import com.lanrivo.v4.activities.SignInActivityV4;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InterstitialActivity extends BaseActivityV42 {
	private Button joinButton;
	private Button signInButton;
	private TextView laterText;
	private TextView joinTipText;
	private Intent  launchIntent;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK returned for request code 1 closes this screen; any other result leaves
		// it open.
		if(resultCode == RESULT_OK && requestCode == 1){
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchIntent = getIntent();
		// joinTipText is found only in the SLH layout and laterText only in the default one, and
		// the code below touches each only on its own branch.
		Boolean isForSlh = launchIntent.getBooleanExtra("INTERSTITIAL_FOR_SLH", false);
		View contentView;
		if(isForSlh) {
			setUpEnabled(true);
			setToolbarTitle(getString(StringIds2.members_only));
			contentView = getLayoutInflater().inflate(LayoutRes.activity_interstitial_for_slh, null);
			joinTipText = (TextView)contentView.findViewById(ViewIdResources.join_to_book_tip);
		} else {
			setUpEnabled(true);
			setToolbarTitle("");
			contentView = getLayoutInflater().inflate(LayoutRes.activity_interstitial, null);
			laterText = (TextView)contentView.findViewById(ViewIdResources.tv_later);
		}
		signInButton = (Button)contentView.findViewById(ViewIdResources.btn_sign_in);
		joinButton = (Button)contentView.findViewById(ViewIdResources.btn_join_while_book);
		setContentLayout(contentView, null);

		signInButton.setOnClickListener(new View.OnClickListener() {
            private void launchSignIn(View v) {
                Intent intent = new Intent(InterstitialActivity.this, SignInActivityV4.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_SIGN_IN_TYPE", "SIGN_IN_TYPE_FROM_INTERSTITIAL_PAGE");
                // The launch extras are added after KEY_SIGN_IN_TYPE, so a launch extra with that
                // same key replaces the value set above.
                Bundle extras = launchIntent.getExtras();
                if (extras != null) {
                    bundle.putAll(extras);
                }

                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }

            @Override
			public void onClick(View v) {
                launchSignIn(v);
			}
		});

		joinButton.setOnClickListener(new View.OnClickListener() {
            private void completeJoin(View v) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
			public void onClick(View v) {
                completeJoin(v);
			}
		});

		if (isForSlh){
			// Formats joinNow into the join_to_book_tip string, then searches that result with a
			// pattern compiled from joinNow and turns each place it appears into a clickable span.
			String joinNow = CaseUtils.normalizeCaseWith(getString(StringIds2.join_now), '.');
			String htmlWithAnchor = String.format(getString(StringIds2.join_to_book_tip), joinNow);
			Pattern pattern = Pattern.compile(joinNow);

			Matcher matcher = pattern.matcher(htmlWithAnchor);
			SpannableString spannableString = new SpannableString(htmlWithAnchor);

			// Every match gets its own span; if nothing matches, the text is shown with no link.
			while (matcher.find()) {
				spannableString.setSpan(
						new ClickableSpan() {
							@Override
							public void onClick(@NonNull View widget) {
								setResult(RESULT_OK);
								finish();
							}

							@Override
							public void updateDrawState(@NonNull TextPaint ds) {
								// Draws the link text in hyatt_blue without the default underline.
								ds.setColor(getResources().getColor(ColorResources.hyatt_blue));
								ds.setUnderlineText(false);
							}
						},
						matcher.start(),
						matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			joinTipText.setText(spannableString);
			// The ClickableSpan receives taps only because LinkMovementMethod is set.
			joinTipText.setMovementMethod(LinkMovementMethod.getInstance());

		} else {
			laterText.setOnClickListener(new View.OnClickListener() {
                private void completeLater(View v) {
                    // Result code 1 equals Activity.RESULT_FIRST_USER, which differs from
                    // RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell "later" apart
                    // from both.
                    setResult(1);
                    finish();
                }

                @Override
				public void onClick(View v) {
                    completeLater(v);
				}
			});
		}
	}

}
