/*
 * Parses XML text held in a StringBuffer into a DOM Document and copies that tree into ElementVO
 * objects. createElementVO chains both steps: createXmlDocument parses with DOCTYPE declarations
 * refused where the parser supports that, and populateElementVO walks down from the document
 * element, recording each node's name, attributes, text and children. The root goes through the
 * public overload and every node below it through the private recursive one. The recursive
 * overload treats text and CDATA children as the element's value and any other child as a nested
 * ElementVO.
 */
package com.cyneno.android.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLUtility 
{
        /**
         * This method creates XmlDocument for the caller.
         * @param strResponse - buffer containing the XML Document
         * @return Document (XML)
         * @throws SAXException
         * @throws IOException
         * @throws ParserConfigurationException
         */
        public static Document createXmlDocument(StringBuffer strResponse) throws SAXException,IOException,ParserConfigurationException
        {
            Document doc;
            String str = strResponse.toString();
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // Entity references stay unexpanded, and where the parser knows the
            // disallow-doctype-decl feature any DOCTYPE makes parsing fail with SAXException; a
            // parser without the feature throws ParserConfigurationException, which is swallowed
            // so parsing still goes ahead.
            docBuilderFactory.setExpandEntityReferences(false);
            try
            {
                docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch (ParserConfigurationException unsupported)
            {
                // the parser does not support this feature
            }
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            ByteArrayInputStream b = new ByteArrayInputStream(str.getBytes("UTF8"));
            // The String is read through a StringReader, so its characters are parsed directly
            // with no byte encoding step.
            InputSource is = new InputSource(new StringReader(str));
            // Malformed input, an empty buffer included, throws SAXException to the caller.
            doc = docBuilderFactory.newDocumentBuilder().parse(is);
            return doc;
        }

        /**
         * Handles only the document element; its children go to the private overload, which is
         * picked because NodeList.item returns a Node.
         */
        public static ElementVO populateElementVO(Document xmlDocument)
        {
            ElementVO element = null;
            Element docElement = xmlDocument.getDocumentElement();
            String docEleName = docElement.getNodeName();
            element = new ElementVO(docEleName);
            // normalize works over the whole subtree, merging adjacent text nodes so each run of
            // text reaches the child loops as one node.
            docElement.normalize();
            // An Element's node value is null in DOM, so the root's value is set to null here.
            element.setValue(docElement.getNodeValue());
            if(docElement.hasAttributes())
            {
                NamedNodeMap attributeMap = docElement.getAttributes();
                if(attributeMap!=null)
                {
                    int length = attributeMap.getLength();
                    // Attributes are added in NamedNodeMap order, which DOM does not tie to
                    // document order; names keep any prefix, so xmlns:soapenv is recorded as
                    // written.
                    for(int i=0;i<length;i++)
                    {
                        Node attributeNode = attributeMap.item(i);
                        if(attributeNode!=null)
                        {
                           attributeNode.normalize();
                           String key = attributeNode.getNodeName();
                           String value = attributeNode.getNodeValue();
                           element.addAttributes(key,value);
                        }
                    }
                }
            }
            NodeList nodeList = docElement.getChildNodes();
            if(nodeList!=null)
            {
                int size = nodeList.getLength();
                for(int i=0;i<size;i++)
                {
                    Node node = nodeList.item(i);
                    // Every root child, whitespace text included, becomes a child ElementVO; for
                    // <r> <a/></r> the root gets two children, one named #text and one named a.
                    ElementVO childElement = populateElementVO(node);
                    element.addChild(childElement);
                }
            }
            return element;
        }
        private static ElementVO populateElementVO(Node node)
        {
            ElementVO element = null;
            // A null node yields a null ElementVO, which the caller still adds as a child.
            if(node!=null)
            {
                element = new ElementVO(node.getNodeName());
                node.normalize();
                if(node.hasAttributes())
                {
                    NamedNodeMap attributeMap = node.getAttributes();
                    if(attributeMap!=null)
                    {
                        int length = attributeMap.getLength();
                        for(int i=0;i<length;i++)
                        {
                            Node attributeNode = attributeMap.item(i);
                            if(attributeNode!=null)
                            {
                               attributeNode.normalize();
                               String key = attributeNode.getNodeName();
                               String value = attributeNode.getNodeValue();
                               element.addAttributes(key,value);
                            }
                        }
                    }
                }
                if(node.hasChildNodes())
                {
                    NodeList nodeList = node.getChildNodes();
                    if(nodeList!=null)
                    {
                        int size = nodeList.getLength();
                        for(int i=0;i<size;i++)
                        {
                            Node currNode = nodeList.item(i);
                            // Text and CDATA children set the value instead of adding children,
                            // and the last one wins, e.g. <a>x<b/>y</a> gives value y and a single
                            // child b.
                            if(currNode.getNodeType()==Node.CDATA_SECTION_NODE)
                            {
                                element.setValue(((CDATASection)currNode).getData());
                            }
                            else if(currNode.getNodeType()==Node.TEXT_NODE)
                            {
                                // A null text value is stored as an empty string rather than null.
                                if(currNode.getNodeValue()==null)
                                {
                                    element.setValue("");
                                }
                                else
                                {
                                    element.setValue(currNode.getNodeValue());
                                }
                            }
                            else
                            {
                               // Any other node type, such as an element, a comment or an
                               // unexpanded entity reference, recurses and becomes a child.
                               ElementVO childElement = populateElementVO(currNode);
                               element.addChild(childElement);
                            }
                        }
                    }
                }
            }
            return element;
        }
        /**
         * Parsing exceptions propagate unchanged; on success the tree is rooted at the document
         * element, e.g. a reply whose root is written <soapenv:Envelope> gives a root named
         * soapenv:Envelope.
         */
        public static ElementVO createElementVO(StringBuffer strResponse) throws SAXException,IOException,ParserConfigurationException
        {
            Document doc = createXmlDocument(strResponse);
            return populateElementVO(doc);
        }  
}
