/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.bd.beidoustar;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.bd.beidoustar.permission.JPUSH_MESSAGE";
  }
}
