package com.dortanor.im.naga;

import java.net.InetSocketAddress;

/**
 * Common methods for {@link java.nio.channels.SocketChannel},
 * {@link java.nio.channels.ServerSocketChannel} wrappers
 * 
 */
public interface NIOAbstractSocket {
	/**
	 * @return channel status
	 */
	public boolean isOpen();

	/**
	 * @return IP address of the socket
	 */
	public String getIp();
	
	
	/**
	 * The port counterpart of getIp. The interface defines no range and no value for an unbound or
	 * closed socket.
	 */
	public int getPort();
	
	/**
	 * @return remote address the channel connected to
	 */
	public InetSocketAddress getAddress();

	/**
	 * Close the connection.
	 */
	public void close();

	/**
	 * Set the value which can be obtained later.
	 * 
	 * @param value
	 *            - any object
	 */
	public void setTag(Object value);

	/**
	 * Get the object attached to connection
	 * 
	 * @return tag value
	 */
	public Object getTag();
}
