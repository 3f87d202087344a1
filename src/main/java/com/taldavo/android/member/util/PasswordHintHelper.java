package com.taldavo.android.member.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.enrollment.PasswordHint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class will auto populate/fill the password hints with metadata (i.e. Title, Required count on, special characters) returned by the server
 * and validate the password entered by member against the server metadata
 */

public class PasswordHintHelper {
    protected static final String LOG_TAG = PasswordHintHelper.class.getName();


    /**
     * Initialize the password hint rows in the UI with the server title message from metadata.
     *
     * @param context                 Context
     * @param passwordHintsView       Password hint view model
     * @param showOnlyMobileHintRules Also show the mobile-only hint rows (maximum length, invalid characters)
     */
    public static void initializePasswordHints(Context context, View passwordHintsView, boolean showOnlyMobileHintRules) {
        ArrayList<PasswordHint> passwordHints = MemberAppData.getInstance()
                .getInstallationConfiguration()
                .getPasswordHints();

        if (passwordHints != null && !passwordHints.isEmpty()) {
            for (PasswordHint passwordHint : passwordHints) {
                if (passwordHint.getKey().equals("enrollment.password.tooltip.validation.minCharLength")) {
                    View passwordMinimumLengthRow = passwordHintsView.findViewById(R.id.password_hint_min_length);
                    TextView text = passwordMinimumLengthRow.findViewById(R.id.password_hint_text);
                    text.setText(passwordHint.getMessage());
                    passwordMinimumLengthRow.setVisibility(View.VISIBLE);
                }
                if (passwordHint.getKey()
                        .equals("enrollment.password.tooltip.validation.reqAlpha")) {
                    View passwordAtleastOneLetterRow = passwordHintsView.findViewById(R.id.password_hint_one_letter);
                    TextView text = passwordAtleastOneLetterRow.findViewById(R.id.password_hint_text);
                    text.setText(passwordHint.getMessage());
                    passwordAtleastOneLetterRow.setVisibility(View.VISIBLE);
                }
                if (passwordHint.getKey()
                        .equals("enrollment.password.tooltip.validation.reqNum")) {
                    View passwordAtleastOneNumeralRow = passwordHintsView.findViewById(R.id.password_hint_one_number);
                    TextView text = passwordAtleastOneNumeralRow.findViewById(R.id.password_hint_text);
                    text.setText(passwordHint.getMessage());
                    passwordAtleastOneNumeralRow.setVisibility(View.VISIBLE);
                }
                if (passwordHint.getKey()
                        .equals("enrollment.password.tooltip.validation.reqSpecialChars")
                        && Integer.parseInt(
                        (String) passwordHint.getValue()
                                .get(0)) > 0) {
                    View passwordSpecialCharactersRow = passwordHintsView.findViewById(R.id.password_hint_special_characters);
                    TextView text = passwordSpecialCharactersRow.findViewById(R.id.password_hint_text);
                    text.setText(passwordHint.getMessage());
                    passwordSpecialCharactersRow.setVisibility(View.VISIBLE);
                }

                // We should set these only for MOBILE Access type
                if (showOnlyMobileHintRules) {
                    if (passwordHint.getKey()
                            .equals("enrollment.password.tooltip.validation.maxCharLength.mobile")) {
                        View passwordMaximumLengthRow = passwordHintsView.findViewById(R.id.password_hint_max_length);
                        TextView text = passwordMaximumLengthRow.findViewById(R.id.password_hint_text);
                        text.setText(passwordHint.getMessage());
                        passwordMaximumLengthRow.setVisibility(View.VISIBLE);
                    }
                    if (passwordHint.getKey()
                            .equals("enrollment.password.tooltip.validation.invalidChar")) {
                        View passwordInvalidCharactersRow = passwordHintsView.findViewById(R.id.password_hint_invalid_characters);
                        TextView text = passwordInvalidCharactersRow.findViewById(R.id.password_hint_text);
                        text.setText(passwordHint.getMessage());
                        passwordInvalidCharactersRow.setVisibility(View.VISIBLE);
                    }
                }
                passwordHintsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This method validates the password entered by member at least contains one letter.
     *
     * @param password  Member latest password
     * @param metadata  Metadata sent from the server
     * @param context
     *
     * @return true if password match regexp else false.
     */
    public static boolean isPasswordContainAtleastOneLetter(Context context, String password, ArrayList<PasswordHint> metadata) {
        if (metadata != null && !metadata.isEmpty()) {
            for (PasswordHint passwordHint : metadata) {
                if (passwordHint.getKey()
                        .equals("enrollment.password.tooltip.validation.reqAlpha")) {
                    String pattern = context.getString(R.string.password_validation_one_letter_pattern);
                    return isPatternMatched(password, pattern);
                }
            }
        }
        return true;
    }

    /**
     * This method validates the password entered by member at least contains one numeral.
     *
     * @param password  Member latest password
     * @param metadata  Metadata
     * @param context
     *
     * @return true if password match regexp else false.
     */
    public static boolean isPasswordContainAtleastOneNumeral(Context context, String password, ArrayList<PasswordHint> metadata) {
        if (metadata != null && !metadata.isEmpty()) {
            for (PasswordHint passwordHint : metadata) {
                if (passwordHint.getKey()
                        .equals("enrollment.password.tooltip.validation.reqNum")) {
                    String pattern = context.getString(R.string.password_validation_one_numeral_pattern);
                    return isPatternMatched(password, pattern);
                }
            }
        }
        return true;
    }

    /**
     * Validate the password entered by member not contains any invalid special characters.
     * The server sends the pattern which is used to validate the user's entered password.
     *
     * @param password User's entered password
     * @param metadata Password hint metadata
     *
     * @return true if there are no invalid characters else false.
     */
    public static boolean isPasswordContainInvalidCharacters(String password, ArrayList<PasswordHint> metadata) {
        if (metadata != null && !metadata.isEmpty()) {
            for (PasswordHint passwordHint : metadata) {
                if (passwordHint.getKey()
                        .equals("enrollment.password.tooltip.validation.invalidChar")) {
                    return isPatternMatched(password, (String) passwordHint.getValue()
                            .get(0));
                }
            }
        }
        return true;
    }

    /**
     * Validate the password contains the required number of special characters
     *
     * @param password
     * @param metadata
     *
     * @return
     */
    public static boolean isPasswordContainSpecialCharacters(String password, ArrayList<PasswordHint> metadata) {
        boolean validation = false;
        if (metadata != null && !metadata.isEmpty()) {
            for (PasswordHint passwordHint : metadata) {
                if (passwordHint.getKey()
                        .equals("enrollment.password.tooltip.validation.reqSpecialChars")) {
                    int requireCount = Integer.parseInt(
                            (String) passwordHint.getValue()
                                    .get(0));
                    if (requireCount == 0) {
                        return true;
                    }
                    String specialCharactersAllowedList = (String) passwordHint.getValue()
                            .get(1);
                    String[] specialCharactersArray = specialCharactersAllowedList.split(",");
                    for (String aSpecialCharactersArray : specialCharactersArray) {
                        if (aSpecialCharactersArray.length() > 0) {
                            int index = password.indexOf(aSpecialCharactersArray);
                            while (index >= 0) {
                                requireCount--;
                                if (requireCount == 0) {
                                    return true;
                                }
                                index = password.indexOf(aSpecialCharactersArray, index + aSpecialCharactersArray.length());
                            }
                        }
                    }
                    return validation;
                }
            }
        }
        return true;
    }

    /**
     * Validate password does not exceed the maximum length sent in the server metadata.
     *
     * @param password Member latest password
     * @param metadata Password hint metadata
     *
     * @return false if password length is greater than the maximum allowed
     * password length else true.
     */
    public static boolean isPasswordMaximumLength(String password, ArrayList<PasswordHint> metadata) {
        boolean validation = false;
        if (metadata != null && !metadata.isEmpty()) {
            for (PasswordHint passwordHint : metadata) {
                if (passwordHint.getKey()
                        .equals("enrollment.password.tooltip.validation.maxCharLength.mobile")) {
                    if ((!TextUtils.isEmpty(password)) && password.length() > Integer.parseInt(
                            (String) passwordHint.getValue()
                                    .get(0))) {
                        return validation;
                    }
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Validate password contains the
     * minimum length of password specified in server metadata.
     *
     * @param password Member latest password
     * @param metadata Password hint metadata
     *
     * @return true if password length is at least the minimum
     * password length else false.
     */
    public static boolean isPasswordMinimumLength(String password, ArrayList<PasswordHint> metadata) {
        boolean validation = false;
        if (metadata != null && !metadata.isEmpty()) {
            for (PasswordHint passwordHint : metadata) {
                if (passwordHint.getKey()
                        .equals("enrollment.password.tooltip.validation.minCharLength")) {
                    if ((!TextUtils.isEmpty(password)) && (TextUtils.isEmpty(password) || password.length() >= Integer.parseInt(
                            (String) passwordHint.getValue()
                                    .get(0)))) {
                        validation = true;
                    }
                    return validation;
                }
            }
        }
        return true;
    }

    private static boolean isPatternMatched(String password, String pattern) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    public static void reinitializePasswordHints(Context context, String password, EditText editText, View passwordHintsView, View scrollView, int yTopPosition) {
        editText.setText("");
        editText.requestFocus();
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, yTopPosition);
            }
        });
        PasswordHintHelper.initializePasswordHints(context, passwordHintsView, true);
        PasswordHintHelper.validatePassword(context, password, passwordHintsView, true);
    }

    /**
     * Validate password contains one letter in UI pane.
     *
     * @param password             Member latest password
     * @param passwordHintsUIPane  View need to be update based upon validation
     * @param passwordHintMetadata Metadata
     * @param setHintState
     */
    private static void updateAtLeastOneLetterPasswordHint(Context context, String password, View passwordHintsUIPane, ArrayList<PasswordHint> passwordHintMetadata, boolean setHintState) {
        View passwordHint = passwordHintsUIPane.findViewById(R.id.password_hint_one_letter);
        ImageView passwordHintImg = passwordHint.findViewById(R.id.password_hint_img);
        TextView passwordHintText = passwordHint.findViewById(R.id.password_hint_text);
        boolean isAtLeastOneLetter = isPasswordContainAtleastOneLetter(context, password, passwordHintMetadata);
        PasswordHintHelper.updatePasswordHintsView(context, passwordHintImg, passwordHintText, isAtLeastOneLetter, setHintState);
    }

    /**
     * Validate password contains one numeral in UI pane.
     *
     * @param password             Member latest password
     * @param passwordHintsUIPane  View need to be update based upon validation
     * @param passwordHintMetadata Metadata
     * @param setHintState
     */
    private static void updateAtLeastOneNumeralPasswordHint(Context context, String password, View passwordHintsUIPane, ArrayList<PasswordHint> passwordHintMetadata, boolean setHintState) {
        View passwordHint = passwordHintsUIPane.findViewById(R.id.password_hint_one_number);
        ImageView passwordHintImg = passwordHint.findViewById(R.id.password_hint_img);
        TextView passwordHintText = passwordHint.findViewById(R.id.password_hint_text);
        boolean isAtLeastOneNumeral = isPasswordContainAtleastOneNumeral(context, password, passwordHintMetadata);
        PasswordHintHelper.updatePasswordHintsView(context, passwordHintImg, passwordHintText, isAtLeastOneNumeral, setHintState);
    }

    /**
     * Validate password doesn't not contains invalid characters and update the UI
     *
     * @param password             Member supplied password
     * @param passwordHintsUIPane  PasswordHint UI pane
     * @param passwordHintsMetadata PasswordHint metadata sent by server
     * @param setHintState
     */
    private static void updateInvalidCharactersPasswordHint(Context context, String password, View passwordHintsUIPane, ArrayList<PasswordHint> passwordHintsMetadata, boolean setHintState) {
        View passwordHint = passwordHintsUIPane.findViewById(R.id.password_hint_invalid_characters);
        ImageView passwordHintImg = passwordHint.findViewById(R.id.password_hint_img);
        TextView passwordHintText = passwordHint.findViewById(R.id.password_hint_text);
        boolean isInvalidPassword = isPasswordContainInvalidCharacters(password, passwordHintsMetadata);
        PasswordHintHelper.updatePasswordHintsView(context, passwordHintImg, passwordHintText, isInvalidPassword, setHintState);
    }


    /**
     * This method validates the password entered by member
     * is less than or equal to maximum length of password specified in server metadata.
     *
     * @param password Member supplied password
     * @param passwordHint  PasswordHint UI pane
     * @param passwordHintsMetadata PasswordHint metadata sent by server.
     */
    private static void updateMaximumLengthPasswordHint(Context context, String password, View passwordHint, ArrayList<PasswordHint> passwordHintsMetadata, boolean setHintState) {
        View passwordMaxLengthUIPane = passwordHint.findViewById(R.id.password_hint_max_length);
        ImageView passwordHintImg = passwordMaxLengthUIPane.findViewById(R.id.password_hint_img);
        TextView passwordHintText = passwordMaxLengthUIPane.findViewById(R.id.password_hint_text);
        boolean isMaximumLength = isPasswordMaximumLength(password, passwordHintsMetadata);
        PasswordHintHelper.updatePasswordHintsView(context, passwordHintImg, passwordHintText, isMaximumLength, setHintState);
    }

    /**
     * This method validates the password entered by member
     * is at least the minimum length of password specified in server metadata.
     *
     * @param password Member supplied password
     * @param passwordHint  PasswordHint UI pane
     * @param metadata PasswordHint metadata sent by server.
     */
    private static void updateMinimumLengthPasswordHint(Context context, String password, View passwordHint, ArrayList<PasswordHint> metadata, boolean setHintState) {
        View passwordMinLengthUIPane = passwordHint.findViewById(R.id.password_hint_min_length);
        ImageView passwordHintImg = passwordMinLengthUIPane.findViewById(R.id.password_hint_img);
        TextView passwordHintText = passwordMinLengthUIPane.findViewById(R.id.password_hint_text);
        boolean isMinimumLength = PasswordHintHelper.isPasswordMinimumLength(password, metadata);
        PasswordHintHelper.updatePasswordHintsView(context, passwordHintImg, passwordHintText, isMinimumLength, setHintState);
    }

    /**
     * Validate password contains the required special characters and update the UI
     *
     * @param password Member supplied password
     * @param passwordHint  PasswordHint UI pane
     * @param metadata PasswordHint metadata sent by server
     * @param setHintState
     */
    private static void updateSpecialCharactersPasswordHint(Context context, String password, View passwordHint, ArrayList<PasswordHint> metadata, boolean setHintState) {
        View passwordhint = passwordHint.findViewById(R.id.password_hint_special_characters);
        ImageView passwordHintImg = passwordhint.findViewById(R.id.password_hint_img);
        TextView passwordHintText = passwordhint.findViewById(R.id.password_hint_text);
        boolean isSpecialCharacters = isPasswordContainSpecialCharacters(password, metadata);
        PasswordHintHelper.updatePasswordHintsView(context, passwordHintImg, passwordHintText, isSpecialCharacters, setHintState);
    }

    /**
     * Validate member entered password based on metadata and update the UI based upon validation status.
     *
     * @param password            Member password
     * @param passwordHintsUIPane PasswordHint UI pane
     * @param setHintState
     */
    public static void validatePassword(Context context, String password, View passwordHintsUIPane, boolean setHintState) {
        ArrayList<PasswordHint> metadata = MemberAppData.getInstance()
                .getInstallationConfiguration()
                .getPasswordHints();

        // Min Password Length
        PasswordHintHelper.updateMinimumLengthPasswordHint(context, password, passwordHintsUIPane, metadata, setHintState);

        // At least one Letter
        PasswordHintHelper.updateAtLeastOneLetterPasswordHint(context, password, passwordHintsUIPane, metadata, setHintState);

        // At least one Numeral
        PasswordHintHelper.updateAtLeastOneNumeralPasswordHint(context, password, passwordHintsUIPane, metadata, setHintState);

        // Maximum Password Length
        PasswordHintHelper.updateMaximumLengthPasswordHint(context, password, passwordHintsUIPane, metadata, setHintState);

        // Special Characters
        PasswordHintHelper.updateSpecialCharactersPasswordHint(context, password, passwordHintsUIPane, metadata, setHintState);

        // Invalid Characters
        PasswordHintHelper.updateInvalidCharactersPasswordHint(context, password, passwordHintsUIPane, metadata, setHintState);
    }

    /**
     * Update UI accordingly and set hint state
     *
     * @param context        Application Context
     * @param passwordImage  Password Hint Pane Image ex: Green Check Mark or Red cross Mark
     * @param passwordText   Password Hint Pane Text
     * @param passwordStatus Status on hint rule ( true indicates success hint else false
     * @param setHintState
     *
     * @return true if the image content description changed or a description was set;
     */
    public static boolean updatePasswordHintsView(Context context, ImageView passwordImage, TextView passwordText, boolean passwordStatus, boolean setHintState) {
        CharSequence originalValue = passwordImage.getContentDescription();
        String passwordStatusImageDescription = null;
        if (passwordStatus) {
            passwordImage.setImageResource(R.drawable.icon_checkmark_green);
            passwordStatusImageDescription = context.getString(R.string.password_hint_passed);
            passwordText.setTextColor(context.getResources()
                    .getColor(R.color.color_black));
        } else {
            // Hint is fail
            // check the set hint state bool
            if (setHintState) {
                // show fail indicator red x else grey check mark
                passwordImage.setImageResource(R.drawable.icon_fail_red);
                passwordStatusImageDescription = context.getString(R.string.password_hint_failed);
                passwordText.setTextColor(context.getResources()
                        .getColor(R.color.password_hints_failed_text_color));
            } else {
                passwordImage.setImageResource(R.drawable.icon_checkmark_grey);
                passwordStatusImageDescription = context.getString(R.string.password_hint_not_passed);
                passwordText.setTextColor(context.getResources()
                        .getColor(R.color.password_hints_init_text_color));
            }
        }
        // to override not passed description and set passed description
        passwordImage.setContentDescription(passwordStatusImageDescription);

        return originalValue != null && !originalValue.equals(passwordStatusImageDescription) || passwordStatusImageDescription != null;
    }
}
