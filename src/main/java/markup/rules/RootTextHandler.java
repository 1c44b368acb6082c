/*
 * Handles root-level text nodes by moving the collector's end to the node's end offset. The text
 * stays pending until a paragraph, end marker or flushRange closes it into a span.
 */
package markup.rules;

import app.markup.RootTextNode;
import markup.node.Node;
import markup.node.NodeHandler;

public final class RootTextHandler implements NodeHandler {
    public final TextSpanCollector collector;

    public RootTextHandler(TextSpanCollector textSpanCollector) {
        this.collector = textSpanCollector;
    }

    @Override // markup.node.NodeHandler
    public final void handle(Node node) {
        TextSpanCollector textSpanCollector = this.collector;
        RootTextNode textNode = (RootTextNode) node;
        // getClass() only forces a NullPointerException if the collector is null.
        textSpanCollector.getClass();
        textSpanCollector.end = textNode.getEndOffset();
    }
}
