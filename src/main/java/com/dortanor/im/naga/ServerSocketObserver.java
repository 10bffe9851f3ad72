/*
 * Reports a failed accept, the listening socket's death, and each accepted client as an NIOSocket.
 */
package com.dortanor.im.naga;

import java.io.IOException;

/**
 * Callbacks of one NIOServerSocket.
 */
public interface ServerSocketObserver {
	public void acceptFailed(IOException exception);

	public void serverSocketDied(Exception exception);

	public void newConnection(NIOSocket nioSocket);
}
