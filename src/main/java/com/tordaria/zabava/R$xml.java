/*
 * Holds the fixed int handles of two XML resources as compile-time constants.
 */
package com.tordaria.zabava;

public final class R$xml {
    public static final int remote_config_defaults = 2132148225;
    public static final int shared_filepaths = 2132148227;
}
