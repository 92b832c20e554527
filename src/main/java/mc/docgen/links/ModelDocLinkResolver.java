package mc.docgen.links;

import interfaces2.ISTEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import mc.docgen.helpers.UriHelper;
import mc.docgen.structure.DocNode;

public class ModelDocLinkResolver implements ILinkResolver {
	
	/**
	 * The root url where to get the ModelDoc from
	 */
	protected URI remote;
	
	/**
	 * The local root url where to get the ModelDoc to
	 */
	protected URI local;
	
	public ModelDocLinkResolver(URI remoteUrl, URI localUrl) {
		remote = remoteUrl;
		local = localUrl;
	}
	
	public ModelDocLinkResolver(URI uri) {
		this(uri, uri);
	}
	
	/**
	 * Maps of packages fully qualified names to URLs.
	 */
	protected HashMap<String, String> packages=null;
	/**
	 * Maps of units fully qualified names to URLs.
	 */
	protected HashMap<String, String> units=null;
	/**
	 * Maps of leafs fully qualified names to URLs.
	 */
	protected HashMap<String, String> leafs=null;
	
	/**
	 * This method lazy-loads the maps.
	 * After it's called, packages, leafs, and units are set.
	 */
	protected void prepareMaps() {
		// Loaded once. If the file cannot be read, the empty or partial maps stay cached and it is
		// never retried.
		if (packages==null && units==null && leafs==null) {
			packages=new HashMap<String, String>();
			units=new HashMap<String, String>();
			leafs=new HashMap<String, String>();

			try {
				// Each line holds "kind;name;path", with kind p, u or l. Lines with another kind
				// or another number of ';' parts are skipped.
				URL url = UriHelper.relURL(local, "package-list.txt");
				
				InputStream is = UriHelper.openStream(url);
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader reader = new BufferedReader(isr);
				
				String line;
				while ((line = reader.readLine()) != null) {
					line=line.trim();
					if (!line.isEmpty()) {
						String parts[]=line.split(";");
						if (parts.length != 3) {
							continue;
						}
						else if ("p".equals(parts[0])) {
							// A repeated name within one kind keeps the last path.
							packages.put(parts[1], parts[2]);
						}
						else if ("u".equals(parts[0])) {
							units.put(parts[1], parts[2]);
						}
						else if ("l".equals(parts[0])) {
							leafs.put(parts[1], parts[2]);
						}
					}
				}
				reader.close();
				isr.close();
				is.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns all packages.
	 * 
	 * This method lazy-loads the needed file containing the data.
	 * @return The map of packages to URLs
	 */
	public Map<String, String> getPackages() {
		prepareMaps();
		return packages;
	}
	
	/**
	 * Returns all units.
	 * 
	 * This method lazy-loads the needed file containing the data.
	 * @return The map of units to URLs
	 */
	public Map<String, String> getUnits() {
		prepareMaps();
		return units;
	}
	
	/**
	 * Returns all leafs.
	 * 
	 * This method lazy-loads the needed file containing the data.
	 * @return The map of leafs to URLs
	 */
	public Map<String, String> getLeafs() {
		prepareMaps();
		return leafs;
	}
	
	/* (non-Javadoc)
	 * @see mc.docgen.links.ILinkResolver#resolveLink(java.lang.String, java.lang.Object, mc.docgen.structure.DocNode)
	 */
	@Override
	public LinkInfo resolveLink(String type, Object o, DocNode node) {
		LinkInfo i;
		if (o instanceof String)
			i = resolveModelDoc((String) o);
		else if (o instanceof ISTEntry) {
			ISTEntry e = (ISTEntry) o;
			i = resolveModelDoc(e.getName());
		} else
			return null;
		return i;
	}
	

	/**
	 * Resolves a qualified name to a link within ModelDoc
	 * 
	 * @param qualifiedname The name of a package, unit or leaf
	 * @return A valid LinkInfo or null
	 */
	public LinkInfo resolveModelDoc(String qualifiedname) {
		try {
			// Lookup order is packages, units, leafs, and the first hit wins. If a URI cannot be
			// built, the next map is tried.
			String ref=getPackages().get(qualifiedname);
			if (ref != null) {
				try {
					// The same relative path is applied to both the remote and the local root.
					return new UriLinkInfo(UriHelper.relURI(remote, ref), UriHelper.relURI(local, ref), qualifiedname);
				} catch (IllegalArgumentException e) {}
			}
			ref=getUnits().get(qualifiedname);
			if (ref != null) {
				try {
					return new UriLinkInfo(UriHelper.relURI(remote, ref), UriHelper.relURI(local, ref), qualifiedname);
				} catch (IllegalArgumentException e) {}
			}
			ref=getLeafs().get(qualifiedname);
			if (ref != null) {
				try {
					return new UriLinkInfo(UriHelper.relURI(remote, ref), UriHelper.relURI(local, ref), qualifiedname);
				} catch (IllegalArgumentException e) {}
			}
		} catch (IllegalArgumentException e) {}
		return null;
	}
	
	/**
	 * This LinkInfo is used for file-URLs but remains a normal String for his url
	 * 
	 * If local and remote differ, the caller need the access to the urls 
	 */
	public static class UriLinkInfo extends LinkInfo {
		/**
		 * The remote url
		 */
		public URI remote = null;
		/**
		 * The local url
		 */
		public URI local = null;
		
		/**
		 * Creates a new URI LinkInfo
		 * 
		 * @param remote The remote url
		 * @param local The local url
		 * @param displayname The name
		 */
		public UriLinkInfo(URI remote, URI local, String displayname) {
			// remote must not be null, since toString is called on it.
			super(remote.toString(), displayname);
			this.remote = remote;
			this.local = local;
		}
	}
}
