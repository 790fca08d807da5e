/*
 * Servlet request handed to a dispatched servlet. It is built on the base portlet request's HTTP
 * request even when filters have wrapped the portlet request.
 */
package com.bea.portlet.container;

import javax.portlet.PortletRequest;
import javax.portlet.PortletResponse;
import javax.servlet.http.HttpServletRequestWrapper;

// The dispatched servlet sees the portlet request, response and config as attributes until cleanUp().
class PortletRequestDispatcherWrapper extends HttpServletRequestWrapper {
	private static final String[] ADDED_ATTRS = { "javax.portlet.request", "javax.portlet.response",
			"javax.portlet.config", PortletRequestDispatcherImpl.IS_NAMED_DISPATCHER_REQ_ATTR };

	PortletRequestDispatcherWrapper(PortletRequest request, PortletResponse response, String path,
			String queryString, boolean forward, boolean named) {
		super(WrapperUtil.getBasePortletRequest(request).httpRequest);
		setAttribute("javax.portlet.request", request);
		setAttribute("javax.portlet.response", response);
		// The stub serves as the portlet config.
		setAttribute("javax.portlet.config", WrapperUtil.getBasePortletRequest(request).portletStub);
		if (named)
			setAttribute(PortletRequestDispatcherImpl.IS_NAMED_DISPATCHER_REQ_ATTR, Boolean.TRUE);
	}

	/**
	 * Removes every attribute the constructor can set, including the named-dispatch flag when it
	 * was never set.
	 */
	void cleanUp() {
		for (String name : ADDED_ATTRS)
			removeAttribute(name);
	}
}
