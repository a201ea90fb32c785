/*
 * Provider whose get() builds a new ConfigProvider on every call; INSTANCE is one shared,
 * stateless copy.
 */
package com.tordaria.zabava.config;

import javax.inject.Provider;

public final class ConfigProvider_Factory implements Provider<ConfigProvider> {
  public static final ConfigProvider_Factory INSTANCE = new ConfigProvider_Factory();

  @Override
  public ConfigProvider get() {
    return new ConfigProvider();
  }
}
