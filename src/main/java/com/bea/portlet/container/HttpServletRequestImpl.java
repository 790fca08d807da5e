/*
 * Servlet request wrapper that adds no behaviour to the wrapped request.
 */
package com.bea.portlet.container;

import javax.servlet.http.*;

public class HttpServletRequestImpl extends HttpServletRequestWrapper {
	public HttpServletRequestImpl(HttpServletRequest request) {
		super(request);
	}
}
