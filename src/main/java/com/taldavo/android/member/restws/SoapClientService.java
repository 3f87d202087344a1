/*
 * Sends one SOAP POST per queued Intent: the SOAPBody extra is the text/xml body and the Intent
 * data is the URL. The SOAPAction and Authorization extras become headers only when present. The
 * outcome goes to the receiver stored under RestClientService.EXTRA_RESULT_RECEIVER, so callers
 * must build the Intent with that shared key.
 */
package com.taldavo.android.member.restws;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.taldavo.android.member.util.HttpUtils;
import com.taldavo.android.member.util.LogUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts the SOAP envelope that an Intent carries (SOAPAction, SOAPBody, Authorization extras) and hands the
 * HTTP status and body to the Intent's ResultReceiver (status 0 when the request could not be made).
 */
public class SoapClientService extends JobIntentService {

    private static final String TAG = SoapClientService.class.getName();
    private static final MediaType SOAP_XML = MediaType.parse("text/xml; charset=utf-8");

    /**
     * Fixed JobIntentService id for this class, distinct from RestClientService's 1001.
     */
    private static final int JOB_ID = 1002;

    /**
     * Queues the request; requests are sent one after the other.
     */
    public static void enqueueWork(final Context context, final Intent work) {
        enqueueWork(context, SoapClientService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull final Intent intent) {
        final ResultReceiver receiver = intent.getParcelableExtra(RestClientService.EXTRA_RESULT_RECEIVER);
        int status = 0;
        Bundle result = null;
        final Request.Builder builder = new Request.Builder()
                .url(intent.getData().toString())
                .post(RequestBody.create(SOAP_XML, String.valueOf(intent.getStringExtra("SOAPBody"))));
        final String soapAction = intent.getStringExtra("SOAPAction");
        if (soapAction != null) {
            builder.header("SOAPAction", soapAction);
        }
        final String authorization = intent.getStringExtra("Authorization");
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        // A client is fetched from HttpUtils for each request; the response is closed once its
        // body is read.
        try (Response response = HttpUtils.getHttpClient(this, false).newCall(builder.build()).execute()) {
            status = response.code();
            final ResponseBody body = response.body();
            // Unlike RestClientService, a present but empty body still yields a result Bundle,
            // under the SOAP_RESULT key.
            if (body != null) {
                result = new Bundle();
                result.putByteArray("com.taldavo.android.restws.SOAP_RESULT", body.bytes());
            }
        } catch (final IOException | RuntimeException e) {
            LogUtil.e(TAG, "SOAP request failed for " + intent.getData(), e);
            status = 0;
            result = null;
        }
        if (receiver != null) {
            receiver.send(status, result);
        }
    }
}
