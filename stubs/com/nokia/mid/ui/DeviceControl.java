// Stand-in for the phone maker's UI extension, which no registry serves: the device's backlight.
// The emulator has no backlight, so the level set is written to its log.
package com.nokia.mid.ui;

public class DeviceControl {

	public static void setLights(int num, int level) {
		System.out.println("DeviceControl.setLights(" + num + ", " + level + ")");
	}
}
