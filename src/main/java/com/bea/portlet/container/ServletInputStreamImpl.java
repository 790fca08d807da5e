/*
 * Servlet input stream over a byte array, read synchronously: it is always ready, it is finished
 * once no bytes remain, and it doesn't support read listeners.
 */
package com.bea.portlet.container;

import java.io.ByteArrayInputStream;

import javax.servlet.*;

public class ServletInputStreamImpl extends ServletInputStream {
	private final ByteArrayInputStream in;

	public ServletInputStreamImpl(byte[] data) {
		in = new ByteArrayInputStream(data);
	}

	public int read() {
		return in.read();
	}

	public boolean isFinished() {
		return in.available() == 0;
	}

	public boolean isReady() {
		return true;
	}

	public void setReadListener(ReadListener listener) {
		throw new UnsupportedOperationException();
	}
}
