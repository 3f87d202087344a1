package com.taldavo.android.member.util;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taldavo.android.member.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 *
 * Helper class containing methods to add and manage group key elements
 */
public class GroupKeyHelper {

  public static void addGroupKeyEditText(Context context, ViewGroup groupKeys, String groupKey, int hintId) {
      EditText groupKeyEditText = new EditText(context);
      LinearLayout.LayoutParams groupKeyLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      groupKeyLayoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.interline_margin_form);
      groupKeyEditText.setLayoutParams(groupKeyLayoutParams);
      groupKeyEditText.setHint(hintId);
      groupKeyEditText.setText(groupKey);
      groupKeyEditText.setMaxLines(1);
      groupKeyEditText.setSingleLine();
      groupKeyEditText.setTextAppearance(context, R.style.TextAppearance_TaldaVo_Medium);
      groupKeyEditText.addTextChangedListener(new GroupKeyTextWatcher(context, groupKeys, groupKeyEditText));
      groupKeyEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
      groupKeys.addView(groupKeyEditText);
  }

  /**
   * Add a group key editText field to the screen.
   *
   * @param context context
   * @param groupKeys groupKeys view instances group
   */
  public static void addGroupKeyEditText(Context context, ViewGroup groupKeys) {
    EditText groupKeyEditText = new EditText(context);
    LinearLayout.LayoutParams groupKeyLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    groupKeyLayoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.interline_margin_form);
    groupKeyEditText.setLayoutParams(groupKeyLayoutParams);
    groupKeyEditText.setHint(R.string.group_key_placeholderText);
    groupKeyEditText.setMaxLines(1);
    groupKeyEditText.setSingleLine();
    groupKeyEditText.setTextAppearance(context, R.style.TextAppearance_TaldaVo_Medium);
    groupKeyEditText.addTextChangedListener(new GroupKeyTextWatcher(context, groupKeys, groupKeyEditText));
    groupKeyEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    groupKeys.addView(groupKeyEditText);
  }

  /**
   * Set error text for the provide matching group key view
   *
   * @param context context
   * @param groupKeysContainerLayout group keys view instances group
   * @param badGroupKey bad group key name
   */
  public static void handleBadGroupKeys(Context context, ViewGroup groupKeysContainerLayout,
                                        String[] badGroupKey) {
    for (String key : badGroupKey) {
      EditText badGroupKeyView = findBadGroupKeyViewByKey(context,
          groupKeysContainerLayout, key);
      if (badGroupKeyView != null) {
        badGroupKeyView.setError(context.getString(R.string.group_key_errorText));
      }
    }
  }

  /**
   * Return the group key from the group key EditText's
   *
   * @param groupKeys group key container layout
   * @return String array of all group keys (null if none)
   */
  public static String[] getGroupKeys(ViewGroup groupKeys) {
    List<String> groupKeysList = new ArrayList<>();
    for (int i = 0; i < groupKeys.getChildCount(); i++) {
      EditText groupKey = (EditText) groupKeys.getChildAt(i);
      if (groupKey.getText().length() > 0) {
        groupKeysList.add(groupKey.getText().toString().trim());
      }
    }

    String[] results = null;

    if (!groupKeysList.isEmpty()) {
      results = new String[groupKeysList.size()];
      results = groupKeysList.toArray(results);
    }

    return results;
  }

  private static final EditText findBadGroupKeyViewByKey(Context context,
                                                         ViewGroup groupKeysContainerLayout, String badGroupKey) {
    Locale currentLocale = Utils.getSupportedLocale(context);
    for (int i = 0; i < groupKeysContainerLayout.getChildCount(); i++) {
      EditText currentEditText = (EditText) groupKeysContainerLayout.getChildAt(i);
      if (currentEditText.getText().toString().toUpperCase(currentLocale).equals(badGroupKey.toUpperCase(currentLocale))) {
        return currentEditText;
      } else if (i == 0) {
          currentEditText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
          currentEditText.requestFocus();
      }
    }
    return null;
  }

  private static class GroupKeyTextWatcher implements TextWatcher {

    private Context   context;
    private ViewGroup groupKeys;
    private EditText  view;
    private boolean bInitialized = false;

    public GroupKeyTextWatcher(Context context, ViewGroup groupKeys, EditText view) {
      this.context = context;
      this.groupKeys = groupKeys;
      this.view = view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
      // view has changed
      int len = groupKeys.getChildCount();
      EditText lastText = (EditText) groupKeys.getChildAt(len - 1);
      if (editable.length() > 0) {
        // user has entered text into a view
        if (lastText.getText().length() > 0) {
          // the last edit text view has text entered - add a new one
          GroupKeyHelper.addGroupKeyEditText(context, groupKeys, "", R.string.group_key_additionalText);
        }
      } else {
        if (len > 1 && bInitialized) {
          // this view should be removed and focus should be changed to the view
          // that takes its place
          int keyIndex = groupKeys.indexOfChild(view);
          groupKeys.removeView(view);
          groupKeys.getChildAt(keyIndex).requestFocus();

          if (keyIndex == 0) {
            EditText tempGroupKeyEditText = (EditText) groupKeys.getChildAt(keyIndex);
            tempGroupKeyEditText.setHint(R.string.group_key_placeholderText);
          }
        }
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (s.length() > 0) {
        bInitialized = true;
      }
    }
  }
}
