package com.bea.portlet.container;

import javax.servlet.http.*;

class PortletResponseDispatcherWrapper extends HttpServletResponseWrapper {
	PortletResponseDispatcherWrapper(HttpServletResponse response) {
		super(response);
	}

	void cleanUp() {
		// adds nothing to the response that would need removing
	}
}
