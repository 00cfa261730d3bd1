// Stand-in for Cling's org.fourthline.cling.support.contentdirectory.DIDLParser: reads DIDL-Lite metadata.
package org.fourthline.cling.support.contentdirectory;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.item.Item;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parses DIDL-Lite XML into its items, taking each item's dc:title.
 */
public class DIDLParser {

    /**
     * @throws Exception when the text is not well-formed XML
     */
    public DIDLContent parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document document = builder.parse(new InputSource(new StringReader(xml)));
        DIDLContent content = new DIDLContent();
        // Only item elements, in any namespace, and their first title are read; Cling's parser
        // also builds containers, descriptors and every other item property.
        NodeList items = document.getElementsByTagNameNS("*", "item");
        for (int i = 0; i < items.getLength(); i++) {
            NodeList titles = ((Element) items.item(i)).getElementsByTagNameNS("*", "title");
            String title = titles.getLength() > 0 ? titles.item(0).getTextContent().trim() : null;
            content.getItems().add(new Item(title));
        }
        return content;
    }
}
