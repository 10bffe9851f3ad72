/*
 * Runs non-blocking client TCP sockets on one selector. listen, write and close may be called from
 * any thread: they only queue a Runnable in pending and wake the selector, and selectBlocking runs
 * that queue before and after each select, so registration, flushing and closing all happen on the
 * selecting thread. Each ChannelResponder is attached to its SelectionKey. handle moves it from
 * connect interest to read interest, reads into a 64 KiB buffer, and drains writeQueue. Write
 * interest is added only while a buffer is left partly sent. responders holds the sockets not yet
 * closed, and selectBlocking stops once it is empty.
 */
package com.dortanor.im.naga;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the sockets it opens on one selector. All socket callbacks happen inside selectBlocking;
 * an exception thrown by a callback goes to the ExceptionObserver and does not stop the service.
 */
public class NIOService {

	private final Selector selector;

	/**
	 * A concurrent queue, so other threads can add work while the selecting thread drains it.
	 */
	private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

	private final List<ChannelResponder> responders = new ArrayList<>();

	private ExceptionObserver exceptionObserver = ExceptionObserver.DEFAULT;

	public NIOService() throws IOException {
		selector = Selector.open();
	}

	/**
	 * Starts a non-blocking connect; the socket's observer hears connectionOpened or
	 * connectionBroken from selectBlocking.
	 */
	public NIOSocket openSocket(String host, int port) throws IOException {
		InetSocketAddress address = new InetSocketAddress(host, port);
		SocketChannel channel = SocketChannel.open();
		try {
			channel.configureBlocking(false);
			// Turns off Nagle's algorithm, so small packets are sent without waiting to be
			// coalesced.
			channel.socket().setTcpNoDelay(true);
			// A non-blocking connect usually returns before the handshake ends; handle completes
			// it with finishConnect once OP_CONNECT fires.
			channel.connect(address);
		} catch (IOException | RuntimeException e) {
			try {
				channel.close();
			} catch (IOException closeError) {
				e.addSuppressed(closeError);
			}
			throw e;
		}
		ChannelResponder responder = new ChannelResponder(channel, address);
		// The socket counts as live from here, even before listen registers it with the selector.
		responders.add(responder);
		return responder;
	}

	public void setExceptionObserver(ExceptionObserver observer) {
		// A null observer restores the default, so notifyException never calls through a null
		// reference.
		exceptionObserver = observer == null ? ExceptionObserver.DEFAULT : observer;
	}

	/**
	 * Waits for and handles the sockets' events. Once every socket of this service is closed, it
	 * closes its selector and throws ClosedChannelException, so the caller's loop can end.
	 */
	public void selectBlocking() throws IOException {
		// Running queued work first lets a queued close empty responders before the check below.
		runPending();
		if (!selector.isOpen() || responders.isEmpty()) {
			selector.close();
			throw new ClosedChannelException();
		}
		selector.select();
		runPending();
		Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
		while (keys.hasNext()) {
			SelectionKey key = keys.next();
			// The selector never removes keys from the selected set itself; a key left there would
			// be handled again on the next round.
			keys.remove();
			((ChannelResponder) key.attachment()).handle(key);
		}
		// Runs work that callbacks queued, such as a write from packetReceived, without waiting
		// for another select.
		runPending();
	}

	private void runPending() {
		for (Runnable event; (event = pending.poll()) != null; ) {
			event.run();
		}
	}

	private void notifyException(Throwable throwable) {
		try {
			exceptionObserver.notifyExceptionThrown(throwable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final class ChannelResponder implements NIOSocket {
		private final SocketChannel channel;
		private final InetSocketAddress address;
		private final Queue<ByteBuffer> writeQueue = new ConcurrentLinkedQueue<>();
		private final ByteBuffer readBuffer = ByteBuffer.allocate(64 * 1024);
		/**
		 * volatile, so write and isOpen on other threads see a close made on the selecting thread.
		 */
		private volatile boolean open = true;
		private SocketObserver observer;
		private SelectionKey key;
		private Object tag;

		ChannelResponder(SocketChannel channel, InetSocketAddress address) {
			this.channel = channel;
			this.address = address;
		}

		@Override
		public void listen(SocketObserver socketObserver) {
			pending.add(() -> {
				observer = socketObserver;
				try {
					key = channel.register(selector, SelectionKey.OP_CONNECT, this);
				} catch (IOException e) {
					close(e);
				}
			});
			selector.wakeup();
		}

		@Override
		public boolean write(byte[] packet) {
			if (!open) {
				return false;
			}
			writeQueue.add(ByteBuffer.wrap(packet));
			pending.add(this::flush);
			selector.wakeup();
			return true;
		}

		void handle(SelectionKey key) {
			try {
				if (key.isConnectable()) {
					// Throws if the connect failed; the catch then closes the socket, and the
					// observer hears connectionBroken instead of connectionOpened.
					channel.finishConnect();
					key.interestOps(SelectionKey.OP_READ);
					callback(() -> observer.connectionOpened(this));
					flush();
				}
				// open is checked again because a callback above may already have closed the
				// socket.
				if (open && key.isReadable()) {
					readBuffer.clear();
					int n = channel.read(readBuffer);
					if (n < 0) {
						close(new IOException("closed by peer"));
						return;
					}
					// The array holds exactly n bytes (a 300-byte read gives 300 bytes), so the
					// observer can keep it after readBuffer is reused.
					byte[] packet = new byte[n];
					readBuffer.flip();
					readBuffer.get(packet);
					callback(() -> observer.packetReceived(this, packet));
				}
				if (open && key.isValid() && key.isWritable()) {
					flush();
				}
			} catch (IOException e) {
				close(e);
			}
		}

		private void flush() {
			// With no key yet, or before the connect completes, nothing is written and the data
			// stays queued for the flush after finishConnect.
			if (!open || key == null || !channel.isConnected()) {
				return;
			}
			try {
				// peek rather than poll keeps a partly written buffer at the head, so the next
				// flush resumes from its position.
				for (ByteBuffer buffer; (buffer = writeQueue.peek()) != null; ) {
					channel.write(buffer);
					if (buffer.hasRemaining()) {
						key.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
						return;
					}
					writeQueue.poll();
					callback(() -> observer.packetSent(this, null));
				}
				// Once the queue is empty, write interest is dropped; otherwise select would keep
				// returning at once.
				key.interestOps(SelectionKey.OP_READ);
			} catch (IOException e) {
				close(e);
			}
		}

		private void callback(Runnable call) {
			try {
				call.run();
			} catch (Throwable t) {
				notifyException(t);
			}
		}

		private void close(Exception cause) {
			// Only the first close counts, so only its cause reaches connectionBroken.
			if (!open) {
				return;
			}
			open = false;
			responders.remove(this);
			try {
				channel.close();
			} catch (IOException e) {
				notifyException(e);
			}
			// observer is still null if the close comes before the registration queued by listen
			// has run.
			if (observer != null) {
				callback(() -> observer.connectionBroken(this, cause));
			}
		}

		@Override
		public void close() {
			// Queued in order, so flushes of writes queued earlier run before the channel is
			// closed.
			pending.add(() -> close(new IOException("closed")));
			selector.wakeup();
		}

		@Override
		public boolean isOpen() {
			return open;
		}

		@Override
		public String getIp() {
			return address.getAddress().getHostAddress();
		}

		@Override
		public int getPort() {
			return address.getPort();
		}

		@Override
		public InetSocketAddress getAddress() {
			return address;
		}

		@Override
		public void setTag(Object value) {
			tag = value;
		}

		@Override
		public Object getTag() {
			return tag;
		}
	}
}
