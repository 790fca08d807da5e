// Stand-in for the portal's side of a request: the portlet mode, window state and resource id
// are the query parameters mode, state and resource; cloning is allowed, never forced.
package portal;

import com.bea.portlet.context.ContainerActionRequest;

import java.io.IOException;

import javax.portlet.PortletMode;
import javax.portlet.WindowState;
import javax.servlet.ServletInputStream;
import javax.servlet.http.*;

class PortalRequest extends HttpServletRequestWrapper implements ContainerActionRequest {
	PortalRequest(HttpServletRequest request) {
		super(request);
	}

	public ServletInputStream getRequestBody() throws IOException {
		return getInputStream();
	}

	public PortletMode getPortletMode() {
		return getParameter("mode") == null ? PortletMode.VIEW : new PortletMode(getParameter("mode"));
	}

	public WindowState getWindowState() {
		return getParameter("state") == null ? WindowState.NORMAL : new WindowState(getParameter("state"));
	}

	public String getResourceID() {
		return getParameter("resource");
	}

	public boolean isCloneAllowed() {
		return true;
	}

	public boolean isForceClone() {
		return false;
	}
}
