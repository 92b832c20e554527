/*
 * Resolves a relative file name against a base URL or URI using standard URL resolution, and opens
 * URL streams with short timeouts. The relURL and relURI variants turn the checked
 * MalformedURLException and URISyntaxException into IllegalArgumentException, so callers need not
 * catch them.
 */
package mc.docgen.helpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

public class UriHelper {
  public static URL relURL(URL url, String file) throws IllegalArgumentException {
    try {
      return new URL(url, file);
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e);
    }
  }
  
  public static URL relURL(URI uri, String file) throws IllegalArgumentException {
    try {
      return new URL(uri.toURL(), file);
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public static URI relURI(URI uri, String file) throws IllegalArgumentException {
    try {
      return new URL(uri.toURL(), file).toURI();
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e);
    } catch (URISyntaxException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public static URI relURI(URL url, String file) throws IllegalArgumentException {
    try {
      return new URL(url, file).toURI();
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException(e);
    } catch (URISyntaxException e) {
      throw new IllegalArgumentException(e);
    }
  }

  public static InputStream openStream(URI uri) throws IOException {
    try {
      return openStream(uri.toURL());
    } catch (MalformedURLException e) {
      throw new IOException(e);
    }
  }

  public static InputStream openStream(URL url) throws IOException {
    URLConnection con = url.openConnection();
    // Timeouts are in milliseconds; exceeding either makes connecting or reading throw
    // SocketTimeoutException.
    con.setConnectTimeout(1000); // For connections
    con.setReadTimeout(200); // For reads.
    return con.getInputStream();
  }
}
