package com.taldavo.android.member.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavo.android.member.R;

/**
 * The empty state of a provider list: an image, a main text, a sub text and an action button on a
 * phone, a single text on a tablet. The show* methods choose which of them are visible.
 */
public class ProviderListEmptyView extends FrameLayout {

    private final ImageView image;
    private final TextView mainText;
    private final TextView subText;
    private final Button actionButton;
    private final View phoneLayout;
    private final View tabletLayout;
    private final TextView tabletText;

    public ProviderListEmptyView(Context context) {
        this(context, null);
    }

    public ProviderListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.provider_list_empty_template, this);
        image = findViewById(R.id.provider_list_empty_image);
        mainText = findViewById(R.id.provider_list_empty_main_text);
        subText = findViewById(R.id.provider_list_empty_sub_text);
        actionButton = findViewById(R.id.provider_list_empty_action_button);
        phoneLayout = findViewById(R.id.provider_list_empty_phone_layout);
        tabletLayout = findViewById(R.id.provider_list_empty_tablet_layout);
        tabletText = findViewById(R.id.provider_list_empty_tablet_text);
        showFullView();
    }

    public void setMainText(int resId) {
        mainText.setText(resId);
        tabletText.setText(resId);
    }

    public void setSubText(int resId) {
        subText.setText(resId);
    }

    public void setActionButtonText(int resId) {
        actionButton.setText(resId);
    }

    public Button getActionButton() {
        return actionButton;
    }

    /** Image, main text and sub text. */
    public void showFullView() {
        show(true, true, true, false);
    }

    /** The sub text alone. */
    public void showSimplifiedView() {
        show(false, false, true, false);
    }

    /** The sub text and the action button. */
    public void showSubTextAndButtonView() {
        show(false, false, true, true);
    }

    public void showTabletLayout() {
        phoneLayout.setVisibility(View.GONE);
        tabletLayout.setVisibility(View.VISIBLE);
        tabletText.setVisibility(View.VISIBLE);
    }

    private void show(boolean showImage, boolean showMainText, boolean showSubText, boolean showButton) {
        image.setVisibility(showImage ? View.VISIBLE : View.GONE);
        mainText.setVisibility(showMainText ? View.VISIBLE : View.GONE);
        subText.setVisibility(showSubText ? View.VISIBLE : View.GONE);
        actionButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }
}
