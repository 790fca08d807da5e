<p>JSP of <%= ((javax.portlet.PortletConfig) request.getAttribute("javax.portlet.config")).getPortletName() %> for <%= request.getParameter("who") %></p>
