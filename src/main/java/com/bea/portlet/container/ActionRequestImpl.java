/*
 * Action-phase portlet request that adds nothing of its own and passes the container request, HTTP
 * request, servlet context and stub to its superclass.
 */
package com.bea.portlet.container;

import com.bea.portlet.context.ContainerActionRequest;

import javax.portlet.ActionRequest;
import javax.servlet.ServletContext;

public class ActionRequestImpl extends ClientDataRequestImpl implements ActionRequest {
	ActionRequestImpl(ContainerActionRequest containerRequest, HttpServletRequestImpl httpRequest,
			ServletContext servletContext, PortletStub portletStub) {
		super(containerRequest, httpRequest, servletContext, portletStub);
	}
}
