/*
 * Exposes a custom permission name as a string constant in a nested class.
 */
package com.dranotor.bookflight;

public final class Manifest { 
  public static final class permission { 
    public static final String C2D_MESSAGE="com.rahbal.permission.C2D_MESSAGE";
  } 

}
