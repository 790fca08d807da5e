/*
 * Servlet response wrapper that adds no behaviour to the wrapped response.
 */
package com.bea.portlet.container;

import javax.servlet.http.*;

public class HttpServletResponseImpl extends HttpServletResponseWrapper {
	public HttpServletResponseImpl(HttpServletResponse response) {
		super(response);
	}
}
