/*
 * Response status strings "success" and "failure" as constants of an annotation kept only in
 * source.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ResponseStatus {
    String SUCCESS = "success";
    String FAILURE = "failure";
}
