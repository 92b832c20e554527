/*
 * Resolves link tags through the parser's configuration and renders them with the output format.
 * Inline tags return the link markup directly. Block tags go through TextTagProcessor, whose
 * createEntry wraps the same markup in a named text entry. Unresolved targets warn and fall back
 * to escaped text.
 */
package mc.docgen.tags;

import mc.MCG;
import mc.docgen.helpers.DocStringParser;
import mc.docgen.links.LinkInfo;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.entries.EntryNode;
import mc.docgen.structure.entries.TextEntry;

public class LinkTagProcessor extends TextTagProcessor {
    
    public LinkTagProcessor() {
    }
    
    public LinkTagProcessor( String name ) {
        super( name );
    }
    
    @Override
    public String processTag( String tag_name, String tag_rest, DocNode node, DocStringParser parser, boolean inline ) {
        if( inline ) {
            return processLinkTag( tag_name, tag_rest, node, parser );
        } else {
            return super.processTag( tag_name, tag_rest, node, parser, inline );
        }
    }
    
    @Override
    public EntryNode createEntry( String tag_name, String tag_rest, DocNode node, DocStringParser parser ) {
        return new TextEntry( processLinkTag( tag_name, tag_rest, node, parser ) );
    }
    
    public String processLinkTag( String tag_name, String tag_rest, DocNode node, DocStringParser parser ) {
        
        LinkInfo i = getLink( tag_rest, node, parser );
        // A null and an invalid LinkInfo are handled alike: both warn and show the original tag
        // text escaped, so the output still names the target.
        if( i == null || !i.isValid() ) {
            MCG.addWarning( "Invalid Reference to Destination: " + tag_rest + " in " + node.getQualifiedName() );
            return parser.getFormat().escape( tag_rest );
        } else {
            return parser.getFormat().displayLink( i, node.getReference() );
        }
        
    }
    
    protected LinkInfo getLink( String tag_rest, DocNode n, DocStringParser parser ) {
        if( tag_rest == null ) { return null; }
        
        tag_rest = tag_rest.trim();
        
        String type = null;
        String qualifiedname = tag_rest;
        
        // Example: 'method foo.Bar' splits into type 'method' and name 'foo.Bar'. Text without a
        // space keeps a null type.
        if( tag_rest.contains( " " ) ) {
            // The limit of 2 keeps any later whitespace inside the name.
            String[] parts = tag_rest.split( "\\s+", 2 );
            if( parts.length > 1 ) {
                type = parts[0];
                qualifiedname = parts[1];
            }
        }
        
        return parser.getConfiguration().resolveLink( type, qualifiedname, n );
    }
    
}
