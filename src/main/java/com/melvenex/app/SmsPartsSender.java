package com.melvenex.app;

import java.util.ArrayList;

class SmsPartsSender implements Runnable {
	public final HomeFragment fragment;
	public final String text;
	public final ArrayList parts;

	public SmsPartsSender(HomeFragment fragment, String text, ArrayList parts) {
		this.fragment = fragment;
		this.text = text;
		this.parts = parts;
	}

	@Override
	public void run() {
		// The first argument is the destination address. A null service center uses the default
		// one. No sent or delivery intents are given, so the outcome isn't reported.
		fragment.smsManager.sendMultipartTextMessage(text, null, parts, null, null);
	}
}
