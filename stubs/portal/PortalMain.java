// Stand-in for the portal's start: embedded Tomcat serving a web application folder, with the
// portal servlet at /portal/*. Usage: java -jar <jar> <webapp-folder> [port]
package portal;

import com.bea.netuix.util.ServletLifecycleService;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

public class PortalMain {
	public static void main(String[] args) throws Exception {
		start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080).getServer().await();
	}

	public static Tomcat start(String webappFolder, int port) throws Exception {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("portal").toString());
		tomcat.setPort(port);
		tomcat.getConnector();
		Context context = tomcat.addWebapp("", new File(webappFolder).getAbsolutePath());
		context.addApplicationListener(ServletLifecycleService.class.getName());
		Tomcat.addServlet(context, "portal", new PortalServlet()).setLoadOnStartup(1);
		context.addServletMappingDecoded("/portal/*", "portal");
		tomcat.start();
		return tomcat;
	}
}
