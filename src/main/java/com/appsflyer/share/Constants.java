/*
 * Declares one shared constant: an array of five fixed string fragments.
 */
package com.appsflyer.share;

public interface Constants {
    public static final String[] a = new String[]{"af_deeplink=true", "=", "=", "=", "="};
}
