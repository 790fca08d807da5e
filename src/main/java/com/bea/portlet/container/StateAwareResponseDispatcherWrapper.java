/*
 * Response given to a servlet dispatched in a state-aware phase: bytes and characters written
 * through it are discarded, while headers and other calls pass to the wrapped HTTP response.
 */
package com.bea.portlet.container;

import java.io.PrintWriter;

import javax.portlet.StateAwareResponse;
import javax.servlet.*;

class StateAwareResponseDispatcherWrapper extends PortletResponseDispatcherWrapper {
	private final ServletOutputStream dropped = new ServletOutputStream() {
		public void write(int b) {
		}

		public boolean isReady() {
			return true;
		}

		public void setWriteListener(WriteListener listener) {
			throw new UnsupportedOperationException();
		}
	};

	StateAwareResponseDispatcherWrapper(PortletRequestDispatcherWrapper request,
			HttpServletResponseImpl response, StateAwareResponse stateAwareResponse, boolean forward) {
		super(response);
	}

	public ServletOutputStream getOutputStream() {
		return dropped;
	}

	public PrintWriter getWriter() {
		// Makes a new writer on each call, over the same discarding stream.
		return new PrintWriter(dropped);
	}
}
