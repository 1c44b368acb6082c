/*
 * For a paragraph node, closes a range from the collector's cursor to the paragraph's end and
 * records the paragraph's character length beside it. It then advances the cursor past the
 * paragraph, so nothing in it is counted again.
 */
package markup.rules;

import app.markup.ParagraphNode;
import markup.node.Node;
import markup.node.NodeHandler;
import text.span.TextRange;

public final class ParagraphHandler implements NodeHandler {
    public final TextSpanCollector collector;

    public ParagraphHandler(TextSpanCollector textSpanCollector) {
        this.collector = textSpanCollector;
    }

    @Override // markup.node.NodeHandler
    public final void handle(Node node) {
        TextSpanCollector textSpanCollector = this.collector;
        ParagraphNode paragraphNode = (ParagraphNode) node;
        TextRange range = TextRange.of(textSpanCollector.cursor, paragraphNode.getEndOffset());
        // The range and the length are added in the same order as in the end-marker handler,
        // keeping the two lists index-aligned.
        textSpanCollector.spans.add(range);
        textSpanCollector.lengths.add(Integer.valueOf(paragraphNode.chars.length()));
        textSpanCollector.cursor = paragraphNode.getEndOffset();
    }
}
