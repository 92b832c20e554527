package mc.docgen.links;

/**
 * Where a link points and what it shows. Intern references are relative to the output root,
 * extern ones are absolute URLs; a link without a reference is invalid.
 */
public class LinkInfo {
	
	/** The link that could not be resolved */
	public final static LinkInfo INVALID = new LinkInfo(null, null, false);
	
	protected String reference;
	protected String displayName;
	protected boolean extern;
	
	public LinkInfo(String reference, String displayName, boolean extern) {
		this.reference = reference;
		this.displayName = displayName;
		this.extern = extern;
	}
	
	/** An extern link */
	public LinkInfo(String reference, String displayName) {
		this(reference, displayName, true);
	}
	
	public String getReference() { return reference; }
	
	public String getDisplayName() { return displayName; }
	
	public boolean isExtern() { return extern; }
	
	public boolean isValid() { return reference != null; }
}
