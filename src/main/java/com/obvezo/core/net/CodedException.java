/*
 * Checked exception pairing a message with an integer error code that defaults to -1.
 */
package com.obvezo.core.net;

/**
 * 带某些错误码的错误信息
 */
public class CodedException extends Exception
{
	private int errorCode = -1;
	
	public CodedException()
	{
		
	}
	
	public CodedException(String p_msg, int p_errcode)
	{
		super(p_msg);
		errorCode = p_errcode;
	}
}
