package com.dortanor.im.naga;

/**
 * Represents object which should be notified of any exception thrown during
 * whatever event loop execution
 * 
 */
public interface ExceptionObserver {
	/**
	 * Should be called while any exception thrown
	 */
	public void notifyExceptionThrown(Throwable exception);

	/**
	 * Default exception observer to work with.
	 * <p/>
	 * Prints the stack trace of every exception. See
	 * {@link Throwable#printStackTrace()}
	 */
	public static final ExceptionObserver DEFAULT = new ExceptionObserver() {
		@Override
		public void notifyExceptionThrown(Throwable exception) {
			// Only prints to standard error. Nothing is rethrown to the caller of
			// notifyExceptionThrown.
			exception.printStackTrace();
		}
	};
}
