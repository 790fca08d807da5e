/*
 * Response seen by a servlet dispatched in a MIME phase: character output goes to the portlet
 * response's writer, and everything else goes to the wrapped HTTP response.
 */
package com.bea.portlet.container;

import java.io.*;

import javax.portlet.MimeResponse;

class MimeResponseDispatcherWrapper extends PortletResponseDispatcherWrapper {
	private final MimeResponse mimeResponse;

	MimeResponseDispatcherWrapper(PortletRequestDispatcherWrapper request, HttpServletResponseImpl response,
			MimeResponse mimeResponse, boolean forward) {
		super(response);
		this.mimeResponse = mimeResponse;
	}

	public PrintWriter getWriter() throws IOException {
		return mimeResponse.getWriter();
	}
}
