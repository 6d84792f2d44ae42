/*
 * A checked exception that holds only a message, so callers must catch it or declare it.
 */
package com.velnorel.webapp.exception;

/**
 * Thrown when initialization or an initial data fetch fails.
 */
public class InitException extends Exception
{
	private static final long serialVersionUID = 1L;

	public InitException(String message)
	{
		super(message);
	}
}
