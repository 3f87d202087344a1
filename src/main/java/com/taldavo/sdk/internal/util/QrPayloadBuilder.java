package com.taldavo.sdk.internal.util;

import androidx.annotation.NonNull;

import com.taldavo.sdk.internal.entity.device.QRRequestData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class QrPayloadBuilder {
    public QrPayloadBuilder() {
    }//QrPayloadBuilder

    /**
     * Constructs a String payload from the given request data.
     *
     * @param requestData The data to output in String format.
     * @return a String for payload
     */
    public String buildPayload(@NonNull QRRequestData requestData) {
        StringBuilder sb = new StringBuilder(":V4:");

        if (requestData.getNetworkPassword() != null) {
            sb.append(requestData.getNetworkPassword().length());
        } else {
            sb.append("0");
        }
        sb.append("::0:,,,");

        sb.append(requestData.getNetworkSsid().length() + ",");
        sb.append(requestData.getNetworkSsid() + (requestData.getNetworkPassword() != null ? requestData.getNetworkPassword() : "") + ",");
        sb.append(requestData.getNetworkEncryption() + ",");
        sb.append(requestData.getPairingCode().length() - 1 + ",");
        sb.append(requestData.getPairingCode() + ",");
        sb.append(requestData.getDeviceUrl() + ",");
        sb.append("vExternal");
        return sb.toString();
    }//buildPayload

    /**
     * Reads all bytes from the input stream, failing if the available bytes exceed the heap size.
     *
     * @param inputStream to be read
     * @return an array of bytes from input stream
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        long bytesAvailable = Runtime.getRuntime().totalMemory();
        if (inputStream.available() > bytesAvailable) {
            throw new IOException("File size too large. "
                  + "Cannot allocate " + inputStream.available() + " bytes with " +
                  "heap size " + bytesAvailable + " bytes");
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead = 0;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead);
        }
        return byteArrayOutputStream.toByteArray();
    }

}//QrPayloadBuilder
