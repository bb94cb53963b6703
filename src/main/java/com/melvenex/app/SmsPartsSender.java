/*
 * Stores a fragment, a destination address and the message parts, and when run sends the parts as
 * one multipart SMS through the fragment's smsManager.
 */
package com.melvenex.app;

import java.util.ArrayList;

class SmsPartsSender implements Runnable {
	public final HomeFragment fragment;
	public final String address;
	/**
	 * The list is stored by reference, so the parts sent are whatever it holds when run is called.
	 */
	public final ArrayList parts;

	public SmsPartsSender(HomeFragment fragment, String address, ArrayList parts) {
		this.fragment = fragment;
		this.address = address;
		this.parts = parts;
	}

	@Override
	public void run() {
		// The first argument is the destination address. A null service center uses the default
		// one. No sent or delivery intents are given, so the outcome isn't reported.
		fragment.smsManager.sendMultipartTextMessage(address, null, parts, null, null);
	}
}
