/*
 * Render response that takes MIME output, caching and URL handling from its base class; setting
 * the next possible portlet modes throws UnsupportedOperationException.
 */
package com.bea.portlet.container;

import com.bea.portlet.context.ContainerRenderResponse;

import java.util.Collection;

import javax.portlet.*;

public class RenderResponseImpl extends MimeResponseImpl implements RenderResponse {
	RenderResponseImpl(ContainerRenderResponse containerRenderResponse, PortletRequestImpl portletRequest,
			HttpServletResponseImpl httpResponse) {
		super(containerRenderResponse, portletRequest, httpResponse);
	}

	public void setTitle(String title) {
		// the portal draws no title bar, so the title goes nowhere
	}

	public void setNextPossiblePortletModes(Collection<PortletMode> portletModes) {
		throw new UnsupportedOperationException();
	}
}
