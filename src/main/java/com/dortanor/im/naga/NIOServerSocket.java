package com.dortanor.im.naga;

import java.net.ServerSocket;

/**
 * Counters are long, so long runs do not hit int overflow. By the getTotalAcceptedConnections
 * contract, each attempt counts in the total and in exactly one of accepted, failed or refused.
 */
public interface NIOServerSocket extends NIOAbstractSocket {
	/**
	 * @param observer
	 *            - server socket handler
	 */
	public void listen(ServerSocketObserver observer);

	/**
	 * See {@link java.nio.channels.ServerSocketChannel#socket()}
	 * 
	 * @return reference to underlying {@link ServerSocket}
	 */
	public ServerSocket socket();

	/**
	 * @return total number of tries to connect to this server socket
	 */
	public long getTotalConnections();

	/**
	 * @return total number of failed connection attempts
	 */
	public long getTotalFailedConnections();

	/**
	 * @return total number of connections not processed because of server
	 *         unability to handle them (overloaded, etc)
	 */
	public long getTotalRefusedConnections();

	/**
	 * @return total number of accepted connections, i.e.
	 *         {@link #getTotalConnections()} -
	 *         {@link #getTotalFailedConnections()} -
	 *         {@link #getTotalRefusedConnections()}
	 */
	public long getTotalAcceptedConnections();

	/**
	 * Set connection acceptor
	 * 
	 * @param acceptor
	 *            connection acceptor to set
	 */
	public void setConnectionAcceptor(ConnectionAcceptor acceptor);
}
