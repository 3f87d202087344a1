/*
 * Four public static int fields, set to zero through three.
 */
package com.taldavo.sdk;

public class ModeCodes {

    public static int none = 0;
    public static int first = 1;
    public static int second = 2;
    public static int third = 3;

}
