package com.ht.cyx;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
