/*
 * Action-phase response that records the portlet mode, window state and render parameters a
 * portlet chooses, so they can be read back through the getters. Events, redirects and removal of
 * public render parameters throw UnsupportedOperationException.
 */
package com.bea.portlet.container;

import java.io.Serializable;
import java.util.*;

import javax.portlet.*;
import javax.xml.namespace.QName;

public class ActionResponseImpl extends PortletResponseImpl implements ActionResponse {
	/**
	 * The LinkedHashMap keeps parameters in the order they were first set; setting a key again
	 * replaces its values but keeps its place.
	 */
	private final Map<String, String[]> renderParameters = new LinkedHashMap<String, String[]>();
	private PortletMode portletMode;
	private WindowState windowState;

	ActionResponseImpl(HttpServletResponseImpl httpResponse) {
		super(httpResponse);
	}

	public void setWindowState(WindowState windowState) {
		this.windowState = windowState;
	}

	public WindowState getWindowState() {
		return windowState;
	}

	public void setPortletMode(PortletMode portletMode) {
		this.portletMode = portletMode;
	}

	public PortletMode getPortletMode() {
		return portletMode;
	}

	/**
	 * Replaces rather than merges, so only the given keys remain afterwards; putAll stores the
	 * same arrays the caller passed.
	 */
	public void setRenderParameters(Map<String, String[]> parameters) {
		renderParameters.clear();
		renderParameters.putAll(parameters);
	}

	public void setRenderParameter(String key, String value) {
		setRenderParameter(key, new String[] { value });
	}

	public void setRenderParameter(String key, String[] values) {
		renderParameters.put(key, values);
	}

	/**
	 * Returns the live map, so later changes show up in the caller's view.
	 */
	public Map<String, String[]> getRenderParameterMap() {
		return renderParameters;
	}

	public void removePublicRenderParameter(String name) {
		throw new UnsupportedOperationException();
	}

	public void setEvent(QName name, Serializable value) {
		throw new UnsupportedOperationException();
	}

	public void setEvent(String name, Serializable value) {
		throw new UnsupportedOperationException();
	}

	public void sendRedirect(String location, String renderUrlParamName) {
		throw new UnsupportedOperationException();
	}
}
