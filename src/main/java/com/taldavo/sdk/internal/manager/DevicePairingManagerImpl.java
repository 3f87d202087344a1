/*
 * Pairs a device with the consumer's account by producing a QR payload and reporting the pairing
 * status. A pairing request goes to the consumer's "deviceLiveStreamPairingRequest" link and
 * carries the encrypted consumer id. QrPayloadBuilder then combines the returned pairing code and
 * application server URL with the device's network SSID and password into a payload.
 * retrieveQRCode hands that payload string to the caller, while buildQRCodeObject renders it into
 * an ImageView as a QR bitmap. The status comes from the "deviceLiveStreamPairingStatus" link and
 * is turned into a DevicePairingStatusImpl holding one of three status strings.
 */
package com.taldavo.sdk.internal.manager;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.AWSDK;
import com.taldavo.sdk.entity.SDKError;
import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.entity.device.DeviceData;
import com.taldavo.sdk.entity.device.DevicePairingStatus;
import com.taldavo.sdk.internal.api.VisitAPI;
import com.taldavo.sdk.internal.callback.CallbackAdapter;
import com.taldavo.sdk.internal.entity.AbsIdEntity;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.SDKErrorImpl;
import com.taldavo.sdk.internal.entity.device.DevicePairingStatusImpl;
import com.taldavo.sdk.internal.entity.device.QRRequestData;
import com.taldavo.sdk.internal.entity.tytoLiveStream.DevicePairingCodeRequest;
import com.taldavo.sdk.internal.entity.tytoLiveStream.DevicePairingResponse;
import com.taldavo.sdk.internal.util.APIUtil;
import com.taldavo.sdk.internal.util.Logger;
import com.taldavo.sdk.internal.util.QrPayloadBuilder;
import com.taldavo.sdk.internal.util.Validator;
import com.taldavo.sdk.manager.DevicePairingManager;
import com.taldavo.sdk.manager.SDKCallback;
import com.google.zxing.WriterException;

/**
 * An instance of this class allows management of the pairing of devices with the {@link AWSDK}.
 */
public class DevicePairingManagerImpl extends BaseManager implements DevicePairingManager {

  private static final String TAG = "com.taldavo.sdk.internal.b.g";

  /**
   * Constructs an instance
   *
   * @param impl A reference to the base {@link AWSDK}
   */
  public DevicePairingManagerImpl(AWSDK impl) {
    super(impl);
  }

  @Override
  public void retrieveQRCode(@NonNull DeviceData deviceData,
                             @NonNull final SDKCallback<String, SDKError> callback) {

    // The network credentials are validated before any request is made; the same check guards
    // buildQRCodeObject.
    Validator.validateAll(new Validator.DeviceNetworkCheck(deviceData));
    requestQRCode(callback, deviceData.getConsumer(), deviceData.getNetworkPassword(),
        deviceData.getNetworkSsid());

  }

  @Override
  public void getDevicePairingStatus(@NonNull DeviceData deviceData,
                                     @NonNull final SDKCallback<DevicePairingStatus, SDKError> callback) {

    // A status query needs only the consumer, so this check is narrower than the one used on the
    // QR paths.
    Validator.validateAll(new Validator.DeviceConsumerCheck(deviceData));
    fetchDevicePairingStatus(new SDKCallback<DevicePairingResponse, SDKError>() {
      @Override
      public void onResponse(@Nullable DevicePairingResponse response, @Nullable SDKError error) {
        // There are three outcomes. A response with a status is mapped, and an error from the
        // server is passed through. Any other case, such as a response with no status and no
        // error, is reported as an error with reason "INVALID_DEVICE_PAIRING_STATUS" rather than
        // as a null status.
        if (response != null && response.getDevicePairingStatus() != null) {
          callback.onResponse(toPairingStatus(response), null);
        } else if (error != null) {
          callback.onResponse(null, error);
        } else {
          SDKErrorImpl sdkError = new SDKErrorImpl();
          sdkError.setErrorReason("INVALID_DEVICE_PAIRING_STATUS");
          callback.onResponse(null, sdkError);
        }
      }

      @Override
      public void onFailure(@NonNull Throwable t) {
        callback.onFailure(t);
      }
    }, deviceData.getConsumer());

  }

  @Override
  public void buildQRCodeObject(@NonNull DeviceData deviceData, @NonNull ImageView qrCodeImage, @NonNull SDKCallback<Boolean, SDKError> callback) {

    Validator.validateAll(new Validator.DeviceNetworkCheck(deviceData));
    requestQRCode(new SDKCallback<String, SDKError>() {
      @Override
      public void onResponse(@Nullable String response, @Nullable SDKError error) {
        // A payload is drawn into the view and reported as true. If QR encoding throws
        // WriterException the caller gets false with no error, and with no payload the caller gets
        // null with the original error.
        if (response != null) {
          try {
            APIUtil apiUtil = new APIUtil();
            qrCodeImage.setImageBitmap(apiUtil.generateQRImage(response));
            callback.onResponse(true, null);
          } catch (WriterException e) {
            Logger.debug(TAG, "failed setting bitmap");
            callback.onResponse(false, null);
          }
        } else {
          callback.onResponse(null, error);
        }
      }

      @Override
      public void onFailure(@NonNull Throwable t) {
        callback.onFailure(t);
      }
    }, deviceData.getConsumer(), deviceData.getNetworkPassword(), deviceData.getNetworkSsid());
  }

  /**
   * Submits request to get encrypted data needed to for QRCode
   *
   * @param callback callback that will receive the response
   * @param consumer the logged in consumer
   */
  private void requestQRCode(@NonNull final SDKCallback<String, SDKError> callback, @NonNull final Consumer consumer,
                             @NonNull final String networkPassword, @NonNull final String networkSsid) {

    requestDevicePairingCode(new SDKCallback<DevicePairingResponse, SDKError>() {
      @Override
      public void onResponse(@Nullable DevicePairingResponse response, @Nullable SDKError error) {
        if (response != null && response.getPairingCode() != null && response.getApplicationServerUrl() != null) {
          // Builds a JSON object by joining strings: pairing code ABC and server URL srv give
          // {"pairingCode":"ABC","applicationServerUrl":"srv"}. The condition above ensures both
          // values are non-null.
          final String deviceUrl = "{\"pairingCode\":\"" + response.getPairingCode() + "\",\"applicationServerUrl\":\"" + response.getApplicationServerUrl() + "\"}";
          APIUtil apiUtil = new APIUtil();
          QrPayloadBuilder qrPayloadBuilder = new QrPayloadBuilder();
          // The payload combines the caller's SSID and password, a UTC time value and an encoded
          // form of the SSID from APIUtil, and the JSON above. QrPayloadBuilder decides how these
          // fields are laid out.
          QRRequestData qrRequestData = new QRRequestData();
          qrRequestData.setNetworkPassword(networkPassword);
          qrRequestData.setNetworkSsid(networkSsid);
          qrRequestData.setNetworkEncryption(apiUtil.getUtcTime());
          qrRequestData.setPairingCode(apiUtil.encodeBitCode(networkSsid));
          qrRequestData.setDeviceUrl(deviceUrl);
          String qrPayload = qrPayloadBuilder.buildPayload(qrRequestData);
          callback.onResponse(qrPayload, null);
        } else if (error != null) {
          callback.onResponse(null, error);
        } else {
          // A success that lacks either field and carries no error is turned into a failure, so no
          // payload is built from partial data.
          callback.onFailure(new IllegalStateException("Pairing response is missing pairing code or server URL"));
        }
      }

      @Override
      public void onFailure(@NonNull Throwable t) {
        callback.onFailure(t);
      }
    }, consumer);


  }

  /**
   * Submits request to get DevicePairingCode
   *
   * @param callback callback that will receive the response
   * @param consumer fetched consumer
   */
  private void requestDevicePairingCode(@NonNull final SDKCallback<DevicePairingResponse, SDKError> callback,
                                        final Consumer consumer) {

    // The consumer's link supplies both the request URL and the key for the auth token; the
    // request body carries only the encrypted consumer id.
    final String apiUrl = ((AbsSDKEntity) consumer).getLink("deviceLiveStreamPairingRequest").getUrl();
    final VisitAPI visitAPI = apiProvider.getApi(apiUrl, VisitAPI.class);
    final String encryptedConsumerId = ((AbsIdEntity) consumer).getEntityId().getEncryptedId();
    final DevicePairingCodeRequest devicePairingCodeRequest = new DevicePairingCodeRequest();
    devicePairingCodeRequest.setConsumerId(encryptedConsumerId);
    visitAPI.getDevicePairingCode(getAuthToken(apiUrl), apiUrl, devicePairingCodeRequest).enqueue(
        new CallbackAdapter<>(callback)
    );
  }

  /**
   * Submits request for DevicePairingCode Status
   *
   * @param callback callback that will receive the response
   * @param consumer fetched consumer
   */
  private void fetchDevicePairingStatus(@NonNull final SDKCallback<DevicePairingResponse, SDKError> callback,
                                        final Consumer consumer) {
    // The status is read from a separate consumer link. The raw response goes to
    // getDevicePairingStatus, which maps it.
    final String consumerUrl = ((AbsSDKEntity) consumer).getLink("deviceLiveStreamPairingStatus").getUrl();
    final VisitAPI visitAPI = apiProvider.getApi(consumerUrl, VisitAPI.class);
    visitAPI.getDevicePairingStatus(getAuthToken(consumerUrl), consumerUrl).enqueue(new CallbackAdapter<>(callback));
  }

  /**
   * Expects a non-null response, which its only caller guarantees by checking first. It copies the
   * online flag and keeps "PAIRED" or "PREVIOUSLY_PAIRED" as given. Any other value, for example
   * "UNKNOWN", becomes "NOT_PAIRED".
   */
  private DevicePairingStatusImpl toPairingStatus(@Nullable DevicePairingResponse response) {
    DevicePairingStatusImpl impl = new DevicePairingStatusImpl();
    impl.setDeviceOnline(response.isDeviceOnline());
    if ("PAIRED".equals(response.getDevicePairingStatus())) {
      impl.setDevicePairingStatus("PAIRED");
    } else if ("PREVIOUSLY_PAIRED".equals(response.getDevicePairingStatus())) {
      impl.setDevicePairingStatus("PREVIOUSLY_PAIRED");
    } else {
      impl.setDevicePairingStatus("NOT_PAIRED");
    }
    return impl;
  }
}
