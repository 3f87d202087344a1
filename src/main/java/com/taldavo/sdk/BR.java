/*
 * Integer ids for data-binding variable names; InnerBrLookup in DataBinderMapperImpl maps these
 * same numbers back to their names.
 */
package com.taldavo.sdk;

public class BR {
  public static final int _all = 0;

  public static final int chatItem = 1;

  public static final int connectingData = 2;

  public static final int isExpanded = 3;

  public static final int itemData = 4;

  public static final int viewModel = 5;

  public static final int viewState = 6;

  public static final int drawerModel = 7;
}
