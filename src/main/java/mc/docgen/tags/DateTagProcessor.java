/*
 * Date tag whose text is tried against each pattern in turn, then shown in the JVM's
 * default-locale date format. Empty text uses the current date, and text no pattern accepts
 * reports an error.
 */
package mc.docgen.tags;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mc.MCG;
import mc.docgen.helpers.DocStringParser;
import mc.docgen.structure.DocNode;
import mc.docgen.structure.entries.EntryNode;
import mc.docgen.structure.entries.TextEntry;

public class DateTagProcessor extends TextTagProcessor {
    
    public DateTagProcessor() {
    }
    
    public DateTagProcessor( String name ) {
        super( name );
    }
    
    /**
     * Tried in order, and the first pattern that parses wins.
     */
    protected final String[] parseFormats = {
        "d.M.y",
        "y-M-d"
    };
    
    @Override
    public EntryNode createEntry( String tag_name, String tag_rest, DocNode node, DocStringParser parser ) {
        
        Date d = null;
        
        if( !tag_rest.isEmpty() ) {
            for( String format : parseFormats ) {
                SimpleDateFormat f = new SimpleDateFormat( format );
                try {
                    d = f.parse( tag_rest );
                    break;
                } catch( ParseException e ) { }
            }
            
            if( d == null ) {
                MCG.addError( "0xA0920 Error while parsing Date '" + tag_rest + "'!" );
                // Returning null makes TextTagProcessor.processTag return an empty string, so the
                // tag is dropped.
                return null;
            }
        } else {
            d = new Date();
        }
        
        return new TextEntry( SimpleDateFormat.getDateInstance().format( d ) );
    }
    
}
