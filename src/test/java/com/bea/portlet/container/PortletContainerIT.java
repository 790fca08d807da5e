/*
 * Starts the example web application on an embedded Tomcat and checks the portlet container in two
 * ways. It goes over HTTP through the portal servlet, using call and read. It also goes directly,
 * building request, response and PortletStub objects from the example descriptors and feeding them
 * servlet and container objects made by fake. One Tomcat serves all tests, and one test restarts
 * it.
 */
package com.bea.portlet.container;

import static org.junit.Assert.*;

import com.bea.portlet.container.descriptor.PortletAppDescriptor;
import com.bea.portlet.context.*;

import java.io.*;
import java.lang.reflect.Proxy;
import java.net.*;
import java.util.*;

import javax.portlet.*;
import javax.servlet.http.*;
import javax.xml.namespace.QName;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.*;

import portal.PortalMain;

public class PortletContainerIT {
	/**
	 * Shared by every test; the restart test replaces it through stop and start.
	 */
	private static Tomcat tomcat;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which call reads back from the connector.
		tomcat = PortalMain.start("example", 0);
	}

	@AfterClass
	public static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	/**
	 * A non-null body turns the request into a POST that carries the text as UTF-16 with a
	 * matching charset; the exchange completes when the caller reads the response.
	 */
	private static URLConnection call(String path, String body) throws IOException {
		URLConnection c = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/portal/" + path)
				.openConnection();
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "text/plain; charset=UTF-16");
			c.getOutputStream().write(body.getBytes("UTF-16"));
		}
		return c;
	}

	private static String read(InputStream in) {
		// The \A delimiter matches only at the start of input, so next returns the whole stream;
		// an empty stream throws NoSuchElementException.
		return new Scanner(in).useDelimiter("\\A").next();
	}

	/**
	 * Builds the container for the first portlet in the given XML against the servlet context of
	 * Tomcat's root web application; presentationXml may be null.
	 */
	private static PortletStub stub(String portletXml, InputStream presentationXml) throws Exception {
		PortletAppDescriptor app = new PortletAppDescriptor(new ByteArrayInputStream(portletXml.getBytes()),
				presentationXml);
		return new PortletStub(((Context) tomcat.getHost().findChild("")).getServletContext(), app, app.getPortlets().get(0));
	}

	private static PortletStub example() throws Exception {
		return stub(read(new FileInputStream("example/WEB-INF/portlet.xml")), new FileInputStream(
				"example/WEB-INF/portlet-presentation.xml"));
	}

	// answers a call with the value given for its first argument, or else for its name
	@SuppressWarnings("unchecked")
	private static <T> T fake(Class<T> type, Object... answers) {
		// answers holds key and value pairs, so its length must be even. Calls with arguments are
		// keyed by their first argument, so setAttribute stores a value and a later getAttribute
		// of the same name reads it back. Anything unset answers null, which throws
		// NullPointerException for a method returning a primitive, so such a method needs an
		// answer, as isCommitted gets below.
		Map<Object, Object> map = new HashMap<>();
		for (int i = 0; i < answers.length; i += 2)
			map.put(answers[i], answers[i + 1]);
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) ->
				m.getName().equals("setAttribute") ? map.put(a[0], a[1]) : map.get(a == null ? m.getName() : a[0]));
	}

	private static HttpServletRequestImpl http() {
		return new HttpServletRequestImpl(fake(HttpServletRequest.class));
	}

	private static ActionRequestImpl action(String contentType) throws Exception {
		// A POST whose body is the four bytes of "body", with cloning neither allowed nor forced.
		return new ActionRequestImpl(fake(ContainerActionRequest.class, "getMethod", "POST", "getContentType",
				contentType, "getRequestBody", new ServletInputStreamImpl("body".getBytes()), "isCloneAllowed",
				false, "isForceClone", false), http(), null, example());
	}

	@Test
	public void renderShowsPortalInfoAndIncludedJspWithCacheHeader() throws Exception {
		URLConnection c = call("hello", null);
		assertEquals("public, max-age=60", c.getHeaderField("Cache-Control"));
		assertTrue(read(c.getInputStream()).startsWith("<p>Portlet Container/1.0</p>\n<p>Hello</p>\n<p>JSP of hello for view</p>"));
	}

	@Test
	public void postedBodyIsRenderedAndResourceAndHelpDispatch() throws Exception {
		assertTrue(read(call("hello", "Howdy\nrest").getInputStream()).contains("<p>Howdy</p>"));
		// The resource parameter makes the portal serve a resource instead of rendering; who
		// appears in the JSP output, and it shows as null when absent.
		assertEquals("<p>JSP of hello for you</p>\n", read(call("hello?resource=/hello.jsp&who=you", null).getInputStream()));
		assertEquals("<p>JSP of hello for null</p>\n", read(call("hello?mode=help", null).getInputStream()));
	}

	@Test
	public void clientDataRefusesWhatTheRequestAlreadyUsed() throws Exception {
		ActionRequestImpl streamed = action("text/plain");
		// The same stream comes back each time, and once it is taken, both the reader and a new
		// encoding are refused.
		assertSame(streamed.getPortletInputStream(), streamed.getPortletInputStream());
		assertThrows(IllegalStateException.class, () -> streamed.getReader());
		assertThrows(IllegalStateException.class, () -> streamed.setCharacterEncoding("UTF-8"));
		ActionRequestImpl read = action("text/plain");
		assertEquals("body", read.getReader().readLine());
		assertThrows(IllegalStateException.class, () -> read.getPortletInputStream());
		ActionRequestImpl form = action("application/x-www-form-urlencoded");
		assertThrows(IllegalStateException.class, () -> form.getReader());
		// Preferences read during the action phase: changing owner must fail as read-only, and
		// store is refused.
		PortletPreferences preferences = form.getPreferences();
		assertThrows(ReadOnlyException.class, () -> preferences.setValue("owner", "me"));
		assertThrows(IllegalStateException.class, () -> preferences.store());
	}

	@Test
	public void cacheControlKeepsTheETagInTheRequestAndConsumerInfoWins() throws Exception {
		RenderRequestImpl request = new RenderRequestImpl(null, http(), null, example());
		CacheControl cacheControl = new RenderResponseImpl(null, request, new HttpServletResponseImpl(
				fake(HttpServletResponse.class))).getCacheControl();
		new CacheControlImpl().getCacheControl(new RenderRequestImpl(null, http(), null, example()), null);
		cacheControl.setETag("v1");
		// The ETag set through the response's cache control is read back from the request that
		// response was built with.
		assertEquals("v1", request.getETag());
		cacheControl.setUseCachedContent(true);
		assertEquals(true, request.getAttribute("com.bea.wsrp.useCachedItem"));
		request.setAttribute("com.bea.wsrp.consumerPortalInfo", "acme.portal");
		assertEquals("acme/1.0", request.getPortalContext().getPortalInfo());
	}

	@Test
	public void dispatcherRejectsMixedPhasesAndCommittedForward() throws Exception {
		PortletStub stub = example();
		PortletRequestDispatcher dispatcher = stub.getPortletContext().getRequestDispatcher("/hello.jsp");
		RenderRequestImpl request = new RenderRequestImpl(null, http(), null, stub);
		HttpServletResponseImpl committed = new HttpServletResponseImpl(fake(HttpServletResponse.class,
				"isCommitted", true));
		// Including with an action response for a render request must fail, and so must forwarding
		// onto a committed response.
		assertThrows(IllegalArgumentException.class, () -> dispatcher.include(request, new ActionResponseImpl(committed)));
		assertThrows(IllegalStateException.class, () -> dispatcher.forward(request, new RenderResponseImpl(null,
				request, committed)));
	}

	@Test
	public void portletInfoComesFromTheDescriptors() throws Exception {
		PortletInfoImpl info = example().getPortletInfo();
		assertEquals("Gruesst den Benutzer", info.getDescription("de"));
		QName greet = new QName("urn:example:events", "greet");
		assertEquals(greet, info.getSupportedProcessingEvents()[0]);
		assertEquals(String.class, info.getEventPayloadJavaType(greet));
		assertEquals("hi", info.getEventAliasMap().get(greet)[0].getLocalPart());
		assertEquals(new QName("urn:example:default", "greeted"), info.getPublishedEvents()[0]);
		assertEquals("Hilfe", info.getPortletModeActivateAltText("text/html", "help",
				Collections.enumeration(Arrays.asList(Locale.GERMAN))));
		assertEquals("{log=example.ExampleFilter}", info.getAdditionalDescription().get("Portlet Filters").toString());
	}

	@Test
	public void absentEntriesAnswerNullAndJsr168GetsVersionOne() throws Exception {
		PortletInfoImpl info = example().getPortletInfo();
		// The first published event has no payload type, so the lookup gives null.
		assertNull(info.getEventPayloadJavaType(info.getPublishedEvents()[0]));
		PortletStub old = stub("<portlet-app version='1.0'><portlet><portlet-name>old</portlet-name><portlet-class>"
				+ "example.ExamplePortlet</portlet-class></portlet></portlet-app>", null);
		assertNull(old.getPortletInfo().getAdditionalDescription());
		// A version 1.0 app has no additional description and reports major version 1, against 2
		// for the example.
		assertEquals(1, old.getPortletContext().getMajorVersion());
	}

	@Test
	public void portletContextAnswersFromTheServletContext() throws Exception {
		PortletContext context = example().getPortletContext();
		assertEquals(2, context.getMajorVersion());
		assertEquals("example", context.getInitParameter("owner"));
		assertEquals("text/html", context.getMimeType("a.html"));
		assertNotNull(context.getResourceAsStream("/hello.jsp"));
	}

	@Test
	public void stoppedServletContextClearsTheSharedContext() throws Exception {
		PortletContext before = example().getPortletContext();
		// Calls the class-level hooks directly; the fresh Tomcat they leave is the one stop shuts
		// down after the class.
		stop();
		start();
		assertNotSame(before, example().getPortletContext());
	}
}
