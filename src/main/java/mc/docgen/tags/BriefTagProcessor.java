/*
 * Turns a block brief tag into the node's brief and returns it wrapped as a paragraph. Inline
 * occurrences return null, so the tag is ignored.
 */
package mc.docgen.tags;

import mc.MCG;
import mc.docgen.helpers.DocStringParser;
import mc.docgen.structure.DocNode;

public class BriefTagProcessor implements ITagProcessor {
    
    @Override
    public String processTag( String tag_name, String tag_rest, DocNode node, DocStringParser parser, boolean inline ) {
        if( inline ) { return null; }
        
        StringBuilder outp = new StringBuilder();
        if( tag_rest.isEmpty() ) {            
            // Empty text only warns. The empty builder is returned, so the tag vanishes and the
            // brief stays unset.
            MCG.addWarning( "0xA0919 empty Brief!" );
        } else {
            tag_rest = parser.parseText( tag_rest );
            
            node.setBrief( tag_rest );
            
            parser.beginParagraph( outp );
            outp.append( tag_rest );
            parser.endParagraph( outp );
        }
        return outp.toString();
    }
    
}
