/*
 * Renders a tag by calling a FreeMarker template through the current operator of the template
 * output format, passing the tag's details in a data hash. This works only when the parser's
 * format is a TemplateDocOutputFormat with a non-null operator. In every other case it warns and
 * returns null, so the tag is ignored.
 */
package mc.docgen.tags;

import freemarker.template.SimpleHash;

import mc.MCG;
import mc.docgen.format.IDocOutputFormat;
import mc.docgen.format.TemplateDocOutputFormat;
import mc.docgen.helpers.DocStringParser;
import mc.docgen.structure.DocNode;
import mc.docgen.template.DocTemplateOperator;
import mc.template.SimpleHashFactory;

public class TemplatedTagProcessor implements ITagProcessor {
    
    public TemplatedTagProcessor( String template ) {
        this.template = template;
    }
    
    /**
     * The additional object reaches the template as tag_data.
     */
    public TemplatedTagProcessor( String template, Object additional ) {
        this.template = template;
        this.additional_data = additional;
    }
    
    protected String template = null;
    protected Object additional_data = null;
    
    public String getTemplate() {
        return template;
    }
    
    public Object getAdditionalData() {
        return additional_data;
    }
    
    @Override
    public String processTag( String tag_name, String tag_rest, DocNode node, DocStringParser parser, boolean inline ) {
        
        IDocOutputFormat f = parser.getFormat();
        if( f instanceof TemplateDocOutputFormat == false ) {
            MCG.addWarning( "The 'TemplatedTagProcessor' is only compatible with the TemplateDocOutputFormat" );
        } else {
            TemplateDocOutputFormat df = (TemplateDocOutputFormat) f;
            
            DocTemplateOperator op = df.getCurrentOperator();
            if( op == null ) {
                MCG.addWarning( "Unable to call the 'TemplatedTagProcessor': TemplateDocOutputFormat not in generation phase" );
            } else {
                SimpleHash data = SimpleHashFactory.getInstance().createSimpleHash();
                // The processor itself goes in as 'tag', so the template can reach getTemplate and
                // getAdditionalData.
                data.put( "tag", this );
                
                data.put( "tag_name", tag_name );
                data.put( "tag_rest", tag_rest );
                data.put( "tag_inline", inline );
                
                data.put( "tag_parser", parser );
                
                data.put( "tag_data", additional_data );
                
                // The template named at construction is called, and its result becomes the
                // replacement text through toString.
                return op.callTemplate( template, node, data ).toString();
            }
            
        }
        
        return null;
        
    }
    
}
