// Stand-in for com.hp.hpl.sparta.xpath.XPathException from the Sparta XML library. The copy that
// the registry serves (inside pinyin4j) is built from an XPath object, while the SDK passes its
// location as a String. Only the constructor the SDK calls.
package com.hp.hpl.sparta.xpath;

/**
 * Thrown when an XPath step cannot be evaluated. location is the path being evaluated.
 */
public class XPathException extends Exception {
    public final String location;

    public XPathException(String location, String message) {
        super(location == null ? message : message + " in " + location);
        this.location = location;
    }
}
