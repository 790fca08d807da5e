/*
 * Resource response that takes all of its behaviour, output and cache expiration included, from
 * the MIME response base.
 */
package com.bea.portlet.container;

import com.bea.portlet.context.ContainerRenderResponse;

import javax.portlet.ResourceResponse;

public class ResourceResponseImpl extends MimeResponseImpl implements ResourceResponse {
	ResourceResponseImpl(ContainerRenderResponse containerRenderResponse, PortletRequestImpl portletRequest,
			HttpServletResponseImpl httpResponse) {
		super(containerRenderResponse, portletRequest, httpResponse);
	}
}
