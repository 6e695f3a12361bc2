/*
 * Holds a parsed attribute list plus, for each attribute whose value starts with '{', a method
 * compiled from that text. The static makeAttributes methods build a holder at parse time from a
 * DOM node or from an existing list with one source module per attribute, and merge combines two
 * holders. At render time the instance makeAttributes runs the compiled methods to produce the
 * concrete list. The methods array is null when no attribute holds code; otherwise it has one slot
 * per attribute at the same index, null for literal values.
 */
package com.renvarix.forms.xls;

import com.renvarix.forms.gui.IAttribute;
import com.renvarix.forms.gui.IAttributeList;
import com.renvarix.forms.gui.impl.AttributeList;

import java.util.Vector;

import org.openl.IOpenSourceCodeModule;
import org.openl.OpenlToolAdaptor;
import org.openl.syntax.impl.StringSourceCodeModule;
import org.openl.types.IOpenMethod;
import org.openl.types.impl.CompositeMethod;
import org.openl.util.StringTool;
import org.openl.vm.IRuntimeEnv;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 
 * This class is constant. Calls to makeAttributes purely depend on the passed parameters.
 */
public class AttributeListHolder {


    IAttributeList srcList;
    
    IOpenMethod[] methods;

    private static final char START_BRACE='{';
    
    private static final char END_BRACE='}';
    
    /**
     * Example: srcList {a="x", b="{expr}"} with methods [null, m] copies a unchanged and sets b to
     * String.valueOf of m's result; if m returns null, b is left out. With no methods the stored
     * list itself is returned, not a copy.
     */
    IAttributeList makeAttributes(Object target, Object[] params, IRuntimeEnv env){
        if (methods == null) return srcList;
        
        AttributeList list = new AttributeList();
        for(int i = 0; i < methods.length; i++){
            if (methods[i] == null){
                list.add(srcList.getAttribute(i));
            }else{
                Object o = methods[i].invoke(target, params, env);
                if (o != null) list.put(srcList.getAttribute(i).getName(),String.valueOf(o));
            }
            
            
        }
        return list;
    }
    
    
    /**
     * This method is intended to be executed during parsing.
     */
    public static AttributeListHolder makeAttributes(Node node, IOpenSourceCodeModule src, OpenlToolAdaptor op){
        NamedNodeMap nnmap = node.getAttributes();
        // A node without attributes yields null rather than an empty holder; merge treats null as
        // "nothing to add".
        if( nnmap == null) return null;
        int len = nnmap.getLength();
        if (len == 0) return null;
                
        
        IOpenMethod[] methods = null;
        
        AttributeList list = new AttributeList();
        
        for(int i = 0; i < len; i++){
            Node n = nnmap.item(i);
            String nodeValue = n.getNodeValue();
            // The raw text, braces included, is stored so the attribute keeps its name and
            // position when its method result replaces the value.
            list.put(n.getNodeName(),nodeValue);
            if (nodeValue.length() > 0 && nodeValue.charAt(0)==START_BRACE){
                // Only the first string returned by openBrackets is compiled, tagged with the URI
                // of the enclosing source.
                String[] codes = StringTool.openBrackets(nodeValue, START_BRACE, END_BRACE, "");
                StringSourceCodeModule src0 = new StringSourceCodeModule(codes[0], src.getUri(0));
                CompositeMethod getMethod = op.makeMethod(src0);
                // Allocated at full length on the first coded attribute so that method indices
                // stay aligned with list indices.
                if (methods == null) methods = new IOpenMethod[len];
                methods[i] = getMethod; 
            }
        }
        return new AttributeListHolder(list,methods);
    }
    
    public AttributeListHolder(AttributeList list, IOpenMethod[] methods) {
        this.srcList = list;
        this.methods = methods;
    }
    
    /**
     * @param sources - a list of IOpenSourceCodeModule
     */
    public static AttributeListHolder makeAttributes(AttributeList list, Vector sources,
            OpenlToolAdaptor op) {
        
        IOpenMethod[] methods = null;
        
        int len = list.size();
        for(int i = 0; i < len; i++){
            // sources must hold an IOpenSourceCodeModule at the same index as every coded
            // attribute, or get(i) or the cast fails.
            String nodeValue = list.getAttribute(i).getValue();
            if (nodeValue.length() > 0 && nodeValue.charAt(0)==START_BRACE){
                String[] codes = StringTool.openBrackets(nodeValue, START_BRACE, END_BRACE, "");
                StringSourceCodeModule src0 = new StringSourceCodeModule(codes[0], 
                        ((IOpenSourceCodeModule)sources.get(i)).getUri(0));
                CompositeMethod getMethod = op.makeMethod(src0);
                if (methods == null) methods = new IOpenMethod[len];
                methods[i] = getMethod; 
            }
        }
        return new AttributeListHolder(list,methods);
       
    }


    /**
     * On duplicate names the attribute from h1 wins, including its method; an h2 attribute is
     * added only if its name is not yet in the merged list. The methods vector grows in step with
     * newList so indices stay aligned.
     */
    public static AttributeListHolder merge(AttributeListHolder h1, AttributeListHolder h2) {
        if (h1 == null) return h2;
        if (h2 == null) return h1;
        AttributeList newList = new AttributeList(h1.srcList.size()+h2.srcList.size());
        Vector methods = new Vector();
        boolean hasMethods = false;
        for(int i = 0; i < h1.srcList.size(); i++){
            IAttribute  attr = h1.srcList.getAttribute(i);
            newList.put(attr.getName(), attr.getValue());
            IOpenMethod m = h1.methods == null?null:h1.methods[i];
            hasMethods = hasMethods || (m != null);
            methods.add(m);
        }
        for(int i = 0; i < h2.srcList.size(); i++){
            IAttribute  attr = h2.srcList.getAttribute(i);
            // The search covers attributes already taken from h2, so a name repeated inside h2
            // keeps only its first occurrence.
            int idx = newList.findIndex(attr.getName());
            if (idx < 0){
               newList.put(attr.getName(), attr.getValue());
               IOpenMethod m = h2.methods == null?null:h2.methods[i];
               hasMethods = hasMethods || (m != null);
               methods.add(m);
            }
        }
        // A merged holder with no compiled methods keeps the null convention that makes
        // makeAttributes return the list directly.
        IOpenMethod[] om = hasMethods?
                (IOpenMethod[])methods.toArray(new IOpenMethod[methods.size()]) :
                    null;
        return new AttributeListHolder(newList,om);
    }
    
    
}
