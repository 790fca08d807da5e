/*
 * Resource-phase request built from a container action request. The resource ID is read from the
 * container request, and the private render parameter map and cacheability throw
 * UnsupportedOperationException.
 */
package com.bea.portlet.container;

import com.bea.portlet.context.ContainerActionRequest;

import java.util.Map;

import javax.portlet.ResourceRequest;
import javax.servlet.ServletContext;

public class ResourceRequestImpl extends ClientDataRequestImpl implements ResourceRequest {
	ResourceRequestImpl(ContainerActionRequest containerRequest, HttpServletRequestImpl httpRequest,
			ServletContext servletContext, PortletStub portletStub) {
		super(containerRequest, httpRequest, servletContext, portletStub);
	}

	public String getResourceID() {
		return containerRequest.getResourceID();
	}

	public Map<String, String[]> getPrivateRenderParameterMap() {
		throw new UnsupportedOperationException();
	}

	public String getCacheability() {
		throw new UnsupportedOperationException();
	}
}
