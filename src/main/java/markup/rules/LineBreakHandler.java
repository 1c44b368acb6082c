/*
 * For an end-marker node, records a range from the collector's cursor to the node's end, together
 * with the marker's own character length. It then moves the cursor to that end, so the next range
 * starts after the marker.
 */
package markup.rules;

import app.markup.EndMarkerNode;
import markup.node.Node;
import markup.node.NodeHandler;
import text.span.TextRange;

public final class LineBreakHandler implements NodeHandler {
    public final TextSpanCollector collector;

    public LineBreakHandler(TextSpanCollector textSpanCollector) {
        this.collector = textSpanCollector;
    }

    @Override // markup.node.NodeHandler
    public final void handle(Node node) {
        TextSpanCollector textSpanCollector = this.collector;
        EndMarkerNode endMarkerNode = (EndMarkerNode) node;
        TextRange range = TextRange.of(textSpanCollector.cursor, endMarkerNode.getEndOffset());
        // spans and lengths are appended together so that their indexes stay aligned. Both must be
        // mutable lists, because the collector's initial empty spans list rejects add.
        textSpanCollector.spans.add(range);
        textSpanCollector.lengths.add(Integer.valueOf(endMarkerNode.chars.length()));
        // Advancing the cursor also absorbs any text that earlier handlers left pending up to this
        // point.
        textSpanCollector.cursor = endMarkerNode.getEndOffset();
    }
}
