/*
 * Pairs this device with a member account using a PIN and stores the resulting account key.
 * sendRequest sends a GET to the paired-accounts path on the umbrella REST URL, not the
 * online-care URL. It passes the device id and the PIN in the two credential slots that other
 * fragments fill with account key and device token. handleRestClientResult maps each response code
 * to one callback of OnPairedAccountsUpdatedListener, which the host activity must implement. On
 * success it writes the first paired account's key into MemberAppData before notifying.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.application.MyApplication;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.pairedAccounts.PairedAccount;
import com.taldavo.android.member.entities.pairedAccounts.PairedAccounts;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

public class PairAccountsResponderFragment extends RestClientResponderFragment {
    /**
     * Unlike the other paths, this one has no "/restws/mem" prefix because it is joined to a
     * different base URL.
     */
    private static final String PAIRED_ACCOUNTS_PATH = "/entities/pairedAccounts";
    private static final String PIN = "pin";

    public static PairAccountsResponderFragment newInstance(String pin) {
        PairAccountsResponderFragment fragment = new PairAccountsResponderFragment();
        Bundle args = new Bundle();
        args.putString(PIN, pin);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnPairedAccountsUpdatedListener {

        void onPairedAccountsUpdated(PairedAccounts pairedAccounts);

        void onInvalidPin();

        void onInvalidDevice();

        void onServerError(int responseCode);

        void onVersionIncompatible();

    }

    public OnPairedAccountsUpdatedListener getListener() {
        return (OnPairedAccountsUpdatedListener) getActivity();
    }

    @Override
    public void handleRestClientResult(int responseCode, String result) {
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                if (result != null) {
                    Gson gson = new Gson();
                    MemberAppData memberAppData = MemberAppData.getInstance();
                    PairedAccounts pairedAccounts = gson.fromJson(result, PairedAccounts.class);
                    // use the first paired account's key, or clear it when there is none
                    PairedAccount[] accounts = pairedAccounts.getPairedAccounts();
                    memberAppData.setAccountKey(accounts.length > 0 ? accounts[0].getAccountKey() : null);
                    LogUtil.i(getTag(), "Device is now paired with account");
                    // The key is saved before the listener runs, so code in the callback already
                    // sees the new account key.
                    getListener().onPairedAccountsUpdated(pairedAccounts);
                    break;
                }
                // A 200 without a body is reported as a server error carrying code 200.
                getListener().onServerError(responseCode);
                break;

            case HttpURLConnection.HTTP_UNAUTHORIZED:
                LogUtil.w(getTag(), "Attempted to pair account, but PIN was invalid.");
                getListener().onInvalidPin();
                break;

            case HttpURLConnection.HTTP_NOT_FOUND:
                LogUtil.w(getTag(), "Could not find account to pair; member's data is being reset.");
                ((MyApplication) getActivity().getApplication()).removeDeviceId();
                getListener().onInvalidDevice();
                break;

            case HttpURLConnection.HTTP_BAD_REQUEST:
                LogUtil.w(getTag(), "Attempted to pair account, but received a bad request - possibly an incompatible version.");
                // A 400 is reported to the listener as a version mismatch.
                getListener().onVersionIncompatible();
                break;

            default:
                getListener().onServerError(responseCode);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListener();
    }

    @Override
    public void sendRequest() {
        Bundle args = getArguments();
        String pin = args.getString(PIN);
        MemberAppData memberPrefs = MemberAppData.getInstance();
        String deviceId = memberPrefs.getDeviceId();
        // The PIN travels as the second credential argument. There is no account-key check here,
        // since this request is what sets the key.
        requestData(Utils.getUmbrellaRestWSUrl(getActivity()), PAIRED_ACCOUNTS_PATH, RestClientService.GET, deviceId, pin, null);
    }

}
