/*
 * Integer ids for data-binding variables. Here _all is 0, the id used to mean every bound
 * property.
 */
package com.dordefen.carlife;

public class BR {
	public static final int _all = 0;

	public static final int nodeViewModel = 1;

	public static final int car = 2;

	public static final int service = 3;

	public static final int reservaction = 4;

	public static final int passwordForgot2 = 5;

	public static final int verify = 6;

	public static final int eventHandler = 7;

	public static final int profileOption = 8;

	public static final int passwordForgot = 9;

	public static final int profileReUse = 10;

}
