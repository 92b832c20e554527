/*
 * Base for tags that become named entries. createEntry builds the entry, and the label is the
 * fixed name or the capitalized tag name. Block tags attach the entry to the node, while inline
 * tags return its string form. Subclasses override createEntry to change the content.
 */
package mc.docgen.tags;

import mc.docgen.helpers.DocStringParser;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.entries.EntryNode;
import mc.docgen.structure.entries.TextEntry;

public class TextTagProcessor implements ITagProcessor {
    
    public TextTagProcessor() {
    }
    
    public TextTagProcessor( String name ) {
        this.name = name;
    }
    
    protected String name = null;
    
    @Override
    public String processTag( String tag_name, String tag_rest, DocNode node, DocStringParser parser, boolean inline ) {
        EntryNode entry = createEntry( tag_name, tag_rest, node, parser );
        // A null entry removes the tag with an empty string rather than ignoring it.
        if( entry == null ) { return ""; }
        
        if( name == null ) {
            tag_name = capitalize( tag_name );
        } else {
            tag_name = name;
        }
        
        if( !inline ) {
            node.addNamedEntry( tag_name, entry );
            return "";
        } else {
            return entry.toString();
        }
        
    }
    
    public EntryNode createEntry( String tag_name, String tag_rest, DocNode node, DocStringParser parser ) {
        return new TextEntry( parser.parseText( tag_rest ) );
    }
    
    public static String capitalize( String s ) {
        if( s.isEmpty() ) { return ""; }
        return s.substring( 0, 1 ).toUpperCase() + s.substring( 1 ).toLowerCase();
    }
    
}
