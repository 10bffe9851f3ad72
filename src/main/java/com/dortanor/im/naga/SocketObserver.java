package com.dortanor.im.naga;

/**
 * Callbacks of one NIOSocket. NIOService calls them on the thread that runs selectBlocking, and
 * hands anything they throw to its ExceptionObserver.
 */
public interface SocketObserver {
	public void connectionOpened(NIOSocket nioSocket);

	public void connectionBroken(NIOSocket nioSocket, Exception exception);

	/**
	 * Each read from the channel is delivered as one packet: the bytes are not framed.
	 */
	public void packetReceived(NIOSocket socket, byte[] packet);

	public void packetSent(NIOSocket socket, Object tag);
}
