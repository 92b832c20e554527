/*
 * Inline-only tag whose text is escaped as code by the parser's current output format. Block use
 * returns null and is ignored.
 */
package mc.docgen.tags;

import mc.docgen.helpers.DocStringParser;
import mc.docgen.structure.DocNode;

public class CodeTagProcessor implements ITagProcessor {
    
    @Override
    public String processTag( String tag_name, String tag_rest, DocNode node, DocStringParser parser, boolean inline ) {
        if( !inline ) { return null; }
        return parser.getFormat().escapeCode( tag_rest );
    }
    
}
