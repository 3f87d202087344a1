/*
 * Resolves layout resource ids and view tags to data-binding classes for the SDK's chat and visit
 * console layouts. A layout id is first turned into a local constant from 1 to 12 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that constant, checks the root view's
 * tag against the one expected string for that layout and constructs the matching binding.
 * getLayoutId goes the other way, from tag string to layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns a BR id back into its name through InnerBrLookup. Anything missing
 * from these tables yields null or 0 rather than an exception.
 */
package com.taldavo.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldavo.sdk.binding.ChatItemThemBindingImpl;
import com.taldavo.sdk.binding.ChatItemHeaderBinding;
import com.taldavo.sdk.binding.ChatItemSimpleBindingImpl;
import com.taldavo.sdk.binding.ChatItemTextBindingImpl;
import com.taldavo.sdk.binding.ChatItemTimeBindingImpl;
import com.taldavo.sdk.binding.ChatMessageBindingImpl;
import com.taldavo.sdk.binding.ConnectingProgressBinding;
import com.taldavo.sdk.binding.VisitConsoleConnectionStatusBindingImpl;
import com.taldavo.sdk.binding.VisitConsoleLayoutBindingImpl;
import com.taldavo.sdk.binding.VisitConsoleDrawerBindingImpl;
import com.taldavo.sdk.binding.VisitConsoleBindingImpl;
import com.taldavo.sdk.binding.VisitControlsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers for the switch in getDataBinder. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, so 0 is left to mean an unknown layout.
   */
  private static final int LAYOUT_AWSDKCHATVISITCONSOLE = 1;

  private static final int LAYOUT_AWSDKRECYCLERVIEWCHATITEMHEADER = 2;

  private static final int LAYOUT_AWSDKRECYCLERVIEWCHATITEMME = 3;

  private static final int LAYOUT_AWSDKRECYCLERVIEWCHATITEMMEPREVIOUS = 4;

  private static final int LAYOUT_AWSDKRECYCLERVIEWCHATITEMSYSTEM = 5;

  private static final int LAYOUT_AWSDKRECYCLERVIEWCHATITEMTHEM = 6;

  private static final int LAYOUT_AWSDKRECYCLERVIEWCHATITEMTHEMPREVIOUS = 7;

  private static final int LAYOUT_AWSDKVISITCONSOLE = 8;

  private static final int LAYOUT_AWSDKVISITCONSOLECONNECTIONSTATUS = 9;

  private static final int LAYOUT_AWSDKVISITCONSOLECONTROLBAR = 10;

  private static final int LAYOUT_AWSDKVISITCONSOLEDRAWER = 11;

  private static final int LAYOUT_AWSDKVISITCONSOLESPINNER = 12;

  /**
   * Maps each R.layout id to one of the twelve constants above. It is filled once in the static
   * block below, and its initial capacity of 12 matches the number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // A layout added here also needs a case in getDataBinder and a tag in InnerLayoutIdLookup;
    // without the case getDataBinder returns null for it, and without the tag getLayoutId returns
    // 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_chat_visit_console, LAYOUT_AWSDKCHATVISITCONSOLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_recycler_view_chat_item_header, LAYOUT_AWSDKRECYCLERVIEWCHATITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_recycler_view_chat_item_me, LAYOUT_AWSDKRECYCLERVIEWCHATITEMME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_recycler_view_chat_item_me_previous, LAYOUT_AWSDKRECYCLERVIEWCHATITEMMEPREVIOUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_recycler_view_chat_item_system, LAYOUT_AWSDKRECYCLERVIEWCHATITEMSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_recycler_view_chat_item_them, LAYOUT_AWSDKRECYCLERVIEWCHATITEMTHEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_recycler_view_chat_item_them_previous, LAYOUT_AWSDKRECYCLERVIEWCHATITEMTHEMPREVIOUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_visit_console, LAYOUT_AWSDKVISITCONSOLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_visit_console_connection_status, LAYOUT_AWSDKVISITCONSOLECONNECTIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_visit_console_control_bar, LAYOUT_AWSDKVISITCONSOLECONTROLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_visit_console_drawer, LAYOUT_AWSDKVISITCONSOLEDRAWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.awsdk_visit_console_spinner, LAYOUT_AWSDKVISITCONSOLESPINNER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a one-element list holding the data-binding library's base adapters mapper, so the
    // framework can also consult that mapper's bindings.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For a layout id not in the table, get yields 0, the test below fails and the method returns
    // null without reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view names the inflated layout variant. For a known layout, a missing
      // tag throws RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the single tag ending in _0 for its layout, and any other tag
      // throws IllegalArgumentException naming the layout and the tag received. For example, a
      // view inflated from awsdk_visit_console_drawer resolves to 11 and, if tagged
      // layout/awsdk_visit_console_drawer_0, gets a VisitConsoleDrawerBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_AWSDKCHATVISITCONSOLE: {
          if("layout/awsdk_chat_visit_console_0".equals(tag)) {
            return new VisitConsoleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_chat_visit_console is invalid. Received: " + tag);
        }
        case  LAYOUT_AWSDKRECYCLERVIEWCHATITEMHEADER: {
          if("layout/awsdk_recycler_view_chat_item_header_0".equals(tag)) {
            return new ChatItemHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_recycler_view_chat_item_header is invalid. Received: " + tag);
        }
        // The binding class for each layout is fixed only by its case. Here the me layout gets
        // ChatItemTimeBindingImpl and me_previous gets ChatItemTextBindingImpl, so replacing a
        // binding means editing its case.
        case  LAYOUT_AWSDKRECYCLERVIEWCHATITEMME: {
          if("layout/awsdk_recycler_view_chat_item_me_0".equals(tag)) {
            return new ChatItemTimeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_recycler_view_chat_item_me is invalid. Received: " + tag);
        }
        case  LAYOUT_AWSDKRECYCLERVIEWCHATITEMMEPREVIOUS: {
          if("layout/awsdk_recycler_view_chat_item_me_previous_0".equals(tag)) {
            return new ChatItemTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_recycler_view_chat_item_me_previous is invalid. Received: " + tag);
        }
        case  LAYOUT_AWSDKRECYCLERVIEWCHATITEMSYSTEM: {
          if("layout/awsdk_recycler_view_chat_item_system_0".equals(tag)) {
            return new ChatItemSimpleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_recycler_view_chat_item_system is invalid. Received: " + tag);
        }
        case  LAYOUT_AWSDKRECYCLERVIEWCHATITEMTHEM: {
          if("layout/awsdk_recycler_view_chat_item_them_0".equals(tag)) {
            return new ChatItemThemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_recycler_view_chat_item_them is invalid. Received: " + tag);
        }
        case  LAYOUT_AWSDKRECYCLERVIEWCHATITEMTHEMPREVIOUS: {
          if("layout/awsdk_recycler_view_chat_item_them_previous_0".equals(tag)) {
            return new ChatMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_recycler_view_chat_item_them_previous is invalid. Received: " + tag);
        }
        case  LAYOUT_AWSDKVISITCONSOLE: {
          if("layout/awsdk_visit_console_0".equals(tag)) {
            return new VisitConsoleLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_visit_console is invalid. Received: " + tag);
        }
        case  LAYOUT_AWSDKVISITCONSOLECONNECTIONSTATUS: {
          if("layout/awsdk_visit_console_connection_status_0".equals(tag)) {
            return new VisitConsoleConnectionStatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_visit_console_connection_status is invalid. Received: " + tag);
        }
        case  LAYOUT_AWSDKVISITCONSOLECONTROLBAR: {
          if("layout/awsdk_visit_console_control_bar_0".equals(tag)) {
            return new VisitControlsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_visit_console_control_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_AWSDKVISITCONSOLEDRAWER: {
          if("layout/awsdk_visit_console_drawer_0".equals(tag)) {
            return new VisitConsoleDrawerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_visit_console_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_AWSDKVISITCONSOLESPINNER: {
          if("layout/awsdk_visit_console_spinner_0".equals(tag)) {
            return new ConnectingProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for awsdk_visit_console_spinner is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without consulting the map.
    if (tag == null) {
      return 0;
    }
    // Unknown tags also return 0, while a known tag such as layout/awsdk_visit_console_0 returns
    // R.layout.awsdk_visit_console. The first use of InnerLayoutIdLookup runs its static block.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty view array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null ;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked for a known layout. No case builds a binding from
    // several views, so this method either throws on a missing tag or returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for any id that has no entry in InnerBrLookup, that is, any id other than 0 to
    // 7.
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Each key holds the name of the BR field with that value, so a variable added to BR needs a
   * matching entry here. The holder class is initialized on its first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "chatItem");
      sKeys.put(2, "connectingData");
      sKeys.put(3, "isExpanded");
      sKeys.put(4, "itemData");
      sKeys.put(5, "viewModel");
      sKeys.put(6, "viewState");
      sKeys.put(7, "drawerModel");
    }
  }

  /**
   * Each expected tag string maps back to its R.layout id, one entry for each key of
   * INTERNAL_LAYOUT_ID_LOOKUP. The tags must match the strings tested in getDataBinder exactly.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/awsdk_chat_visit_console_0", R.layout.awsdk_chat_visit_console);
      sKeys.put("layout/awsdk_recycler_view_chat_item_header_0", R.layout.awsdk_recycler_view_chat_item_header);
      sKeys.put("layout/awsdk_recycler_view_chat_item_me_0", R.layout.awsdk_recycler_view_chat_item_me);
      sKeys.put("layout/awsdk_recycler_view_chat_item_me_previous_0", R.layout.awsdk_recycler_view_chat_item_me_previous);
      sKeys.put("layout/awsdk_recycler_view_chat_item_system_0", R.layout.awsdk_recycler_view_chat_item_system);
      sKeys.put("layout/awsdk_recycler_view_chat_item_them_0", R.layout.awsdk_recycler_view_chat_item_them);
      sKeys.put("layout/awsdk_recycler_view_chat_item_them_previous_0", R.layout.awsdk_recycler_view_chat_item_them_previous);
      sKeys.put("layout/awsdk_visit_console_0", R.layout.awsdk_visit_console);
      sKeys.put("layout/awsdk_visit_console_connection_status_0", R.layout.awsdk_visit_console_connection_status);
      sKeys.put("layout/awsdk_visit_console_control_bar_0", R.layout.awsdk_visit_console_control_bar);
      sKeys.put("layout/awsdk_visit_console_drawer_0", R.layout.awsdk_visit_console_drawer);
      sKeys.put("layout/awsdk_visit_console_spinner_0", R.layout.awsdk_visit_console_spinner);
    }
  }
}
