/*
 * Base portlet response over an HTTP response: properties become HTTP headers and cookies, and XML
 * elements and namespaces are unsupported.
 */
package com.bea.portlet.container;

import javax.portlet.PortletResponse;
import javax.servlet.http.*;

import org.w3c.dom.Element;

public class PortletResponseImpl extends HttpServletResponseWrapper implements PortletResponse {
	PortletResponseImpl(HttpServletResponseImpl httpResponse) {
		super(httpResponse);
	}

	HttpServletResponseImpl getInternalResponse() {
		// The cast holds because the constructor only accepts an HttpServletResponseImpl, unless
		// setResponse later replaces the wrapped response.
		return (HttpServletResponseImpl) getResponse();
	}

	public void addProperty(String key, String value) {
		addHeader(key, value);
	}

	public void setProperty(String key, String value) {
		setHeader(key, value);
	}

	public void addProperty(Cookie cookie) {
		addCookie(cookie);
	}

	public void addProperty(String key, Element element) {
		throw new UnsupportedOperationException();
	}

	public Element createElement(String tagName) {
		throw new UnsupportedOperationException();
	}

	public String getNamespace() {
		throw new UnsupportedOperationException();
	}
}
