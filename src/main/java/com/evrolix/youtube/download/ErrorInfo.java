/*
 * Pairs an ErrorType with a message. Only the type has a getter, so the message is stored but
 * never read here.
 */
package com.evrolix.youtube.download;

public final class ErrorInfo 
{
	private ErrorType errorType;
	@SuppressWarnings("unused")
	private String message;
	public ErrorInfo(ErrorType errorType,String message)
	{
		this.errorType = errorType;
		this.message = message;
	}
	public final ErrorType getErrorType() 
	{ 
		return this.errorType; 
	}
}
