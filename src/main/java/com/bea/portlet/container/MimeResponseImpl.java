/*
 * Shared base of render and resource responses. It holds the container response and the portlet
 * request, passes cache expiration on to the container and rejects URL creation.
 */
package com.bea.portlet.container;

import com.bea.portlet.context.ContainerRenderResponse;

import java.io.IOException;
import java.io.OutputStream;

import javax.portlet.*;

public class MimeResponseImpl extends PortletResponseImpl implements MimeResponse {
	protected final ContainerRenderResponse containerRenderResponse;
	protected final HttpServletRequestImpl httpRequest;
	private final PortletRequest portletRequest;

	MimeResponseImpl(ContainerRenderResponse containerRenderResponse, PortletRequestImpl portletRequest,
			HttpServletResponseImpl httpResponse) {
		super(httpResponse);
		this.containerRenderResponse = containerRenderResponse;
		this.portletRequest = portletRequest;
		// Taken from the request, so the request and response of one call share a single HTTP
		// request wrapper.
		this.httpRequest = portletRequest.httpRequest;
	}

	void setCacheExpiration(int expirationTime) {
		containerRenderResponse.setCacheExpiration(expirationTime);
	}

	public CacheControl getCacheControl() {
		// Each call creates a new factory and asks it for a control bound to this request and this
		// response.
		ICacheControlFactory factory = new CacheControlImpl();
		return factory.getCacheControl(portletRequest, this);
	}

	public OutputStream getPortletOutputStream() throws IOException {
		// Returns the servlet output stream of the wrapped HTTP response.
		return getOutputStream();
	}

	public PortletURL createRenderURL() {
		throw new UnsupportedOperationException();
	}

	public PortletURL createActionURL() {
		throw new UnsupportedOperationException();
	}

	public ResourceURL createResourceURL() {
		throw new UnsupportedOperationException();
	}
}
