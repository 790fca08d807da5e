/*
 * Base portlet request over an HTTP request. Mode and window state come from the container
 * request; preferences, content types and window ID come from the portlet stub; portal info comes
 * from one shared IPortalInfo. Sessions, public parameters and every portal property other than
 * the info string throw UnsupportedOperationException.
 */
package com.bea.portlet.container;

import com.bea.portlet.context.ContainerRequest;

import java.util.*;

import javax.portlet.*;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequestWrapper;

// The members that PortletRequest shares with HttpServletRequest are the HTTP request's.
public class PortletRequestImpl extends HttpServletRequestWrapper implements PortletRequest {
	/**
	 * Static, so one instance serves every request.
	 */
	private static final IPortalInfo portalInfo = new DefaultPortalInfo();

	protected final ContainerRequest containerRequest;
	protected final HttpServletRequestImpl httpRequest;
	protected final ServletContext servletContext;
	protected final PortletStub portletStub;
	private String eTag;

	protected PortletRequestImpl(ContainerRequest containerRequest, HttpServletRequestImpl httpRequest,
			ServletContext servletContext, PortletStub portletStub) {
		super(httpRequest);
		this.containerRequest = containerRequest;
		this.httpRequest = httpRequest;
		this.servletContext = servletContext;
		this.portletStub = portletStub;
	}

	/**
	 * cloneAllowed decides whether store() may save; forceClone starts from the descriptor
	 * defaults instead of the stored values.
	 */
	PortletPreferences getPreferences(boolean cloneAllowed, boolean forceClone) {
		return new PortletPreferencesImpl(portletStub, cloneAllowed, forceClone);
	}

	public PortletPreferences getPreferences() {
		// The returned preferences read the stored values, and calling store() on them throws
		// IllegalStateException.
		return getPreferences(false, false);
	}

	public boolean isWindowStateAllowed(WindowState state) {
		// Checks against the first supported MIME type, because getResponseContentType returns
		// that type.
		return portletStub.getPortletInfo().isWindowStateSupported(state, getResponseContentType());
	}

	public boolean isPortletModeAllowed(PortletMode mode) {
		return portletStub.getPortletInfo().isPortletModeSupported(mode, getResponseContentType());
	}

	public PortletMode getPortletMode() {
		return containerRequest.getPortletMode();
	}

	public WindowState getWindowState() {
		return containerRequest.getWindowState();
	}

	public PortletSession getPortletSession() {
		throw new UnsupportedOperationException();
	}

	public PortletSession getPortletSession(boolean create) {
		throw new UnsupportedOperationException();
	}

	public String getProperty(String name) {
		return getHeader(name);
	}

	public Enumeration<String> getProperties(String name) {
		return getHeaders(name);
	}

	public Enumeration<String> getPropertyNames() {
		return getHeaderNames();
	}

	public PortalContext getPortalContext() {
		// Makes a new anonymous context on each call. Only getPortalInfo works, reading through
		// the shared IPortalInfo with this request's HTTP request.
		return new PortalContext() {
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
		};
	}

	public Map<String, String[]> getPrivateParameterMap() {
		// Every request parameter counts as private.
		return getParameterMap();
	}

	public Map<String, String[]> getPublicParameterMap() {
		throw new UnsupportedOperationException();
	}

	public String getResponseContentType() {
		// Always the first supported MIME type; an empty array throws
		// ArrayIndexOutOfBoundsException.
		return portletStub.getPortletInfo().getSupportedMimeTypes()[0];
	}

	public Enumeration<String> getResponseContentTypes() {
		return Collections.enumeration(Arrays.asList(portletStub.getPortletInfo().getSupportedMimeTypes()));
	}

	public String getETag() {
		return eTag;
	}

	void setETag(String eTag) {
		this.eTag = eTag;
	}

	public String getWindowID() {
		// The portlet name serves as the ID, so every request to one portlet reports the same
		// window ID.
		return portletStub.getPortletName();
	}
}
