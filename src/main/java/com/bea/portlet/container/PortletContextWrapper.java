package com.bea.portlet.container;

import com.bea.portlet.container.descriptor.PortletAppDescriptor;

import javax.servlet.ServletContext;

/**
 * The shared context as a portlet of another API version sees it: everything comes from the
 * wrapped context, which may be repointed, except the major version.
 */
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
