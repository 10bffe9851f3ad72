package com.dortanor.im.naga;

/**
 * A client socket driven by a NIOService.
 */
public interface NIOSocket extends NIOAbstractSocket {
	/**
	 * Queues the bytes for writing; false when the socket is closed.
	 */
	public boolean write(byte[] packet);

	/**
	 * Starts delivering events to the observer; connectionOpened follows once connected.
	 */
	public void listen(SocketObserver socketObserver);
}
