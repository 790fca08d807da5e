package com.bea.portlet.container;

import javax.portlet.PortletResponse;
import javax.servlet.http.*;

import org.w3c.dom.Element;

/**
 * The members that the portlet responses share with HttpServletResponse are the HTTP response's.
 */
public class PortletResponseImpl extends HttpServletResponseWrapper implements PortletResponse {
	protected final HttpServletResponseImpl httpResponse;

	PortletResponseImpl(HttpServletResponseImpl httpResponse) {
		super(httpResponse);
		this.httpResponse = httpResponse;
	}

	HttpServletResponseImpl getInternalResponse() {
		return httpResponse;
	}

	public void addProperty(String key, String value) {
		httpResponse.addHeader(key, value);
	}

	public void setProperty(String key, String value) {
		httpResponse.setHeader(key, value);
	}

	public void addProperty(Cookie cookie) {
		httpResponse.addCookie(cookie);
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
