/*
 * Integer ids for bindable variable names, running from 0 for _all up to viewModel at 5.
 */
package com.taldavo.android.member;

public class BR {
  public static final int _all = 0;
  public static final int chatItem = 1;
  public static final int connectingData = 2;
  public static final int isExpanded = 3;
  public static final int itemData = 4;
  public static final int viewModel = 5;
}
