package com.bea.portlet.logging;

public class PortletLoggerFactory {
	private static final IPortletContainerExceptionTextFormatter containerFormatter = new IPortletContainerExceptionTextFormatter() {
		public String canNotSetCharacterEncoding() {
			return "The character encoding can not be set after the request body has been read.";
		}

		public String canNotGetInputStreamAfterGettingReader() {
			return "The input stream can not be got after the reader has been got.";
		}

		public String canNotGetInputStreamForThisContentType(String contentType) {
			return "The input stream can not be got for a request of content type " + contentType + ".";
		}

		public String canNotGetReaderAfterGettingInputStream() {
			return "The reader can not be got after the input stream has been got.";
		}

		public String canNotGetReaderForThisContentType(String contentType) {
			return "The reader can not be got for a request of content type " + contentType + ".";
		}

		public String dispatchRequestResponseMismatch(String requestClass, String responseClass) {
			return "The request " + requestClass + " and the response " + responseClass
					+ " are not of the same lifecycle phase.";
		}

		public String cannotForwardOnCommittedResponse() {
			return "A committed response can not be forwarded.";
		}
	};

	public static IPortletContainerExceptionTextFormatter getContainerFormatter() {
		return containerFormatter;
	}
}
