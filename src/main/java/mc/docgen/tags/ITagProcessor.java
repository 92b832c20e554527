package mc.docgen.tags;

import mc.docgen.helpers.DocStringParser;
import mc.docgen.structure.DocNode;

/**
 * Every processor is offered both block and inline occurrences and declines the unwanted kind by
 * returning null.
 */
public interface ITagProcessor {
    
    /**
     * Processes the found tag.
     * 
     * @param tag_name Name of the found tag
     * @param tag_rest Text inside the tag
     * @param document The DocNode
     * @param parser The DocStringParser
     * @param inline True if the tag was found in the middle of a text
     * @return The text to replace this tag with or null to ignore this tag
     */
    public String processTag( String tag_name, String tag_rest, DocNode document, DocStringParser parser, boolean inline );
    
}
