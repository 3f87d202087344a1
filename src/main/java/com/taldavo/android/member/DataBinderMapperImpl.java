/*
 * Maps this module's data-binding layouts to their binding classes, and maps back from tags. A
 * layout resource id is first turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The
 * root view's tag then picks and checks the binding class to build. getLayoutId runs the other
 * way, from tag string to layout resource id, and convertBrIdToString turns BR variable ids into
 * names. Layouts this module does not own yield null or 0 here and are left to the mappers
 * returned by collectDependencies.
 */
package com.taldavo.android.member;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.databinding.EditVideoBindingImpl;
import com.taldavo.android.member.databinding.ExternalPracticeViewBindingImpl;
import com.taldavo.android.member.databinding.IntakeTechCheckCameraLayoutBindingImpl;
import com.taldavo.android.member.databinding.IntakeTechCheckMicLayoutBindingImpl;
import com.taldavo.android.member.databinding.IntakeTechCheckSpeakerLayoutBindingImpl;
import com.taldavo.android.member.databinding.IntakeTechCheckViewBindingImpl;
import com.taldavo.android.member.databinding.IntakeTechCheckWebViewBindingImpl;
import com.taldavo.android.member.databinding.TechCheckItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as an unknown layout.
   */
  private static final int LAYOUT_EDITVIDEO = 1;

  private static final int LAYOUT_EXTERNALPRACTICEVIEW = 2;

  private static final int LAYOUT_INTAKETECHCHECKCAMERALAYOUT = 3;

  private static final int LAYOUT_INTAKETECHCHECKMICLAYOUT = 4;

  private static final int LAYOUT_INTAKETECHCHECKSPEAKERLAYOUT = 5;

  private static final int LAYOUT_INTAKETECHCHECKVIEW = 6;

  private static final int LAYOUT_INTAKETECHCHECKWEBVIEW = 7;

  private static final int LAYOUT_TECHCHECKITEM = 8;

  /**
   * Maps a resource layout id to a local id; the capacity of 8 matches the eight layouts put in
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_video, LAYOUT_EDITVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.external_practice_view, LAYOUT_EXTERNALPRACTICEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intake_tech_check_camera_layout, LAYOUT_INTAKETECHCHECKCAMERALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intake_tech_check_mic_layout, LAYOUT_INTAKETECHCHECKMICLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intake_tech_check_speaker_layout, LAYOUT_INTAKETECHCHECKSPEAKERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intake_tech_check_view, LAYOUT_INTAKETECHCHECKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intake_tech_check_web_view, LAYOUT_INTAKETECHCHECKWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tech_check_item, LAYOUT_TECHCHECKITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, 
      int layoutId) {
    // Example: R.layout.tech_check_item gives 8, so the LAYOUT_TECHCHECKITEM case runs; any layout
    // not put in the lookup gives 0, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a layout this mapper knows, a missing tag is an error rather than a fall-through to
      // null, because the tag is what confirms which binding to build.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EDITVIDEO: {
          // The tag must equal the exact string, including the _0 suffix, that InnerLayoutIdLookup
          // uses as its key; a different tag on a known layout throws instead of returning null.
          if ("layout/edit_video_0".equals(tag)) {
            return new EditVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_video is invalid. Received: " + tag);
        }
        case  LAYOUT_EXTERNALPRACTICEVIEW: {
          if ("layout/external_practice_view_0".equals(tag)) {
            return new ExternalPracticeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for external_practice_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INTAKETECHCHECKCAMERALAYOUT: {
          if ("layout/intake_tech_check_camera_layout_0".equals(tag)) {
            return new IntakeTechCheckCameraLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for intake_tech_check_camera_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INTAKETECHCHECKMICLAYOUT: {
          if ("layout/intake_tech_check_mic_layout_0".equals(tag)) {
            return new IntakeTechCheckMicLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for intake_tech_check_mic_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INTAKETECHCHECKSPEAKERLAYOUT: {
          if ("layout/intake_tech_check_speaker_layout_0".equals(tag)) {
            return new IntakeTechCheckSpeakerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for intake_tech_check_speaker_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INTAKETECHCHECKVIEW: {
          if ("layout/intake_tech_check_view_0".equals(tag)) {
            return new IntakeTechCheckViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for intake_tech_check_view is invalid. Received: " + tag);
        }
        case  LAYOUT_INTAKETECHCHECKWEBVIEW: {
          if ("layout/intake_tech_check_web_view_0".equals(tag)) {
            return new IntakeTechCheckWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for intake_tech_check_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TECHCHECKITEM: {
          if ("layout/tech_check_item_0".equals(tag)) {
            return new TechCheckItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tech_check_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every local id
    // from 1 to 8 has a case that returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same not-found value the layout lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This overload never builds a binding: it returns null for every input and only checks that a
    // known layout's first view is tagged.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the name for a BR id from 0 to 5, or null for any other id, since SparseArray.get
    // yields null on a missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two other mappers returned, one from the androidx base adapters and
    // one from com.taldavo.sdk; new instances are created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.taldavo.sdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entries must stay in step with the constants in BR: each key here is the BR value of the name
   * stored with it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "chatItem");
      sKeys.put(2, "connectingData");
      sKeys.put(3, "isExpanded");
      sKeys.put(4, "itemData");
      sKeys.put(5, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps a tag string to a layout resource id; the keys must match the tag strings getDataBinder
     * checks, so renaming a layout means changing both places.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/edit_video_0", com.taldavo.android.member.R.layout.edit_video);
      sKeys.put("layout/external_practice_view_0", com.taldavo.android.member.R.layout.external_practice_view);
      sKeys.put("layout/intake_tech_check_camera_layout_0", com.taldavo.android.member.R.layout.intake_tech_check_camera_layout);
      sKeys.put("layout/intake_tech_check_mic_layout_0", com.taldavo.android.member.R.layout.intake_tech_check_mic_layout);
      sKeys.put("layout/intake_tech_check_speaker_layout_0", com.taldavo.android.member.R.layout.intake_tech_check_speaker_layout);
      sKeys.put("layout/intake_tech_check_view_0", com.taldavo.android.member.R.layout.intake_tech_check_view);
      sKeys.put("layout/intake_tech_check_web_view_0", com.taldavo.android.member.R.layout.intake_tech_check_web_view);
      sKeys.put("layout/tech_check_item_0", com.taldavo.android.member.R.layout.tech_check_item);
    }
  }
}
