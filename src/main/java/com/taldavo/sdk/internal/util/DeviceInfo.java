/*
 * Reads device, OS, app and network details on demand from the Android framework and the SDK's
 * resources, querying fresh values through the stored context on each call. The only shared state
 * is a static UUID, created lazily and used by every instance in the process until setUuid
 * replaces it.
 */
package com.taldavo.sdk.internal.util;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.os.Build.MANUFACTURER;
import static android.os.Build.MODEL;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Build.VERSION;
import android.telephony.TelephonyManager;

import androidx.annotation.VisibleForTesting;

import com.taldavo.sdk.R;

import java.util.UUID;

/**
 * On-demand gets info from the device
 *
 */

@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
public class DeviceInfo {

  // Static, so one value serves all instances; it stays null until getUuid or setUuid assigns it.
  private static UUID uuid;
  private final Context context;

  public DeviceInfo(Context context) {
    this.context = context;
  }

  @VisibleForTesting
  String capitalize(String s) {
    if (s == null || s.length() == 0) {
      return "";
    }
    char first = s.charAt(0);
    if (Character.isUpperCase(first)) {
      return s;
    } else {
      return Character.toUpperCase(first) + s.substring(1);
    }
  }

  public String getConnectionType() {
    // Reports "Cellular" whenever no connected Wi-Fi network is found, including when there is no
    // network at all.
    return isWifiConnected() ? "WiFi" : "Cellular";
  }

  public String getAppVersion() {
    return context.getString(R.string.app_version);
  }

  // If the model already starts with the manufacturer name, checked case-sensitively, only the
  // model is used. So manufacturer "Maker" with model "Maker Z5" gives "Maker Z5", and "maker"
  // with "Z5" gives "Maker Z5". Any exception yields "".
  public String getDeviceName() {
    try {
      String manufacturer = MANUFACTURER;
      String model = MODEL;
      if (model.startsWith(manufacturer)) {
        return capitalize(model);
      } else {
        return capitalize(manufacturer) + " " + model;
      }
    } catch (Exception ex) {
      return "";
    }
  }

  public String getDeviceModel() {
    String model = MODEL;
    if (model.equalsIgnoreCase("sdk")) {
      model = "Android Simulator";
    }
    return model;
  }

  public String getOsVersion() {
    return "Android Version " + VERSION.RELEASE;
  }

  // Classifies the active network. Wi-Fi gives "WIFI", and a mobile network is grouped by the
  // radio type the telephony service reports. No active network, any other kind of network and any
  // unlisted radio type all give "WAN_UNKNOWN".
  public String getNetworkGeneration() {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    NetworkInfo info = cm.getActiveNetworkInfo();

    if (info == null) {
      return "WAN_UNKNOWN";
    }
    if (info.getType() == TYPE_WIFI) {
      return "WIFI";
    } else if (info.getType() == TYPE_MOBILE) {
      switch (tm.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_IDEN:
        case TelephonyManager.NETWORK_TYPE_GSM:
          return "WAN_EDGE_OR_1X";
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
        case TelephonyManager.NETWORK_TYPE_IWLAN:
          return "WAN_3G";
        // HSPA and HSPA+ are grouped with LTE here.
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_LTE:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
          return "WAN_LTE";
        default:
          return "WAN_UNKNOWN";
      }
    } else {
      return "WAN_UNKNOWN";
    }
  }



  public String getCpuAbi() {
    // The first entry is the ABI the device prefers most.
    return Build.SUPPORTED_ABIS[0];
  }

  public boolean shouldUseSoftwareCodec() {
    // Each entry has the form "model,sdkInt"; "X1, 28" matches a device whose Build.MODEL is
    // exactly "X1" and that runs API level 28. Entries without exactly one comma are skipped, and
    // a non-numeric level throws NumberFormatException. Scanning from the end does not change the
    // result, since any match returns true.
    String[] useSoftwareCodecDevices = context.getResources().getStringArray(R.array.awsdk_use_software_codec_device_os_pair);
    for (int index = useSoftwareCodecDevices.length - 1; index >= 0; index--) {
      String[] deviceDetail = useSoftwareCodecDevices[index].split(",");
      if (deviceDetail.length == 2) {
        String deviceId = deviceDetail[0].trim();
        int devicePlatform = Integer.parseInt(deviceDetail[1].trim());
        if (deviceId.equals(Build.MODEL) && Build.VERSION.SDK_INT == devicePlatform) {
          return true;
        }
      }
    }
    return false;
  }

  // Checks every network the device knows, not just the active one, and stops at the first Wi-Fi
  // network that is connected; a missing ConnectivityManager gives false.
  public boolean isWifiConnected() {
    boolean isWifi = false;
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    if (connectivityManager != null) {
      for (Network network : connectivityManager.getAllNetworks()) {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
          if (networkInfo.isConnected()) {
            isWifi = true;
            break;
          }
        }
      }
    }

    return isWifi;
  }

  public UUID getUuid() {
    // The class lock makes concurrent first calls agree on one random UUID; setUuid assigns the
    // field without taking that lock.
    synchronized (DeviceInfo.class) {
      if (uuid == null) {
        uuid = UUID.randomUUID();
      }
      return uuid;
    }
  }

  public void setUuid(UUID uuid) {
    DeviceInfo.uuid = uuid;
  }
}
