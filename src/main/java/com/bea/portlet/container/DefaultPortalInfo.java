/*
 * Builds a portal identity string of the form name/version for a request. The name comes from a
 * WSRP consumer attribute on the request, cut at its first dot, or else from the manifest title of
 * the descriptor package; the version always comes from that package's manifest.
 */
package com.bea.portlet.container;

import com.bea.portlet.container.descriptor.PortletDescriptor;

import javax.servlet.http.HttpServletRequest;

public class DefaultPortalInfo implements IPortalInfo {

    private static final String WSRP_CONSUMER_PORTAL_INFO_ATTR =
        "com.bea.wsrp.consumerPortalInfo";

    public DefaultPortalInfo() {

    }

    public String getPortalInfo(HttpServletRequest httpServletRequest) {
        Package pkg = PortletDescriptor.class.getPackage ();
        String impl = null;
        String version = pkg.getImplementationVersion();

        //try to obtain WSRP AgentProvider
        Object wsrpConsumerAgentProvider =
            httpServletRequest.getAttribute(WSRP_CONSUMER_PORTAL_INFO_ATTR);
        if (wsrpConsumerAgentProvider != null) {
            impl = wsrpConsumerAgentProvider.toString ();
            if(impl.indexOf(".") > -1){
                // split takes a regex, so the dot is escaped; a value of alpha.beta.gamma yields
                // alpha.
                impl = impl.split("\\.")[0];
            }
        }
        //fall back to the implementation title of this package
        if (impl == null) {
            impl = pkg.getImplementationTitle ();
        }
        // A missing title or version is concatenated as the text null, giving for example
        // null/null.
        return impl + "/" + version;
    }

}
