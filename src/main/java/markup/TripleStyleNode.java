/*
 * The same three-part span node as StyleAttributeNode, except that its tag fields accept any
 * TextNode and it can be built from existing parts. When built that way, its span runs from the
 * open tag's start to the close tag's end.
 */
package markup;

import ast.CountdownTimer;
import ast.SpanNode;
import ast.SpanVisitor;
import ast.TextContainer;

import app.callbacks.ToastHelper;

import text.span.TextNode;

public final class TripleStyleNode extends SpanNode implements TextContainer {

    public TextNode openTag = TextNode.EMPTY;
    public TextNode content = TextNode.EMPTY;
    public TextNode closeTag = TextNode.EMPTY;

    public TripleStyleNode() {
    }

    public TripleStyleNode(TextNode openTag, TextNode.EmptyNode content, TextNode closeTag) {
        // The span is computed before the fields are set and uses only openTag and closeTag, so
        // both must be non-null; content plays no part in the range.
        super(openTag.range(openTag.start(), closeTag.end()));
        this.openTag = openTag;
        this.content = content;
        this.closeTag = closeTag;
    }

    @Override
    public void setText(TextNode text) {
        content = text;
    }

    @Override
    public TextNode getText() {
        return this.content;
    }

    @Override
    public TextNode[] children() {
        return new TextNode[]{this.openTag, this.content, this.closeTag};
    }

    @Override
    public boolean process(CountdownTimer countdownTimer, int info, SpanVisitor.Listener listener) {
        return ToastHelper.handle(this, countdownTimer, info);
    }

    @Override
    public void measure(CountdownTimer countdownTimer) {
    }
}
