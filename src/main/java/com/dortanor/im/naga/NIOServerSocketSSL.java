package com.dortanor.im.naga;

import javax.net.ssl.SSLContext;

/**
 * {@link NIOServerSocket} with an SSL context
 * 
 */
public interface NIOServerSocketSSL extends NIOServerSocket {

	/**
	 * @return {@link SSLContext} initialized to start SSL service
	 */
	public SSLContext getSSLContext();

}
