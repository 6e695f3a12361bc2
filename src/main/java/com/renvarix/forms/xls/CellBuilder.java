/*
 * Turns one table cell into a layout cell component in two steps. addComponent reads the cell's
 * trimmed text and chooses a builder: text starting with '<' is parsed as XML for
 * StructuredBuilder, text starting with '[' goes to FieldCellBuilder, and anything else to
 * MethodCellBuilder. buildCell later runs that builder and wraps its component in a
 * CellLayoutComponent carrying colspan, rowspan and halign. addComponent has to run before
 * buildCell, since igcb is null until then.
 */
package com.renvarix.forms.xls;

import com.renvarix.forms.gui.IGUIComponent;
import com.renvarix.forms.gui.impl.CellLayoutComponent;
import com.renvarix.forms.gui.impl.ComponentList;
import com.renvarix.table.ILogicalTable;
import com.renvarix.table.openl.GridCellSourceCodeModule;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.openl.IOpenSourceCodeModule;
import org.openl.OpenlToolAdaptor;
import org.openl.binding.impl.BoundError;
import org.openl.syntax.impl.StringSourceCodeModule;
import org.openl.syntax.impl.SyntaxError;
import org.openl.vm.IRuntimeEnv;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CellBuilder {
    
    /**
     * Spans default to 1, a single grid cell.
     */
    int colspan = 1;
    
    int rowspan = 1;
    
    String halign = null;
    
    ICellGUIComponentBuilder igcb;

    CellLayoutComponent buildCell(Object target, Object[] params, IRuntimeEnv env){

        CellLayoutComponent clc = new CellLayoutComponent();
        clc.setColspan(colspan);
        clc.setRowspan(rowspan);
        clc.setHalign(halign);

        IGUIComponent gc  = igcb.buildComponent(target,params,env);
        // When the built component has the same name as the layout cell, its attributes and
        // children are moved onto the cell so the output is not nested inside a second element of
        // that name.
        if (clc.getName().equals(gc.getName())){
            clc.setAttributes(gc.getAttributes());
            clc.setChildren(gc.getChildren());
        }else{
            ComponentList cl = new ComponentList();
            cl.add(gc);
            clc.setChildren(cl);
        }
        return clc;
    }


    public void addComponent(ILogicalTable table, OpenlToolAdaptor op,
            AttributeListHolder extProperties) throws SyntaxError {

        String text = table.getGridTable().getStringValue(0,0);
        // An empty or null cell matches neither prefix and is handled by the method builder.
        if (text == null) text = ""; else text = text.trim();
        GridCellSourceCodeModule src = new GridCellSourceCodeModule(table.getGridTable());
        
       if (text.startsWith("<")){
            Node node = parseTaggedCell(src);
            igcb = makeStructuredlBuilder(node, src, op, extProperties);
        }else if (text.startsWith("[")){
            // The field builder receives the trimmed text with the URI from getUri(1), not the
            // grid cell module itself.
            StringSourceCodeModule src2 = new StringSourceCodeModule(text,src.getUri(1)); 
            igcb = FieldCellBuilder.makeBuilder(src2, op, extProperties);
        }else{
            igcb = MethodCellBuilder.makeMethodBuilder(src, op, extProperties);
        }
        
    }


    private ICellGUIComponentBuilder makeStructuredlBuilder(Node node, IOpenSourceCodeModule src, OpenlToolAdaptor op,
            AttributeListHolder extProperties) throws SyntaxError {
        return StructuredBuilder.makeStructuredlBuilder(node, src, op,extProperties);
    }


    Node parseTaggedCell(IOpenSourceCodeModule src) throws BoundError {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Reject DOCTYPE declarations to prevent external entity resolution
        try {
            // If the parser lacks this feature, parsing goes on with the factory's default
            // settings.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // parser does not support this feature
        }
        
        Document doc = null;
        try {
            DocumentBuilder dp = factory.newDocumentBuilder();
            InputSource is = new InputSource(src.getCharacterStream());
            doc = dp.parse(is);
        } catch (Exception e) {
            // Any parse failure, including a rejected DOCTYPE, is reported as a BoundError that
            // points at the cell source.
            throw new BoundError(null,null,e,src);
        }
        // This is the first node of the document, which is the root element unless a comment or
        // processing instruction comes before it.
        return doc.getFirstChild();
    }
    
}
