/*
 * A checked exception that carries only a message, as thrown from BaseTask.doTask work.
 */
package com.jh.exception;

public class JHException extends Exception {
	public JHException(String message) {
		super(message);
	}
}
