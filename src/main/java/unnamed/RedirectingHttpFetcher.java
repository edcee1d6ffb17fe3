/*
 * Opens an HTTP connection for a FetchRequest, following 3xx redirects by hand for up to 20
 * attempts and rejecting any target that is not http or https. openFollowingRedirects casts the
 * request to UrlRequest, reads a timeout from ConfigRegistry, then loops: open, apply timeouts,
 * log request and response through ConnectionLogger, and either resolve the Location header and
 * retry, or store and return the final connection. Each failure path logs a warning via NetLog and
 * returns null, while I/O errors from connecting still propagate as IOException. close()
 * disconnects only the connection stored by a successful open.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;

public final class RedirectingHttpFetcher
        extends ConnectionSource
{
	public HelperSupplier primaryHelper;

	public HelperSupplier secondaryHelper;

	public FetchRequest redirectRequest;

	public HttpURLConnection connection;
	
	public HttpURLConnection openFollowingRedirects(FetchRequest requestCref)
	throws IOException
	{
		primaryHelper = new PrimaryHelperSupplier();
		secondaryHelper = new SecondaryHelperSupplier();
		redirectRequest = requestCref;
		((Integer) secondaryHelper.supply()).getClass();

		UrlRequest urlRequest = (UrlRequest) redirectRequest;
				
		Set entries = RequestConstants.entries;
		ServiceComponent component = ServiceRegistry.instance.component;
		
		// The same value serves as both connect and read timeout, in milliseconds as URLConnection
		// expects.
		int timeoutMS = (Integer) ConfigRegistry.instance.values.read(ConfigKeys.httpTimeout);
		
		URL URLbytes = new URL(urlRequest.url);
		// The pre-increment in the loop test allows exactly 20 attempts: counts 1 to 20 run the
		// body, and the 21st test ends the loop.
		int redirectCount = 0;
		// Redirects are followed by hand so that each target's scheme can be checked
		while (++redirectCount <= 20)
		{
			URLConnection uRLConX = URLbytes.openConnection();
			uRLConX.setConnectTimeout(timeoutMS);
			uRLConX.setReadTimeout(timeoutMS);
			if (uRLConX instanceof HttpURLConnection)
			{
				HttpURLConnection httpURLConnection = (HttpURLConnection) uRLConX;
				ConnectionLogger helpingTimer = new ConnectionLogger();
				helpingTimer.logRequest(httpURLConnection, null);
				// With automatic redirects off, getResponseCode reports the 3xx itself, so the
				// loop can read Location and check its scheme.
				httpURLConnection.setInstanceFollowRedirects(false);
				int httpRespCode = httpURLConnection.getResponseCode();
				helpingTimer.logResponse(httpURLConnection, httpRespCode);
				// Integer division groups status codes by class: 302 / 100 is 3 and redirects,
				// while 200 / 100 is 2 and ends the loop.
				if (httpRespCode / 100 == 3)
				{
					String location = httpURLConnection.getHeaderField("Location");
					// Each redirect response is disconnected before moving on; only the final
					// connection is kept for close().
					httpURLConnection.disconnect();
					if (location != null)
					{
						// Resolving against the current URL handles relative Locations: a path
						// such as /next keeps the current scheme and host.
						URLbytes = new URL(URLbytes, location);
						String protocol = URLbytes.getProtocol();
						if (protocol != null)
						{
							if (!protocol.equals("http") && !protocol.equals("https"))
							{
								NetLog.warn("Unsupported scheme: ".concat(protocol));
								return null;
							}
							String message = "Redirecting to ".concat(location);
							int verbosity = LogConfig.verbosity;
							AdLogger.logDebug(message);
							continue;
						}
						NetLog.warn("Protocol is null");
						return null;
					}
					NetLog.warn("Missing Location header in redirect");
					return null;
				}
				connection = httpURLConnection;
				return httpURLConnection;
			}
			NetLog.warn("Invalid protocol.");
			return null;
		}
		NetLog.warn("Too many redirects (20)");
		return null;
	}
	
	@Override
    public final void close()
	{
		HttpURLConnection current = connection;
		if (current != null) { current. disconnect(); }
	}
}
