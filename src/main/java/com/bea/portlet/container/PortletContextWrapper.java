package com.bea.portlet.container;

import com.bea.portlet.container.descriptor.PortletAppDescriptor;

import javax.servlet.ServletContext;

// Everything but the major version comes from the wrapped context, which may be repointed.
class PortletContextWrapper extends PortletContextImpl {
	private final PortletContextImpl context;
	private final int majorVersion;

	PortletContextWrapper(PortletContextImpl context, int majorVersion) {
		super(null, null);
		this.context = context;
		this.majorVersion = majorVersion;
	}

	ServletContext getServletContext() {
		return context.getServletContext();
	}

	PortletAppDescriptor getPortletAppDescriptor() {
		return context.getPortletAppDescriptor();
	}

	public int getMajorVersion() {
		return majorVersion;
	}
}
