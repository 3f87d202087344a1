/*
 * Records how the app was launched as one of the APP_START_ codes, plus a map of named string
 * parameters. A new instance starts as APP_START_REGULAR with no parameters.
 */
package com.taldavo.android.member.entities;

import java.util.HashMap;

/**
 * This holds information about the URI that was sent to this application.
 */
public class UriType {
    public static final int APP_START_REGULAR = 0;
    public static final int APP_START_FROM_APPOINTMENT = 1;
    public static final int APP_START_FROM_NEW_MESSAGE_NOTIFICATION = 2;
    public static final int APP_START_FROM_VIDEO_PARTICIPANT = 3;
    public static final int APP_START_ENROLLMENT = 4;
    public static final int APP_START_LOGIN = 5;
    public static final int APP_START_UPGRADE = 99;

    // How the app was launched, one of the APP_START_ values
    private int launchedURI;
    private HashMap<String, String> params = new HashMap<>();

    public UriType() {
        this(APP_START_REGULAR);
    }

    public UriType(int launchedURI) {
        this.launchedURI = launchedURI;
    }

    /**
     * Adding a name already present replaces its value.
     */
    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public int getLaunchedURI() {
        return launchedURI;
    }

    /**
     * Returns the live map, so changes made through it affect this instance.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Resets only the launch code; parameters added earlier remain.
     */
    public void resetAppLaunch() {
        launchedURI = APP_START_REGULAR;
    }

    public void setLaunchedURI(int launchedURI) {
        this.launchedURI = launchedURI;
    }
}
