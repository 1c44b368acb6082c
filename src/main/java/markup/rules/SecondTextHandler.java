/*
 * Handles this text node type by extending the collector's end to the node's end offset. It adds
 * no span, so the text is recorded later by whichever handler or flushRange advances the cursor.
 */
package markup.rules;

import app.markup.SecondTextNode;
import markup.node.Node;
import markup.node.NodeHandler;

public final class SecondTextHandler implements NodeHandler {
    public final TextSpanCollector collector;

    public SecondTextHandler(TextSpanCollector textSpanCollector) {
        this.collector = textSpanCollector;
    }

    @Override // markup.node.NodeHandler
    public final void handle(Node node) {
        TextSpanCollector textSpanCollector = this.collector;
        SecondTextNode textNode = (SecondTextNode) node;
        // getClass() serves as a null check on the collector.
        textSpanCollector.getClass();
        textSpanCollector.end = textNode.getEndOffset();
    }
}
