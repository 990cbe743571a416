/*
 * Version-check body for GetLastDeviceVersion, carrying fixed version and requester strings.
 */
package com.dranotor.bookflight.models.version;

public class Device {
    public String CurrentVersion=String.valueOf(11300);
    public String RequesterType="5";
}
