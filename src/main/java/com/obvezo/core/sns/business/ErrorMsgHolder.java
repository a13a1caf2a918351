/*
 * Wraps one ErrorMsg so a method given the holder can set it for the caller.
 */
package com.obvezo.core.sns.business;

public class ErrorMsgHolder {
	public ErrorMsg eMsg;
}
