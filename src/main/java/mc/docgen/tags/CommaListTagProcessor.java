/*
 * Merges repeated block tags of one name into a single comma-separated text entry on the node. The
 * text is cleaned by processText and labelled with the fixed name or the capitalized tag name. An
 * existing named list with that label and a text first item is extended; otherwise a new list is
 * added.
 */
package mc.docgen.tags;

import mc.docgen.helpers.DocStringParser;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.entries.EntryNode;
import mc.docgen.structure.entries.NamedEntryList;
import mc.docgen.structure.entries.TextEntry;

public class CommaListTagProcessor implements ITagProcessor {
    
    public CommaListTagProcessor() {
    }
    
    public CommaListTagProcessor( String name ) {
        this.name = name;
    }
    
    protected String name = null;
    
    @Override
    public String processTag( String tag_name, String tag_rest, DocNode node, DocStringParser parser, boolean inline ) {
        if( inline ) { return null; }
        
        String text = processText( tag_name, tag_rest, node, parser );
        // Blank text after trimming returns null, so the tag is ignored and no entry is created.
        if( text == null || text.isEmpty() ) { return null; }
        
        if( name == null ) {
            tag_name = capitalize( tag_name );
        } else {
            tag_name = name;
        }
        
        TextEntry entry = null;
        // If several lists match, the last one wins, because the loop never stops early.
        for( EntryNode e : node.getEntries().getEntries() ) {
            if( e instanceof NamedEntryList ) {
                NamedEntryList el = (NamedEntryList) e;
                if( el.getName().equals( tag_name ) && el.getEntries().size() > 0 ) {
                    EntryNode e2 = el.getEntries().get( 0 );
                    if( e2 instanceof TextEntry ) {
                        entry = (TextEntry) e2;
                    }
                }
            }
        }
        
        if( entry == null ) {
            entry = new TextEntry( text );
            
            NamedEntryList el = new NamedEntryList( tag_name );
            el.addEntry( entry );
            node.addEntry( el );
        } else {
            // Example: an existing entry 'A' and new text 'B' become 'A, B'.
            entry.setText( entry.getText() + ", " + text );
        }
        
        return "";
    }
    
    public String processText( String tag_name, String tag_rest, DocNode node, DocStringParser parser ) {
        
        // Looped because trimming can expose another comma: 'a, b , ,' becomes 'a, b , ', then 'a,
        // b ,', then 'a, b'.
        while( tag_rest.endsWith( "," ) ) {
            tag_rest = tag_rest.substring( 0, tag_rest.length() - 1 ).trim();
        }
        
        return tag_rest;
    }
    
    public static String capitalize( String s ) {
        if( s.isEmpty() ) { return ""; }
        // Example: 'seE' becomes 'See', since the rest is lower-cased.
        return s.substring( 0, 1 ).toUpperCase() + s.substring( 1 ).toLowerCase();
    }
    
}
