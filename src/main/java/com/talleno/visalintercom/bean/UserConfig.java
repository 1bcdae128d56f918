package com.talleno.visalintercom.bean;

/**
 * Phone number and intercom version of a room, as the room query answers them.
 */
public class UserConfig {

	private String phoneNumber;
	private int version;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
