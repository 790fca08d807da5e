package com.bea.portlet.container;

import java.util.Enumeration;

import javax.portlet.*;
import javax.servlet.http.HttpServletRequest;

class PortalContextImpl implements PortalContext {
	private static final IPortalInfo portalInfo = new DefaultPortalInfo();

	private final HttpServletRequest httpRequest;

	PortalContextImpl(HttpServletRequest httpRequest) {
		this.httpRequest = httpRequest;
	}

	public String getPortalInfo() {
		return portalInfo.getPortalInfo(httpRequest);
	}

	public String getProperty(String name) {
		throw new UnsupportedOperationException();
	}

	public Enumeration<String> getPropertyNames() {
		throw new UnsupportedOperationException();
	}

	public Enumeration<PortletMode> getSupportedPortletModes() {
		throw new UnsupportedOperationException();
	}

	public Enumeration<WindowState> getSupportedWindowStates() {
		throw new UnsupportedOperationException();
	}
}
