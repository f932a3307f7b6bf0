package com.galmera.util;

/**
 * One phone number of a contact.
 */
public class ContactInfo {
	public long personId;
	public String name;
	public int type;
	public String label;
	public String number;
	/**
	 * getContactInfoByNumber leaves this null; only number is filled there.
	 */
	public String formattedNumber;
}
