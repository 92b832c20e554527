/*
 * Accepts link tags without resolving them. Inline use returns the raw tag text, and block use
 * goes through TextTagProcessor to add a named text entry holding that same text. processLinkTag
 * is the one hook both paths share, so overriding it changes both.
 */
package mc.docgen.tags;

import mc.docgen.helpers.DocStringParser;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.entries.EntryNode;
import mc.docgen.structure.entries.TextEntry;

public class LinkDummyTagProcessor extends TextTagProcessor {
    
    public LinkDummyTagProcessor() {
    }
    
    public LinkDummyTagProcessor( String name ) {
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
        // The text comes back unescaped and unparsed.
        return tag_rest;
    }
    
}
