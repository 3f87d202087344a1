/*
 * Shows the terms of use in a WebView, filled by a headless MemberDisclaimerResponderFragment. The
 * layout is set once in onCreate, before the fragment is added, so handle and handleError only
 * fill or hide views that already exist rather than replacing the content view.
 */
package com.taldavo.android.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.engagement.Disclaimer;
import com.taldavo.android.member.fragment.MemberDisclaimerResponderFragment;
import com.taldavo.android.member.util.LogUtil;

public class MemberTermsOfUseActivity extends BaseApplicationFragmentActivity implements
    MemberDisclaimerResponderFragment.GetDisclaimerListener {

  private static final String LOG_TAG = MemberTermsOfUseActivity.class.getName();

  private static final String MEMBER_DISCLAIMER_RESPONDER_FRAGMENT = "MemberDisclaimerResponderFragment";

  public static Intent makeIntent(final Context ctx) {
    return new Intent(ctx, MemberTermsOfUseActivity.class);
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    LogUtil.d(LOG_TAG, "onCreate called");
    super.onCreate(savedInstanceState);
    // Set before the fragment is added, so the views exist by the time a callback looks them up.
    setContentView(R.layout.member_disclaimer);
    if (savedInstanceState == null) {
      final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      final MemberDisclaimerResponderFragment responderFragment = new MemberDisclaimerResponderFragment();
      ft.add(responderFragment, MEMBER_DISCLAIMER_RESPONDER_FRAGMENT);
      // Commits even if the activity state has already been saved, at the risk of the add being
      // lost when state is restored.
      ft.commitAllowingStateLoss();
    }
  }

  /**
   * Reuses the WebView from onCreate with its default settings; a null content string is passed
   * through to loadData as null.
   */
  @Override
  public void handle(final Disclaimer disclaimer) {
    final WebView disclaimerView = (WebView) findViewById(R.id.disclaimer_content);
    final String content = disclaimer.getContent();
    // percent and hash escaped, as loadData reads the text as URL data
    disclaimerView.loadData(content == null ? null : content.replace("%", "%25").replace("#", "%23"),
        "text/html;charset=UTF-8", "UTF-8");
  }

  /**
   * Hides the disclaimer layout and shows a fixed error message in its place.
   */
  @Override
  public void handleError() {
    LogUtil.d(LOG_TAG, "Received the error for Terms of Use");
    final View disclaimerLayout = findViewById(R.id.disclaimer_layout);
    disclaimerLayout.setVisibility(View.GONE);
    final TextView disclaimerError = (TextView) findViewById(R.id.disclaimer_error);
    disclaimerError.setText(getString(R.string.tell_us_about_yourself_tou_error_message));
    disclaimerError.setVisibility(View.VISIBLE);
  }
}
