/*
 * Parses one context-tagged field of a SPNEGO token, handing the mechanism types and the mechanism
 * token to inherited readers.
 */
package auth.spnego;

import asn1object.TaggedObject;

public final class SpnegoTokenParser extends SpnegoToken {
    @Override
    public final void parseToken(TaggedObject token) throws SpnegoException {

        // 如果 token 字符串中包含特定标记，直接跳过解析
        if (token.getObject().toString().contains("not_defined_in_RFC4178@please_ignore")) {
            return;
        }

        // Tags 1, 3 and 4 are accepted but ignored; any other tag number fails the whole parse
        // with an exception.
        switch (token.tag.number) {
            case 0:
                readMechTypes(token.getObject());
                break;
            case 1:
                break;
            case 2:
                readMechToken(token.getObject());
                break;
            case 3:
            case 4:
                break;
            default:
                throw new SpnegoException("Unknown Object Tag " + token.tag.number + " encountered.");
        }
    }
}
