/*
 * Turns a node walk into parallel lists of text ranges and lengths. A dispatcher sends each node
 * type to a handler that writes back into this collector. Text and HTML handlers only extend end,
 * while paragraph and end-marker handlers close a range from cursor to the node's end. flushRange
 * closes any pending stretch with length 0. Before dispatching, spans must be replaced by a
 * mutable list and lengths must be assigned, because spans starts immutable and empty and lengths
 * starts null.
 */
package markup.rules;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.markup.EndMarkerNode;
import app.markup.InlineHtmlNode;
import app.markup.InlineTextNode;
import app.markup.ParagraphNode;
import app.markup.RootTextNode;
import app.markup.SecondTextNode;
import markup.node.HandlerBinding;
import markup.node.NodeDispatcher;
import text.span.TextRange;

public final class TextSpanCollector {
    /**
     * Each handler is given this collector during field initialization. This is how handlers share
     * end and cursor with flushRange.
     */
    public final NodeDispatcher dispatcher = new NodeDispatcher(new HandlerBinding(RootTextNode.class, new RootTextHandler(this)), new HandlerBinding(SecondTextNode.class, new SecondTextHandler(this)), new HandlerBinding(InlineTextNode.class, new InlineTextHandler(this)), new HandlerBinding(InlineHtmlNode.class, new InlineHtmlHandler(this)), new HandlerBinding(ParagraphNode.class, new ParagraphHandler(this)), new HandlerBinding(EndMarkerNode.class, new LineBreakHandler(this)));
    /**
     * end is the furthest offset reached by text-like nodes, and cursor is where the next recorded
     * range will start.
     */
    public int end;
    public ArrayList lengths;
    public List<TextRange> spans = Collections.emptyList();
    public int cursor = 0;

    /**
     * For example, cursor 10 and end 25 add range 10 to 25 with length 0 and move cursor to 25.
     * When end is at or before cursor, nothing is added, so repeated calls create no empty ranges.
     */
    public final void flushRange() {
        int start = this.cursor;
        int stop = this.end;
        if (start < stop) {
            this.spans.add(TextRange.of(start, stop));
            this.lengths.add(0);
            this.cursor = this.end;
        }
    }
}
