/*
 * Holds direct references to the views of the visit_waiting_room layout, whose root is a
 * RelativeLayout, so screen code can reach every part of the waiting room without searching the
 * tree. The inflate overloads create the layout detached, attach it only on request, and pass it
 * to bind. bind resolves 34 ids in a fixed order. Four of these are included sub-layouts, which it
 * wraps in their own binding types by calling their bind methods, so the fields mix plain views
 * with nested bindings. The first id not found ends the search and is reported in a
 * NullPointerException, so a finished instance has every field set.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.taldavo.android.member.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances come only from bind, whether called directly or through inflate, and each keeps the
 * views of one inflated tree. A tree inflated again needs a new instance, because every field is
 * final.
 */
public final class VisitWaitingRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView askMeProvidersImage;

  @NonNull
  public final RelativeLayout askMeSearchLayout;

  @NonNull
  public final ProgressBar askMeSearchSpinner;

  @NonNull
  public final RelativeLayout askMeSearchSpinnerLayout;

  @NonNull
  public final TextView askMeTransferWrText1;

  @NonNull
  public final TextView askMeTransferWrText2;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final FrameLayout chatLayout;

  /**
   * A binding object for the included chat sub-layout, not a view. Its children are reached
   * through that object's fields rather than looked up here.
   */
  @NonNull
  public final ChatVisitWaitingRoomLayoutBinding chatVisitLayout;

  @NonNull
  public final ViewPager chatsPager;

  @NonNull
  public final TabLayout chatsTabLayout;

  @NonNull
  public final TextView justRelaxAndFees;

  @NonNull
  public final TextView message;

  /**
   * Like chatVisitLayout, this is a nested binding built from an included layout, so it has no
   * View methods of its own.
   */
  @NonNull
  public final PhoneVisitWaitingRoomLayoutBinding phoneVisitLayout;

  /**
   * A nested binding for the included provider-details sub-layout, built by that type's own bind.
   */
  @NonNull
  public final ProviderDetailsWaitingRoomBinding providerDetailsExpandedLayout;

  @NonNull
  public final ImageView providerDetailsImage;

  @NonNull
  public final FrameLayout providerDetailsImageWrapper;

  @NonNull
  public final RelativeLayout providerHeaderLayout;

  @NonNull
  public final FrameLayout spinnerLayout;

  @NonNull
  public final ImageView videoBackground;

  /**
   * A nested binding for the included video-callback sub-layout, built by that type's own bind.
   */
  @NonNull
  public final VideoCallbackBinding videoCallbackLayout;

  @NonNull
  public final Button videoCallbackPromptBtn;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final Button viewProviderDetails;

  /**
   * The same object as the root, not a separate child. bind assigns it from the cast root instead
   * of looking it up by id.
   */
  @NonNull
  public final RelativeLayout visitWaitingRoom;

  @NonNull
  public final ImageView waitingRoomBackground1;

  @NonNull
  public final ImageView waitingRoomBackground2;

  @NonNull
  public final LinearLayout waitingRoomButtonBar;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View waitingRoomHeaderDivider;

  @NonNull
  public final ProgressBar waitingRoomProgressBar;

  @NonNull
  public final TextView waitingRoomScreenTitle;

  @NonNull
  public final ImageView waitingRoomSlide1;

  @NonNull
  public final ImageView waitingRoomSlide2;

  @NonNull
  public final ImageView waitingRoomSlideBackground;

  /**
   * Private, so all 35 fields are filled only by bind after every lookup has succeeded. The
   * arguments are positional and many share a type, so bind must pass them in exactly this order.
   * A swap between two ImageViews would compile and silently mix up the fields.
   */
  private VisitWaitingRoomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView askMeProvidersImage, @NonNull RelativeLayout askMeSearchLayout,
      @NonNull ProgressBar askMeSearchSpinner,
      @NonNull RelativeLayout askMeSearchSpinnerLayout,
      @NonNull TextView askMeTransferWrText1, @NonNull TextView askMeTransferWrText2,
      @NonNull Button buttonCancel, @NonNull FrameLayout chatLayout,
      @NonNull ChatVisitWaitingRoomLayoutBinding chatVisitLayout, @NonNull ViewPager chatsPager,
      @NonNull TabLayout chatsTabLayout, @NonNull TextView justRelaxAndFees,
      @NonNull TextView message,
      @NonNull PhoneVisitWaitingRoomLayoutBinding phoneVisitLayout,
      @NonNull ProviderDetailsWaitingRoomBinding providerDetailsExpandedLayout,
      @NonNull ImageView providerDetailsImage,
      @NonNull FrameLayout providerDetailsImageWrapper,
      @NonNull RelativeLayout providerHeaderLayout, @NonNull FrameLayout spinnerLayout,
      @NonNull ImageView videoBackground, @NonNull VideoCallbackBinding videoCallbackLayout,
      @NonNull Button videoCallbackPromptBtn, @NonNull FrameLayout videoLayout,
      @NonNull VideoView videoView, @NonNull Button viewProviderDetails,
      @NonNull RelativeLayout visitWaitingRoom,
      @NonNull ImageView waitingRoomBackground1, @NonNull ImageView waitingRoomBackground2,
      @NonNull LinearLayout waitingRoomButtonBar, @NonNull View waitingRoomHeaderDivider,
      @NonNull ProgressBar waitingRoomProgressBar, @NonNull TextView waitingRoomScreenTitle,
      @NonNull ImageView waitingRoomSlide1, @NonNull ImageView waitingRoomSlide2,
      @NonNull ImageView waitingRoomSlideBackground) {
    this.rootView = rootView;
    this.askMeProvidersImage = askMeProvidersImage;
    this.askMeSearchLayout = askMeSearchLayout;
    this.askMeSearchSpinner = askMeSearchSpinner;
    this.askMeSearchSpinnerLayout = askMeSearchSpinnerLayout;
    this.askMeTransferWrText1 = askMeTransferWrText1;
    this.askMeTransferWrText2 = askMeTransferWrText2;
    this.buttonCancel = buttonCancel;
    this.chatLayout = chatLayout;
    this.chatVisitLayout = chatVisitLayout;
    this.chatsPager = chatsPager;
    this.chatsTabLayout = chatsTabLayout;
    this.justRelaxAndFees = justRelaxAndFees;
    this.message = message;
    this.phoneVisitLayout = phoneVisitLayout;
    this.providerDetailsExpandedLayout = providerDetailsExpandedLayout;
    this.providerDetailsImage = providerDetailsImage;
    this.providerDetailsImageWrapper = providerDetailsImageWrapper;
    this.providerHeaderLayout = providerHeaderLayout;
    this.spinnerLayout = spinnerLayout;
    this.videoBackground = videoBackground;
    this.videoCallbackLayout = videoCallbackLayout;
    this.videoCallbackPromptBtn = videoCallbackPromptBtn;
    this.videoLayout = videoLayout;
    this.videoView = videoView;
    this.viewProviderDetails = viewProviderDetails;
    this.visitWaitingRoom = visitWaitingRoom;
    this.waitingRoomBackground1 = waitingRoomBackground1;
    this.waitingRoomBackground2 = waitingRoomBackground2;
    this.waitingRoomButtonBar = waitingRoomButtonBar;
    this.waitingRoomHeaderDivider = waitingRoomHeaderDivider;
    this.waitingRoomProgressBar = waitingRoomProgressBar;
    this.waitingRoomScreenTitle = waitingRoomScreenTitle;
    this.waitingRoomSlide1 = waitingRoomSlide1;
    this.waitingRoomSlide2 = waitingRoomSlide2;
    this.waitingRoomSlideBackground = waitingRoomSlideBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout attributes declared on the root
    // element until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than the parent, which
    // bind needs. The parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.visit_waiting_room, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitWaitingRoomBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id set for the error message.
    int id;
    // Each break leaves this block with id holding the id that failed, and control goes to the
    // throw after it. Only the return inside the block produces an instance. Ids are tried in the
    // order below, so when several are absent the message names the earliest; with both
    // button_cancel and message missing, it reports button_cancel.
    missingId: {
      id = R.id.ask_me_providers_image;
      // findViewById is generic, so the view is cast to the declared type on assignment. A view
      // with this id but a different class throws ClassCastException here rather than breaking to
      // the missing-view message.
      ImageView askMeProvidersImage = rootView.findViewById(id);
      if (askMeProvidersImage == null) {
        break missingId;
      }

      id = R.id.ask_me_search_layout;
      RelativeLayout askMeSearchLayout = rootView.findViewById(id);
      if (askMeSearchLayout == null) {
        break missingId;
      }

      id = R.id.ask_me_search_spinner;
      ProgressBar askMeSearchSpinner = rootView.findViewById(id);
      if (askMeSearchSpinner == null) {
        break missingId;
      }

      id = R.id.ask_me_search_spinner_layout;
      RelativeLayout askMeSearchSpinnerLayout = rootView.findViewById(id);
      if (askMeSearchSpinnerLayout == null) {
        break missingId;
      }

      id = R.id.ask_me_transfer_wr_text1;
      TextView askMeTransferWrText1 = rootView.findViewById(id);
      if (askMeTransferWrText1 == null) {
        break missingId;
      }

      id = R.id.ask_me_transfer_wr_text2;
      TextView askMeTransferWrText2 = rootView.findViewById(id);
      if (askMeTransferWrText2 == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      FrameLayout chatLayout = rootView.findViewById(id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chat_visit_layout;
      // Looked up as a plain View because only the nested binding needs a specific type. Checking
      // null here reports a missing include under this layout's own id, chat_visit_layout.
      View chatVisitLayout = rootView.findViewById(id);
      if (chatVisitLayout == null) {
        break missingId;
      }
      // The nested bind resolves the included layout's own children. Any exception it throws is
      // not caught here, so it leaves this method directly and bypasses the missingId message
      // below.
      ChatVisitWaitingRoomLayoutBinding binding_chatVisitLayout = ChatVisitWaitingRoomLayoutBinding.bind(chatVisitLayout);

      id = R.id.chats_pager;
      ViewPager chatsPager = rootView.findViewById(id);
      if (chatsPager == null) {
        break missingId;
      }

      id = R.id.chats_tab_layout;
      TabLayout chatsTabLayout = rootView.findViewById(id);
      if (chatsTabLayout == null) {
        break missingId;
      }

      id = R.id.just_relax_and_fees;
      TextView justRelaxAndFees = rootView.findViewById(id);
      if (justRelaxAndFees == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.phone_visit_layout;
      View phoneVisitLayout = rootView.findViewById(id);
      if (phoneVisitLayout == null) {
        break missingId;
      }
      // Same pattern as the chat include: the null check reports phone_visit_layout, and
      // exceptions from the nested bind pass straight through to the caller.
      PhoneVisitWaitingRoomLayoutBinding binding_phoneVisitLayout = PhoneVisitWaitingRoomLayoutBinding.bind(phoneVisitLayout);

      id = R.id.provider_details_expanded_layout;
      View providerDetailsExpandedLayout = rootView.findViewById(id);
      if (providerDetailsExpandedLayout == null) {
        break missingId;
      }
      // The provider-details include follows the same pattern; its view is checked for null first,
      // then wrapped by its own bind.
      ProviderDetailsWaitingRoomBinding binding_providerDetailsExpandedLayout = ProviderDetailsWaitingRoomBinding.bind(providerDetailsExpandedLayout);

      id = R.id.provider_details_image;
      ImageView providerDetailsImage = rootView.findViewById(id);
      if (providerDetailsImage == null) {
        break missingId;
      }

      id = R.id.provider_details_image_wrapper;
      FrameLayout providerDetailsImageWrapper = rootView.findViewById(id);
      if (providerDetailsImageWrapper == null) {
        break missingId;
      }

      id = R.id.provider_header_layout;
      RelativeLayout providerHeaderLayout = rootView.findViewById(id);
      if (providerHeaderLayout == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      FrameLayout spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.video_background;
      ImageView videoBackground = rootView.findViewById(id);
      if (videoBackground == null) {
        break missingId;
      }

      id = R.id.video_callback_layout;
      View videoCallbackLayout = rootView.findViewById(id);
      if (videoCallbackLayout == null) {
        break missingId;
      }
      // The video-callback include is wrapped the same way, between the plain video_background and
      // video_callback_prompt_btn lookups.
      VideoCallbackBinding binding_videoCallbackLayout = VideoCallbackBinding.bind(videoCallbackLayout);

      id = R.id.video_callback_prompt_btn;
      Button videoCallbackPromptBtn = rootView.findViewById(id);
      if (videoCallbackPromptBtn == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view_provider_details;
      Button viewProviderDetails = rootView.findViewById(id);
      if (viewProviderDetails == null) {
        break missingId;
      }

      // Not looked up by id: the root itself is used, so visitWaitingRoom and getRoot() return the
      // same object. The cast throws ClassCastException if bind is given a view that is not a
      // RelativeLayout, such as one of its children.
      RelativeLayout visitWaitingRoom = (RelativeLayout) rootView;

      id = R.id.waiting_room_background_1;
      ImageView waitingRoomBackground1 = rootView.findViewById(id);
      if (waitingRoomBackground1 == null) {
        break missingId;
      }

      id = R.id.waiting_room_background_2;
      ImageView waitingRoomBackground2 = rootView.findViewById(id);
      if (waitingRoomBackground2 == null) {
        break missingId;
      }

      id = R.id.waiting_room_button_bar;
      LinearLayout waitingRoomButtonBar = rootView.findViewById(id);
      if (waitingRoomButtonBar == null) {
        break missingId;
      }

      id = R.id.waiting_room_header_divider;
      View waitingRoomHeaderDivider = rootView.findViewById(id);
      if (waitingRoomHeaderDivider == null) {
        break missingId;
      }

      id = R.id.waiting_room_progress_bar;
      ProgressBar waitingRoomProgressBar = rootView.findViewById(id);
      if (waitingRoomProgressBar == null) {
        break missingId;
      }

      id = R.id.waiting_room_screen_title;
      TextView waitingRoomScreenTitle = rootView.findViewById(id);
      if (waitingRoomScreenTitle == null) {
        break missingId;
      }

      id = R.id.waiting_room_slide_1;
      ImageView waitingRoomSlide1 = rootView.findViewById(id);
      if (waitingRoomSlide1 == null) {
        break missingId;
      }

      id = R.id.waiting_room_slide_2;
      ImageView waitingRoomSlide2 = rootView.findViewById(id);
      if (waitingRoomSlide2 == null) {
        break missingId;
      }

      id = R.id.waiting_room_slide_background;
      ImageView waitingRoomSlideBackground = rootView.findViewById(id);
      if (waitingRoomSlideBackground == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. The root is cast again for the rootView field
      // and is the same object as visitWaitingRoom.
      return new VisitWaitingRoomBinding((RelativeLayout) rootView, askMeProvidersImage,
          askMeSearchLayout, askMeSearchSpinner, askMeSearchSpinnerLayout,
          askMeTransferWrText1, askMeTransferWrText2, buttonCancel, chatLayout,
          binding_chatVisitLayout, chatsPager, chatsTabLayout, justRelaxAndFees, message,
          binding_phoneVisitLayout, binding_providerDetailsExpandedLayout, providerDetailsImage,
          providerDetailsImageWrapper, providerHeaderLayout, spinnerLayout, videoBackground,
          binding_videoCallbackLayout, videoCallbackPromptBtn, videoLayout, videoView,
          viewProviderDetails, visitWaitingRoom, waitingRoomBackground1, waitingRoomBackground2,
          waitingRoomButtonBar, waitingRoomHeaderDivider, waitingRoomProgressBar,
          waitingRoomScreenTitle, waitingRoomSlide1, waitingRoomSlide2, waitingRoomSlideBackground
          );
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // If id is not a known resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // With message as the missing view, the text ends in :id/message, which tells the maintainer
    // which entry the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
