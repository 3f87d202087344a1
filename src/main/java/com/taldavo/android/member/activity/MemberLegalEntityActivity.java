/*
 * Shows a legal text in a WebView, fetched by a headless responder fragment that is picked from
 * the launching intent's extras. onCreate reads every extra into fields and adds exactly one
 * fragment, but only on first creation. The fragment then calls back through one of the listener
 * methods. Each callback sets the title and replaces the whole content view with the disclaimer
 * layout, filled with either the text or an error message.
 */
package com.taldavo.android.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.fragment.AnonymousLegalNoticeResponderFragment;
import com.taldavo.android.member.fragment.LegalTextResponderFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

public class MemberLegalEntityActivity extends BaseApplicationFragmentActivity implements
    LegalTextResponderFragment.OnLegalTextListener, AnonymousLegalNoticeResponderFragment.Companion.AnonymousLegalNoticeListener {

  private static final String LOG_TAG = MemberLegalEntityActivity.class.getName();

  /**
   * Intent extra keys: the protected ones belong to the dependent/specialty flow, and the private
   * ones to the legal entity and legal notice flows.
   */
  protected static final String DEPENDENT = "dependent";
  protected static final String ONDEMAND_SPECIALTY_ID = "onDemandSpecialtyId";
  private static final String LEGAL_ENTITY_ID = "legalEntityId";
  private static final String DISCLAIMER_TYPE = "disclaimerType";
  private static final String LEGAL_NOTICE_ENDPOINT = "legalNoticeEndpoint";
  private static final String LEGAL_NOTICE_TYPE = "legalNoticeType";
  protected static final String PRACTICE_ID = "practiceId";
  private static final String DOCUMENT_MIME_TYPE = "text/html;charset=UTF-8";
  private static final String DOCUMENT_ENCODING = "UTF-8";
  private static final String LEGAL_TEXT_ERROR_DIALOG_TAG = "legalTextError";
  private static final String ANON_LEGAL_NOTICE_RESPONDER_TAG = "AnonLegalNoticeResponderTag";

  private Dependent dependent;
  private String onDemandSpecialtyId;
  private String practiceId;
  private String legalEntityId;
  private String disclaimerType;

  private String legalNoticeEndpoint;
  private String legalNoticeType;

  /**
   * Builds the intent for the specialty flow; a non-null onDemandSpecialtyId makes onCreate pick
   * this flow ahead of the others.
   */
  public static Intent makeIntent(final Context ctx, final Dependent dependent, final String onDemandSpecialtyId, final String practiceId) {
    final Intent intent = new Intent(ctx, MemberLegalEntityActivity.class);
    intent.putExtra(DEPENDENT, dependent);
    intent.putExtra(ONDEMAND_SPECIALTY_ID, onDemandSpecialtyId);
    intent.putExtra(PRACTICE_ID, practiceId);
    return intent;
  }

  /**
   * The flag decides only which keys the two strings are stored under, so onCreate routes them to
   * different fragments: with the flag set, legalEntityId is stored as the notice endpoint and
   * disclaimerType as the notice type.
   */
  public static Intent makeIntent(final Context ctx, final String legalEntityId, final String disclaimerType, boolean isLegalNotice) {
    final Intent intent = new Intent(ctx, MemberLegalEntityActivity.class);
    if (isLegalNotice) {
      intent.putExtra(LEGAL_NOTICE_ENDPOINT, legalEntityId);
      intent.putExtra(LEGAL_NOTICE_TYPE, disclaimerType);
    } else {
      intent.putExtra(LEGAL_ENTITY_ID, legalEntityId);
      intent.putExtra(DISCLAIMER_TYPE, disclaimerType);
    }
    return intent;
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    LogUtil.d(LOG_TAG, "onCreate called");
    super.onCreate(savedInstanceState);
    final Intent intent = getIntent();
    dependent = intent.getParcelableExtra(DEPENDENT);
    onDemandSpecialtyId = intent.getStringExtra(ONDEMAND_SPECIALTY_ID);
    practiceId = intent.getStringExtra(PRACTICE_ID);
    legalEntityId = intent.getStringExtra(LEGAL_ENTITY_ID);
    disclaimerType = intent.getStringExtra(DISCLAIMER_TYPE);

    legalNoticeEndpoint = intent.getStringExtra(LEGAL_NOTICE_ENDPOINT);
    legalNoticeType = intent.getStringExtra(LEGAL_NOTICE_TYPE);

    // On recreation the fragment manager restores the earlier fragment, so adding another here
    // would create a second responder and a second callback.
    if (savedInstanceState == null) {
      final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      // The checks run in priority order: a specialty id wins, then either legal entity field, and
      // anything else falls to the anonymous notice fragment, even when its endpoint and type are
      // null.
      if (onDemandSpecialtyId != null) {
        ft.add(LegalTextResponderFragment.newInstance(dependent, onDemandSpecialtyId, practiceId), "LegalTextResponderFragment");
      } else if (legalEntityId != null || disclaimerType != null) {
        ft.add(LegalTextResponderFragment.newInstance(legalEntityId, disclaimerType), "LegalTextResponderFragment");
      } else {
        ft.add(AnonymousLegalNoticeResponderFragment.Companion.newInstance(legalNoticeEndpoint, legalNoticeType), ANON_LEGAL_NOTICE_RESPONDER_TAG);
      }
      ft.commit();
    }
  }

  @Override
  public void onLegalText(final String title, final String legalText) {
    LogUtil.d(LOG_TAG, "Received the legal text");
    // In the specialty flow the fetched title is ignored in favour of a fixed string; in the other
    // flows a null title leaves the current activity title unchanged.
    if (onDemandSpecialtyId != null) {
      setTitle(getString(R.string.legal_entity_first_available_title));
    } else if (onDemandSpecialtyId == null && title != null) {
      setTitle(title);
    }
    displayLegalContentView(legalText);
  }

  @Override
  public void onLegalTextError() {
    LogUtil.d(LOG_TAG, "Received the error for legal text");
    // Uses one fixed message whatever caused the failure.
    displayError(getString(R.string.legal_text_fa_error_message));
  }

  @Override
  public void onAnonymousLegalNoticeSuccess(final String title, final String message,
      final String anonymousUserUrl) {
    LogUtil.d(LOG_TAG, "Received the Anon legal text");
    if (!TextUtils.isEmpty(title)) {
      setTitle(title);
    }
    displayLegalContentView(message);
  }

  @Override
  public void onAnonymousLegalNoticeError(final String legalNoticeType) {
    LogUtil.d(LOG_TAG, "Received the error for legal notice");
    // Anything other than the exact, case-sensitive value "PrivacyPolicy" falls back to terms of
    // use, null included; the chosen name fills both the title and the error template.
    String noticeErrorMessage = getString(R.string.terms_of_use);
    String pageTitle = getString(R.string.terms_of_use);
    if ("PrivacyPolicy".equals(legalNoticeType)) {
      noticeErrorMessage = getString(R.string.privacy_policy);
      pageTitle = getString(R.string.privacy_policy);
    }
    setTitle(pageTitle);
    displayError(Utils.formatString(this, getString(R.string.legal_notice_error_message), noticeErrorMessage));
  }

  /**
   * Reinflating the layout on every call resets any earlier content, so the error view starts
   * fresh even if a text was already shown.
   */
  private void displayError(@NonNull final String message) {
    setContentView(R.layout.member_disclaimer);
    final View disclaimerLayout = findViewById(R.id.disclaimer_layout);
    disclaimerLayout.setVisibility(View.GONE);
    final TextView disclaimerError = (TextView) findViewById(R.id.disclaimer_error);
    disclaimerError.setText(message);
    disclaimerError.setVisibility(View.VISIBLE);
  }

  /**
   * Also replaces the whole content view, so a second callback discards the earlier WebView; the
   * settings make the page fit the screen width and let the user pinch-zoom.
   */
  private void displayLegalContentView(@Nullable final String content) {
    setContentView(R.layout.member_disclaimer);
    final WebView disclaimerView = findViewById(R.id.disclaimer_content);
    disclaimerView.getSettings().setBuiltInZoomControls(true);
    disclaimerView.getSettings().setLoadWithOverviewMode(true);
    disclaimerView.getSettings().setUseWideViewPort(true);
    // percent and hash escaped, as loadData reads the text as URL data
    disclaimerView.loadData(content == null ? null : content.replace("%", "%25").replace("#", "%23"),
        DOCUMENT_MIME_TYPE, DOCUMENT_ENCODING);
  }
}
