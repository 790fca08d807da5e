/*
 * Base response for dispatched servlets: output and headers go to the wrapped HTTP response, and
 * cleanUp has nothing to undo.
 */
package com.bea.portlet.container;

import javax.servlet.http.*;

class PortletResponseDispatcherWrapper extends HttpServletResponseWrapper {
	PortletResponseDispatcherWrapper(HttpServletResponse response) {
		super(response);
	}

	void cleanUp() {
		// nothing was added to remove
	}
}
