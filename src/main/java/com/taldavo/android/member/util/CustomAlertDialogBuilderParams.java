/*
 * Holds the settings a CustomAlertDialogFragment reads when it builds its dialog, and travels
 * inside the fragment's arguments as a Serializable. A caller creates one and calls a build method
 * to set the message, the buttons and cancelability. It may then set the title, the button text
 * styles and the message alignment before handing the object over. The message and the title each
 * have a text form and a resource id form; the fragment uses the resource id whenever it is
 * nonzero and otherwise falls back to the text.
 */
package com.taldavo.android.member.util;

import java.io.Serializable;

/**
 * What a {@link CustomAlertDialogFragment} shows: message, title, one or two buttons, and how it is sized.
 */
public class CustomAlertDialogBuilderParams implements Serializable {

    /**
     * Fixed so that an instance written into a Bundle reads back against the same class shape;
     * change it only when the serialized fields change incompatibly.
     */
    private static final long serialVersionUID = 1L;

    private String messageText;
    /**
     * Zero means no resource, and the fragment then shows messageText instead.
     */
    private int messageResId;
    private String titleText;
    /**
     * Zero means no resource; when the title then resolves to null or empty, the fragment removes
     * the dialog's title bar.
     */
    private int titleResId;
    private int positiveButtonResId;
    /**
     * Only read when twoButtons is true.
     */
    private int negativeButtonResId;
    private boolean twoButtons;
    /**
     * Defaults to true, but every build method overwrites it with its own argument.
     */
    private boolean cancelable = true;
    /**
     * Zero leaves the button's default text appearance; the same holds for the negative button's
     * style.
     */
    private int positiveButtonTextStyleId;
    private int negativeButtonTextStyleId;
    /**
     * Zero leaves the message view's own alignment; any other value is passed to
     * View.setTextAlignment.
     */
    private int messageTextAlignment;
    /**
     * Neither width fraction has a setter, so the getters always return these defaults: 0.9 for
     * phones and 0.6 for tablets.
     */
    private float widthScalingPhone = 0.9f;
    private float widthScalingTablet = 0.6f;

    public void buildOneButtonDialog(final String message, final int positiveButtonResId, final boolean cancelable) {
        // Passing 0 clears any resource id set earlier, which would otherwise win over the new
        // text.
        setMessage(message, 0);
        this.positiveButtonResId = positiveButtonResId;
        this.twoButtons = false;
        this.cancelable = cancelable;
    }

    public void buildOneButtonDialog(final int messageResId, final int positiveButtonResId, final boolean cancelable) {
        // Passing null clears any text set earlier, so only the resource id remains.
        setMessage(null, messageResId);
        this.positiveButtonResId = positiveButtonResId;
        this.twoButtons = false;
        this.cancelable = cancelable;
    }

    public void buildTwoButtonDialog(final String message, final int positiveButtonResId, final int negativeButtonResId,
            final boolean cancelable) {
        // Must come first: the one-button build sets twoButtons to false, and the line after next
        // turns it back on.
        buildOneButtonDialog(message, positiveButtonResId, cancelable);
        this.negativeButtonResId = negativeButtonResId;
        this.twoButtons = true;
    }

    public void buildTwoButtonDialog(final int messageResId, final int positiveButtonResId, final int negativeButtonResId,
            final boolean cancelable) {
        buildOneButtonDialog(messageResId, positiveButtonResId, cancelable);
        this.negativeButtonResId = negativeButtonResId;
        this.twoButtons = true;
    }

    private void setMessage(final String messageText, final int messageResId) {
        this.messageText = messageText;
        this.messageResId = messageResId;
    }

    public String getMessageText() {
        return messageText;
    }

    public int getMessageResId() {
        return messageResId;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(final String titleText) {
        this.titleText = titleText;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(final int titleResId) {
        this.titleResId = titleResId;
    }

    public int getPositiveButtonResId() {
        return positiveButtonResId;
    }

    public int getNegativeButtonResId() {
        return negativeButtonResId;
    }

    public boolean isTwoButtons() {
        return twoButtons;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public int getPositiveButtonTextStyleId() {
        return positiveButtonTextStyleId;
    }

    public void setPositiveButtonTextStyleId(final int positiveButtonTextStyleId) {
        this.positiveButtonTextStyleId = positiveButtonTextStyleId;
    }

    public int getNegativeButtonTextStyleId() {
        return negativeButtonTextStyleId;
    }

    public void setNegativeButtonTextStyleId(final int negativeButtonTextStyleId) {
        this.negativeButtonTextStyleId = negativeButtonTextStyleId;
    }

    public int getMessageTextAlignment() {
        return messageTextAlignment;
    }

    public void setMessageTextAlignment(final int messageTextAlignment) {
        this.messageTextAlignment = messageTextAlignment;
    }

    public float getWidthScalingPhone() {
        return widthScalingPhone;
    }

    public float getWidthScalingTablet() {
        return widthScalingTablet;
    }
}
