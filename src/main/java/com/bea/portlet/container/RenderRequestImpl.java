/*
 * Render-phase portlet request that adds nothing to the base request and only limits construction
 * to the package.
 */
package com.bea.portlet.container;

import com.bea.portlet.context.ContainerRequest;

import javax.portlet.RenderRequest;
import javax.servlet.ServletContext;

public class RenderRequestImpl extends PortletRequestImpl implements RenderRequest {
	RenderRequestImpl(ContainerRequest containerRequest, HttpServletRequestImpl httpRequest,
			ServletContext servletContext, PortletStub portletStub) {
		super(containerRequest, httpRequest, servletContext, portletStub);
	}
}
