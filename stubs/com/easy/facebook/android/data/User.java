package com.easy.facebook.android.data;

/**
 * Stand-in for the Facebook wrapper's user record.
 */
public class User {

	private String first_name;

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
}
