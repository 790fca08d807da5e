/*
 * Sample portlet whose view output is marked publicly cacheable and whose action replaces the
 * stored greeting preference with the first line of the request body.
 */
package example;

import java.io.*;

import javax.portlet.*;

// Shows the portal info and the greeting, then includes hello.jsp (by name in help mode).
public class ExamplePortlet extends GenericPortlet {
	protected void doView(RenderRequest request, RenderResponse response) throws PortletException,
			IOException {
		CacheControl cacheControl = response.getCacheControl();
		// The portlet API counts expiration in seconds, so public caches may reuse this view
		// output for a minute.
		cacheControl.setExpirationTime(60);
		cacheControl.setPublicScope(true);
		PrintWriter out = response.getWriter();
		out.println("<p>" + request.getPortalContext().getPortalInfo() + "</p>");
		// The default is null, so a missing greeting, or one stored as an empty array, prints as
		// the text null.
		out.println("<p>" + request.getPreferences().getValue("greeting", null) + "</p>");
		getPortletContext().getRequestDispatcher("/hello.jsp?who=view").include(request, response);
	}

	protected void doHelp(RenderRequest request, RenderResponse response) throws PortletException,
			IOException {
		getPortletContext().getNamedDispatcher("hello-jsp").include(request, response);
	}

	public void processAction(ActionRequest request, ActionResponse response) throws PortletException,
			IOException {
		PortletPreferences preferences = request.getPreferences();
		// An empty body gives a null line, which is stored as a one-element array holding null.
		preferences.setValue("greeting", request.getReader().readLine());
		preferences.store();
	}
}
