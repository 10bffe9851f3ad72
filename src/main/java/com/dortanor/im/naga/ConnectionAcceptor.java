package com.dortanor.im.naga;

import java.net.InetSocketAddress;

/**
 * Represents object able to accept or discard socket connection
 * 
 */
public interface ConnectionAcceptor {

	/**
	 * Connection acceptor, which denies all connections to a server
	 */
	public static final ConnectionAcceptor DENY = new ConnectionAcceptor() {
		// Shared and stateless. The address is ignored, so every call returns the same answer.
		@Override
		public boolean acceptConnection(InetSocketAddress from) {
			return false;
		}
	};

	/**
	 * Connection acceptor, which accepts all connections to a server
	 */
	public static final ConnectionAcceptor ALLOW = new ConnectionAcceptor() {
		// Ignores the address just as DENY does, but always accepts.
		@Override
		public boolean acceptConnection(InetSocketAddress from) {
			return true;
		}
	};

	/**
	 * @return true - accept connection from <code>from</code> address, false -
	 *         discard it
	 */
	public boolean acceptConnection(InetSocketAddress from);
}
