package mc.docgen.links;

import interfaces2.ISTEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mc.ErrorCodeMontiCoreRE;
import mc.MCG;
import mc.docgen.helpers.UriHelper;
import mc.docgen.structure.DocNode;

public class JavaDocLinkResolver implements ILinkResolver {
	
	/**
	 * The root url where to get the JavaDoc from
	 */
	protected URI remote;
	
	/**
	 * The local root url where to get the JavaDoc to
	 */
	protected URI local;
	
	public JavaDocLinkResolver(URI remoteUrl, URI localUrl) {
		remote = remoteUrl;
		local = localUrl;
	}
	
	public JavaDocLinkResolver(URI uri) {
		this(uri, uri);
	}
	

	/**
	 * A list of existing packages
	 */
	protected List<String> packages = null;
	
	/**
	 * Returns all packages
	 */
	public List<String> getPackages() {
		// Loaded once. A missing or unreadable package-list leaves the list empty or partial, and
		// it is still cached and never reread.
		if (packages == null)
		{
			packages = new LinkedList<String>();
			try {
				// Package names are always read from the local root, never from the remote one.
				BufferedReader in = new BufferedReader(new InputStreamReader(UriHelper.openStream(UriHelper.relURL(local, "package-list"))));
				String line;
				while ((line=in.readLine()) != null) {
					line=line.trim();
					if (!line.isEmpty())
						packages.add(line);
				}
				in.close();
			} catch (IllegalArgumentException e) {
			} catch (IOException e) {
			}
		}
		return packages;
	}

	/* (non-Javadoc)
	 * @see mc.docgen.links.ILinkResolver#resolveLink(java.lang.String, java.lang.Object, mc.docgen.structure.DocNode)
	 */
	@Override
	public LinkInfo resolveLink(String type, Object o, DocNode node) {
		LinkInfo li;
		if (o instanceof String)
			li = resolveJavaDoc((String) o);
		else if (o instanceof ISTEntry) {
			ISTEntry e = (ISTEntry) o;
			li = resolveJavaDoc(e.getName());
		} else
			li = null;
		// Unresolved symbol table entries still get a link info without a target
		if ((li == null || !li.isValid()) && o instanceof ISTEntry)
			li = new LinkInfo(null, ((ISTEntry) o).getName(), false);
		return li;
	}
	

	/**
	 * Resolves a qualified name to a link within JavaDoc
	 * 
	 * @param qualifiedname The name of a Type, member or package
	 * @return A valid LinkInfo or null
	 */
	public LinkInfo resolveJavaDoc(String qualifiedname) {
		String pkg = "";
		// An exact package match returns the package link at once. Otherwise the longest prefixing
		// package wins. With "java.util" and "java.util.concurrent" listed,
		// "java.util.concurrent.Future" gives pkg "java.util.concurrent".
		for (String p : getPackages()) {
			if (qualifiedname.equals(p))
				return getPackage(p);
			else if (qualifiedname.startsWith(p+".") && pkg.length() < p.length())
				pkg = p;
		}
		// The part after the longest matching package is the class and an optional member
		String rest = qualifiedname.substring(pkg.length());
		if (rest.startsWith("."))
			rest = rest.substring(1);
		if (rest.isEmpty())
			return null;
		// '#' separates class from member. "java.lang.String#length()" gives cls "String" and
		// member "length()".
		int sharp = rest.indexOf('#');
		if (sharp < 0)
			return getClassInfo(pkg, rest).link;
		else {
			String method = rest.substring(sharp+1);
			String cls = rest.substring(0, sharp);
			return getMember(pkg, cls, method);
		}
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
			super(remote.toString(), displayname);
			this.remote = remote;
			this.local = local;
		}
	}
	
	/**
	 * Stores the found packages
	 */
	protected HashMap<String, UriLinkInfo> packageInfos = new HashMap<String, UriLinkInfo>();
	
	/**
	 * Resolve a package to a LinkInfo
	 * 
	 * @param pkg The package name like "java.lang"
	 * @return The LinkInfo or null
	 */
	public UriLinkInfo getPackage(String pkg) {
		UriLinkInfo i = packageInfos.get(pkg);
		if (i == null)
		{
			// Does this package really exist?
			if (!getPackages().contains(pkg))
				return null;
			// "java.lang" becomes "java/lang/package-summary.html".
			String pkgpath = pkg.replaceAll("[.]", "/");
			if (!pkgpath.isEmpty())
				pkgpath += "/";
			pkgpath += "package-summary.html";
			try {
				URI remote = UriHelper.relURI(this.remote, pkgpath);
				URI local = UriHelper.relURI(this.local, pkgpath);
				i = new UriLinkInfo(remote, local, pkg); 
				// Only built links are cached. Unknown packages are checked against the cached
				// list again on every call.
				packageInfos.put(pkg, i);
			} catch (IllegalArgumentException e) {
			}
		}
		return i;
	}
	
	/**
	 * Stores the referenced members of a class
	 */
	public class ClassInfo {
		/**
		 * The link to the class or null if it was not found
		 */
		public UriLinkInfo link = null;
		
		/**
		 * List of all found members
		 */
		public List<String> members = new LinkedList<String>();
	}
	
	/**
	 * Stores the found ClassInfos
	 */
	protected TreeMap<String, ClassInfo> classInfos = new TreeMap<String, ClassInfo>();
	
	/**
	 * The a-name pattern
	 */
	protected Pattern anchor_pattern = Pattern.compile("<[aA]\\s+[Nn][Aa][Mm][Ee]=\"([^\"]+)\"\\s*>");
	
	/**
	 * Returns the ClassInfo for a package and class.
	 * 
	 * @param pkg The package name
	 * @param cls The class name
	 * @return The ClassInfo
	 */
	public ClassInfo getClassInfo(String pkg, String cls) {
		String qn;
		if (pkg.isEmpty())
			qn = cls;
		else
			qn = pkg + "." + cls;
		ClassInfo i = classInfos.get(qn);
		if (i == null)
		{
			i = new ClassInfo();
			// The entry is cached before loading, so a class page that fails to load is never
			// fetched again and keeps a null link.
			classInfos.put(qn, i);
			UriLinkInfo ipkg = getPackage(pkg);
			if (ipkg == null)
				return i;
			try {
				// URLEncoder keeps '.', so a nested name like "Map.Entry" maps to
				// "Map.Entry.html".
				String enccls = URLEncoder.encode(cls, "UTF8");
				URI remote = UriHelper.relURI(ipkg.remote, enccls+".html");
				URI local = UriHelper.relURI(ipkg.local, enccls+".html");
				BufferedReader in = new BufferedReader(new InputStreamReader(UriHelper.openStream(local)));
				String line;
				while ((line=in.readLine()) != null)
				{
					Matcher m = anchor_pattern.matcher(line);
					// Every a-name anchor on every line is collected, not only member anchors.
					while (m.find() && m.groupCount() >= 1) {
						String anchor = m.group(1);
						if (anchor != null)
							i.members.add(anchor);
					}
				}
				in.close();
				// link is set only after the whole page was read, so a non-null link means members
				// is complete.
				i.link = new UriLinkInfo(remote, local, qn);
			} catch (IllegalArgumentException e) {
			} catch (IOException e) {
			}
		}
		return i;
	}
	
	/**
	 * Returns a LinkInfo to the given reference
	 * 
	 * @param pkg The package
	 * @param cls The class
	 * @param member The name of the member including (optionally) arguments
	 * @return A LinkInfo
	 */
	public UriLinkInfo getMember(String pkg, String cls, String member) {
		ClassInfo i = getClassInfo(pkg, cls);
		if (i.link == null)
			return null;
		String pattern = null;
		int pos = member.indexOf('(');
		// Splits off the argument list. "indexOf(int)" gives member "indexOf" and pattern "(int)".
		// A text starting with '(' is kept whole as the name.
		if (pos > 0)
		{
			pattern = member.substring(pos);
			member = member.substring(0, pos);
		}
		for (String m : i.members)
		{
			String sig = null;
			pos = m.indexOf('(');
			if (pos > 0)
			{
				sig = m.substring(pos);
				m = m.substring(0, pos);
			}
			// The first anchor in page order with the same name and matching arguments wins.
			// Without a pattern this is the first overload.
			if (m.equals(member) && checkMethodArgs(sig, pattern))
			{
				try {
					// URLEncoder writes a space as '+', which a fragment does not read as a space.
					String encname = URLEncoder.encode(sig == null ? m : m+sig, "UTF8").replace("+", "%20");
					URI remote = UriHelper.relURI(i.link.remote, "#"+encname);
					URI local = UriHelper.relURI(i.link.local, "#"+encname);
					String show = i.link.getDisplayName() + "." + member;
					// The signature is shown only when the caller gave arguments.
					if (pattern != null)
						show += sig;
					return new UriLinkInfo(remote, local, show);
				} catch (IllegalArgumentException e) {
				} catch (UnsupportedEncodingException e) {
					MCG.addError(e, ErrorCodeMontiCoreRE.EncodingError);
				}
			}
		}
		return null;
	}
	
	/**
	 * Checks a list of arguments against a pattern
	 * 
	 * @param sig The actual arguments separated by , and including brackets
	 * @param pattern The pattern to check against using ? to ignore type or "" for none
	 * @return true if sig matches pattern
	 */
	public boolean checkMethodArgs(String sig, String pattern) {
		// No restrictions
		if (pattern == null || pattern.isEmpty())
			return true;
		// An anchor without '(' has no signature, so it only matches when no pattern is given.
		if (sig == null || sig.isEmpty())
			return false;
		if (sig.startsWith("("))
			sig=sig.substring(1);
		if (sig.endsWith(")"))
			sig=sig.substring(0,sig.length()-1);
		if (pattern.startsWith("("))
			pattern=pattern.substring(1);
		if (pattern.endsWith(")"))
			pattern=pattern.substring(0,pattern.length()-1);
		StringTokenizer sig_t = new StringTokenizer(sig, ",", false);
		StringTokenizer pat_t = new StringTokenizer(pattern, ",", false);
		while (sig_t.hasMoreTokens() && pat_t.hasMoreTokens())
		{
			String st = sig_t.nextToken().trim();
			String pt = pat_t.nextToken().trim();
			// An argument matches if it is equal, "?", or the simple name of a qualified type. For
			// example, "java.lang.String" matches "String".
			if (!st.equals(pt) && !"?".equals(pt) && !st.endsWith("."+pt))
				return false;
		}
		// Argument counts must agree. Pattern "()" strips to no tokens and so matches only an
		// empty signature.
		return !sig_t.hasMoreTokens() && !pat_t.hasMoreTokens();
	}

}
