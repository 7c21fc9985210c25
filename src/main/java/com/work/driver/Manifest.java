/*
 * Holds the app's custom permission name as a string constant.
 */
package com.work.driver;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.work.passenger.permission.JPUSH_MESSAGE";
  }
}
