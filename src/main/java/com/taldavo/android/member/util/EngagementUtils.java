package com.taldavo.android.member.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.creditcard.CreditCard;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods which exist in order to facilitate some engagement specific
 * needs.
 */
public class EngagementUtils {

	enum cardName {
		Visa,
		MasterCard,
		Discover,
		AmericanExpress
	}

	/**
	 * Determine if supplied string matches the supplied credit card regex.
	 *
	 * @param checkedNumber the credit card number to match
	 * @param regex the credit card regex to compare against
	 * @return true if <b>checkedNumber</b> matches <b>regex</b>
	 */
	private static boolean ccNumMatchesRegex(String checkedNumber, String regex) {
		if (TextUtils.isEmpty(checkedNumber) || TextUtils.isEmpty(regex)) {
			return false;
		}
		final Pattern pattern = Pattern.compile(regex);
		final Matcher matcher = pattern.matcher(checkedNumber.trim());
		return matcher.matches();
	}

	/**
	 * Convenience to locate a credit card from the set of system supported cards.
	 *
	 * @param cards the set of system supported credit cards
	 * @param cardNumber the credit card number to search for
	 * @return a matching CreditCard (or null if no match was found)
	 */
	public static CreditCard getCreditCardByNumber(List<CreditCard> cards,
												   String cardNumber) {
		if (cards != null) {
			for (CreditCard card : cards) {
				if (ccNumMatchesRegex(cardNumber, card.getRegex())) {
					return card;
				}
			}
		}
		return null;
	}

	public static CreditCard getCreditCardByResourceName(
		List<CreditCard> creditCards, String resourceName) {
		for (CreditCard creditCard : creditCards) {
			if (resourceName.equals(creditCard.getResourceName())) {
				return creditCard;
			}
		}

		return null;
	}

	public static int getCreditCardImageByName(String creditCardName) {
		int image = 0;
		if (creditCardName != null) {
			if (creditCardName.equals(cardName.Visa.toString())) {
				image = R.drawable.ic_ccard_visa;
			} else if (creditCardName.equals(cardName.MasterCard.toString())) {
				image = R.drawable.ic_ccard_mastercard;
			} else if (creditCardName.equals(cardName.Discover.toString())) {
				image = R.drawable.ic_ccard_disc;
			} else {
				image = R.drawable.ic_ccard_amex;
			}
		}
		return image;
	}

	public static boolean isAllowLimitedBandwidthVideo() {
		return MemberAppData.getInstance().getInstallationConfiguration().isAllowLimitedBandwidthVideo();
	}

	public static void showAlreadyInVisitDialog(@NonNull FragmentActivity fragmentActivity,
												@Nullable CustomAlertDialogFragment.CustomAlertDialogListener listener) {
		String onlineCareWeb = fragmentActivity.getString(R.string.config_onlineCareWeb);
		CustomAlertDialogBuilderParams alertParams = new CustomAlertDialogBuilderParams();
		alertParams.buildOneButtonDialog(fragmentActivity.getString(R.string.waiting_room_video_callback_in_visit_error, onlineCareWeb), R.string.misc_ok, true);
		CustomAlertDialogFragment.showDialog(fragmentActivity, "Visit already active error", alertParams, listener);
	}
}
