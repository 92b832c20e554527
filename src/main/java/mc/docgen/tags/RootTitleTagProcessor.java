/*
 * Block tags on the root node set its name from the parsed text and are removed. Anywhere else
 * null is returned, so the tag is ignored.
 */
package mc.docgen.tags;

import mc.docgen.helpers.DocStringParser;
import mc.docgen.structure.DocNode;

public class RootTitleTagProcessor implements ITagProcessor {
    
    @Override
    public String processTag( String tag_name, String tag_rest, DocNode node, DocStringParser parser, boolean inline ) {
        if( node.isRoot() && !inline ) {
            node.setName( parser.parseText( tag_rest ) );
            return "";
        }
        return null;
    }
    
}
