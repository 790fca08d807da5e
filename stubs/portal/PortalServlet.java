// Stand-in for the portal: a PortletStub for each portlet of WEB-INF/portlet.xml at /portal/<name>.
// GET renders, POST runs processAction and then renders, ?resource=<id> serves a resource.
package portal;

import com.bea.portlet.container.PortletStub;
import com.bea.portlet.container.descriptor.*;

import java.io.*;
import java.util.*;

import javax.portlet.PortletException;
import javax.servlet.*;
import javax.servlet.http.*;

public class PortalServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	private final Map<String, PortletStub> portlets = new HashMap<String, PortletStub>();

	public void init() throws ServletException {
		ServletContext sc = getServletContext();
		try (InputStream portletXml = sc.getResourceAsStream("/WEB-INF/portlet.xml");
				InputStream presentationXml = sc.getResourceAsStream("/WEB-INF/portlet-presentation.xml")) {
			PortletAppDescriptor app = new PortletAppDescriptor(portletXml, presentationXml);
			for (PortletDescriptor portlet : app.getPortlets())
				portlets.put(portlet.getPortletName(), new PortletStub(sc, app, portlet));
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException,
			IOException {
		PortletStub portlet = portlets.get(req.getPathInfo() == null ? null : req.getPathInfo().substring(1));
		if (portlet == null) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		PortalRequest request = new PortalRequest(req);
		PortalResponse response = new PortalResponse(resp);
		try {
			if (request.getResourceID() != null)
				portlet.serveResource(request, response, req, resp);
			else {
				if ("POST".equals(req.getMethod()))
					portlet.processAction(request, req, resp);
				portlet.render(request, response, req, resp);
			}
		} catch (PortletException e) {
			throw new ServletException(e);
		}
	}
}
