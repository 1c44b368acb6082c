/*
 * A span node kept as three TextNode parts: open tag, content and close tag. setText and getText
 * act only on the content, processing goes to ToastHelper.handle, and measuring does nothing.
 */
package markup;

import ast.CountdownTimer;
import ast.SpanNode;
import ast.SpanVisitor;
import ast.TextContainer;

import app.callbacks.ToastHelper;

import text.span.TextNode;

public final class StyleAttributeNode extends SpanNode implements TextContainer {
    /**
     * The tags have the narrower type TextNode.EmptyNode, while content accepts any TextNode.
     */
    public TextNode.EmptyNode openTag = TextNode.EMPTY;
    public TextNode content = TextNode.EMPTY;
    public TextNode.EmptyNode closeTag = TextNode.EMPTY;

    @Override
    public void setText(TextNode text) {
        this.content = text;
    }

    @Override
    public TextNode getText() {
        return this.content;
    }

    @Override
    public void measure(CountdownTimer countdownTimer) {
    }

    @Override
    public boolean process(CountdownTimer countdownTimer, int info, SpanVisitor.Listener listener) {
        return ToastHelper.handle(this, countdownTimer, info);
    }

    @Override
    public TextNode[] children() {
        // Builds a new array in source order on each call.
        return new TextNode[]{this.openTag, this.content, this.closeTag};
    }
}
