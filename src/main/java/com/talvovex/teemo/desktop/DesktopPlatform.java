/*
 * Supplies desktop answers to the platform hooks: messages go to the libGDX log, the device model
 * is the operating system name, and the address is found by walking the network interfaces.
 */
package com.talvovex.teemo.desktop;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.GdxPlatform;

public class DesktopPlatform extends GdxPlatform {

	@Override
	public void showBackgroundMessage(String content) {
		Gdx.app.log("message", content);
	}

	@Override
	public String getDeviceModel() {
		return System.getProperty("os.name");
	}

	/**
	 * The first IPv4 address that is not a loopback one, or the base's "ERROR" if none.
	 */
	@Override
	public String getDeviceIPAddress() {
		try {
			for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(n.getInetAddresses())) {
					// IPv6 and loopback addresses are skipped, and the first match in the order
					// the system lists interfaces wins.
					if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
						return a.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
		}
		// Reached when no interface has a non-loopback IPv4 address, or when listing the
		// interfaces threw SocketException.
		return super.getDeviceIPAddress();
	}
}
