/*
 * The seven failure categories that ErrorInfo carries.
 */
package com.evrolix.youtube.download;

public enum ErrorType
{
	EncryptedStream,AgeRestrictionError,NotAValidYoutubeLink,NoResults,NoInternet,RhinoError,UnknownError
}
